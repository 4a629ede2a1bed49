// Stand-in for the billing library's BillingClientImpl (obfuscated e.a.a.a.d_2). There is no store here: the
// connection comes up, SKU details come back for the SKUs asked for, the purchase history is empty and a purchase
// flow ends unpaid, with "billing unavailable" (nothing bought). Only a test's call to setNextPurchase makes the next flow report
// a purchase. Every answer is posted to the main looper.
package e.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 extends c_2 {
    /** JSON of the purchase the next flow reports; set only by tests through setNextPurchase. */
    private static JSONObject nextPurchase;

    public Context context;
    public k purchasesListener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean ready;
    /** Acknowledging purchases is supported. */
    public boolean l;

    public d_2(boolean enablePendingPurchases, Context context, k purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    /** For tests only: the next launched purchase flow reports sku as bought (not yet acknowledged). */
    public static void setNextPurchase(String sku) {
        setNextPurchase(sku, false);
    }

    /** For tests only: as setNextPurchase(sku), with pending = true reporting the purchase as pending. */
    public static void setNextPurchase(String sku, boolean pending) {
        try {
            nextPurchase = new JSONObject()
                    .put("productId", sku)
                    .put("purchaseState", pending ? 4 : 0)
                    .put("acknowledged", false)
                    .put("purchaseToken", "token-" + sku);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** isReady */
    public boolean a() {
        return ready;
    }

    /** The current connection state. */
    public g_2 b() {
        return ready ? new g_2(0, "") : x.m;
    }

    /** Runs job on the main looper; onTimeout runs if it has not finished after timeoutMs. Null when not connected. */
    public Future<?> a(Callable<?> job, long timeoutMs, final Runnable onTimeout) {
        if (!ready) {
            return null;
        }
        final FutureTask<?> task = new FutureTask<>(job);
        handler.post(task);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!task.isDone()) {
                    task.cancel(true);
                    onTimeout.run();
                }
            }
        }, timeoutMs);
        return task;
    }

    @Override
    public void a(final e_2 listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                l = true;
                listener.a(new g_2(0, ""));
            }
        });
    }

    @Override
    public void a(m params, final n listener) {
        final List<l> details = new ArrayList<>();
        for (String sku : params.c) {
            details.add(new l(sku));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.a(x.m, null);
                    return;
                }
                listener.a(new g_2(0, ""), details);
            }
        });
    }

    @Override
    public g_2 a(Activity activity, f_2 params) {
        if (!ready) {
            return x.m;
        }
        final JSONObject purchase = nextPurchase;
        nextPurchase = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    purchasesListener.a(new g_2(3, "Billing unavailable: nothing was bought."), null);
                } else {
                    purchasesListener.a(new g_2(0, ""), Collections.singletonList(new h_2(purchase)));
                }
            }
        });
        return new g_2(0, "");
    }
}
