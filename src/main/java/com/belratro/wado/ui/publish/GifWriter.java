package com.belratro.wado.ui.publish;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes frames as a looping animated GIF, with one fixed palette (a 6 x 6 x 6 colour cube and
 * greys), for the composition of a GIF burst.
 */
class GifWriter {

    private static final int[] PALETTE = new int[256];

    static {
        int i = 0;
        for (int r = 0; r < 6; r++) {
            for (int g = 0; g < 6; g++) {
                for (int b = 0; b < 6; b++) {
                    PALETTE[i++] = (r * 51 << 16) | (g * 51 << 8) | b * 51;
                }
            }
        }
        while (i < 256) {
            int grey = (i - 216) * 255 / 39;
            PALETTE[i++] = (grey << 16) | (grey << 8) | grey;
        }
    }

    private GifWriter() {
    }

    /**
     * Writes frames (all of the first one's size) with delayMs between them, looping forever.
     */
    static void write(List<Bitmap> frames, int delayMs, OutputStream out) throws IOException {
        int width = frames.get(0).getWidth();
        int height = frames.get(0).getHeight();
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, width);
        writeShort(out, height);
        out.write(0xF7);
        out.write(0);
        out.write(0);
        for (int colour : PALETTE) {
            out.write((colour >> 16) & 0xFF);
            out.write((colour >> 8) & 0xFF);
            out.write(colour & 0xFF);
        }
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{3, 1, 0, 0, 0});
        int[] pixels = new int[width * height];
        byte[] indexed = new byte[width * height];
        for (Bitmap frame : frames) {
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int p = 0; p < pixels.length; p++) {
                indexed[p] = (byte) index(pixels[p]);
            }
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(out, delayMs / 10);
            out.write(new byte[]{0, 0});
            out.write(0x2C);
            writeShort(out, 0);
            writeShort(out, 0);
            writeShort(out, width);
            writeShort(out, height);
            out.write(0);
            out.write(8);
            writeBlocks(out, compress(indexed));
        }
        out.write(0x3B);
    }

    /**
     * The palette index of a colour: a grey when it is nearly one, else the nearest cube colour.
     */
    private static int index(int colour) {
        int r = (colour >> 16) & 0xFF;
        int g = (colour >> 8) & 0xFF;
        int b = colour & 0xFF;
        if (Math.abs(r - g) < 8 && Math.abs(g - b) < 8) {
            return 216 + ((r + g + b) / 3) * 39 / 255;
        }
        return ((r + 25) / 51) * 36 + ((g + 25) / 51) * 6 + (b + 25) / 51;
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private static void writeBlocks(OutputStream out, byte[] data) throws IOException {
        for (int offset = 0; offset < data.length; offset += 255) {
            int length = Math.min(255, data.length - offset);
            out.write(length);
            out.write(data, offset, length);
        }
        out.write(0);
    }

    /**
     * LZW-compresses 8-bit indices with GIF's variable code sizes; the code size grows once the
     * next free code no longer fits, and the table starts afresh (clear code) when it is full.
     */
    private static byte[] compress(byte[] indices) {
        LzwOutput out = new LzwOutput();
        Map<Integer, Integer> table = new HashMap<>();
        out.write(LzwOutput.CLEAR);
        out.reset();
        if (indices.length > 0) {
            int prefix = indices[0] & 0xFF;
            for (int i = 1; i < indices.length; i++) {
                int symbol = indices[i] & 0xFF;
                int key = (prefix << 8) | symbol;
                Integer code = table.get(key);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                out.write(prefix);
                if (out.next < 4096) {
                    table.put(key, out.next++);
                } else {
                    table.clear();
                    out.write(LzwOutput.CLEAR);
                    out.reset();
                }
                prefix = symbol;
            }
            out.write(prefix);
        }
        out.write(LzwOutput.END);
        return out.finish();
    }

    /**
     * The code stream: codes packed least significant bit first, with the current code size.
     */
    private static class LzwOutput {

        static final int CLEAR = 256;

        static final int END = 257;

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        int codeSize = 9;

        /**
         * The next free code of the table.
         */
        int next = 258;

        private int bits;

        private int count;

        void reset() {
            codeSize = 9;
            next = 258;
        }

        void write(int code) {
            bits |= code << count;
            count += codeSize;
            while (count >= 8) {
                bytes.write(bits & 0xFF);
                bits >>>= 8;
                count -= 8;
            }
            if (codeSize < 12 && next > (1 << codeSize) - 1) {
                codeSize++;
            }
        }

        byte[] finish() {
            if (count > 0) {
                bytes.write(bits & 0xFF);
            }
            return bytes.toByteArray();
        }
    }
}
