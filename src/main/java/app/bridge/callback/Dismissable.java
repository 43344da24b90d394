/*
 * Single-method callback contract; implementers react when onDismiss is called.
 */
package app.bridge.callback;

public interface Dismissable {
    void onDismiss();
}
