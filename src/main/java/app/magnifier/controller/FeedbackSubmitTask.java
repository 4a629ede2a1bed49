package app.magnifier.controller;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.feedback.BackendClient;
import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActFeedBack;

/**
 * Sends ActFeedBack's feedback (answer, description, email, camera and preview sizes, screenshots)
 * to the backend's /feedback while a progress dialog shows. On success the user is thanked and the
 * screen closes; on failure the user is told and the screen stays, so the send can be tried again.
 */
public class FeedbackSubmitTask extends AsyncTask<Void, Void, Boolean> {
    public ActFeedBack activity;
    public Map<String, String> fields = new LinkedHashMap<>();
    public ArrayList<Uri> uris;
    public ProgressDialog progressDialog;

    public FeedbackSubmitTask(ActFeedBack activity) {
        this.activity = activity;
        fields.put("isYesSelected", String.valueOf(activity.isYesSelected));
        fields.put("feedbackDetail", activity.feedbackDetail);
        fields.put("email", activity.email);
        fields.put("cameraSize", activity.cameraSize);
        fields.put("previewSize", activity.previewSize);
        uris = new ArrayList<>(activity.imageAdapter.uris);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.msg_sending), true, false);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            return BackendClient.post(activity, "/feedback", fields, BackendClient.readImages(activity, uris));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        progressDialog.dismiss();
        if (sent) {
            activity.messageHelper.showMessage(activity.getString(R.string.msg_feedback_sent));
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
