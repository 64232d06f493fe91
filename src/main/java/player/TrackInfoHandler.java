package player;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Receives the page's current track. As a four-argument function it hands its arguments to
 * updateTrack.
 */
public interface TrackInfoHandler extends Function4 {
    void updateTrack(String title, String artist, String album, String artworkUrl);

    @Override
    default Object invoke(Object title, Object artist, Object album, Object artworkUrl) {
        updateTrack((String) title, (String) artist, (String) album, (String) artworkUrl);
        return Unit.INSTANCE;
    }
}
