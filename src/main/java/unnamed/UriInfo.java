/*
 * Holder with final fields that pairs a Uri with a Format and a label.
 */
package unnamed;

import android.net.Uri;

public final class UriInfo {

    public final Uri uri;
    public final Format format;
    public final String label;

    public UriInfo(Uri uri, Format format, String label) {
        this.uri = uri;
        this.format = format;
        this.label = label;
    }
}
