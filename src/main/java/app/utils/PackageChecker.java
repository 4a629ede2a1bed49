package app.utils;

import android.content.Context;

/**
 * Tells the publisher's own apps from the rest: every package in the publisher's "velnetra."
 * namespace, the one this app lives in, with its .debug and .staging builds.
 */
public class PackageChecker {
    public static final String PUBLISHER_PREFIX = "velnetra.";

    public static boolean isKnownPackage(String packageName) {
        return packageName.startsWith(PUBLISHER_PREFIX);
    }

    /**
     * Installs and removals are tracked for the publisher's other apps; this app is never told of
     * its own.
     */
    public static boolean isTrackedPackage(Context context, String packageName) {
        return isKnownPackage(packageName) && !packageName.equals(context.getPackageName());
    }
}
