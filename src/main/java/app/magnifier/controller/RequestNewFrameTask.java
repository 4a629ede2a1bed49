package app.magnifier.controller;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.feedback.BackendClient;
import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActRequestNewFrame;

/**
 * Uploads ActRequestNewFrame's request (the message and the images) to the backend's
 * /request_frame while a progress dialog shows. On success the user is told and the screen
 * closes; on failure the user is told and the screen stays, so the upload can be tried again.
 */
public class RequestNewFrameTask extends AsyncTask<Void, Void, Boolean> {
    public ActRequestNewFrame activity;
    public Map<String, String> fields = new LinkedHashMap<>();
    public ArrayList<Uri> uris;
    public ProgressDialog progressDialog;

    public RequestNewFrameTask(ActRequestNewFrame activity) {
        this.activity = activity;
        fields.put("message", activity.messageText);
        uris = new ArrayList<>(activity.imageAdapter.uris);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.msg_sending), true, false);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            return BackendClient.post(activity, "/request_frame", fields, BackendClient.readImages(activity, uris));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        progressDialog.dismiss();
        if (sent) {
            activity.messageHelper.showMessage(activity.getString(R.string.msg_request_frame_sent));
            activity.finish();
        } else {
            activity.messageHelper.showMessage(activity.getString(R.string.msg_send_failed));
        }
    }

    @Override
    protected void onCancelled() {
        progressDialog.dismiss();
    }
}
