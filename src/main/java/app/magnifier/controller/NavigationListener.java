package app.magnifier.controller;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * A drawer item was chosen: it is remembered in selectedNavId and the drawer closes;
 * MainDrawerListener opens the item's destination once the drawer is closed.
 */
public class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public ActMain main;

    public NavigationListener(ActMain main) {
        this.main = main;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        main.selectedNavId = item.getItemId();

        main.closeDrawer();

        return true;
    }
}
