// Stand-in for the colour picker's positive-button wrapper (obfuscated e.c.a.k.b_2): hands the colour picked in the
// builder's view to the listener.
package e.c.a.k;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {
    public c_2 builder;
    public a listener;

    public b_2(c_2 builder, a listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(dialog, builder.c.selectedColor, builder.c.getSwatchColors());
    }
}
