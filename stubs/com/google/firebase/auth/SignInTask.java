// Stand-in for the sign-in Task that FirebaseAuth.b() returns (its addOnCompleteListener(Activity, listener) is a()).
// The sign-in has completed successfully: the listener gets a completed real Task on the main looper.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

public class SignInTask {
    /** addOnCompleteListener */
    public void a(Activity activity, OnCompleteListener<Void> listener) {
        Tasks.<Void>forResult(null).addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }
}
