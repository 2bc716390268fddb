/*
 * Adds periodic playback monitoring on top of a wrapped sync client. setPlayerAdapter stops any
 * earlier monitor and, when the wrapped client has video info, starts a Timer that runs a
 * VideoStatusMonitorTask every 750 ms and makes this object the player's event listener.
 * sendStatusUpdate builds an "upd"/"status" StatusMessage from the wrapped client's video info and
 * the given video, ad and track data, sends it, then passes the status to the wrapped client.
 * resetPlayerAdapter sends an interrupted status built from the last known one, then tears down
 * the listener, task and timer before forwarding the reset.
 */
package belsario.sync;

import android.content.Context;

import config.ResultCallback;
import logging.Logger;
import media.TrackData;
import messages.StatusMessage;
import messages.TextTrack;
import player.PlayerAdapter;
import selection.TrackSelection;
import strings.StringHelpers;
import video.AdStatus;
import video.TrackInfo;
import video.VideoInfo;
import video.VideoStatus;

import java.util.ArrayList;
import java.util.Timer;

public final class VideoStatusMonitorExtension extends DelegatingSyncClient {
    private static final String TAG = "VZBSDK_VideoStatusMonitorExtension";
    /**
     * Timer and task are replaced together and are both null whenever no monitoring is running.
     */
    public Timer monitorTimer;
    public VideoStatusMonitorTask monitorTask;
    public PlayerAdapter playerAdapter;

    public VideoStatusMonitorExtension(Context context, BaseSyncReceiverClient baseSyncReceiverClient) {
        super(context, baseSyncReceiverClient);
    }

    @Override
    public final void setPlayerAdapter(VideoInfo videoInfo, PlayerAdapter playerAdapter) {
        // The call is forwarded first, so the wrapped client already holds the new video info when
        // it is checked below.
        super.setPlayerAdapter(videoInfo, playerAdapter);
        Logger.info(TAG, "SET_PLAYER_ADAPTER called with adapter = " + playerAdapter);
        this.playerAdapter = playerAdapter;
        Logger.verbose(TAG, "Start monitoring video status - timer = " + this.monitorTimer + " task = " + this.monitorTask);
        VideoStatusMonitorTask videoStatusMonitorTask = this.monitorTask;
        if (videoStatusMonitorTask != null) {
            Logger.verbose("VZBSDK_VideoStatusMonitorTask", videoStatusMonitorTask + ": clear task - isTaskStopped = true");
            // The old task is marked stopped as well as having its timer cancelled. Cancelling a
            // Timer does not affect work that run has already posted to the main handler.
            videoStatusMonitorTask.taskStopped = true;
        }
        this.monitorTask = null;
        Timer timer = this.monitorTimer;
        if (timer != null) {
            timer.cancel();
            this.monitorTimer = null;
        }
        BaseSyncReceiverClient baseSyncReceiverClient = this.delegate;
        // Without video info monitoring is not restarted, and the player's listener is left
        // unchanged, although the adapter is still stored.
        if (baseSyncReceiverClient.getVideoInfo() == null) {
            Logger.error(TAG, "Skip status monitoring as video info is null");
            return;
        }
        this.monitorTimer = new Timer();
        VideoStatusMonitorTask videoStatusMonitorTask2 = new VideoStatusMonitorTask(this.playerAdapter, baseSyncReceiverClient.getVideoInfo(), this);
        this.monitorTask = videoStatusMonitorTask2;
        // The first run is immediate, then runs repeat every 750 ms at a fixed rate, so runs that
        // were delayed are followed by catch-up runs.
        this.monitorTimer.scheduleAtFixedRate(videoStatusMonitorTask2, 0L, 750L);
        Logger.info(TAG, "Starting monitoring video status - timer = " + this.monitorTimer + " task = " + this.monitorTask);
        PlayerAdapter adapter = this.playerAdapter;
        if (adapter != null) {
            if (adapter != null) {
                Logger.verbose(TAG, "Remove listeners");
                // The listener field is cleared and then set to this object, so the player ends up
                // reporting events here.
                this.playerAdapter.eventListener = null;
            }
            Logger.verbose(TAG, "Add listeners");
            this.playerAdapter.eventListener = this;
        }
    }

