/*
 * Runs the launch screen. onCreate stores the preferences, activity and connection detector, then
 * setSettings either posts the app's identity to an app-info endpoint with Volley or, when
 * offline, shows a retry dialog that calls setSettings again. handleAppInfoResponse stores a
 * status-200 reply in the "FXVIDEO" preferences and opens a maintenance, update or moved notice
 * when the settings call for one. Otherwise it goes through onExits to goHome, as
 * handleErrorResponse also does, and goHome opens the storage-permission or home screen after a
 * fixed delay. The wait flag is raised with each request and makes onBackPressed ignore the back
 * key.
 */
package com.garlevan.videomaker.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import video.editor.EditorHelper;

import callbacks.AppInfoErrorListener;
import callbacks.AppInfoListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EROHomeActivity;
import com.garlevan.videomaker.Activity.EROStoragePermissionActivity;
import com.garlevan.videomaker.setting.dialog.CommonDialog;
import com.garlevan.videomaker.setting.utility.Common;
import com.garlevan.videomaker.setting.utility.ConnectionDetector;

import java.io.File;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import ui.ads.NativeAdManager;

public final class SplashActivityNew extends AppCompatActivity {
    private Call<String> call;
    public ConnectionDetector cd;
    public SharedPreferences sharedPreferences;
    public AppCompatActivity activity;

    private boolean animationEnd;
    private boolean APIEnd;


    /**
     * Name of the preferences file, taken from Common. onCreate opens it once, so changing it
     * later reopens nothing.
     */
    private String pref_name = Common.pref_name;
    /**
     * Boxed flag set to false by the initializer block. onBackPressed unboxes it, so setting it to
     * null makes the back key throw a NullPointerException.
     */
    private Boolean wait;
    {
        wait = false;
    }

    private ProgressBar progressBar;
    private CompositeDisposable myCompositeDisposable;
    private final int currentApiVersion = Build.VERSION.SDK_INT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is shown, including the three- or five-second
        // wait in goHome.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_splash);
        // Points the editor helper's storageDir at this app's private cache directory before
        // setSettings runs.
        EditorHelper.getInstance().storageDir = getBaseContext().getCacheDir();

        TextView titleText = findViewById(R.id.textTitle);
        // Draws the title text with the gradient shader that EditorHelper builds for this view.
        titleText.getPaint().setShader(EditorHelper.getInstance().createGradientShader(titleText));

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // This local shadows the field of the same name, and the setter below copies it into the
        // field.
        final SharedPreferences sharedPreferences = getSharedPreferences(pref_name, MODE_PRIVATE);
        // The preferences, activity and connection detector must all be set before setSettings,
        // because their getters throw on a null field.
        setSharedPreferences$app_release(sharedPreferences);

