/*
 * Fills seven final string fields during class loading by passing a byte array and an Integer key
 * to the native OOoO0o and then building a String from that same array. Each String is built from
 * the array that was passed in, not from the array the call returns.
 */
package app.nativeutil;

import android.support.util._0OBvqiqv;

public class Constants {
    /**
     * Each final field is assigned exactly once in the static block; if that block throws, the
     * class fails to initialize and every later use of Constants throws.
     */
    public static final String decodedA;
    public static final String decodedB;
    public static final String decodedC;
    public static final String decodedE;
    public static final String decodedG;
    public static final String decodedH;
    public static final String decodedI;

    static {
        _0OBvqiqv.classes2Init0(678);
        byte[] bytesA = {};
        OOoO0o(bytesA, 0);
        // new String(byte[]) copies the array at this moment using the platform default charset,
        // so later changes to bytesA do not reach decodedA.
        decodedA = new String(bytesA);
        byte[] bytesB = {};
        OOoO0o(bytesB, 38);
        decodedB = new String(bytesB);
        byte[] bytesC = {};
        OOoO0o(bytesC, 159);
        decodedC = new String(bytesC);
        byte[] bytesD = {};
        OOoO0o(bytesD, 132);
        new String(bytesD);
        byte[] bytesE = {};
        // One boxed Integer is shared by the next two calls, so both receive the same key object.
        Integer key = 112;
        OOoO0o(bytesE, key);
        decodedE = new String(bytesE);
        byte[] bytesF = {};
        OOoO0o(bytesF, key);
        new String(bytesF);
        byte[] bytesG = {};
        OOoO0o(bytesG, 46);
        decodedG = new String(bytesG);
        byte[] bytesH = {};
        OOoO0o(bytesH, 143);
        decodedH = new String(bytesH);
        byte[] bytesI = {};
        OOoO0o(bytesI, 84);
        decodedI = new String(bytesI);
        byte[] bytesJ = {};
        OOoO0o(bytesJ, 90);
        new String(bytesJ);
    }

    public static native byte[] OOoO0o(byte[] data, Integer key);
}
