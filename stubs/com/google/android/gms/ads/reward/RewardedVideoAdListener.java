// Stand-in for the ads SDK's RewardedVideoAdListener (com.google.android.gms.ads.reward.RewardedVideoAdListener); the
// app only passes null.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
}
