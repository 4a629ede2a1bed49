package velnetra.lib.promotemyapp.quickjob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the package broadcasts that the manifest registers on to QuickJobPromoteService as job 101. */
public class PackageEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClass(context, QuickJobPromoteService.class)
                .putExtra("EXTRA_QUICK_JOB", 101));
    }
}
