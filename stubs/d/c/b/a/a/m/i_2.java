/*
 * Stand-in for a call into the maker's own in-house module (obfuscated d.c.b.a.a.m.i_2, reached
 * through its static instance h), which no registry serves. The welcome screen calls h.g() when
 * it starts, the community hub h.f() when it is made and h.g() on an activity result; nothing the
 * callers pass or read tells what the module did there, so the stand-in does nothing and lets the
 * screens run.
 */
package d.c.b.a.a.m;

public class i_2 {
    public static final i_2 h = new i_2();

    public void f() {
    }

    public void g() {
    }
}
