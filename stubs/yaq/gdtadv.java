// Stand-in for another protector's runtime: its indexed calls reach code that isn't here,
// so each answers null, 0 or false and the callers' own paths for that case run.
package yaq;

public class gdtadv {
    public static Object getobjresult(int index, int kind, Object... args) {
        return null;
    }

    public static int getIresult(int index, int kind, Object... args) {
        return 0;
    }

    public static boolean getZresult(int index, int kind, Object... args) {
        return false;
    }
}
