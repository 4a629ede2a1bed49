// Stand-in for the analytics client's CustomEvent (obfuscated e.b.a.b.r): a named event with custom attributes.
package e.b.a.b;

public class r extends z {
    public r(String eventName) {
        super(eventName);
    }
}
