package app.launch;

/** Whether the debug screen's panel is unlocked for this run; its code check sets it. */
public class ActivityLauncher {
    public static boolean enabled = false;
}
