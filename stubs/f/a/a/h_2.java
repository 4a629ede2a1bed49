// Stand-in for the rate-dialog library's DialogOptions (obfuscated f.a.a.h_2).
package f.a.a;

public class h_2 {
    /** Show the rating form (rating bar, OK, exit) rather than the rate-now form. */
    public boolean a = true;
    /** Cancelable with the back key. */
    public boolean b = true;
    /** Colour, -1 = unset. */
    public int c = -1;
    /** App name shown in the title. */
    public String d;
    public i_2 e;
}
