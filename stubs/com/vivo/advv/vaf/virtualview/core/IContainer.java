/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.core;

/** A real view that shows a tree of virtual views. */
public interface IContainer {

    ViewBase getVirtualView();
}
