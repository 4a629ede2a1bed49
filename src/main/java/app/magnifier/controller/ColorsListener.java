package app.magnifier.controller;

import app.ui.adapter.ColorAdapter;

import velnetra.app.magnifier.view.activity.ActColors;

/**
 * The colour grid's selection listener: ColorClickListener casts it back to reach the activity.
 */
public class ColorsListener implements ColorAdapter.ColorSelectionListener {
    public ActColors activity;

    public ColorsListener(ActColors activity) {
        this.activity = activity;
    }
}
