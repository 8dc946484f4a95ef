/*
 * Stand-in for the app's server: the media it serves. Episodes stream as HLS (what the app's player
 * opens for media_url): a one-segment playlist whose segment is silent AAC in ADTS frames. A
 * download (download_url, played from the file) is a short tone generated here as a WAV file. Every
 * image the screens load is a small one-colour PNG written here with java.util.zip alone (no
 * java.awt).
 */
package apistandin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class StandInMedia {

    private StandInMedia() {
    }

    /**
     * A mono 16-bit PCM WAV of the given length: a sine tone that fades in and out, so that a
     * player has real audio to decode.
     */
    static byte[] toneWav(double seconds, double frequency) {
        int sampleRate = 16000;
        int samples = (int) (seconds * sampleRate);
        int dataSize = samples * 2;
        ByteBuffer buf = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize);
        buf.put("WAVE".getBytes(StandardCharsets.US_ASCII));
        buf.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
        buf.putShort((short) 1).putShort((short) 1); // PCM, mono
        buf.putInt(sampleRate).putInt(sampleRate * 2);
        buf.putShort((short) 2).putShort((short) 16);
        buf.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        int fade = sampleRate / 20;
        for (int i = 0; i < samples; i++) {
            double envelope = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            double v = Math.sin(2 * Math.PI * frequency * i / sampleRate) * envelope * 0.3;
            buf.putShort((short) (v * Short.MAX_VALUE));
        }
        return buf.array();
    }

    /**
     * Silent mono AAC-LC at 16 kHz in ADTS frames (1024 samples each, 64 ms), for the given length:
     * each frame is one empty single-channel element, which decodes to silence.
     */
    static byte[] silentAdts(double seconds) {
        byte[] raw = {0x01, 0x18, 0x20, 0x07};
        int length = 7 + raw.length;
        int frames = (int) Math.ceil(seconds * 16000 / 1024);
        ByteBuffer buf = ByteBuffer.allocate(frames * length);
        for (int i = 0; i < frames; i++) {
            // sync word, MPEG-4, no CRC; profile LC, rate index 8 (16 kHz), one channel
            buf.put((byte) 0xFF).put((byte) 0xF1).put((byte) (1 << 6 | 8 << 2));
            buf.put((byte) (1 << 6 | length >> 11)).put((byte) (length >> 3));
            buf.put((byte) ((length & 7) << 5 | 0x1F)).put((byte) 0xFC);
            buf.put(raw);
        }
        return buf.array();
    }

    /** An HLS media playlist (VOD) of one segment of the given length. */
    static byte[] hlsPlaylist(String segment, double seconds) {
        return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(seconds) + "\n"
                + "#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n"
                + "#EXTINF:" + seconds + ",\n" + segment + "\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.US_ASCII);
    }

    /** A width x height PNG filled with one RGB colour. */
    static byte[] solidPng(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3]; // filter byte 0, then RGB triples
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        byte[] raw = new byte[row.length * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(row, 0, raw, y * row.length, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        while (!deflater.finished()) {
            zipped.write(chunk, 0, deflater.deflate(chunk));
        }
        deflater.end();

        ByteBuffer header = ByteBuffer.allocate(13);
        header.putInt(width).putInt(height);
        header.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0); // 8-bit RGB

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        writeChunk(out, "IHDR", header.array());
        writeChunk(out, "IDAT", zipped.toByteArray());
        writeChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** A soft colour picked from the text, so that different images look different. */
    static int colourFor(String key) {
        int h = key.hashCode();
        int r = 96 + (h & 0x7f);
        int g = 96 + ((h >> 8) & 0x7f);
        int b = 96 + ((h >> 16) & 0x7f);
        return (r << 16) | (g << 8) | b;
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        ByteBuffer b = ByteBuffer.allocate(12 + data.length);
        b.putInt(data.length).put(typeBytes).put(data).putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }
}
