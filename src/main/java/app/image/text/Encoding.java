/*
 * Holds UTF-8 as one shared charset constant for encoding text.
 */
package app.image.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Encoding {
    /**
     * Taken from StandardCharsets, so no lookup by name can fail.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
