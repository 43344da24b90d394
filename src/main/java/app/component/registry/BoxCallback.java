package app.component.registry;

/**
 * The callback that the stat hooks register for their box.
 */
public interface BoxCallback {
}
