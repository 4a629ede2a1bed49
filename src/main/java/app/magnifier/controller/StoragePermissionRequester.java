package app.magnifier.controller;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * OK of the storage rationale dialog: asks for WRITE_EXTERNAL_STORAGE with request code 1002.
 * Once it is granted, ActMain.onResume runs the save that was waiting (savingPhoto).
 */
public class StoragePermissionRequester implements Runnable {
    public ActMain main;

    public StoragePermissionRequester(ActMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        ActivityCompat.requestPermissions(main, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1002);
    }
}
