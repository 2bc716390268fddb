// Stand-in for the video-player SDK's text track (not served by any registry): it holds its cues in start-time
// order, its ready state, and takes its mode from its adapter.
package com.valsafen.android.internal.player.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.list.TextTrackCueList;
import java.util.List;

public class TextTrackImpl {

    /** Where the track's cues come from; it owns the track's mode. */
    public interface Adapter {
        TextTrackMode getMode();

        void setMode(TextTrackMode mode);
    }

    public final String id;
    public final int uid;
    public final String label;
    public final String language;
    public final String kind;
    public final String inBandMetadataTrackDispatchType;
    public final TextTrackType type;
    public final Object source;
    public final boolean forced;
    private final Adapter adapter;
    private TextTrackReadyState readyState;
    private final TextTrackCueList cues = new TextTrackCueList();

    public TextTrackImpl(String id, int uid, String label, String language, String kind,
            String inBandMetadataTrackDispatchType, TextTrackReadyState readyState, TextTrackType type,
            Object source, boolean forced, Adapter adapter) {
        this.id = id;
        this.uid = uid;
        this.label = label;
        this.language = language;
        this.kind = kind;
        this.inBandMetadataTrackDispatchType = inBandMetadataTrackDispatchType;
        this.readyState = readyState;
        this.type = type;
        this.source = source;
        this.forced = forced;
        this.adapter = adapter;
    }

    public TextTrackMode getMode() {
        return adapter.getMode();
    }

    public void setMode(TextTrackMode mode) {
        adapter.setMode(mode);
    }

    public TextTrackReadyState getReadyState() {
        return readyState;
    }

    public void setReadyState(TextTrackReadyState readyState) {
        if (this.readyState != readyState) {
            this.readyState = readyState;
            change();
        }
    }

    public TextTrackCueList getCues() {
        return cues;
    }

    public void addCue(TextTrackCueImpl cue) {
        cues.add(cue);
        change();
    }

    public void addCues(List<? extends TextTrackCueImpl> newCues) {
        for (TextTrackCueImpl cue : newCues) {
            cues.add(cue);
        }
        change();
    }

    /** Drops the cues that end before the given time, in seconds. */
    public void removeCuesBefore(double minimumEndTime) {
        cues.removeEndingBefore(minimumEndTime);
        change();
    }

    /** A change of mode, ready state or cues; nothing in this program listens for it. */
    public void change() {
    }
}
