package com.vivo.mobilead.nnative.viewcallback;

/** Marks an ad view of kind 9: NativeManager reads the kind as the clicked area. */
public interface S9View {
}
