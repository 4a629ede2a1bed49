package app.ads.resources;

import velnetra.app.magnifier.R;

/** Ids of the share-app strings. */
public class StringIds {
    public static final int share_app_message = R.string.share_app_message;
    public static final int share_app_title = R.string.share_app_title;
}
