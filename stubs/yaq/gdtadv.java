// Stand-in for the outside ad SDK's native entry points (a native library that can't run here):
// every numbered query answers that there is no result.
package yaq;

public class gdtadv {
    public static int getIresult(int id, int version) {
        return 0;
    }

    public static Object getobjresult(int id, int version, Object... args) {
        return null;
    }

    public static boolean getZresult(int id, int version, Object... args) {
        return false;
    }
}
