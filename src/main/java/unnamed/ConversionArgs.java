/*
 * Decodes src through StreamRecorder.decode and writes either an AAC file through AacEncoder or a
 * WAV file into dst.part, then renames that over dst. The finally block deletes the .part file on
 * every path. After a successful rename it no longer exists, so the delete only matters after a
 * failure.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * toM4a (mode 0) and toWav (mode 1): decodes src to 16-bit PCM and writes dst, through a
 * temporary file so a failed conversion leaves nothing at dst.
 */
public final class ConversionArgs implements ConversionTask {
    public final MethodInvocation call;
    public final int mode;

    public ConversionArgs(MethodInvocation call, int mode) {
        this.call = call;
        this.mode = mode;
    }

    @Override
    public void convert(ConversionContext context) throws Exception {
        Object src = call.argument("src");
        // getClass throws NullPointerException when src is missing, before any file is touched.
        src.getClass();
        Object dst = call.argument("dst");
        dst.getClass();
        File target = new File((String) dst);
        File temp = new File(target.getPath() + ".part");
        try {
            if (mode == 0) {
                writeM4a((String) src, temp);
            } else {
                writeWav((String) src, temp);
            }
            // renameTo reports failure by returning false, so it is turned into an IOException
            // here.
            if (!temp.renameTo(target)) {
                throw new IOException("Impossibile scrivere " + target);
            }
        } finally {
            temp.delete();
        }
    }

    private void writeM4a(String src, File temp) throws IOException {
        int bitrate = ((Number) call.argument("bitrate")).intValue();
        int outCh = ((Number) call.argument("outCh")).intValue();
        boolean he = (Boolean) call.argument("he");
        // A one-slot array lets the lambda create the encoder lazily, since the sample rate and
        // channel count are known only from the first decoded buffer.
        AacEncoder[] encoder = new AacEncoder[1];
        try {
            StreamRecorder.decode(src, (buffer, size, sampleRate, channels) -> {
                if (encoder[0] == null) {
                    encoder[0] = new AacEncoder(sampleRate, channels, outCh, bitrate, temp.getPath(), he);
                }
                encoder[0].encodePcm(size, (byte[]) buffer);
            });
        } finally {
            // An encoder that was created is finished even when decoding throws.
            if (encoder[0] != null) {
                encoder[0].finish();
            }
        }
        // No decoded buffer means no encoder and no output, which counts as an error.
        if (encoder[0] == null) {
            throw new IOException("Nessun audio in " + src);
        }
    }

    private static void writeWav(String src, File temp) throws IOException {
        int[] shape = new int[2];
        try (RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
            // Zero bytes reserve the header, which needs the data size that is known only after
            // decoding.
            out.write(new byte[44]);
            StreamRecorder.decode(src, (buffer, size, sampleRate, channels) -> {
                // Each buffer overwrites these, so the header takes the last buffer's values; with
                // no audio it gets rate 0, 0 channels and 0 data bytes.
                shape[0] = sampleRate;
                shape[1] = channels;
                out.write((byte[]) buffer, 0, size);
            });
            int dataSize = (int) out.length() - 44;
            out.seek(0);
            out.write(wavHeader(shape[0], shape[1], dataSize));
        }
    }

    /** The 44-byte RIFF header of 16-bit PCM. */
    public static byte[] wavHeader(int sampleRate, int channels, int dataSize) {
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data.
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
        // 44100 Hz stereo gives a byte rate of 44100 * 2 * 2 = 176400 and a block align of 4 bytes
        // per frame.
        header.putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataSize);
        return header.array();
    }
}
