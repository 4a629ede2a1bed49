// Stand-in for the colour picker's OnColorSelectedListener (obfuscated e.c.a.f_2).
package e.c.a;

public interface f_2 {
    void a(int selectedColor);
}
