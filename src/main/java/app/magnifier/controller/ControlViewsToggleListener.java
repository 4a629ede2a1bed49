package app.magnifier.controller;

import android.widget.CompoundButton;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * toggleControlViews: checked means the control views are hidden (the full-screen view), so the
 * controls are shown for unchecked. showControlViews also stores the choice for the next start.
 */
public class ControlViewsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public ActMain main;

    public ControlViewsToggleListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ActMain.showControlViews(main, !isChecked);
    }
}
