package app.popup.window;

/**
 * The callback that a float window's touch handler is given.
 */
public interface PopupState {
}
