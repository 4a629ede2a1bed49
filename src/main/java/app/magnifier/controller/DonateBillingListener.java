package app.magnifier.controller;

import e.a.a.a.e_2;
import e.a.a.a.g_2;

import velnetra.app.magnifier.view.activity.ActDonate;

/**
 * Billing connection listener of ActDonate: once the connection is set up, the purchase history and
 * the donate SKUs' details are queried.
 */
public class DonateBillingListener implements e_2 {
    public ActDonate activity;

    public DonateBillingListener(ActDonate activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 billingResult) {
        if (billingResult.a == 0) {
            ActDonate.querySkuDetails(activity);
        }
    }

    @Override
    public void a() {
    }
}
