package app.feedback;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.model.AdConfig;
import velnetra.app.magnifier.app.MyApp;

/**
 * Remote settings: a JSON object of AdConfig flags (named as the fields) served at the backend's
 * /settings. A fetch stores them and copies them into MyApp's adConfig, the object the screens hold,
 * and MyApp loads the stored ones at every start. Flags the JSON leaves out keep their value.
 */
public class RemoteSettingsFetcher {
    public static final String PREF_NAME = "pref_remote_settings";
    public static final String KEY_SETTINGS = "KEY_REMOTE_SETTINGS";

    public static void fetchSettings(Context context) {
        new FetchTask(context.getApplicationContext()).execute();
    }

    /** Copies the stored settings, if any were ever fetched, into the config. */
    public static void loadStored(Context context, AdConfig config) {
        String stored = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_SETTINGS, null);
        if (stored == null)
            return;
        try {
            apply(new JSONObject(stored), config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void apply(JSONObject settings, AdConfig config) {
        config.feedbackEnabled = settings.optBoolean("feedbackEnabled", config.feedbackEnabled);
        config.rewardedUnlockEnabled = settings.optBoolean("rewardedUnlockEnabled", config.rewardedUnlockEnabled);
        config.adaptiveBannerFirstLaunch = settings.optBoolean("adaptiveBannerFirstLaunch", config.adaptiveBannerFirstLaunch);
        config.adaptiveBannerNormal = settings.optBoolean("adaptiveBannerNormal", config.adaptiveBannerNormal);
        config.showInterstitialOnExit = settings.optBoolean("showInterstitialOnExit", config.showInterstitialOnExit);
        config.watchVideoBeforeExit = settings.optBoolean("watchVideoBeforeExit", config.watchVideoBeforeExit);
        config.admobInterstitialEnabled = settings.optBoolean("admobInterstitialEnabled", config.admobInterstitialEnabled);
        config.inMobiInterstitialEnabled = settings.optBoolean("inMobiInterstitialEnabled", config.inMobiInterstitialEnabled);
        config.enableRequestNewFrame = settings.optBoolean("enableRequestNewFrame", config.enableRequestNewFrame);
    }

    public static class FetchTask extends AsyncTask<Void, Void, String> {
        public Context context;

        public FetchTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return BackendClient.get(context, "/settings");
        }

        @Override
        protected void onPostExecute(String settings) {
            // Nothing changes when the server isn't reached or sends no JSON object.
            if (settings == null)
                return;
            try {
                JSONObject json = new JSONObject(settings);
                context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_SETTINGS, settings).apply();
                apply(json, ((MyApp) context).adConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
