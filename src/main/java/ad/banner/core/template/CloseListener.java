/*
 * Single callback run when an ad view closes, registered on an AdBaseView through its listener
 * method.
 */
package ad.banner.core.template;

public interface CloseListener {
    void onClose();
}
