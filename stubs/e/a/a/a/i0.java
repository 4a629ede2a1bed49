// Stand-in for the billing library's purchase-history timeout (obfuscated e.a.a.a.i0).
package e.a.a.a;

public class i0 implements Runnable {
    public j_2 listener;

    public i0(j_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new g_2(-3, "Timeout communicating with service."), null);
    }
}