    @Override
    public final void resetPlayerAdapter(boolean z8) {
        Logger.info(TAG, "RESET_PLAYER_ADAPTER called with shouldClearVideo " + z8);
        Logger.verbose(TAG, "Sending interrupted status");
        VideoStatusMonitorTask videoStatusMonitorTask = this.monitorTask;
        if (videoStatusMonitorTask != null && videoStatusMonitorTask.videoStatus != null) {
            // The interrupted status is built from a copy, so the task's stored status changes
            // only if filterStatus accepts the copy.
            VideoStatus videoStatus = new VideoStatus(videoStatusMonitorTask.videoStatus);
            videoStatus.status = 8;
            VideoStatus filterStatus = this.monitorTask.filterStatus(videoStatus);
            if (filterStatus.status != 11) {
                sendStatusUpdate(filterStatus, null, null);
                Logger.info(TAG, "Sent interrupted status");
            }
        }
        Logger.verbose(TAG, "Stop monitoring video status - task " + this.monitorTask + " timer = " + this.monitorTimer);
        // The listener is removed before the task is stopped, so player events no longer reach
        // this object during teardown.
        if (this.playerAdapter != null) {
            Logger.verbose(TAG, "Remove listeners");
            this.playerAdapter.eventListener = null;
        }
        VideoStatusMonitorTask videoStatusMonitorTask2 = this.monitorTask;
        if (videoStatusMonitorTask2 != null) {
            Logger.verbose("VZBSDK_VideoStatusMonitorTask", videoStatusMonitorTask2 + ": clear task - isTaskStopped = true");
            videoStatusMonitorTask2.taskStopped = true;
        }
        this.monitorTask = null;
        Timer timer = this.monitorTimer;
        if (timer != null) {
            timer.cancel();
            this.monitorTimer = null;
        }
        // The reset is forwarded last. The wrapped client then clears its video info, so
        // monitoring restarts only after a new setPlayerAdapter call with video info.
        super.resetPlayerAdapter(z8);
    }

    @Override
    public final boolean isPlaying() {
        VideoStatusMonitorTask videoStatusMonitorTask = this.monitorTask;
        // Returns false whenever no monitor is running.
        return videoStatusMonitorTask != null && videoStatusMonitorTask.isPlaying();
    }

    public final void sendStatusUpdate(VideoStatus videoStatus, AdStatus adStatus, TrackData trackData) {
        StatusMessage statusMessage = new StatusMessage();
        statusMessage.type = "upd";
        statusMessage.kind = "status";
        BaseSyncReceiverClient baseSyncReceiverClient = this.delegate;
        // Video info is read from the wrapped client on every update. Without it, the id, title
        // and related fields keep the StatusMessage defaults.
        if (baseSyncReceiverClient.getVideoInfo() != null) {
            VideoInfo videoInfo = baseSyncReceiverClient.getVideoInfo();
            statusMessage.videoId = videoInfo.id;
            statusMessage.category = videoInfo.category;
            statusMessage.live = videoInfo.live;
            VideoInfo videoInfo2 = baseSyncReceiverClient.getVideoInfo();
            statusMessage.title = videoInfo2.title;
            statusMessage.subTitle = videoInfo2.subtitle;
            statusMessage.desc = videoInfo2.description;
            statusMessage.imageUrl = videoInfo2.imageUrl;
            statusMessage.dvrSupported = videoInfo2.dvrSupported;
        }
        // Numeric status codes are turned into text by formatStatus before sending.
        statusMessage.status = StringHelpers.formatStatus(videoStatus.status);
        statusMessage.duration = videoStatus.duration;
        statusMessage.position = videoStatus.position;
        if (adStatus != null) {
            statusMessage.adStatus = StringHelpers.formatStatus(adStatus.status);
            statusMessage.adDuration = adStatus.duration;
            statusMessage.adPosition = adStatus.position;
            // Ad quality is always -1 when ad status is given; without ad status the ad fields
            // keep their defaults.
            statusMessage.adQuality = -1;
        }
        // When track data is present, the available tracks come from the video info's text tracks
        // rather than from trackData, and no current track is set here.
        if (trackData != null) {
            TrackSelection textTrackSelection = new TrackSelection(23);
            ArrayList arrayList = new ArrayList();
            if (baseSyncReceiverClient.getVideoInfo() != null && baseSyncReceiverClient.getVideoInfo().textTracks != null) {
                for (TrackInfo trackInfo : (ArrayList<TrackInfo>) baseSyncReceiverClient.getVideoInfo().textTracks) {
                    arrayList.add(new TextTrack(trackInfo.screenTrackId, trackInfo.languageCode));
                }
            }
            textTrackSelection.available = arrayList;
            statusMessage.textTrackSelection = textTrackSelection;
        }
        // The message is sent through this wrapper, which forwards it to the wrapped client. That
        // client's status is updated only after the send call returns.
        sendMessage(statusMessage, new ResultCallback(1));
        baseSyncReceiverClient.setStatus(videoStatus, adStatus, trackData);
    }
}
