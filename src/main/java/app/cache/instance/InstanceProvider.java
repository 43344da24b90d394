package app.cache.instance;

/**
 * Base of the glue's singletons (ad helper and registry, game SDK and payment managers, secure
 * bridge); each subclass hands out its own instance.
 */
public class InstanceProvider {
}
