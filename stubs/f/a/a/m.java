// Stand-in for the rate-dialog library's R.layout (obfuscated f.a.a.m); points at the app's resources.
package f.a.a;

public class m {
    public static final int layout_dialog_rating_view = velnetra.app.magnifier.R.layout.layout_dialog_rating_view;
}
