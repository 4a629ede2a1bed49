// Stand-in for the colour picker's ColorPickerDialogBuilder (obfuscated e.c.a.k.c_2): an AlertDialog holding the
// picker view, which starts on p[0]. No lightness or alpha sliders are drawn (h and i are kept but unused).
package e.c.a.k;

import android.app.AlertDialog;
import android.content.Context;

public class c_2 {
    public AlertDialog.Builder a_4;
    /** Initial colours; p[0] is the one the picker starts on. */
    public Integer[] p = new Integer[5];
    public e.c.a.c_2 c;
    /** Lightness slider enabled. */
    public boolean h;
    /** Alpha slider enabled. */
    public boolean i;

    public c_2(Context context) {
        a_4 = new AlertDialog.Builder(context);
        c = new e.c.a.c_2(context);
    }

    /** build */
    public AlertDialog a() {
        if (p[0] != null) {
            c.selectedColor = p[0];
        }
        a_4.setView(c);
        return a_4.create();
    }
}
