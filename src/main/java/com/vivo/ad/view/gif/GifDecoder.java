/*
 * Parses the block structure of a GIF held in a byte array into a GifHeader, without decoding
 * pixel data. setData must come first: it resets all state and wraps the bytes in a little-endian
 * ByteBuffer. parse then checks the signature, reads the screen descriptor and optional global
 * color table, and walks the blocks until the trailer. A graphic control extension opens a
 * GifFrame whose settings attach to the next image, and only each image's data start position is
 * kept. Read failures set header.status to 1 instead of throwing.
 */
package com.vivo.ad.view.gif;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import ad.util.text.StringDecoder;

public class GifDecoder {
    private ByteBuffer buffer;
    private final byte[] block = new byte[256];
    private int blockSize = 0;
    private GifHeader header;

    /**
     * Masks the signed byte into 0..255; any exception sets status 1 and yields 0 instead of
     * propagating.
     */
    private int readByte() {
        int value;
        try {
            value = this.buffer.get() & 255;
        } catch (Exception e) {
            this.header.status = 1;
            value = 0;
        }

        return value;
    }

    /**
     * Reads an image descriptor: four 16-bit values for position and size, then a packed byte. In
     * that byte, bit 7 flags a local table, bit 6 marks interlacing, and the low three bits n give
     * 2^(n+1) colors, so n = 7 gives 256.
     */
    private void readFrame() {
        this.header.currentFrame.x = this.readShort();
        this.header.currentFrame.y = this.readShort();
        this.header.currentFrame.width = this.readShort();
        this.header.currentFrame.height = this.readShort();
        int packed = this.readByte();
        boolean hasLocalTable = (packed & 128) != 0;
        int tableSize = (int) Math.pow(2.0D, (double) ((packed & 7) + 1));
        GifFrame frame = this.header.currentFrame;
        frame.interlaced = (packed & 64) != 0;
        if (hasLocalTable) {
            frame.localColorTable = this.readColorTable(tableSize);
        } else {
            frame.localColorTable = null;
        }

        // dataStart is taken before skipExtension, which reads one byte (the LZW minimum code size
        // in a GIF image) and then skips the data sub-blocks.
        this.header.currentFrame.dataStart = this.buffer.position();
        this.skipExtension();
        if (!this.hasError()) {
            GifHeader gifHeader = this.header;
            ++gifHeader.frameCount;
            gifHeader.frames.add(gifHeader.currentFrame);
        }
    }

    /**
     * Reads the length byte, then copies that many bytes into block in one get call. If fewer
     * bytes remain, ByteBuffer throws without copying, so status becomes 1 and 0 is returned; a
     * zero length also returns 0.
     */
    private int readBlock() {
        this.blockSize = this.readByte();
        int read = 0;
        if (this.blockSize > 0) {
            try {
                while (read < this.blockSize) {
                    int remaining = this.blockSize - read;
                    this.buffer.get(this.block, read, remaining);
                    read += remaining;
                }
            } catch (Exception e) {
                this.header.status = 1;
            }
        }

        return read;
    }

    private void readContents() {
        boolean done = false;

        // 0x21 starts an extension, 0x2C an image descriptor, 0x3B ends the stream
        while (!done && !this.hasError()) {
            int code = this.readByte();
            if (code != 33) {
                if (code != 44) {
                    if (code != 59) {
                        this.header.status = 1;
                    } else {
                        done = true;
                    }
                } else {
                    // Reuses the frame that a preceding graphic control extension created, so that
                    // extension's delay, disposal and transparency belong to this image.
                    if (this.header.currentFrame == null) {
                        this.header.currentFrame = new GifFrame();
                    }

                    this.readFrame();
                }
            } else {
                // The second byte is the GIF extension label: 1 plain text, 249 graphic control,
                // 254 comment, 255 application. Only graphic control and one application
                // identifier are parsed; every other extension is skipped.
                code = this.readByte();
                String appId;
                int i;
                if (code != 1) {
                    if (code != 249) {
                        if (code != 254) {
                            if (code != 255) {
                                this.skipSubBlocks();
                            } else {
                                this.readBlock();
                                appId = "";

                                // The first application sub-block starts with an 11-byte
                                // identifier and authentication code, which is compared against a
                                // string returned by StringDecoder.
                                for (i = 0; i < 11; ++i) {
                                    appId = appId + (char) this.block[i];
                                }

                                if (appId.equals(StringDecoder.decode(new byte[]{}, 81))) {
                                    this.readApplicationExtension();
                                } else {
                                    this.skipSubBlocks();
                                }
                            }
                        } else {
                            this.skipSubBlocks();
                        }
                    } else {
                        this.header.currentFrame = new GifFrame();
                        this.readGraphicControl();
                    }
                } else {
                    this.skipSubBlocks();
                }
            }
        }

    }

