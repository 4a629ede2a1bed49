// Stand-in for the rate-dialog library's later listener (obfuscated f.a.a.f_2): sets the remind date to now.
package f.a.a;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class f_2 implements View.OnClickListener {
    public Context context;
    public i_2 listener;
    public AlertDialog dialog;

    public f_2(Context context, i_2 listener, AlertDialog dialog) {
        this.context = context;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_remind_interval", System.currentTimeMillis()).apply();
        dialog.dismiss();
        if (listener != null) {
            listener.a(i_2.LATER);
        }
    }
}
