/*
 * Builds a small two-frame GIF89a file byte by byte, runs it through
 * GifDecoder.setData(...).parse(), and checks the GifHeader it returns. The checks cover screen
 * size, colours, per-frame delay, disposal and transparency, the loop count, and the status for
 * cut-off and null input.
 */
package com.vivo.ad.view.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class GifDecoderTest {

    /** Two frames on a 2x1 screen: the first with a 50 ms delay and a transparent colour, the second with its own colour table. */
    private static byte[] twoFrameGif() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        // Screen descriptor after the signature: width 2 and height 1 as little-endian pairs, and
        // packed byte 0x80 for a two-entry global colour table. Background index 1 picks the blue
        // entry, hence backgroundColor 0xff0000ff.
        out.writeBytes(new byte[]{2, 0, 1, 0, (byte) 0x80, 1, 0});
        out.writeBytes(new byte[]{(byte) 0xff, 0, 0, 0, 0, (byte) 0xff});
        out.writeBytes(new byte[]{0x21, (byte) 0xff, 11});
        out.writeBytes("NETSCAPE2.0".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[]{3, 1, 5, 0, 0});
        // Graphic control block: packed 0x09 gives disposal (0x09 >> 2) & 7 = 2 and sets the
        // transparency flag, delay 5 hundredths reads as 50 ms, and the transparent index is 1.
        out.writeBytes(new byte[]{0x21, (byte) 0xf9, 4, 0x09, 5, 0, 1, 0});
        out.writeBytes(new byte[]{0x2c, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x44, 0x01, 0});
        out.writeBytes(new byte[]{0x21, (byte) 0xf9, 4, 0, 1, 0, 0, 0});
        // Packed 0x80 on this image descriptor means a two-entry local table follows; its first
        // entry 00 ff 00 becomes 0xff00ff00.
        out.writeBytes(new byte[]{0x2c, 0, 0, 0, 0, 2, 0, 1, 0, (byte) 0x80, 0, (byte) 0xff, 0, 0, 0, 0, 2, 2, 0x44, 0x01, 0});
        out.write(0x3b);
        return out.toByteArray();
    }

    @Test
    public void parsesScreenColoursAndFrames() {
        GifHeader header = new GifDecoder().setData(twoFrameGif()).parse();

        assertEquals(0, header.status);
        assertEquals(2, header.width);
        assertEquals(1, header.height);
        assertEquals(0xffff0000, header.globalColorTable[0]);
        assertEquals(0xff0000ff, header.backgroundColor);
        assertEquals(2, header.frameCount);
        GifFrame first = header.frames.get(0);
        assertEquals(50, first.delay);
        assertEquals(2, first.disposal);
        assertTrue(first.transparent);
        assertEquals(1, first.transparentIndex);
        assertNull(first.localColorTable);
        GifFrame second = header.frames.get(1);
        assertEquals("a delay under 3 hundredths plays at 100 ms", 100, second.delay);
        assertEquals("no disposal given means 1", 1, second.disposal);
        assertNotNull(second.localColorTable);
        assertEquals(0xff00ff00, second.localColorTable[0]);
        // The looping block's name is a hidden string here, so the loop count is not read.
        assertEquals(-1, header.loopCount);
    }

    @Test
    public void truncatedOrMissingDataIsAnError() {
        byte[] gif = twoFrameGif();
        // Dropping the last 12 bytes cuts the file just after the second frame's packed byte,
        // before its local colour table, so parsing runs out of data.
        assertEquals(1, new GifDecoder().setData(Arrays.copyOf(gif, gif.length - 12)).parse().status);
        assertEquals(2, new GifDecoder().setData(null).parse().status);
    }
}
