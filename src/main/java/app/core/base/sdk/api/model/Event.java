package app.core.base.sdk.api.model;

/**
 * An event handed to an event sink.
 */
public class Event {
}
