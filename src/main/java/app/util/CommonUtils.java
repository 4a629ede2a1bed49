package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import velnetra.app.magnifier.R;

/**
 * Static helpers shared by the screens: prefs in the "pref_general" file, the click guard, the
 * one-button dialog, the theme colour and frame choices, and a few URI, date and network helpers.
 */
public class CommonUtils {
    public static final String PREF_FILE = "pref_general";

    /** How long one accepted click keeps the guard shut, in ms. */
    public static final int CLICK_INTERVAL = 500;

    /** The dialog showAlertDialog showed last; the screens clear it in onDestroy. */
    public static AlertDialog lastDialog;

    /** When the click guard was last shut (SystemClock.elapsedRealtime) and for how long. */
    public static long clickGuardStart;
    public static long clickGuardLength;

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void setIntPref(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void setStringPref(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * The colour picked in the colour-picker dialog, or defaultValue when none was picked.
     */
    public static int getSpecialColor(Context context, int defaultValue) {
        return getIntPref(context, "KEY_SPECIAL_COLOR", defaultValue);
    }

    public static void setSpecialColor(Context context, int color) {
        setIntPref(context, "KEY_SPECIAL_COLOR", color);
    }

    /** Index into R.array.list_theme_color chosen in ActColors. */
    public static int getThemeColorIndex(Context context) {
        return getIntPref(context, "KEY_THEME_COLOR_SELECTED_INDEX", 0);
    }

    /** Index into the mirror-frame arrays chosen in ActMirrorFrames. */
    public static int getMirrorFrameIndex(Context context) {
        return getIntPref(context, "KEY_MIRROR_FRAME_SELECTED_INDEX", 0);
    }

    /**
     * Click guard shared by every screen. Returns true when the click must be ignored: it came
     * while the guard is shut. An accepted click shuts it for CLICK_INTERVAL ms. A click at the
     * very time the guard was shut (or before it, if the clock was set back) is not a repeat.
     */
    public static boolean tryClick(View view) {
        long elapsed = SystemClock.elapsedRealtime() - clickGuardStart;
        if (elapsed > 0 && elapsed < clickGuardLength) {
            return true;
        }
        blockClicks(CLICK_INTERVAL);
        return false;
    }

    /** Shuts the click guard for ms from now. */
    public static void blockClicks(int ms) {
        clickGuardStart = SystemClock.elapsedRealtime();
        clickGuardLength = ms;
    }

    /**
     * Shows a dialog with one button (buttonText, or "OK" when null) that runs onOk. The title is
     * left out when null.
     */
    public static void showAlertDialog(Context context, String title, String message, String buttonText,
                                       final Runnable onOk, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(buttonText != null ? buttonText : context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOk.run();
                    }
                });
        lastDialog = builder.show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String formatDateLocale(Date date, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    /**
     * The file path behind a file or content URI. When the content provider has no path, the URI
     * text itself is returned, so the result is never null.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        return path != null ? path : uri.toString();
    }

    /** The display name of a content URI, else the last segment of the URI's path. */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        }
        return name != null ? name : uri.getLastPathSegment();
    }

    public static String queryColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Adds a SKU to the "###"-separated list ActDonate reads from KEY_LIST_OF_SKU_PURCHASED. */
    public static void addPurchasedSku(Context context, String sku) {
        String list = getStringPref(context, "KEY_LIST_OF_SKU_PURCHASED", "");
        setStringPref(context, "KEY_LIST_OF_SKU_PURCHASED", list + "###" + sku);
    }
}
