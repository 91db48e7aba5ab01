/*
 * Feeds 16-bit little-endian PCM byte arrays into an AAC MediaCodec that is held by the shared
 * encoder object. The first non-empty call fixes the sample rate and input channel count, then
 * creates the codec, and if that fails retries once with hardwareFirst false. Later calls with a
 * different rate or channel count are dropped. Stereo input is averaged to mono when the encoder's
 * channel count is 1, and the data is then pushed through input buffers in whole-frame chunks.
 * Timestamps come from a running frame count, and output is drained after each pass.
 */
package unnamed;

import android.media.MediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class AacEncoderSink implements SampleSink {

    public final AacEncoder encoder;

    public AacEncoderSink(AacEncoder encoder) {
        this.encoder = encoder;
    }

    public final void writeAudioSamples(Object buffer, Integer size, Integer sampleRate, Integer channels) throws IOException {
        byte[] pcm = (byte[]) buffer;
        int length = size;
        int srcRate = sampleRate;
        int srcChannels = channels;
        if (length <= 0) {
            return;
        }
        AacEncoder enc = encoder;
        if (enc.codec == null) {
            enc.sampleRate = srcRate;
            enc.inputChannels = srcChannels;
            int min = Math.min(enc.maxChannels, srcChannels);
            // The channel count is the input count capped at maxChannels, but never below 1. For
            // example, maxChannels 1 with stereo input gives 1, which turns on the downmix below.
            enc.channelCount = min < 1 ? 1 : min;
            MediaCodec codec = enc.createCodec(enc.bitrate, enc.hardwareFirst);
            if (codec == null) {
                codec = enc.createCodec(enc.bitrate, false);
                // If both creation attempts fail, codec stays null, so the next non-empty call
                // tries the setup again.
                if (codec == null) {
                    Logger.d("Codifica AAC non disponibile");
                    return;
                }
            }
            enc.codec = codec;
        }

        // The codec was configured for the first call's rate and channels, so samples in any other
        // format are dropped without error.
        if (srcRate != enc.sampleRate || srcChannels != enc.inputChannels) {
            return;
        }

        MediaCodec codec = enc.codec;
        codec.getClass();

        byte[] data = pcm;
        // Downmix interleaved 16-bit stereo to mono.
        if (enc.channelCount == 1 && enc.inputChannels == 2) {
            // Trailing bytes that do not fill a whole 4-byte frame are ignored. For example, 10
            // bytes give 2 frames and 4 mono bytes.
            int frames = length / 4;
            // monoBuffer only ever grows and is reused across calls, so output length is tracked
            // in length rather than monoBuffer.length.
            if (enc.monoBuffer.length < frames * 2) {
                enc.monoBuffer = new byte[frames * 2];
            }
            for (int f = 0; f < frames; f++) {
                int idx = f * 4;
                // The low byte is masked and the high byte keeps its sign, which yields a signed
                // 16-bit sample. For example, bytes 0x00, 0xFF give -256.
                int left = (pcm[idx] & 0xFF) | (pcm[idx + 1] << 8);
                int right = (pcm[idx + 2] & 0xFF) | (pcm[idx + 3] << 8);
                // The average of two 16-bit values stays within 16-bit range, so the two stored
                // bytes hold it without clipping.
                int mono = (left + right) / 2;
                enc.monoBuffer[f * 2] = (byte) (mono & 0xFF);
                enc.monoBuffer[f * 2 + 1] = (byte) ((mono >> 8) & 0xFF);
            }
            data = enc.monoBuffer;
            length = frames * 2;
        }

        int bytesPerFrame = enc.channelCount * 2;
        int offset = 0;
        while (offset < length) {
            int idx = codec.dequeueInputBuffer(AacEncoder.TIMEOUT_US);
            if (idx >= 0) {
                ByteBuffer buf = codec.getInputBuffer(idx);
                buf.getClass();
                buf.clear();
                int chunk = Math.min(buf.remaining(), length - offset);
                // The chunk is rounded down to whole frames so that no sample is split across
                // buffers. If the buffer has room for less than one frame, one frame (or whatever
                // remains) is written anyway.
                int chunkSize = chunk - (chunk % bytesPerFrame);
                if (chunkSize <= 0) {
                    chunkSize = Math.min(bytesPerFrame, length - offset);
                }
                buf.put(data, offset, chunkSize);
                codec.queueInputBuffer(idx, 0, chunkSize,
                        (enc.frameCount * 1000000L) / enc.sampleRate, 0);
                enc.frameCount += chunkSize / bytesPerFrame;
                offset += chunkSize;
            }
            // Draining runs on every loop pass, even when dequeueInputBuffer timed out and nothing
            // was queued.
            enc.drainOutput(false);
        }
    }
}
