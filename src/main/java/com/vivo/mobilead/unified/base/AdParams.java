package com.vivo.mobilead.unified.base;

/**
 * What the media sets when it asks for an ad: the source tag appended to reports, whether video
 * takes the audio focus (null: the ad's own choice) and the width of a native express ad in dp
 * (-1: not set).
 */
public class AdParams {

    private String sourceAppend;
    private Boolean audioFocus;
    private int nativeExpressWidth = -1;

    public String getSourceAppend() {
        return sourceAppend;
    }

    public void setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
    }

    public Boolean getAudioFocus() {
        return audioFocus;
    }

    public void setAudioFocus(Boolean audioFocus) {
        this.audioFocus = audioFocus;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public void setNativeExpressWidth(int nativeExpressWidth) {
        this.nativeExpressWidth = nativeExpressWidth;
    }
}
