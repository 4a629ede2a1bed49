package app.magnifier.controller;

import android.net.Uri;
import android.view.View;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Makes the same image as SavePhotoTask (stored through MediaStore, which gives it a content URI
 * other apps can read) and hands the URI to ActMain.shareImage, which opens the share chooser.
 * Only a failure is told with a message.
 */
public class ShareImageTask extends SavePhotoTask {

    public ShareImageTask(ActMain main, int rotate) {
        super(main, rotate);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        main.mLayoutRootProgress.setVisibility(View.GONE);

        if (uri != null) {
            main.shareImage(main, uri);
        } else {
            main.toastHelper.showMessage(main.getString(R.string.something_when_wrong_message));
        }
    }
}
