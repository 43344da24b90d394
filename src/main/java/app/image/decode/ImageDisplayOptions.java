package app.image.decode;

/**
 * How a loaded image is shown, named by a style string.
 */
public class ImageDisplayOptions {
    public final String style;

    private ImageDisplayOptions(String style) {
        this.style = style;
    }

    public static ImageDisplayOptions create(String style) {
        return new ImageDisplayOptions(style);
    }
}
