package com.vivo.mobilead.player;

/**
 * Names the player's log entries.
 */
public final class PlayerLog {

    private PlayerLog() {
    }
}
