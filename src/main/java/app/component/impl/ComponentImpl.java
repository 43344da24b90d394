package app.component.impl;

import app.component.api.bridge.registry.callback.Callback;

/**
 * The Callback service that a component registry holds.
 */
public class ComponentImpl implements Callback {
}
