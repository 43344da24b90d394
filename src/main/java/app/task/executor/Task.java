package app.task.executor;

/**
 * A piece of work whose step a subclass supplies.
 */
public abstract class Task {
    public abstract void OOoO0O();
}
