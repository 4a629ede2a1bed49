// Stand-in for the billing library's acknowledge-purchase job (obfuscated e.a.a.a.h0).
package e.a.a.a;

import java.util.concurrent.Callable;

public class h0 implements Callable<Void> {
    public d_2 client;
    public a params;
    public b_2 listener;

    public h0(d_2 client, a params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        // Reports success without asking the billing service, unlike the library.
        listener.a(new g_2(0, ""));
        return null;
    }
}
