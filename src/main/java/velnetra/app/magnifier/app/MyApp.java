package velnetra.app.magnifier.app;

import android.app.Application;

import app.settings.model.AdConfig;

public class MyApp extends Application {
    public AdConfig adConfig;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
