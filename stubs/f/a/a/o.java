// Stand-in for the rate-dialog library's R.style (obfuscated f.a.a.o); points at the app's resources.
package f.a.a;

public class o {
    public static final int CustomLollipopDialogStyle = velnetra.app.magnifier.R.style.CustomLollipopDialogStyle;
}
