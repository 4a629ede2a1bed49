// Stand-in for the rate-dialog library's rate-now listener (obfuscated f.a.a.e_2): opens the app's store page and
// stops the asking.
package f.a.a;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class e_2 implements View.OnClickListener {
    public Context context;
    public i_2 listener;
    public AlertDialog dialog;

    public e_2(Context context, i_2 listener, AlertDialog dialog) {
        this.context = context;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        dialog.dismiss();
        if (listener != null) {
            listener.a(i_2.RATE_NOW);
        }
    }
}
