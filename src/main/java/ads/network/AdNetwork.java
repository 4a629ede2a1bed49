package ads.network;

/**
 * Interstitial networks. The order matters: ActMain switches on the ordinal, 0 trying AdMob first.
 */
public enum AdNetwork {
    ADMOB("admob"),
    INMOBI("inmobi");

    /** Stored as KEY_LAST_SHOWN_INTERSTITIAL_SOURCE. */
    public final String name;

    AdNetwork(String name) {
        this.name = name;
    }
}
