package velnetra.app.magnifier.app;

import android.app.Application;

import app.feedback.RemoteSettingsFetcher;
import app.settings.model.AdConfig;

public class MyApp extends Application {
    public AdConfig adConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Plain defaults, then the remote settings stored by the last fetch, if any
        adConfig = new AdConfig();
        RemoteSettingsFetcher.loadStored(this, adConfig);
    }
}
