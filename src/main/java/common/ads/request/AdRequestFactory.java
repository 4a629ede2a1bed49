/*
 * Returns a new AdRequest on each call, with no options set.
 */
package common.ads.request;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    public static AdRequest create() {
        return new AdRequest();
    }
}
