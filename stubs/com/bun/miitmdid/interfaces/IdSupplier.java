// Stand-in for the OAID helper library (MSA "miit mdid" SDK), which no registry serves: the ids
// that the library's supplier hands to its listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
