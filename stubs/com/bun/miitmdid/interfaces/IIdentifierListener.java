// Stand-in for the OAID helper library (MSA "miit mdid" SDK), which no registry serves: the
// listener that gets the id supplier once the lookup is done.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
