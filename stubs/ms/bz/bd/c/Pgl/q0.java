// Stand-in for the Pangle security SDK: its cached screen size (width, height).
package ms.bz.bd.c.Pgl;

public final class q0 {
    public static int ooOoO;
    public static int O0OOOOo;
}
