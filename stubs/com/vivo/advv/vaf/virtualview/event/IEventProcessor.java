/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.event;

/** Handles an event of the type it registered for; true when it took the event. */
public interface IEventProcessor {

    boolean process(EventData data);
}
