// Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads.AdRequest): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest() {
    }
}
