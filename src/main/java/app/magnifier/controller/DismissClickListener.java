package app.magnifier.controller;

import android.app.Dialog;
import android.view.View;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * OK of the camera guide dialog (shown once the camera permission is refused for good): it only
 * closes the dialog.
 */
public class DismissClickListener implements View.OnClickListener {
    public ActMain main;
    public Dialog dialog;

    public DismissClickListener(ActMain main, Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
