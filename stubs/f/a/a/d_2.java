// Stand-in for the rate-dialog library's exit-button listener (obfuscated f.a.a.d_2): closes the dialog.
package f.a.a;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class d_2 implements View.OnClickListener {
    public i_2 listener;
    public AlertDialog dialog;

    public d_2(i_2 listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.a(i_2.EXIT);
        }
    }
}
