package app.ad.module.component.registry.index;

/**
 * Told an int index (the plaque agents' index callbacks implement it).
 */
public interface IndexListener {
    void OOoO0o(int index);
}
