package app.sdk.manager.component.registry.login.config;

/**
 * Told of a pay's states: started, its three values, its code.
 */
public interface LoginConfig {
    void OOoO0O();

    void o0ooO0o0(String first, String second, String third);

    void OOoO0o(int code);
}
