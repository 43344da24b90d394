/*
 * Callbacks an ad template view answers: container binding, a no-argument call, close-listener
 * registration and clicks.
 */
package ad.banner.core.template;

import ad.sdk.agent.AdContainer;

public interface AdEventListener {

    void OOoO0O(AdContainer container);

    void OOoO0o();

    void o0ooO0o0(CloseListener listener);

    void onClick();

}
