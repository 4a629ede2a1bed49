// Stand-in for the analytics client's SessionAnalyticsManager (obfuscated e.b.a.b.g0): records predefined events.
package e.b.a.b;

public class g0 {
    /** onPredefined: logged like every other event (see b_2). */
    public void a(y event) {
        b_2.record(event);
    }
}
