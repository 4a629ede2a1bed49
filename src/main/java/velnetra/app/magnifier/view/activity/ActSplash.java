/*
 * Acts as a launch screen that does its work once, on the first onResume. For country code "in" it
 * first initializes the InMobi SDK with a consent object. It then records the launch time and a
 * launch count through AdPrefs and logs the launch. Finally it starts ActMain and finishes itself
 * with a fade transition. Back presses are ignored while it is showing.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.inmobi.sdk.InMobiSdk;

import velnetra.app.magnifier.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.analytics.AdAnalytics;
import app.prefs.AdPrefs;

public class ActSplash extends AppCompatActivity {
    /**
     * Guards onResume so that returning to this activity before it closes does not repeat the
     * launch steps.
     */
    public boolean launched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!launched) {
            launched = true;
            // The whole SDK step sits in a try block, so a failure there still lets the code
            // continue on to ActMain.
            try {
                if ("in".equals(AdAnalytics.getCountryCode(this))) {
                    JSONObject consentObject = new JSONObject();
                    try {
                        consentObject.put("gdpr_consent_available", true);
                        consentObject.put("gdpr", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("ActSplash", "InMobi call Init");
                    InMobiSdk.init(this, getString(R.string.inmobi_account_id), consentObject, null);
                    InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AdPrefs.init(this);
            AdPrefs.putValue(this, "KEY_LAST_TIME_LAUNCH_APP", System.currentTimeMillis());
            // The stored count is read and then written back one higher; for example, 4 becomes 5.
            AdPrefs.putValue(this, "KEY_COUNT_LAUNCH_APP", AdPrefs.getLaunchCount(this) + 1);
            AdAnalytics.logLaunch(this);
            Intent intent = new Intent(this, ActMain.class);
            startActivity(intent);
            finish();
            // Called right after finish so the fade animations replace the default exit and enter
            // transition.
            overridePendingTransition(R.anim.alpha_increase, R.anim.alpha_decrease);
        }
    }

    /**
     * The empty body swallows back presses so that the launch steps cannot be skipped.
     */
    @Override
    public void onBackPressed() {
    }
}
