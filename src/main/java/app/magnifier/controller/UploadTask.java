package app.magnifier.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.MessageDisplay;
import app.feedback.BackendClient;
import velnetra.app.magnifier.R;

/**
 * Sends a screen's fields and picked images to a backend path while a progress dialog shows. On
 * success the user is told sentMessage and the screen closes; on failure the user is told and the
 * screen stays, so the send can be tried again.
 */
public class UploadTask extends AsyncTask<Void, Void, Boolean> {
    public Activity activity;
    public MessageDisplay messageHelper;
    public String path;
    public int sentMessage;
    public Map<String, String> fields = new LinkedHashMap<>();
    public ArrayList<Uri> uris;
    public ProgressDialog progressDialog;

    public UploadTask(Activity activity, MessageDisplay messageHelper, String path, int sentMessage, List<Uri> uris) {
        this.activity = activity;
        this.messageHelper = messageHelper;
        this.path = path;
        this.sentMessage = sentMessage;
        this.uris = new ArrayList<>(uris);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.msg_sending), true, false);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            return BackendClient.post(activity, path, fields, BackendClient.readImages(activity, uris));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        progressDialog.dismiss();
        if (sent) {
            messageHelper.showMessage(activity.getString(sentMessage));
            activity.finish();
        } else {
            messageHelper.showMessage(activity.getString(R.string.msg_send_failed));
        }
    }

    @Override
    protected void onCancelled() {
        progressDialog.dismiss();
    }
}