    /**
     * The first byte is the block size and is discarded. Disposal comes from bits 2-4 of the
     * packed byte, with 0 changed to 1: for packed 0x09, (0x09 & 28) >> 2 = 2, and bit 0 makes
     * transparent true.
     */
    private void readGraphicControl() {
        this.readByte();
        int packed = this.readByte();
        GifFrame frame = this.header.currentFrame;
        int disposal = (packed & 28) >> 2;
        frame.disposal = disposal;
        if (disposal == 0) {
            frame.disposal = 1;
        }

        frame.transparent = (packed & 1) != 0;
        // The delay is in hundredths of a second and is stored in milliseconds. Values below 3
        // become 10, so 0 gives 100 ms while 5 gives 50 ms.
        int delay = this.readShort();
        int delayValue = delay;
        if (delay < 3) {
            delayValue = 10;
        }

        frame = this.header.currentFrame;
        frame.delay = delayValue * 10;
        frame.transparentIndex = this.readByte();
        this.readByte();
    }

    private void readHeader() {
        String signature = "";

        for (int i = 0; i < 6; ++i) {
            signature = signature + (char) this.readByte();
        }

        if (!signature.startsWith(StringDecoder.decode(new byte[]{}, 104))) {
            this.header.status = 1;
        } else {
            this.readLogicalScreen();
            if (this.header.hasGlobalColorTable && !this.hasError()) {
                GifHeader gifHeader = this.header;
                gifHeader.globalColorTable = this.readColorTable(gifHeader.globalColorTableSize);
                gifHeader = this.header;
                if (gifHeader.globalColorTable != null) {
                    // The table always has 256 entries, so any background index byte stays in
                    // bounds even when fewer colors were read.
                    gifHeader.backgroundColor = gifHeader.globalColorTable[gifHeader.backgroundIndex];
                }
            }
        }
    }

    private void readLogicalScreen() {
        this.header.width = this.readShort();
        this.header.height = this.readShort();
        int packed = this.readByte();
        boolean hasTable;
        if ((packed & 128) != 0) {
            hasTable = true;
        } else {
            hasTable = false;
        }

        GifHeader gifHeader = this.header;
        gifHeader.hasGlobalColorTable = hasTable;
        // 2 << n equals the 2^(n+1) used in readFrame: n = 0 gives 2 colors, and n = 7 gives 256.
        gifHeader.globalColorTableSize = 2 << (packed & 7);
        gifHeader.backgroundIndex = this.readByte();
        this.header.pixelAspect = this.readByte();
    }

    /**
     * Reads sub-blocks until a zero length or an error. A sub-block starting with 1 carries the
     * loop count as a little-endian 16-bit value, so 1, 0x05, 0x01 gives 5 | 256 = 261.
     */
    private void readApplicationExtension() {
        do {
            this.readBlock();
            byte[] data = this.block;
            if (data[0] == 1) {
                int low = data[1];
                int high = data[2] & 255;
                this.header.loopCount = (low & 255) | high << 8;
            }
        } while (this.blockSize > 0 && !this.hasError());

    }

    /**
     * Little-endian because of the order set in setData. The result is a signed short, and
     * underflow sets status 1 and yields 0.
     */
    private int readShort() {
        try {
            return this.buffer.getShort();
        } catch (BufferUnderflowException e) {
            this.header.status = 1;
            return 0;
        }
    }

    private void reset() {
        this.buffer = null;
        Arrays.fill(this.block, (byte) 0);
        this.header = new GifHeader();
        this.blockSize = 0;
    }

    /**
     * Jumps over each sub-block by its length byte until a zero length. A jump past the limit
     * moves to the end and sets status 1.
     */
    private void skipSubBlocks() {
        int size;
        do {
            size = this.readByte();
            ByteBuffer current = this.buffer;
            int target = size + current.position();
            if (target > current.limit()) {
                ((Buffer) current).position(current.limit());
                this.header.status = 1;
                break;
            }
            ((Buffer) current).position(target);
        } while (size > 0);

    }

    private void skipExtension() {
        this.readByte();
        this.skipSubBlocks();
    }

    /**
     * Returns this so parse can be chained. Null data sets status 2, which makes parse return the
     * empty header at once.
     */
    public GifDecoder setData(byte[] data) {
        this.reset();
        if (data != null) {
            this.buffer = ByteBuffer.wrap(data);
            ((Buffer) this.buffer).rewind();
            this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            this.buffer = null;
            this.header.status = 2;
        }

        return this;
    }

    public GifHeader parse() {
        if (this.buffer == null) {
            return this.header;
        } else if (this.hasError()) {
            return this.header;
        } else {
            this.readHeader();
            if (!this.hasError()) {
                this.readContents();
                if (this.header.frameCount < 0) {
                    this.header.status = 1;
                }
            }

            return this.header;
        }
    }

    /**
     * Reads colorCount * 3 bytes in one call; on underflow the whole read fails, status becomes 1,
     * and null is returned.
     */
    private int[] readColorTable(int colorCount) {
        byte[] raw = new byte[colorCount * 3];
        int[] table = null;
        try {
            this.buffer.get(raw);
            table = new int[256];
            int index = 0;

            // RGB triplets packed into opaque ARGB values
            for (int pos = 0; index < colorCount; ++index) {
                int red = raw[pos++] & 255;
                int green = raw[pos++] & 255;
                int blue = raw[pos++] & 255;
                // -16777216 is 0xFF000000, which forces full alpha: red 0x12, green 0x34 and blue
                // 0x56 give 0xFF123456.
                table[index] = red << 16 | -16777216 | green << 8 | blue;
            }
        } catch (BufferUnderflowException e) {
            table = null;
            this.header.status = 1;
        }

        return table;
    }

    private boolean hasError() {
        return this.header.status != 0;
    }
}
