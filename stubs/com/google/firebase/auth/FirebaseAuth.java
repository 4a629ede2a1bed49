// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth); firebase-auth is not served here.
// Anonymous sign-in always succeeds.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** signInAnonymously */
    public SignInTask b() {
        return new SignInTask();
    }
}
