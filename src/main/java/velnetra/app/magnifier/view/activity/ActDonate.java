/*
 * Runs a donation screen that offers four tip sizes, takes payment through an in-app billing
 * client and reports each step to analytics. onCreate loads the SKU ids already bought, tints the
 * icons, wires the buttons and builds the billing client with this activity as its k callback. A
 * click picks a SKU id and logs analytics, then launches the billing flow from cached details or
 * fetches them first. The a(g_2, List) callback acknowledges the purchase when needed, saves the
 * SKU and shows a thanks dialog that closes the screen. selectedSku, selectedPrice and
 * selectedItemName are set on each click and read by the later analytics calls.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.play_billing.zzb;

import e.a.a.a.c_2;
import e.a.a.a.d_2;
import e.a.a.a.f_2;
import e.a.a.a.g0;
import e.a.a.a.g_2;
import e.a.a.a.h0;
import e.a.a.a.i0;
import e.a.a.a.k;
import e.a.a.a.l;
import e.a.a.a.m;
import e.a.a.a.m0;
import e.a.a.a.n;
import e.a.a.a.x;
import e.b.a.b.a0;
import e.b.a.b.r;

import app.prefs.AdPrefs;
import app.ads.analytics.AdAnalytics;
import app.util.CommonUtils;
import app.magnifier.controller.DonateBillingListener;
import app.magnifier.controller.DonateHistoryListener;
import app.magnifier.controller.DonateSkuButtonsUpdater;
import app.magnifier.controller.DonateSkuDetailsListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import velnetra.app.magnifier.R;

import org.json.JSONObject;

public class ActDonate extends AppCompatActivity implements View.OnClickListener, k {

    @BindView(R.id.donatItemCoffee) public ViewGroup mBtnDonateCoffee;
    @BindView(R.id.donatItemToast) public ViewGroup mBtnDonateToast;
    @BindView(R.id.donatItemPizza) public ViewGroup mBtnDonatePizza;
    @BindView(R.id.donatItemDinner) public ViewGroup mBtnDonateDinner;
    @BindView(R.id.btnCancel) public ImageButton mBtnCancel;
    @BindView(R.id.imgDonateIcon) public ImageView mImgDonateIcon;

    /**
     * Every id here is sent in each details query; clicks choose only among the 2, 4, 7 and 10
     * families, where a _2nd id replaces the base id once the base is in purchasedSkus.
     */
    public List<String> skuList = Arrays.asList("cho_tao_1", "cho_tao_10", "cho_tao_5", "cho_tao_2", "cho_tao_2_coffee", "cho_tao_4", "cho_tao_7", "cho_tao_10", "test_6000_vnd", "test_7000_vnd", "cho_tao_2_2nd", "cho_tao_4_2nd", "cho_tao_7_2nd", "cho_tao_10_2nd");
    /**
     * Set in the click path's details callback; while it is null, findSkuDetails returns null and
     * a click starts a new query.
     */
    public List<l> skuDetailsList;
    /**
     * SKU ids already bought, loaded from the KEY_LIST_OF_SKU_PURCHASED preference and extended by
     * savePurchasedSku; decides whether a click uses the base id or the _2nd id.
     */
    public List<String> purchasedSkus;
    public int themeColor;
    public String selectedSku = "";
    public String selectedItemName = "";

    /**
     * Price in whole units for the current click (2, 4, 7 or 10), reused by every later analytics
     * call for that purchase.
     */
    public long selectedPrice = 0;
    public c_2 billingClient;
    public boolean isPurchased;

    @Override
    public void finish() {
        // Every exit, including the cancel button and the close after the thanks dialog, reports
        // RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    //OnClick
    @Override
    public void onClick(View v) {
        // When CommonUtils.tryClick returns true the click is dropped before any id is checked.
        if (CommonUtils.tryClick(v)) return;
        switch (v.getId()) {
            // All four donate items share one handler, which tells them apart by view id again.
            case R.id.donatItemCoffee: {
                onDonateItemButtonClickedSDK(v);
                break;
            }
            case R.id.donatItemToast: {
                onDonateItemButtonClickedSDK(v);
                break;
            }
            case R.id.donatItemPizza: {
                onDonateItemButtonClickedSDK(v);
                break;
            }
            case R.id.donatItemDinner: {
                onDonateItemButtonClickedSDK(v);
                break;
            }
            case R.id.btnCancel: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_donate);
        isPurchased = AdPrefs.hasPurchased(this);

        purchasedSkus = new ArrayList<>();
        // Stored as ids joined by ###; for example cho_tao_4###cho_tao_7 yields two entries, and
        // an empty preference splits into one empty string that the check below skips, leaving the
        // list empty.
        String idListStringVal = CommonUtils.getStringPref(this, "KEY_LIST_OF_SKU_PURCHASED", "");
        String[] skuArray = idListStringVal.split("###");
        for (String sku : skuArray) {
            if (!TextUtils.isEmpty(sku)) {
                purchasedSkus.add(sku);
            }
        }

        purchasedSkus.size();
        // Analytics failures are caught so they never stop the screen from opening.
        try {
            r showEvent = new r("Show Donate");
            showEvent.b.a("hasPurchasedBefore", "" + isPurchased);
            e.b.a.b.b_2 answers = e.b.a.b.b_2.w();
            AdAnalytics.addDeviceInfo(showEvent, this);
            answers.a(showEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binding has to happen before the listeners and icons below touch the view fields, which
        // are null until then.
        ButterKnife.bind(this);

        //Fall back to the selected theme color when no special color is stored
        themeColor = CommonUtils.getSpecialColor(this, -49023);
        // Getting the default -49023 back unchanged is treated as no special color stored; the
        // theme index is then clamped to 0 when it lies outside the color array, so with 5 entries
        // an index of 7 uses entry 0.
        if (themeColor == -49023) {
            String[] colorList = getResources().getStringArray(R.array.list_theme_color);
            int themeColorIndex = CommonUtils.getThemeColorIndex(this);
            if (themeColorIndex < 0 || themeColorIndex >= colorList.length) {
                themeColorIndex = 0;
            }
            themeColor = Color.parseColor(colorList[themeColorIndex]);
        }

        //Set up button
        mBtnCancel.setOnClickListener(this);
        mBtnDonateCoffee.setOnClickListener(this);
        mBtnDonateToast.setOnClickListener(this);
        mBtnDonatePizza.setOnClickListener(this);
        mBtnDonateDinner.setOnClickListener(this);

        // onCreate already runs on the UI thread, so runOnUiThread executes the updater
        // immediately with the loaded purchase list.
        runOnUiThread(new DonateSkuButtonsUpdater(this, purchasedSkus));

        // Each tint has its own try, so a failing drawable leaves that view's layout image in
        // place and does not block the rest of setup.
        try {
            //Set up donate icon
            mImgDonateIcon.setImageDrawable(createTintedIcon(this, themeColor, R.drawable.ic_donation, true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //Set up close icon color
            mBtnCancel.setImageDrawable(createTintedIcon(this, themeColor, R.drawable.ic_close_black_36dp, true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Set up billing
        try {
            // The activity is passed both as context and as the k implementation whose a(g_2,
            // List) override appears below; a failure here is printed and reported to AdAnalytics.
            billingClient = new d_2(true, this, this);
            billingClient.a(new DonateBillingListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            AdAnalytics.reportException("Error while setting up donate function: " + e);
        }
    }

    //Queries the purchase history, then the details of all donate SKUs
    public static void querySkuDetails(ActDonate act) {
        // Runs the history query first, then the details query for the whole skuList whatever the
        // history outcome; exceptions from either are only printed.
        try {
            c_2 billingClient = act.billingClient;
            DonateHistoryListener historyListener = new DonateHistoryListener(act);
            d_2 billingClientImpl = (d_2) billingClient;
            // When the client's a() check fails, or scheduling the g0 task returns null, the
            // history listener is called at once with x.m or the client's b() result and a null
            // list.
            if (!billingClientImpl.a()) {
                historyListener.a(x.m, null);
            } else if (billingClientImpl.a(new g0(billingClientImpl, "inapp", historyListener), 30000L, new i0(historyListener)) == null) {
                historyListener.a(billingClientImpl.b(), null);
            }
            // Requests type inapp with every id in skuList and passes a DonateSkuDetailsListener
            // as the callback.
            e.a.a.a.m params = new e.a.a.a.m();
            ArrayList<String> scope = new ArrayList<>(act.skuList);
            params.a = "inapp";
            params.c = scope;
            params.b = null;
            act.billingClient.a(params, new DonateSkuDetailsListener(act));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDonateItemButtonClickedSDK(View view) {
        String skuId = null;
        // Each item picks its base SKU id or, when that id is already in purchasedSkus, the
        // matching _2nd id; a second coffee tip, for example, uses cho_tao_2_2nd. The price and
        // item name are kept in fields for the analytics calls that follow this purchase.
        switch (view.getId()) {
            case R.id.donatItemCoffee: {
                skuId = purchasedSkus.contains("cho_tao_2_coffee") ? "cho_tao_2_2nd" : "cho_tao_2_coffee";
                selectedPrice = 2;
                selectedItemName = "2 do nak";
                break;
            }
            case R.id.donatItemToast: {
                skuId = purchasedSkus.contains("cho_tao_4") ? "cho_tao_4_2nd" : "cho_tao_4";
                selectedPrice = 4;
                selectedItemName = "4 do nak";
                break;
            }
            case R.id.donatItemPizza: {
                skuId = purchasedSkus.contains("cho_tao_7") ? "cho_tao_7_2nd" : "cho_tao_7";
                selectedPrice = 7;
                selectedItemName = "7 do nak";
                break;
            }
            case R.id.donatItemDinner: {
                skuId = purchasedSkus.contains("cho_tao_10") ? "cho_tao_10_2nd" : "cho_tao_10";
                selectedPrice = 10;
                selectedItemName = "10 do nak";
                break;
            }
        }

        // Any other view id leaves skuId null, so empty is substituted and the lookups below
        // compare against a string.
        if (skuId == null) {
            skuId = "empty";
        }

        selectedSku = skuId;

        Context applicationContext = getApplicationContext();
        try {
            r selectEvent = new r("Select Donate");
            selectEvent.b.a("hasPurchasedBefore", "" + isPurchased);
            // substring(7) drops the first seven characters, so cho_tao_2_coffee is logged as
            // _2_coffee.
            selectEvent.b.a("sku", skuId.substring(7));
            e.b.a.b.b_2 answers = e.b.a.b.b_2.w();
            AdAnalytics.addDeviceInfo(selectEvent, applicationContext);
            answers.a(selectEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Context cartContext = getApplicationContext();
        try {
            // Builds the add-to-cart event with price, USD currency, name, type and id; the
            // answers g_4 flag decides whether only the name logAddToCart goes to a() or the whole
            // event goes to handler h when that handler exists.
            e.b.a.b.a addToCart = new e.b.a.b.a();
            BigDecimal price = BigDecimal.valueOf(selectedPrice);
            if (!addToCart.a_4.a(price, "itemPrice")) {
                addToCart.c.a("itemPrice", Long.valueOf(e.b.a.b.a.d.multiply(price).longValue()));
            }
            Currency currency = Currency.getInstance("USD");
            if (!addToCart.a_4.a(currency, "currency")) {
                addToCart.c.a("currency", currency.getCurrencyCode());
            }
            addToCart.c.a("itemName", selectedItemName);
            addToCart.c.a("itemType", "Donate");
            addToCart.b.a("hasPurchasedBefore", "" + isPurchased);
            addToCart.c.a("itemId", skuId.substring(7));
            AdAnalytics.addDeviceInfoEvent(addToCart, cartContext);
            e.b.a.b.b_2 answers = e.b.a.b.b_2.w();
            if (answers.g_4) {
                answers.a("logAddToCart");
            } else {
                e.b.a.b.g0 eventHandler = answers.h;
                if (eventHandler != null) {
                    eventHandler.a(addToCart);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Check if SKU details was already fetched.
            l skuDetails = findSkuDetails(skuId);
            // Details are fetched only when they were not cached by an earlier query; the callback
            // then caches the full list so later clicks launch directly.
            if (skuDetails != null) {
                launchBillingFlow(skuDetails);
            } else {
                List<String> skuList = this.skuList;
                // skuId is reassigned above, so it is not effectively final and cannot be used
                // inside the anonymous callback; this copy can.
                String skuId2 = skuId;
                c_2 client = this.billingClient;
                e.a.a.a.m params = new e.a.a.a.m();
                ArrayList<String> scope = new ArrayList<>(skuList);
                params.a = "inapp";
                params.c = scope;
                params.b = null;
                client.a(params, new n() {
                    @Override
                    public void a(g_2 billingResult, List<l> skuDetailsList) {
                        String s = "ActDonate get list sku from server skuDetailsList: " + skuDetailsList;
                        // A null or empty list shows the error dialog even when the result code is
                        // 0; the method then returns before caching when the result's a field is
                        // not 0 or the list is null, and if the list lacks skuId2 nothing further
                        // happens.
                        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                            showErrorMessage(getString(R.string.msg_something_went_wrong));
                        }

                        if (billingResult.a != 0 || skuDetailsList == null) {
                            return;
                        }

                        ActDonate.this.skuDetailsList = skuDetailsList;
                        l skuDetails = findSkuDetails(skuId2);
                        if (skuDetails != null) {
                            launchBillingFlow(skuDetails);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while looking up or requesting details ends in the generic error
            // dialog, which leaves the screen open.
            e.printStackTrace();
            showErrorMessage(getString(R.string.msg_something_went_wrong));
        }
    }

    /**
     * Linear search that returns the first entry whose a() equals skuId, or null when the list is
     * not loaded or has no match.
     */
    public final l findSkuDetails(String skuId) {
        l result = null;
        if (skuDetailsList != null) {
            for (l skuDetails : skuDetailsList) {
                if (skuDetails.a().equals(skuId)) {
                    result = skuDetails;
                    break;
                }
            }
        }
        return result;
    }

    public final void launchBillingFlow(l skuDetails) {
        try {
            // The purchase is logged with the selected price before the flow starts, so the log
            // entry is written whether or not payment completes.
            AdAnalytics.logPurchase(ActDonate.this.getApplicationContext(), selectedPrice, isPurchased);

            // The parameters carry exactly one details entry, the one matched for the clicked SKU.
            f_2.a builder = new f_2.a(null);
            ArrayList<l> skuDetailsParamsList = new ArrayList<>();
            skuDetailsParamsList.add(skuDetails);
            builder.b = skuDetailsParamsList;
            // Launch the billing flow
            f_2 params = builder.a();
            billingClient.a(this, params);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage(getString(R.string.msg_something_went_wrong));
        }
    }

    public final void onPurchaseError(g_2 billingResult) {
        try {
            final String debugMessage = billingResult.b;
            // A result whose a field is 1 is passed over silently, with no dialog, no fail event
            // and no failed-purchase log; every other code shows the message and records both.
            if (billingResult.a != 1) {
                showErrorMessage("Error purchasing: " + debugMessage);
                Context ctx = getApplicationContext();
                String message = "Error purchasing: " + debugMessage;
                try {
                    r failEvent = new r("Donate fail");
                    failEvent.b.a("message", message);
                    e.b.a.b.b_2 answers = e.b.a.b.b_2.w();
                    AdAnalytics.addDeviceInfo(failEvent, ctx);
                    answers.a(failEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdAnalytics.logPurchaseItem(getApplicationContext(), selectedPrice, selectedSku, selectedItemName, "Donate", false, isPurchased);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first purchase is reported, logged as successful and saved; the thanks dialog's
     * callback then finishes the activity.
     */
    public final void handleDonateSuccess(List<e.a.a.a.h_2> purchases) {
        Context ctx = getApplicationContext();
        String sku = purchases.get(0).a();
        try {
            r successEvent = new r("Donate success");
            successEvent.b.a("sku", sku.substring(7));
            successEvent.b.a("Country", "" + Locale.getDefault().getDisplayCountry());
            e.b.a.b.b_2 answers = e.b.a.b.b_2.w();
            AdAnalytics.addDeviceInfo(successEvent, ctx);
            answers.a(successEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdAnalytics.logPurchaseItem(getApplicationContext(), selectedPrice, purchases.get(0).a(), selectedItemName, "Donate", true, isPurchased);
        savePurchasedSku(purchases.get(0).a());

        showDialog(getString(R.string.msg_thanks_after_donated), true);
    }

    public final void savePurchasedSku(String skuId) {
        try {
            // Writes KEY_IS_PURCHASED_NO_ADS to pref_general only when isPurchased was false at
            // onCreate; commit() writes synchronously, so the flag is stored before this method
            // goes on.
            if (!isPurchased) {
                Context ctx = ActDonate.this.getApplicationContext();
                if (ctx != null) {
                    SharedPreferences sharedPref = ctx.getSharedPreferences("pref_general", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("KEY_IS_PURCHASED_NO_ADS", true);
                    editor.commit();
                }
            }

            //add item
            if (!TextUtils.isEmpty(skuId) && !purchasedSkus.contains(skuId)) {
                // Empty ids and ids already in purchasedSkus are skipped, so each id is added at
                // most once here and the next click on the same item picks its _2nd id.
                CommonUtils.addPurchasedSku(getApplicationContext(), skuId);
                purchasedSkus.add(skuId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Make a tinted bitmapdrawable
     */
    public BitmapDrawable createTintedIcon(Context context, int tintColor, int drawableId, boolean baseOnWhite) {
        // mutate() gives this drawable its own state, so the color filter does not change other
        // uses of the same resource; SRC_IN keeps the icon's alpha shape and fills it with
        // tintColor. The result is drawn into a bitmap at intrinsic size and centered, and with
        // baseOnWhite false the icon is copied untinted.
        Drawable bgIconDrawable = ContextCompat.getDrawable(context, drawableId).mutate();
        if (baseOnWhite) {
            bgIconDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
        Bitmap bm = Bitmap.createBitmap(bgIconDrawable.getIntrinsicWidth(), bgIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        bgIconDrawable.setBounds(0, 0, bgIconDrawable.getIntrinsicWidth(), bgIconDrawable.getIntrinsicHeight());
        bgIconDrawable.draw(canvas);
        BitmapDrawable result = new BitmapDrawable(context.getResources(), bm);
        result.setGravity(Gravity.CENTER);
        return result;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static dialog reference so it no longer points at a dialog of this destroyed
        // activity.
        CommonUtils.lastDialog = null;
    }

    /**
     * Implements k: a 0 code with a non-null list inspects only the first purchase, and any other
     * outcome goes to onPurchaseError.
     */
    @Override
    public void a(g_2 responseCode, List<e.a.a.a.h_2> purchases) {
        String s = " onPurchasesUpdated list: " + purchases;
        final String debugMessage = responseCode.b;
        if (responseCode.a == 0 && purchases != null) {
            e.a.a.a.h_2 purchase = purchases.get(0);
            // purchaseState 4 maps to 2, the pending branch below; any other value, or a missing
            // key read as 1, maps to 1 and counts as complete.
            if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                // A missing acknowledged key reads as true, so such a purchase counts as already
                // acknowledged and succeeds at once.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    // Acknowledge purchase
                    JSONObject purchaseJson = purchase.c;
                    // Uses the token key, falling back to purchaseToken when token is absent.
                    final String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    e.a.a.a.a params = new e.a.a.a.a(null);
                    params.a = purchaseToken;
                    c_2 billingClient = this.billingClient;
                    // The acknowledge result decides the outcome: an a field of 0 finishes as a
                    // success, anything else goes through onPurchaseError.
                    e.a.a.a.b_2 listener = new e.a.a.a.b_2() {
                        @Override
                        public void a(g_2 billingResult) {
                            if (billingResult.a == 0) {
                                handleDonateSuccess(purchases);
                            } else {
                                onPurchaseError(billingResult);
                            }
                        }
                    };
                    d_2 billingClientImpl = (d_2) billingClient;
                    // These checks run in order before the h0 task is scheduled, and each calls
                    // the listener at once with a fixed x result: client a() false, then an empty
                    // token (also logged), then flag l false; a null from scheduling reports the
                    // client's b() result.
                    if (!billingClientImpl.a()) {
                        listener.a(x.m);
                    } else if (TextUtils.isEmpty(params.a)) {
                        zzb.b("BillingClient", "Please provide a valid purchase token.");
                        listener.a(x.j);
                    } else if (!billingClientImpl.l) {
                        listener.a(x.b);
                    } else if (billingClientImpl.a(new h0(billingClientImpl, params, listener), 30000L, new m0(listener)) == null) {
                        listener.a(billingClientImpl.b());
                    }
                } else {
                    handleDonateSuccess(purchases); //already acknowledged
                }
            } else if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 2) { //pending
                Context ctx = getApplicationContext();
                String name = purchases.get(0).a();
                try {
                    r pendingEvent = new r("Donate pending");
                    pendingEvent.b.a("sku", name.substring(7));
                    pendingEvent.b.a("Country", "" + Locale.getDefault().getDisplayCountry());
                    e.b.a.b.b_2 answers = e.b.a.b.b_2.w();
                    AdAnalytics.addDeviceInfo(pendingEvent, ctx);
                    answers.a(pendingEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Context purchaseContext = getApplicationContext();
                try {
                    a0 purchaseEvent = new a0();
                    purchaseEvent.a(BigDecimal.valueOf(selectedPrice));
                    Currency currency = Currency.getInstance("USD");
                    if (!purchaseEvent.a_4.a(currency, "currency")) {
                        purchaseEvent.c.a("currency", currency.getCurrencyCode());
                    }
                    purchaseEvent.c.a("itemName", selectedItemName);
                    purchaseEvent.c.a("itemType", "Donate");
                    purchaseEvent.c.a("itemId", name.substring(7));
                    purchaseEvent.b.a("hasPurchasedBefore", "" + isPurchased);
                    purchaseEvent.b.a("isPending", "true");
                    purchaseEvent.c.a("success", Boolean.toString(true));
                    AdAnalytics.addDeviceInfoEvent(purchaseEvent, purchaseContext);
                    e.b.a.b.b_2.w().a(purchaseEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                savePurchasedSku(purchases.get(0).a());
                showDialog(getString(R.string.msg_thanks_after_donated), true);
            }
        } else {
            // A nonzero code, or a 0 code with a null list, is handled as an error.
            onPurchaseError(responseCode);
        }
    }

    public void showErrorMessage(String msg) {
        // Adds the Error: prefix and keeps the screen open, since finishAfter is false.
        showDialog("Error: " + msg, false);
    }

    public void showDialog(String msg, final boolean finishAfter) {
        // Shows nothing once the activity is finishing; finishAfter decides whether the dialog's
        // callback closes the screen.
        if (isFinishing()) {
            return;
        }
        try {
            CommonUtils.showAlertDialog(this, null, msg, null, new Runnable() {
                @Override
                public void run() {
                    if (finishAfter) {
                        ActDonate.finishSafely(ActDonate.this);
                    }
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static helpers let code holding an ActDonate reach its instance methods; finishSafely only
     * prints any failure thrown by finish().
     */
    public static void finishSafely(ActDonate act) {
        try {
            act.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void storePurchasedSku(ActDonate act, String skuId) {
        act.savePurchasedSku(skuId);
    }

    /**
     * billingResult is ignored, and purchases is a raw List passed straight to
     * handleDonateSuccess.
     */
    public static void notifyDonateSuccess(ActDonate act, g_2 billingResult, List purchases) {
        act.handleDonateSuccess(purchases);
    }

    public static void notifyPurchaseError(ActDonate act, g_2 billingResult) {
        act.onPurchaseError(billingResult);
    }

}
