// Stand-in for the rate-dialog library's no-thanks listener (obfuscated f.a.a.g_2): stops the asking.
package f.a.a;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class g_2 implements View.OnClickListener {
    public Context context;
    public i_2 listener;
    public AlertDialog dialog;

    public g_2(Context context, i_2 listener, AlertDialog dialog) {
        this.context = context;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        dialog.dismiss();
        if (listener != null) {
            listener.a(i_2.NO_THANKS);
        }
    }
}
