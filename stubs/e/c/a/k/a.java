// Stand-in for the colour picker's ColorPickerClickListener (obfuscated e.c.a.k.a): hears the colour picked when the
// dialog's positive button is pressed. allColors holds the swatch colours the picker offered.
package e.c.a.k;

import android.content.DialogInterface;

public interface a {
    default void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
    }
}
