// Stand-in for the rate-dialog library's R.fraction (obfuscated f.a.a.k); points at the app's resources.
package f.a.a;

public class k {
    public static final int dialog_width_ratio = velnetra.app.magnifier.R.fraction.dialog_width_ratio;
}
