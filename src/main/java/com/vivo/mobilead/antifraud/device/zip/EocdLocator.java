/*
 * Finds the ZIP end-of-central-directory (EOCD) record at the end of a file and reads fields from
 * it. findEocd first tries a 22-byte tail, which assumes the archive has no comment. If that
 * fails, it tries a tail of up to 22 + 65535 bytes. scanForEocd checks candidate positions in the
 * window from the end backwards. The returned slice feeds readCentralDirSize and
 * readCentralDirOffset, and the absolute offset feeds hasZip64Locator. Every lookup moves the file
 * pointer.
 */
package com.vivo.mobilead.antifraud.device.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class EocdLocator {
    /**
     * Compared with getInt on a little-endian buffer, so it matches the on-disk bytes 50 4B 05 06.
     */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int MIN_EOCD_SIZE = 22;        // 最小 EOCD 长度
    private static final int MAX_COMMENT_LENGTH = 0xFFFF;
    /**
     * Byte offsets inside the record: central directory size at 12, its start offset at 16, and
     * the unsigned 16-bit comment length at 20.
     */
    private static final int CENTRAL_DIR_SIZE_OFFSET   = 12;
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int COMMENT_LENGTH_OFFSET = 20;

    // ZIP64 定位器信号（按 RandomAccessFile.readInt 的大端序比较）
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /**
     * Both readers take the record start from the buffer's current position, so pass the slice
     * from findEocd without moving it. A big-endian buffer throws IllegalArgumentException.
     */
    public static long readCentralDirSize(ByteBuffer eocd) {
        requireLittleEndian(eocd);
        return readUInt32(eocd, eocd.position() + CENTRAL_DIR_SIZE_OFFSET);
    }
    public static long readCentralDirOffset(ByteBuffer eocd) {
        requireLittleEndian(eocd);
        return readUInt32(eocd, eocd.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }


    private static long readUInt32(ByteBuffer b, int o) {
        // The mask keeps values of 2^31 or more positive; a raw int of -1 becomes 4294967295.
        return b.getInt(o) & 0xffffffffL;
    }
    /**
     * 通过 RAF 定位 EOCD；返回切片起点位于 EOCD 开头的 ByteBuffer（小端序）与绝对偏移；找不到返回 null。
     */
    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile raf) throws IOException {
        long fileLen = raf.length();
        if (fileLen < MIN_EOCD_SIZE) return null;

        // Phase 1：先假定 EOCD 没有注释
        Pair<ByteBuffer, Long> r = findEocdInTail(raf, 0);
        // An archive without a comment is found by the cheap 22-byte read alone.
        if (r != null) return r;

        // Phase 2：再按最大注释长度在文件末尾搜索
        return findEocdInTail(raf, MAX_COMMENT_LENGTH);
    }
    /**
     * 读取文件末尾 22 + min(maxCommentLen, fileLen - 22) 字节，在其中扫描 EOCD。
     *
     * @param maxCommentLen 允许纳入候选的评论长度上限（Phase1 传 0；Phase2 传 0xFFFF）
     * @return Pair(位于 EOCD 起始的切片, 绝对偏移)；找不到返回 null
     */
    private static Pair<ByteBuffer, Long> findEocdInTail(RandomAccessFile raf, int maxCommentLen)
            throws IOException {
        if (maxCommentLen < 0 || maxCommentLen > MAX_COMMENT_LENGTH)
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 125) + maxCommentLen);

        long fileLen = raf.length();
        if (fileLen < MIN_EOCD_SIZE) return null;

        // 把整段“可能的 EOCD 区域”读入堆 ByteBuffer；最大约 ~65KB 左右
        int bufLen = MIN_EOCD_SIZE + (int) Math.min((long) maxCommentLen, fileLen - MIN_EOCD_SIZE);
        ByteBuffer window = ByteBuffer.allocate(bufLen);
        window.order(ByteOrder.LITTLE_ENDIAN);

        long winStart = fileLen - window.capacity();   // RAF 绝对偏移
        raf.seek(winStart);
        raf.readFully(window.array(), window.arrayOffset(), window.capacity());

        // 在窗口内部用 scanForEocd 找到“候选 EOCD”（同时满足签名与 comment_len 校验）
        int idx = scanForEocd(window);  // 相对 0
        if (idx == -1) return null;

        // 切出从 EOCD 开始的 slice，并把绝对偏移还原为 winStart + idx
        ((Buffer) window).position(idx);
        ByteBuffer eocd = window.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        long absOffset = winStart + idx;
        return Pair.create(eocd, absOffset);
    }
    public static final boolean hasZip64Locator(RandomAccessFile raf, long eocdOffset) throws IOException {
        // A ZIP64 locator sits in the 20 bytes directly before the EOCD, and only its first 4
        // bytes are checked. A locator that would start before byte 0 gives false.
        long pos = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (pos < 0) return false;
        raf.seek(pos);
        int sig = raf.readInt();
        return sig == ZIP64_LOCATOR_SIGNATURE;
    }

    // ==================== 扫描与校验 ====================


    /**
     * 在给定窗口内定位“候选”EOCD（含 comment_len 校验），返回相对窗口头部的偏移；找不到返回 -1。
     */
    private static int scanForEocd(ByteBuffer zipBuf) {
        // Each step moves the candidate one byte earlier and assumes that many comment bytes
        // follow the 22-byte record. A candidate is accepted only if its comment-length field
        // equals that count. For example, in a 100-byte window, comment 5 tests offset 73 and
        // needs a stored length of 5. Signature bytes inside a comment are rejected unless their
        // length field happens to match.
        requireLittleEndian(zipBuf);
        final int capacity = zipBuf.capacity();
        if (capacity < MIN_EOCD_SIZE) return -1;

        final int lastCandidate = capacity - MIN_EOCD_SIZE; // EOCD 头部可能起始的偏移（窗口内相对）
        // Keeps eocdPos at 0 or above and the assumed comment length at 65535 or below.
        final int maxBackSteps  = Math.min(lastCandidate, MAX_COMMENT_LENGTH);

        // 从后向前：评论越长，eocdPos 越小（更靠前）
        for (int comment = 0; comment <= maxBackSteps; comment++) {
            int eocdPos = lastCandidate - comment; // 窗口内相对
            if (zipBuf.getInt(eocdPos) != EOCD_SIGNATURE) continue;
            int commentLen = readUInt16(zipBuf, eocdPos + COMMENT_LENGTH_OFFSET);
            if (commentLen == comment) return eocdPos; // 命中
        }
        return -1;
    }
    private static void requireLittleEndian(ByteBuffer b) {
        if (b.order() != ByteOrder.LITTLE_ENDIAN)
            throw new IllegalArgumentException(StringDecryptKt.decrypt2(new byte[]{}, 232));
    }


    private static int readUInt16(ByteBuffer b, int o) {
        // The mask gives 0..65535, so a comment length of 0xFFFF is not read as -1.
        return b.getShort(o) & 0xffff;
    }


}
