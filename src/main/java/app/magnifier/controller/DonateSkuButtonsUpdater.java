package app.magnifier.controller;

import java.util.List;

import velnetra.app.magnifier.view.activity.ActDonate;

/**
 * Marks (selected state) each donate item whose first SKU was already bought; a second tap on it
 * buys the item's "_2nd" SKU (ActDonate.onDonateItemButtonClickedSDK).
 */
public class DonateSkuButtonsUpdater implements Runnable {
    public ActDonate activity;
    public List<String> purchasedSkus;

    public DonateSkuButtonsUpdater(ActDonate activity, List<String> purchasedSkus) {
        this.activity = activity;
        this.purchasedSkus = purchasedSkus;
    }

    @Override
    public void run() {
        activity.mBtnDonateCoffee.setSelected(purchasedSkus.contains("cho_tao_2_coffee"));
        activity.mBtnDonateToast.setSelected(purchasedSkus.contains("cho_tao_4"));
        activity.mBtnDonatePizza.setSelected(purchasedSkus.contains("cho_tao_7"));
        activity.mBtnDonateDinner.setSelected(purchasedSkus.contains("cho_tao_10"));
    }
}
