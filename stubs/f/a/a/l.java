// Stand-in for the rate-dialog library's R.id (obfuscated f.a.a.l); points at the app's resources.
package f.a.a;

public class l {
    public static final int layoutButtons = velnetra.app.magnifier.R.id.layoutButtons;
    public static final int tvTitle = velnetra.app.magnifier.R.id.tvTitle;
    public static final int tvMessage = velnetra.app.magnifier.R.id.tvMessage;
    public static final int ratingBar = velnetra.app.magnifier.R.id.ratingBar;
    public static final int btnOK = velnetra.app.magnifier.R.id.btnOK;
    public static final int btnExit = velnetra.app.magnifier.R.id.btnExit;
    public static final int btnRateItNow = velnetra.app.magnifier.R.id.btnRateItNow;
    public static final int btnLater = velnetra.app.magnifier.R.id.btnLater;
    public static final int btnNoThanks = velnetra.app.magnifier.R.id.btnNoThanks;
    public static final int viewLineNoThanks = velnetra.app.magnifier.R.id.viewLineNoThanks;
    public static final int viewLineRateNow = velnetra.app.magnifier.R.id.viewLineRateNow;
}
