/*
 * Gets media info, sound attributes, text, playback settings and list updates, each by its own
 * method.
 */
package unnamed;

import java.util.List;

public interface PlayerListener {
    void onMediaInfo(MediaInfo info);

    void onAttributes(SoundAttributes attributes);

    void onTextUpdate(TextBundle text);

    void onParameters(PlaybackSettings settings);

    void onListUpdate(List list);
}
