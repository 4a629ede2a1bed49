// Stand-in for the billing library's purchase-history query job (obfuscated e.a.a.a.g0). History is always empty here.
package e.a.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class g0 implements Callable<Void> {
    public d_2 client;
    public String skuType;
    public j_2 listener;

    public g0(d_2 client, String skuType, j_2 listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(new g_2(0, ""), new ArrayList<h_2>());
        return null;
    }
}
