// Stand-in for the analytics client's event base class AnswersEvent (obfuscated e.b.a.b.z).
package e.b.a.b;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class z {
    public final String name;
    /** Custom attributes. */
    public d b = new d();
    public c a_4 = new c();

    public z(String name) {
        this.name = name;
    }

    /** All attributes in the order they are logged. */
    public Map<String, Object> attributes() {
        return new LinkedHashMap<>(b.map);
    }
}
