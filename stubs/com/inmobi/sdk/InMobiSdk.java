// Stand-in for the InMobi SDK entry point (com.inmobi.sdk.InMobiSdk): remembers the account and log level.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    public enum LogLevel {
        DEBUG
    }

    public static String accountId;
    public static JSONObject consent;
    public static LogLevel logLevel;

    /** The callers pass null as listener. */
    public static void init(Context context, String accountId, JSONObject consent, Object listener) {
        InMobiSdk.accountId = accountId;
        InMobiSdk.consent = consent;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
