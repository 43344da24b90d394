/*
 * Reads text lines from a byte stream through its own buffer, splitting on LF and dropping a CR
 * right before it. readLine returns a line directly from the buffer when the whole line is there.
 * Otherwise it collects bytes across refills in a ByteArrayOutputStream. fill resets pos and end
 * from one read and throws EOFException at end of stream. readLine and close synchronize on the
 * source stream; after close, buf is null and readLine throws IOException.
 */
package com.vivo.mobilead.cache3;

import app.text.strings.codec.runtime.AltStringDecoder;
import app.crypto.base64.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/******************************************************************************
 * Description: 自带缓存的输入流<p>
 ******************************************************************************/
public class LineReader implements Closeable {
    private final static byte LF = (byte) '\n'; // 进入下一行

    private final InputStream source; // 输入流

    private final Charset charset; // 编码集

    private byte[] buf; // 缓存

    private int pos; // buf中的当前位置

    private int end; // 最后缓存的位置


    // 默认缓存8KB
    public LineReader(InputStream in, Charset charset) {
        this(in, 8 * 1024, charset);
    }

    /**
     * The charset must equal IoUtils.charset, or the constructor throws IllegalArgumentException.
     * A negative capacity is also rejected.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 128));
        }
        if (!charset.equals(IoUtils.charset)) {
            throw new IllegalArgumentException(AltStringDecoder.decode(new byte[]{}, 90));
        }

        this.source = in;
        this.charset = charset;
        buf = new byte[capacity];
    }


    //是否已到缓存底部
    public boolean isEof() {
        // end becomes -1 only inside readLine's spanning loop, just before fill. So this is true
        // after fill hit end of stream while a partial line was pending, but not when the stream
        // ends at a line boundary.
        return end == -1;
    }

    public String readLine() throws IOException {
        synchronized (source) {
            // 检查
            if (buf == null) {
                throw new IOException(AltStringDecoder.decode(new byte[]{}, 34));
            }
            // 缓存已读完时重新填充
            if (pos >= end) {
                fill();
            }
            // 查找缓冲区内下一行之间的结尾
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    // Example: with "ab\r\n" at pos 0, the LF is at i=3 and buf[2] is '\r', so
                    // lineEnd=2, the result is "ab", and pos becomes 4.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // 没找到字符结尾 so use a ByteArrayOutputStream that
            // 可以根据需要增加缓冲区.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                // The rest of the buffer is saved before the refill overwrites it. If fill throws
                // EOFException, the bytes gathered so far are dropped along with the exception.
                out.write(buf, pos, end - pos);
                // 标记缓存已读完
                end = -1;
                fill();

                // 查找LF
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        // When the LF is the first byte of the new chunk, nothing is added, and
                        // toString still removes a CR carried over from the previous chunk.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }


    @Override
    public void close() throws IOException {
        synchronized (source) {
            // Clearing buf makes a second close a no-op, so source is closed only once.
            if (buf != null) {
                buf = null;
                source.close();
            }
        }
    }

    private void fill() throws IOException {
        // A read may return fewer bytes than buf.length; end records how many are valid.
        int result = source.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }

        pos = 0;
        end = result;
    }
}
