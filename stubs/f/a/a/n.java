// Stand-in for the rate-dialog library's R.string (obfuscated f.a.a.n); points at the app's resources.
package f.a.a;

public class n {
    public static final int rate_dialog_title_dmm = velnetra.app.magnifier.R.string.rate_dialog_title_dmm;
    public static final int rate_dialog_title_after_rate = velnetra.app.magnifier.R.string.rate_dialog_title_after_rate;
    public static final int rate_dialog_message_after_rate_high = velnetra.app.magnifier.R.string.rate_dialog_message_after_rate_high;
}
