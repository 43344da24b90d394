// Stand-in for the packer's runtime, whose native library holds the bodies of the
// glue classes' native methods and is not to be had. Nothing is registered here.
package android.support.util;

public class _0OBvqiqv {
    public static void classes2Init0(int index) {
    }
}
