// Stand-in for the rate-dialog library's R.array (obfuscated f.a.a.j_2); points at the app's resources.
package f.a.a;

public class j_2 {
    public static final int arr_rating_text = velnetra.app.magnifier.R.array.arr_rating_text;
}
