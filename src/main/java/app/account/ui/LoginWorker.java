package app.account.ui;

/**
 * Holds the state of a pay on its way; its DoneCallback is told when the work is done.
 */
public class LoginWorker {

    public interface DoneCallback {
        void OOoO0o();
    }
}
