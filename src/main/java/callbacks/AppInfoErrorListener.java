/*
 * onErrorResponse sends the Volley error unchanged, together with the splash given at
 * construction, to SplashActivityNew's static error handler.
 */
package callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garlevan.videomaker.setting.SplashActivityNew;

/**
 * Hands a failed app-info request to the splash.
 */
public class AppInfoErrorListener implements Response.ErrorListener {
    public final SplashActivityNew activity;

    public AppInfoErrorListener(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SplashActivityNew.handleErrorResponse(activity, error);
    }
}
