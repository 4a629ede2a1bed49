// Stand-in for the rate-dialog library's OK-button listener (obfuscated f.a.a.c_2): records that the user rated in
// the app; 4-5 stars turn the dialog into its rate-now / later / no-thanks form, fewer stars close it.
package f.a.a;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class c_2 implements View.OnClickListener {
    public RatingBar ratingBar;
    public Context context;
    public i_2 listener;
    public AlertDialog dialog;
    public Button ok, exit, later, noThanks, rateNow;
    public View lineNoThanks, lineRateNow;
    public TextView title;
    public h_2 options;
    public TextView message;

    public c_2(RatingBar ratingBar, Context context, i_2 listener, AlertDialog dialog, Button ok, Button exit,
               Button later, Button noThanks, Button rateNow, View lineNoThanks, View lineRateNow, TextView title,
               h_2 options, TextView message) {
        this.ratingBar = ratingBar;
        this.context = context;
        this.listener = listener;
        this.dialog = dialog;
        this.ok = ok;
        this.exit = exit;
        this.later = later;
        this.noThanks = noThanks;
        this.rateNow = rateNow;
        this.lineNoThanks = lineNoThanks;
        this.lineRateNow = lineRateNow;
        this.title = title;
        this.options = options;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("PREF_KEY_RATED_IN_APP", true)
                .putFloat("PREF_KEY_RATING_IN_APP", ratingBar.getRating()).apply();
        int which;
        if (ratingBar.getRating() >= 4) {
            title.setText(context.getString(n.rate_dialog_title_after_rate, options.d));
            message.setText(context.getString(n.rate_dialog_message_after_rate_high));
            ratingBar.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
            exit.setVisibility(View.GONE);
            later.setVisibility(View.VISIBLE);
            noThanks.setVisibility(View.VISIBLE);
            rateNow.setVisibility(View.VISIBLE);
            lineNoThanks.setVisibility(View.VISIBLE);
            lineRateNow.setVisibility(View.VISIBLE);
            which = i_2.OK_HIGH;
        } else {
            dialog.dismiss();
            which = i_2.OK_LOW;
        }
        if (listener != null) {
            listener.a(which);
        }
    }
}
