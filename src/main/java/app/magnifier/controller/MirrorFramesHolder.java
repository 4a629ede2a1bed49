package app.magnifier.controller;

import app.ui.adapter.MirrorFrameAdapter;

import velnetra.app.magnifier.view.activity.ActMirrorFrames;

/**
 * The frame grid's selection listener: MirrorFrameClickListener casts it back to reach the activity.
 */
public class MirrorFramesHolder implements MirrorFrameAdapter.MirrorFrameSelectionListener {
    public ActMirrorFrames activity;

    public MirrorFramesHolder(ActMirrorFrames activity) {
        this.activity = activity;
    }
}
