/*
 * onResponse sends the Volley JSON response unchanged, together with the splash given at
 * construction, to SplashActivityNew's static handler.
 */
package callbacks;

import com.android.volley.Response;
import com.garlevan.videomaker.setting.SplashActivityNew;

import org.json.JSONObject;

/**
 * Hands the app-info response to the splash.
 */
public class AppInfoListener implements Response.Listener<JSONObject> {
    public final SplashActivityNew activity;

    public AppInfoListener(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        SplashActivityNew.handleAppInfoResponse(activity, response);
    }
}
