/*
 * Handles the billing purchase-history reply for ActDonate. It stores each purchase's a() value
 * through storePurchasedSku, then refreshes the donate buttons from purchasedSkus.
 */
package app.magnifier.controller;

import java.util.List;

import e.a.a.a.g_2;
import e.a.a.a.h_2;
import e.a.a.a.j_2;

import velnetra.app.magnifier.view.activity.ActDonate;

/**
 * Purchase-history listener of ActDonate: records every SKU bought before and marks its item.
 */
public class DonateHistoryListener implements j_2 {
    public ActDonate activity;

    public DonateHistoryListener(ActDonate activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 billingResult, List<h_2> history) {
        // A nonzero code or a null list stores nothing, and the buttons keep their current state.
        if (billingResult.a != 0 || history == null) {
            return;
        }
        for (h_2 purchase : history) {
            ActDonate.storePurchasedSku(activity, purchase.a());
        }
        // The updater changes views, so it is posted to the UI thread after all the stores are
        // done.
        activity.runOnUiThread(new DonateSkuButtonsUpdater(activity, activity.purchasedSkus));
    }
}
