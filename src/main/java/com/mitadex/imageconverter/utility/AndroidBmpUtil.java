package com.mitadex.imageconverter.utility;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a Bitmap as an uncompressed 24-bit BMP file. Alpha is dropped.
 */
public class AndroidBmpUtil {
    private static final int FILE_HEADER_SIZE = 14;
    private static final int INFO_HEADER_SIZE = 40;

    /**
     * Writes the bitmap to the file at filePath, replacing it, and returns that path.
     */
    public static String save(Bitmap bitmap, String filePath) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row holds 3 bytes a pixel, padded to a multiple of 4 bytes.
        int rowSize = (width * 3 + 3) & ~3;
        int imageSize = rowSize * height;
        int[] pixels = new int[width];
        byte[] row = new byte[rowSize];

        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(filePath))) {
            // BITMAPFILEHEADER
            out.write('B');
            out.write('M');
            writeInt(out, FILE_HEADER_SIZE + INFO_HEADER_SIZE + imageSize);
            writeInt(out, 0);
            writeInt(out, FILE_HEADER_SIZE + INFO_HEADER_SIZE);
            // BITMAPINFOHEADER: one plane, 24 bits a pixel, no compression, 2835 pixels a metre
            // (72 dpi).
            writeInt(out, INFO_HEADER_SIZE);
            writeInt(out, width);
            writeInt(out, height);
            writeShort(out, 1);
            writeShort(out, 24);
            writeInt(out, 0);
            writeInt(out, imageSize);
            writeInt(out, 2835);
            writeInt(out, 2835);
            writeInt(out, 0);
            writeInt(out, 0);
            // Rows go bottom-up, each pixel as blue, green, red.
            for (int y = height - 1; y >= 0; y--) {
                bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    int color = pixels[x];
                    row[x * 3] = (byte) color;
                    row[x * 3 + 1] = (byte) (color >> 8);
                    row[x * 3 + 2] = (byte) (color >> 16);
                }
                out.write(row);
            }
        }
        return filePath;
    }

    private static void writeInt(OutputStream out, int value) throws IOException {
        out.write(value);
        out.write(value >> 8);
        out.write(value >> 16);
        out.write(value >> 24);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value);
        out.write(value >> 8);
    }
}
