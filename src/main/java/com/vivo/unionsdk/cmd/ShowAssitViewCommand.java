/*
 * Command with key 10013. setCommandParams turns the width, height and fullScreen flag into
 * strings, for example "1080", "2400" and "true", and adds launchStem as given.
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public static final int KEY = 10013;

    public ShowAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(int width, int height, boolean isFullScreen, String launchStem) {
        addParam("width", String.valueOf(width));
        addParam("height", String.valueOf(height));
        addParam("fullScreen", String.valueOf(isFullScreen));
        addParam("launchStem", launchStem);
    }
}
