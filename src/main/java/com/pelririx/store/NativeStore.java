/*
 * Declares static native methods, with no Java bodies, that pass int codes, String arrays or
 * String-to-String HashMaps, and return nothing, a boolean or such a map. The static initializer
 * calls _0OBvqiqv.classes2Init0(612). That call runs during class initialization, which the JVM
 * finishes before any static method of the class can be invoked from Java.
 */
package com.pelririx.store;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

public final class NativeStore {
    public static native boolean AwwY(HashMap<String, String> params);

    public static native void BkGbEnKeqSspFGKjnzf(int type, int value);

    /**
     * The port is passed as a String next to the host, not as an int.
     */
    public static native void CrAPCOXji(int id, String[] protocols, String host, String port, int flags);

    public static native void DcGP(int scope);

    public static native boolean FRNhVGyYNmhcLxm(int id);

    public static native void JIHXeL(HashMap<String, String> map);

    public static native HashMap<String, String> KpqhXXYhtqVeYhAnrqTy(int key);

    public static native HashMap<String, String> LeqAkYyPDRbuwK(int key);

    public static native void OCXTRCsvnP(int key, HashMap<String, String> map);

    public static native void PKEuOOvprgOpRIxnVLl(int key, String rawValue, String encoded);

    public static native boolean PpxzSnIzZBuKQnEen(int flag);

    public static native void TbUSAv(int type, HashMap<String, String> entries);

    public static native void VXpBdJ(HashMap<String, String> entries);

    public static native void WWPTr(int mode, HashMap<String, String> entries);

    public static native void YuyYQModSvWXQWEKn(int type, int value);

    public static native void bsrmtZ(int mode);

    public static native void jEnuzCDLvilyLXZsjK(HashMap<String, String> entries);

    public static native void kCujyq(int mode);

    public static native void lxpynlyAYeGVbjYoUtwR(int type, HashMap<String, String> entries);

    public static native void mVngAx(int type, int value);

    public static native void mZYjqBCXA(HashMap<String, String> entries);

    public static native void qLJo();

    public static native void qMzMCiIyMj(int type, HashMap<String, String> entries);

    public static native boolean rfrqmQLFLQiDUqZWKQA(int key);

    public static native void seFfcI(int key, String encrypted, String decrypted);

    public static native void yJRT(HashMap<String, String> entries);

    
    static {
        // The argument 612 is passed as it stands; no other Java code here depends on its value.
        _0OBvqiqv.classes2Init0(612);
    }
}
