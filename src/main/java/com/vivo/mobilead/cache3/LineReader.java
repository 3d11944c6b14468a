/*
 * Reads lines of bytes from a stream through a fixed buffer and decodes each line with the one
 * charset that IoUtils allows. readLine first scans the buffered bytes for a line feed. When none
 * is buffered, it copies bytes into a growable stream across refills until one arrives. fill
 * replaces the buffer contents and throws EOFException at end of stream, so callers see end of
 * input as that exception. Reads and close synchronize on the wrapped stream, and close marks the
 * reader closed by dropping the buffer.
 */
package com.vivo.mobilead.cache3;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import ad.util.text.StringDecoder;

public class LineReader implements Closeable {
    /**
     * Set to null by close, which is how readLine detects a closed reader.
     */
    private byte[] buffer;
    private final Charset charset;
    /**
     * pos and end bound the unread bytes in the buffer; pos >= end means the buffer is used up.
     */
    private int end;
    private final InputStream in;
    private int pos;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    @Override
    public void close() throws IOException {
        // A second close does nothing, because the buffer is already null.
        synchronized (this.in) {
            if (this.buffer != null) {
                this.buffer = null;
                this.in.close();
            }
        }
    }

    /**
     * end is set to -1 only just before the refill in the multi-buffer path, so this becomes true
     * only after that refill has hit end of stream.
     */
    public boolean isEof() {
        return this.end == -1;
    }

    /**
     * A null stream or charset raises NullPointerException. A negative capacity, or any charset
     * other than IoUtils.DEFAULT_CHARSET, raises IllegalArgumentException.
     */
    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 131));
        }
        if (!charset.equals(IoUtils.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 157));
        }
        this.in = inputStream;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    /**
     * Returns the line without its line feed and without one carriage return before it. A closed
     * reader throws IOException, and end of stream throws EOFException, including when the last
     * line has no line feed.
     */
    public String readLine() throws IOException {
        int lineEnd;
        synchronized (this.in) {
            if (this.buffer != null) {
                if (this.pos >= this.end) {
                    fill();
                }
                for (int i = this.pos; i != this.end; i++) {
                    byte[] bytes = this.buffer;
                    if (bytes[i] == 10) {
                        int start = this.pos;
                        if (i != start) {
                            // Worked example: with the buffered bytes a, b, CR, LF, c, d, LF and
                            // pos 0, the line feed is at 3 and byte 2 is a carriage return. So
                            // lineEnd is 2, "ab" is returned and pos becomes 4; the next call
                            // yields "cd". A line feed right at pos gives an empty string.
                            lineEnd = i - 1;
                            if (bytes[lineEnd] != 13) {
                                lineEnd = i;
                            }
                        } else {
                            lineEnd = i;
                        }
                        String line = new String(this.buffer, start, lineEnd - start, this.charset.name());
                        this.pos = i + 1;
                        return line;
                    }
                }
                // No line break buffered: collect bytes across refills until one is found
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream((this.end - this.pos) + 80) {
                    @Override
                    public String toString() {
                        int length = this.count;
                        if (length > 0) {
                            byte[] bytes = this.buf;
                            // Strips a carriage return at the end of the collected bytes. This
                            // covers a CR that ended one buffer fill followed by an LF that began
                            // the next.
                            if (bytes[length - 1] == 13) {
                                length--;
                            }
                        }
                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };
                while (true) {
                    byte[] bytes = this.buffer;
                    int start = this.pos;
                    byteArrayOutputStream.write(bytes, start, this.end - start);
                    // Marks the buffer as used up before refilling. If fill throws at end of
                    // stream, end stays -1 and the bytes collected so far are lost.
                    this.end = -1;
                    fill();
                    for (int i = this.pos; i != this.end; i++) {
                        byte[] current = this.buffer;
                        if (current[i] == 10) {
                            int lineStart = this.pos;
                            if (i != lineStart) {
                                // Only the bytes before the line feed are appended, so an LF at
                                // the very start of the new fill adds nothing.
                                byteArrayOutputStream.write(current, lineStart, i - lineStart);
                            }
                            this.pos = i + 1;
                            return byteArrayOutputStream.toString();
                        }
                    }
                }
            } else {
                throw new IOException(StringDecoder.decode(new byte[]{}, 12));
            }
        }
    }

    private void fill() throws IOException {
        InputStream inputStream = this.in;
        byte[] bytes = this.buffer;
        // Always reads into the start of the buffer, overwriting bytes already consumed.
        int read = inputStream.read(bytes, 0, bytes.length);
        if (read != -1) {
            this.pos = 0;
            this.end = read;
            return;
        }
        throw new EOFException();
    }
}