        setActivity$app_release(SplashActivityNew.this);
        // The detector is built from the activity getter, so setActivity must run first.
        setCd$app_release(new ConnectionDetector(getActivity$app_release()));
        // Created here so that onDestroy finds it set.
        myCompositeDisposable = new CompositeDisposable();
        setSettings();

    }

    /**
     * Static handler for the app-info reply. It gets the splash as a parameter and ends either by
     * opening a notice screen or by calling onExits.
     */
    public static void handleAppInfoResponse(SplashActivityNew activity, JSONObject response) {
        Intrinsics.stringPlus("1Resposne string splash ", response);

        try {
            Intrinsics.stringPlus("Resposne string splash ", response);
            // getString coerces a numeric status, so both "200" and 200 in the reply match below.
            // Lowercasing leaves the digits unchanged.
            String status = response.getString("status");
            String lowerCase = status.toLowerCase();
            if ("200".equals(lowerCase)) {

                String responseString = response.toString();
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so later reads in this process see the stored reply.
                activity.getSharedPreferences("FXVIDEO", Context.MODE_PRIVATE).edit().putString("responseString", responseString).apply();

                NativeAdManager.loadAdUnitIds(activity);

                // The result entry is the app's settings: a maintenance, update or moved notice
                // opens in place of the next screen.
                JSONObject settings = response.getJSONArray("result").getJSONObject(0);
                // The checks run in order and the first match wins. With isMaintaince false,
                // version 12, isMoved true and an installed version code of 10, the update notice
                // opens, and the moved notice shows only once the installed code reaches 12.
                Intent notice = null;
                if (settings.optBoolean("isMaintaince")) {
                    notice = new Intent(activity, MaintenanceActivity.class).putExtra("maintainceMessage", settings.optString("maintainceMessage"));
                } else if (settings.optLong("version") > PackageInfoCompat.getLongVersionCode(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0))) {
                    notice = new Intent(activity, AppUpdateActivity.class).putExtra("versionMessage", settings.optString("versionMessage"));
                } else if (settings.optBoolean("isMoved")) {
                    notice = new Intent(activity, WeMovedActivity.class).putExtra("movedDescription", settings.optString("movedDescription"));
                }
                if (notice != null) {
                    // Finishing and returning here skips onExits, so no delayed move to the home
                    // or permission screen is queued behind the notice.
                    activity.startActivity(notice);
                    activity.finish();
                    return;
                }
            }

            // Every other outcome goes on to goHome, even a missing "status" key, so the splash never
            // stops on a bad response.
            activity.onExits();
        } catch (org.json.JSONException | PackageManager.NameNotFoundException e) {
            // Reached when status or result is missing, when result is empty, or when the app's
            // own package info cannot be read. Each of these still leads to goHome.
            activity.onExits();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate assigns this field before setSettings, so the guard only throws if onCreate
        // stopped before that point.
        CompositeDisposable disposable = this.myCompositeDisposable;
        if (disposable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myCompositeDisposable");
        }

        // clear the composite without disposing it for good
        disposable.clear();
    }

    /**
     * Builds the body {"name":"getAppInfo","param":{app_name, app_version, package_name}} from
     * fixed values, not from the installed package, and sends it to the app-info address.
     */
    private final void getID() {

        JSONObject jobject = new JSONObject();
        JSONObject jo_values = new JSONObject();
        try {
            jobject.put("name", "getAppInfo");
            jo_values.put("app_name", "FXVIDEO");
            jo_values.put("app_version", "1.0");
            jo_values.put("package_name", "com.ero.magicvideo.videomaker");
            jobject.put("param", jo_values);
            Intrinsics.stringPlus("DATA to sendobjec ", jobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppInfoListener listener = new AppInfoListener(this);
        AppInfoErrorListener errorlisener = new AppInfoErrorListener(this);
        // The address can be replaced through the "appinfo.url" system property.
        String url = System.getProperty(Common.APP_INFO_URL_PROPERTY, "https://api.example/CommonAPI/api/appData/");
        // Volley's JsonRequest adds a charset parameter to the content type by default, and this
        // override sends plain application/json.
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, jobject, listener, errorlisener) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // Allows one retry with backoff 1.0. If the first attempt times out after the default
        // timeout T, the second attempt waits T + T × 1.0 = 2T.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0F));

        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(this.getCacheDir(), "volley");
        // Each call builds a fresh queue with its own threads and a disk cache under cacheDir; a
        // retry from the dialog builds another one. Its threads end once the request is answered.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());

        // start the cache and network dispatchers, then queue the request
        requestQueue.start();
        requestQueue.add(request);
    }

    /**
     * Any Volley error, including a timeout after the retry, still moves on to goHome.
     */
    public static void handleErrorResponse(SplashActivityNew activity, VolleyError error) {
        activity.onExits();
    }

    /**
     * Picks the next screen after a delay. On API 23 and up, a missing read or write storage
     * permission sends the user to EROStoragePermissionActivity after 3000 ms. Otherwise, and on
     * earlier APIs where these permissions are granted at install, EROHomeActivity opens after
     * 5000 ms. Each path finishes the splash.
     */
    private final void goHome() {
        // Called for its side effects, and the returned instance is not kept.
        NativeAdManager.getInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

                // This Handler is bound to the calling thread's looper, so that thread must have
                // one.
                new Handler().postDelayed(() -> {
                    startActivity(new Intent(SplashActivityNew.this, EROStoragePermissionActivity.class));
                    finish();
                }, 3000);

            } else {
                new Handler().postDelayed(() -> {
                    Objects.requireNonNull(EditorHelper.getInstance());
                    startActivity(getSharedPreferences("USER_PREF", MODE_PRIVATE).getBoolean("introShow", false) ? new Intent(SplashActivityNew.this, EROHomeActivity.class) : new Intent(SplashActivityNew.this, EROHomeActivity.class));
                    finish();
                }, 5000);

            }
        } else {

            new Handler().postDelayed(() -> {
                Objects.requireNonNull(EditorHelper.getInstance());
                startActivity(getSharedPreferences("USER_PREF", MODE_PRIVATE).getBoolean("introShow", false) ? new Intent(SplashActivityNew.this, EROHomeActivity.class) : new Intent(SplashActivityNew.this, EROHomeActivity.class));
                finish();
            }, 5000);

        }
    }

    /**
     * Clears the wait flag and shows the retry dialog with the generic something_went_wrong text.
     */
    private final void handleError(String message) {
        this.hideprogressbar();
        String errorText = this.getResources().getString(R.string.something_went_wrong);
        this.showDialog(errorText);
    }

    /**
     * Shared exit point of the reply and error handlers, and it only forwards to goHome.
     */
    private final void onExits() {
        goHome();
    }


    /**
     * Raises wait, then starts the request only when the detector reports a connection. When
     * offline, it lowers wait and shows the internet_error dialog instead.
     */
    final void setSettings() {

        this.showProgressbar();
        if (this.getCd$app_release().isConnectingToInternet()) {
            this.getID();
        } else {
            this.hideprogressbar();
            String errorText = this.getString(R.string.internet_error);
            this.showDialog(errorText);
        }
    }

    /**
     * Builds a full-width dialog from dialog_welcome that cannot be dismissed by touching outside
     * or by the back key. It fills banner_container with a native ad and opens EROHomeActivity
     * from either button.
     */
    private final void showWelcomeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_welcome, null);
        final Dialog dialog = new Dialog(this, R.style.FullWidth_Dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        TextView txtStart = dialog.findViewById(R.id.txtStart);

        NativeAdManager.getInstance(this).populateNativeAd(this, (ViewGroup) dialog.findViewById(R.id.banner_container), (TextView) dialog.findViewById(R.id.txtNoSpace));

        // Neither button finishes the splash, unlike the paths in goHome.
        txtCancel.setOnClickListener(v ->
        {

            dialog.dismiss();
            Intent intent = new Intent(SplashActivityNew.this, EROHomeActivity.class);
            startActivity(intent);
        });

        txtStart.setOnClickListener(v ->
        {

            dialog.dismiss();
            Intent intent = new Intent(SplashActivityNew.this, EROHomeActivity.class);
            startActivity(intent);
        });

        dialog.show();
    }

    public final AppCompatActivity getActivity$app_release() {
        AppCompatActivity activity = this.activity;
        // A null field throws UninitializedPropertyAccessException.
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
        }

        return activity;
    }

    public final void setActivity$app_release(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final SharedPreferences getSharedPreferences$app_release() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        }

        return sharedPreferences;
    }

    public final void setSharedPreferences$app_release(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public final ConnectionDetector getCd$app_release() {
        ConnectionDetector cd = this.cd;
        if (cd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cd");
        }

        return cd;
    }

    public final void setCd$app_release(ConnectionDetector cd) {
        this.cd = cd;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * While wait is true the back key does nothing. wait is lowered only through hideprogressbar
     * or setWait, so after a request is sent the key stays ignored until the splash finishes.
     */
    @Override
    public void onBackPressed() {
        Boolean wait = this.wait;

        if (!wait) {
            super.onBackPressed();
        }

    }

    public final boolean getAnimationEnd$app_release() {
        return this.animationEnd;
    }

    public final void setAnimationEnd$app_release(boolean animationEnd) {
        this.animationEnd = animationEnd;
    }

    public final boolean getAPIEnd$app_release() {
        return this.APIEnd;
    }

    public final void setAPIEnd$app_release(boolean apiEnd) {
        this.APIEnd = apiEnd;
    }

    public final Call<String> getCall$app_release() {
        return this.call;
    }

    public final void setCall$app_release(Call<String> call) {
        this.call = call;
    }

    public final String getPref_name$app_release() {
        return this.pref_name;
    }

    public final void setPref_name$app_release(String pref_name) {
        this.pref_name = pref_name;
    }

    public final Boolean getWait$app_release() {
        return this.wait;
    }

    public final void setWait$app_release(Boolean wait) {
        this.wait = wait;
    }

    /**
     * Only sets wait, which onBackPressed checks, and the ProgressBar view is left as onCreate set
     * it.
     */
    public final void showProgressbar() {
        this.wait = true;
    }

    public final void hideprogressbar() {
        this.wait = false;
    }

    /**
     * Builds a CommonDialog titled with the nointernet string whatever the message is, and shows
     * it only while the activity is not finishing.
     */
    public final void showDialog(String message) {
        final CommonDialog dialog = new CommonDialog(this.getActivity$app_release(), this.getString(R.string.nointernet), message, this.getString(R.string.tryagain), null, false, false, true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // The positive "try again" button runs setSettings again, which starts a new request; the
        // negative one finishes the splash.
        dialog.setListener(new CommonDialog.OnButtonClick() {
            @Override
            public void onPositiveButtonClick() {
                dialog.dismiss();
                setSettings();
            }

            @Override
            public void onNegativeButtonClick() {
                dialog.dismiss();
                finish();
            }
        });
        Window window = dialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dialog cannot be added for an activity that is already finishing, so showing is
        // skipped in that case.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }
}
