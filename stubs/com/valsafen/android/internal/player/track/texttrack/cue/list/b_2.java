// Stand-in for the video-player SDK's obfuscated cue-order initializer (not served by any registry); 001_app's
// ServiceFactory (selector 20) reads it.
package com.valsafen.android.internal.player.track.texttrack.cue.list;

import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import java.util.Comparator;

public final class b_2 {
    private b_2() {}

    /** Cues in order of start time. */
    public static Comparator<TextTrackCueImpl> a() {
        return Comparator.comparingDouble(TextTrackCueImpl::getStartTime);
    }
}
