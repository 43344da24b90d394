/* Stand-in for the video engine "com.vivo.google.android.exoplayer3", which no registry serves under
   this name: only the member the ad player names. */
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {

    public enum PlayerType {
        EXO
    }
}
