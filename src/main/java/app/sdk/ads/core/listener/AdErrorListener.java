/*
 * An ad error listener type that declares no methods.
 */
package app.sdk.ads.core.listener;

public interface AdErrorListener {
}
