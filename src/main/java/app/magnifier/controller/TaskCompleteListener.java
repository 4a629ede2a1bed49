package app.magnifier.controller;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Completion of the anonymous Firebase sign-in started in ActMain.onCreate; only its outcome is
 * logged.
 */
public class TaskCompleteListener implements OnCompleteListener<Void> {
    public ActMain main;

    public TaskCompleteListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            Log.i("ActMain", "signInAnonymously: success");
        } else {
            Log.w("ActMain", "signInAnonymously: failure", task.getException());
        }
    }
}
