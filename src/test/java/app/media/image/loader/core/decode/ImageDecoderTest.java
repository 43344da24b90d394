/*
 * Tests 图片解码器's header checks and bitmap loading on files in a temporary folder. The header checks
 * read a file's first bytes. Loading scales the bitmap to the ImageView's layout width. Failed
 * AVIF decodes are counted in ImageTracker; once FAILURE_LIMIT is reached, decodeAvif returns null
 * without trying.
 */
package app.media.image.loader.core.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.image.gif.drawable.cache.CacheFileFactory;

@RunWith(RobolectricTestRunner.class)
public class ImageDecoderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, byte[] bytes) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void recognisesGifAndAvifHeaders() throws Exception {
        // "GIF89a" passes. A four-byte "GIF8" is too short to match, and a wrong signature, a
        // missing file or null all give false rather than an exception.
        assertTrue(图片解码器.是Gif文件(write("a.gif", "GIF89a....".getBytes("ISO-8859-1"))));
        assertFalse(图片解码器.是Gif文件(write("b.gif", "GIF8".getBytes("ISO-8859-1"))));
        assertFalse(图片解码器.是Gif文件(write("c.gif", "PNG89a....".getBytes("ISO-8859-1"))));
        assertFalse(图片解码器.是Gif文件(new File(folder.getRoot(), "missing.gif")));
        assertFalse(图片解码器.是Gif文件(null));
        // The AVIF check reads the brand after "ftyp" at byte offset 4: "avif" matches, while
        // "heic" and "aaif" don't.
        assertTrue(图片解码器.是AVIF文件(write("a.avif", "\0\0\0\u001cftypavif".getBytes("ISO-8859-1"))));
        assertFalse(图片解码器.是AVIF文件(write("b.avif", "\0\0\0\u001cftypheic".getBytes("ISO-8859-1"))));
        assertFalse(图片解码器.是AVIF文件(write("c.avif", "\0\0\0\u001cftypaaif".getBytes("ISO-8859-1"))));
        // A GIF truncated after four bytes gives no Movie.
        assertNull(图片解码器.解码Movie(write("d.gif", "GIF8".getBytes("ISO-8859-1"))));
    }

    @Test
    public void decodesToTheViewSizeAndFallsBackWhenAvifFails() throws Exception {
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        File png = folder.newFile("a.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A 400x200 image loaded for a view 100 wide with wrap_content height keeps its 2:1 ratio,
        // giving 100x50.
        Bitmap bitmap = 图片解码器.加载图片(png, view, false);
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
        // 400x200 down to 100x50 gives a sample size of 4. A 40x20 source, already smaller than
        // the target, stays at 1, since sampling never enlarges.
        assertEquals(4, 图片解码器.calculateSampleSize(400, 200, 100, 50));
        assertEquals(1, 图片解码器.calculateSampleSize(40, 20, 100, 50));

        ImageTracker tracker = ImageTracker.getInstance();
        tracker.verifyState();
        // Each pass makes one failed AVIF attempt on the PNG, and each still returns a bitmap.
        for (int i = 0; i < ImageTracker.FAILURE_LIMIT; i++) {
            // the AVIF decoder fails on it: counted, and the platform decoder shows it
            assertNotNull(图片解码器.加载图片(png, view, true));
        }
        assertTrue(tracker.reachedThreshold());
        assertNull(图片解码器.decodeAvif(png, view));       // no longer tried

        // A non-empty file yields a cache file object, while a zero-length file yields null.
        assertNotNull(图片解码器.openCacheFile(png, "png"));
        CacheFileFactory empty = 图片解码器.openCacheFile(folder.newFile("empty.png"), "png");
        assertNull(empty);
    }
}
