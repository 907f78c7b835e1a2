/*
 * Stand-in helper for the app's backend (see ApiServer): generates the placeholder files the
 * stand-in serves (solid-colour PNG photos, one-frame GIFs for the GIF keywords, a zip as the
 * update package) with plain java.util.zip, so it runs with or without Android classes.
 */
package standin.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    private Media() {
    }

    /** A w x h PNG filled with one RGB colour (0xRRGGBB). */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        be32(ihdr, 0, w);
        be32(ihdr, 4, h);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // colour type: RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        be32(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        be32(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void be32(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    /**
     * A w x h one-frame GIF89a in one colour. The LZW stream sends a clear code after every two
     * pixels, so all codes stay 3 bits wide (an uncompressed but valid stream).
     */
    static byte[] gif(int w, int h, int rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = "GIF89a".getBytes(StandardCharsets.US_ASCII);
        out.write(head, 0, head.length);
        le16(out, w);
        le16(out, h);
        out.write(0x81); // global colour table, 4 entries
        out.write(0);
        out.write(0);
        int[] table = {rgb, 0xffffff, 0x000000, 0x000000};
        for (int c : table) {
            out.write(c >> 16);
            out.write(c >> 8);
            out.write(c);
        }
        out.write(0x2c); // image descriptor
        le16(out, 0);
        le16(out, 0);
        le16(out, w);
        le16(out, h);
        out.write(0);
        out.write(2); // LZW minimum code size

        ByteArrayOutputStream lzw = new ByteArrayOutputStream();
        int acc = 0;
        int bits = 0;
        int pixels = w * h;
        int codes = 0;
        int[] seq = new int[pixels + pixels / 2 + 3];
        seq[codes++] = 4; // clear
        for (int p = 0; p < pixels; p++) {
            if (p > 0 && p % 2 == 0) {
                seq[codes++] = 4;
            }
            seq[codes++] = 0;
        }
        seq[codes++] = 5; // end of information
        for (int k = 0; k < codes; k++) {
            acc |= seq[k] << bits;
            bits += 3;
            while (bits >= 8) {
                lzw.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            lzw.write(acc & 0xff);
        }
        byte[] data = lzw.toByteArray();
        for (int off = 0; off < data.length; off += 255) {
            int n = Math.min(255, data.length - off);
            out.write(n);
            out.write(data, off, n);
        }
        out.write(0); // block terminator
        out.write(0x3b); // trailer
        return out.toByteArray();
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    /** A zip holding one text entry: the bytes served as an update package. */
    static byte[] zip(String entry, String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
