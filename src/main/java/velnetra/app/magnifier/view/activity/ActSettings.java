/*
 * Shows the settings screen: it makes links in the privacy policy text tappable and appends a
 * fixed version suffix to the app name.
 */
package velnetra.app.magnifier.view.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import velnetra.app.magnifier.R;

import app.util.CommonUtils;

public class ActSettings extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tvAppName)
    public TextView mTvAppName;
    @BindView(R.id.tvPrivacyPolicy)
    public TextView tvPrivacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settings);
        ButterKnife.bind(this);
        // Without LinkMovementMethod, links in the TextView are drawn but do not respond to taps.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAppName.append(" - v2021.05.05");
    }

    @Override
    public void onClick(View v) {
        // Apart from the tryClick call, clicks have no effect here.
        if (CommonUtils.tryClick(v)) return;
    }

    @Override
    public void finish() {
        super.finish();
    }
}
