/*
 * Encodes interleaved 16-bit little-endian PCM into AAC with a MediaCodec encoder and writes the
 * result into an MP4 file through a MediaMuxer. A caller constructs the encoder, calls encodePcm
 * any number of times, then calls finish once. encodePcm downmixes stereo to mono when only one
 * output channel is used, fills codec input buffers and calls drainOutput after each attempt.
 * drainOutput adds the muxer track and starts the muxer the first time the output format is
 * reported, then writes encoded samples. finish queues end of stream, waits for the last output
 * and releases the codec and the muxer.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Encoder AAC (MediaCodec → muxer MP4).
 * Uso: {@link #AacEncoder} · {@link #encodePcm} · {@link #finish}. */
public final class AacEncoder {
    /**
     * Timeout in microseconds (10 ms) for input dequeues, and for output dequeues while waiting
     * for end of stream.
     */
    static final int TIMEOUT_US = 10_000;

    public MediaCodec codec;
    public final MediaMuxer muxer;
    public int channelCount;
    public int inputChannels;
    public int sampleRate;
    public int bitrate;
    public int maxChannels;
    public boolean hardwareFirst;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public boolean trackAdded;
    /**
     * Stays -1 until drainOutput sees the first output format and adds the track.
     */
    public int trackIndex = -1;
    /**
     * Scratch buffer for the stereo-to-mono downmix; it starts empty, grows on demand and is
     * reused across calls.
     */
    public byte[] monoBuffer = new byte[0];
    /**
     * Count of PCM frames queued so far; each presentation time is derived from it.
     */
    public long frameCount;

    public AacEncoder(int sampleRate, int inputChannels, int outputChannels, int bitrate,
                      String outputPath, boolean heAacProfile) {
        this.sampleRate = sampleRate;
        this.inputChannels = inputChannels;
        // Clamps output channels to the range 1..inputChannels: output 2 with input 1 gives 1, and
        // output 0 with input 2 gives 1.
        channelCount = Math.max(1, Math.min(outputChannels, inputChannels));
        // Il costruttore non dichiara eccezioni: l'IOException del muxer passa non controllata.
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

        // HE-AAC is tried first only when requested, and LC is the fallback; when heAacProfile is
        // false, LC is simply attempted twice.
        MediaCodec created = createCodec(bitrate, heAacProfile);
        if (created == null) {
            created = createCodec(bitrate, false);
        }
        if (created == null) {
            Logger.d("Codifica AAC non disponibile");
            muxer.release();
            // The muxer is released, then throw null raises a NullPointerException, so
            // construction fails when neither profile can be configured.
            throw null;
        }
        codec = created;
    }

