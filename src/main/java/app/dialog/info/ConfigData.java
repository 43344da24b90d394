package app.dialog.info;

/**
 * The configuration part of a consumed item, as the login and consume hooks receive it.
 */
public class ConfigData {
}
