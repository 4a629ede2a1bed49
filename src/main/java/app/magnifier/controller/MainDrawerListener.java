package app.magnifier.controller;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Runs the drawer item chosen through NavigationListener once the drawer has closed, so the next
 * screen or dialog does not open under the closing drawer. The choice is used once: closing the
 * drawer without choosing does nothing.
 */
public class MainDrawerListener implements DrawerLayout.DrawerListener {
    public ActMain main;

    public MainDrawerListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        if (main.selectedNavId != 0) {
            ActMain.handleNavigationItem(main);

            main.selectedNavId = 0;
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
