// Stand-in for the rate-dialog library's rating-bar listener (obfuscated f.a.a.b_2): shows the text for the rating
// and enables OK once there is a rating.
package f.a.a;

import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

public class b_2 implements RatingBar.OnRatingBarChangeListener {
    public Button ok;
    public TextView message;
    public String[] ratingTexts;

    public b_2(Button ok, TextView message, String[] ratingTexts) {
        this.ok = ok;
        this.message = message;
        this.ratingTexts = ratingTexts;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        int stars = (int) Math.ceil(rating);
        ok.setEnabled(stars > 0);
        message.setText(stars > 0 ? ratingTexts[Math.min(stars, ratingTexts.length) - 1] : "");
    }
}
