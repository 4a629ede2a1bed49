package app.magnifier.controller;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActRequestNewFrame;

/**
 * Uploads ActRequestNewFrame's request (the message and the images) to the backend's
 * /request_frame; on success the user is told and the screen closes.
 */
public class RequestNewFrameTask extends UploadTask {

    public RequestNewFrameTask(ActRequestNewFrame activity) {
        super(activity, activity.messageHelper, "/request_frame", R.string.msg_request_frame_sent, activity.imageAdapter.uris);
        fields.put("message", activity.messageText);
    }
}
