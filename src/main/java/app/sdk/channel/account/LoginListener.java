package app.sdk.channel.account;

/**
 * Told of the channel account's login.
 */
public interface LoginListener {
}
