package com.vivo.mobilead.manager;

/** Whether a downloaded app installs without asking: off, as nothing in this build turns it on. */
public class AutoInstallConfig {
    private static final AutoInstallConfig INSTANCE = new AutoInstallConfig();
    private volatile boolean enabled;

    public static AutoInstallConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
