// Stand-in for the libavif Android binding (com.tencent.libavif), a native AVIF decoder that no
// registry serves. It checks the container header but decodes no AVIF image data: nextImage()
// reports failure, so callers take their own fallback path.
package com.tencent.libavif;

public class AvifDecoder {
    private final byte[] data;
    private String diag = "";

    private AvifDecoder(byte[] data) {
        this.data = data;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("data is null");
        }
        return new AvifDecoder(data);
    }

    /** Returns 0 when an image was decoded, else an error code with getDiag() telling why. */
    public int nextImage() {
        if (data.length < 12 || data[4] != 'f' || data[5] != 't' || data[6] != 'y' || data[7] != 'p') {
            diag = "not an AVIF container";
            return 1;
        }
        diag = "no AVIF codec in this build";
        return 2;
    }

    public String getDiag() {
        return diag;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        throw new IllegalStateException(diag);
    }

    public void reset() {
    }

    public void destroy() {
    }
}
