package app.magnifier.controller;

import java.util.List;

import e.a.a.a.g_2;
import e.a.a.a.l;
import e.a.a.a.n;

import velnetra.app.magnifier.view.activity.ActDonate;

/**
 * Keeps the donate SKUs' details, so a tap on an item can launch its purchase at once.
 */
public class DonateSkuDetailsListener implements n {
    public ActDonate activity;

    public DonateSkuDetailsListener(ActDonate activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 billingResult, List<l> skuDetailsList) {
        if (billingResult.a == 0 && skuDetailsList != null) {
            activity.skuDetailsList = skuDetailsList;
        }
    }
}
