/*
 * Sorts a MIME type into a track type number after trimming and lowercasing it, so " Audio/MP4 "
 * counts as audio (1).
 */
package unnamed;

import java.util.Locale;

public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    /**
     * 1 for audio, 2 for video, 3 for text (subtitles and cues), -1 when unknown.
     */
    public static int trackTypeOf(String mimeType) {
        // normalize calls trim on its argument, so a null type throws NullPointerException.
        String type = normalize(mimeType);
        if (type.startsWith("audio/")) {
            return 1;
        }
        if (type.startsWith("video/")) {
            return 2;
        }
        // Text covers every text/ type plus the listed application subtitle and caption formats;
        // any other application type gives -1.
        if (type.startsWith("text/") || type.equals("application/x-media3-cues") || type.equals("application/x-subrip")
                || type.equals("application/ttml+xml") || type.equals("application/x-quicktime-tx3g")
                || type.equals("application/cea-608") || type.equals("application/cea-708")
                || type.equals("application/x-mp4-vtt") || type.equals("application/pgs")
                || type.equals("application/dvbsubs") || type.equals("application/vobsub")) {
            return 3;
        }
        return -1;
    }

    public static String normalize(String mimeType) {
        // Locale.ROOT keeps the lowercasing the same under every device locale.
        return mimeType.trim().toLowerCase(Locale.ROOT);
    }
}
