package app.magnifier.controller;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActFeedBack;

/**
 * Sends ActFeedBack's feedback (answer, description, email, camera and preview sizes, screenshots)
 * to the backend's /feedback; on success the user is thanked and the screen closes.
 */
public class FeedbackSubmitTask extends UploadTask {

    public FeedbackSubmitTask(ActFeedBack activity) {
        super(activity, activity.messageHelper, "/feedback", R.string.msg_feedback_sent, activity.imageAdapter.uris);
        fields.put("isYesSelected", String.valueOf(activity.isYesSelected));
        fields.put("feedbackDetail", activity.feedbackDetail);
        fields.put("email", activity.email);
        fields.put("cameraSize", activity.cameraSize);
        fields.put("previewSize", activity.previewSize);
    }
}