    /**
     * Lazy form: opens the muxer only; codec, sampleRate and channels are set by the first
     * samples that AacEncoderSink receives.
     */
    public AacEncoder(String outputPath, int bitrate, int maxChannels, boolean hardwareFirst) {
        this.bitrate = bitrate;
        this.maxChannels = maxChannels;
        this.hardwareFirst = hardwareFirst;
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the sampleRate and channelCount fields, so they must be set before the call; returns a
     * started encoder, or null after releasing any codec it created.
     */
    public final MediaCodec createCodec(int bitrate, boolean heAacProfile) {
        MediaCodec candidate = null;
        try {
            MediaFormat format = MediaFormat.createAudioFormat(
                    MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, heAacProfile
                    ? MediaCodecInfo.CodecProfileLevel.AACObjectHE
                    : MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 65536);
            candidate = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            candidate.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            candidate.start();
            return candidate;
        } catch (Exception e) {
            android.util.Log.w("AacEncoder", "profilo he=" + heAacProfile + " non disponibile", e);
            if (candidate != null) {
                try {
                    candidate.release();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    /**
     * With endOfStream false it polls without waiting and returns at the first empty poll; with
     * true it waits 10 ms per poll and stops after more than 300 empty polls or at the
     * end-of-stream flag.
     */
    public final void drainOutput(boolean endOfStream) {
        int noOutputCount = 0;
        while (true) {
            int status = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? TIMEOUT_US : 0);
            if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++noOutputCount > 300) {
                    break;
                }
            } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // addTrack and start run once; start must come before any writeSampleData call.
                if (!trackAdded) {
                    trackIndex = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                    trackAdded = true;
                }
            } else if (status >= 0) {
                ByteBuffer out = codec.getOutputBuffer(status);
                // Codec config data is not written as a sample, since it is already carried by the
                // output format passed to addTrack.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                // Output that arrives before the track exists is dropped.
                if (bufferInfo.size > 0 && trackAdded) {
                    // Position and limit restrict the buffer to the bytes the codec marked as
                    // valid.
                    out.position(bufferInfo.offset);
                    out.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, out, bufferInfo);
                }
                // The buffer goes back to the codec whether or not it was written.
                codec.releaseOutputBuffer(status, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    public final void encodePcm(int length, byte[] pcm) {
        if (channelCount == 1 && inputChannels == 2) {
            // Whole stereo frames only: length 10 gives 2 frames and a new length of 4, so a
            // trailing partial frame is dropped.
            int frames = length / 4;
            length = frames * 2;
            if (monoBuffer.length < frames * 2) {
                monoBuffer = new byte[frames * 2];
            }
            for (int i = 0; i < frames; i++) {
                int srcOffset = i * 4;
                // The low byte is masked and the high byte keeps its sign, giving a signed 16-bit
                // value: bytes 0x00, 0x80 give -32768.
                int leftSample = (pcm[srcOffset] & 0xFF) | (pcm[srcOffset + 1] << 8);
                int rightSample = (pcm[srcOffset + 2] & 0xFF) | (pcm[srcOffset + 3] << 8);
                // Truncating average: left 1000 and right -3000 give -1000.
                int mixed = (leftSample + rightSample) / 2;
                monoBuffer[i * 2] = (byte) (mixed & 0xFF);
                monoBuffer[i * 2 + 1] = (byte) ((mixed >> 8) & 0xFF);
            }
            // monoBuffer may be longer than length, but only the first length bytes are read
            // below.
            pcm = monoBuffer;
        }

        int bytesPerFrame = channelCount * 2;
        int written = 0;
        while (written < length) {
            int inputIndex = codec.dequeueInputBuffer(TIMEOUT_US);
            if (inputIndex >= 0) {
                ByteBuffer input = codec.getInputBuffer(inputIndex);
                input.clear();
                int chunk = Math.min(input.remaining(), length - written);
                // Trims the chunk to whole frames: 4099 free bytes with 4-byte frames gives 4096.
                chunk -= chunk % bytesPerFrame;
                if (chunk <= 0) {
                    // If a buffer is too small for even one frame, one frame (or the remaining
                    // bytes) is queued anyway.
                    chunk = Math.min(bytesPerFrame, length - written);
                }
                input.put(pcm, written, chunk);
                // Computed in long before dividing: 44100 frames at 44100 Hz give 1,000,000 µs.
                long presentationUs = frameCount * 1_000_000L / sampleRate;
                codec.queueInputBuffer(inputIndex, 0, chunk, presentationUs, 0);
                frameCount += chunk / bytesPerFrame;
                written += chunk;
            }
            // Runs even when no input buffer was free, so pending output is collected while input
            // waits.
            drainOutput(false);
        }
    }

    /**
     * Makes up to 100 tries to get an input buffer for the end-of-stream flag, draining output
     * between tries. The finally block releases the codec and muxer even if encoding failed.
     */
    public final void finish() {
        try {
            for (int i = 0; i < 100; i++) {
                int inputIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                if (inputIndex < 0) {
                    drainOutput(false);
                    continue;
                }
                codec.queueInputBuffer(inputIndex, 0, 0, frameCount * 1_000_000L / sampleRate,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                break;
            }
            drainOutput(true);
        } catch (Exception e) {
            android.util.Log.e("AacEncoder", "fine codifica", e);
        } finally {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            try {
                codec.release();
            } catch (Exception ignored) {
            }
            try {
                // The muxer is stopped only if drainOutput started it.
                if (trackAdded) {
                    muxer.stop();
                }
            } catch (Exception ignored) {
            }
            try {
                muxer.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Type erasure makes the cast unchecked, so a checked exception escapes without a throws
     * clause; the return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
