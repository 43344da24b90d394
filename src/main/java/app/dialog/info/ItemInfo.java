package app.dialog.info;

/**
 * The item part of a consumed item, as the login and consume hooks receive it.
 */
public class ItemInfo {
}
