package app.sdk.channel.account.exit;

/**
 * Told whether the player goes on or leaves the game.
 */
public interface ExitListener {
    void OOoO0o();

    void o0ooO0o0();
}
