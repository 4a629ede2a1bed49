// Stand-in for the billing library's acknowledge timeout (obfuscated e.a.a.a.m0).
package e.a.a.a;

public class m0 implements Runnable {
    public b_2 listener;

    public m0(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new g_2(-3, "Timeout communicating with service."));
    }
}
