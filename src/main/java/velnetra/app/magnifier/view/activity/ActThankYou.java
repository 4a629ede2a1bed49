package velnetra.app.magnifier.view.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import velnetra.app.magnifier.R;

/**
 * Thank-you screen that ActMain opens after an exit ad, just before it finishes itself. It closes
 * on its own a moment later, which ends the app.
 */
public class ActThankYou extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_thank_you);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }
}
