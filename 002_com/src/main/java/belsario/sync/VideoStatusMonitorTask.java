/*
 * Timer task that holds the latest accepted playback status for one video and picks a sanitizer
 * according to whether the video is live. Each tick that has a player adapter posts a
 * TaskDispatcher for this task to the main-thread handler, so the actual work runs on the main
 * thread. filterStatus accepts a status when its id or luid matches the video info, or when it
 * carries neither, and the sanitizer allows it. An accepted status is copied, given the video's id
 * and kept as videoStatus. The owning extension reads videoStatus and calls filterStatus when it
 * resets.
 */
package belsario.sync;

import logging.Logger;
import player.PlayerAdapter;
import setup.ConfigLoader;
import app.tasks.TaskDispatcher;
import threads.ThreadPools;
import video.VideoInfo;
import video.VideoStatus;

import java.util.Calendar;
import java.util.TimerTask;

public final class VideoStatusMonitorTask extends TimerTask {
    private static final String TAG = "VZBSDK_VideoStatusMonitorTask";
    public final boolean enabled = true;
    public boolean lastPlaying = false;
    public final PlayerAdapter playerAdapter;
    /**
     * Both possible sanitizer objects are stored through the Repository type, so each must
     * implement it or the cast in the constructor fails.
     */
    public final Repository sanitizer;
    public boolean taskStopped = false;
    public final VideoStatusMonitorExtension owner;
    public final VideoInfo videoInfo;
    public VideoStatus videoStatus;

    public VideoStatusMonitorTask(PlayerAdapter playerAdapter, VideoInfo videoInfo, VideoStatusMonitorExtension videoStatusMonitorExtension) {
        this.playerAdapter = playerAdapter;
        this.videoInfo = videoInfo;
        this.owner = videoStatusMonitorExtension;
        Object selectedSanitizer;
        // Reading videoInfo.live here means the constructor needs non-null video info. A live
        // video gets a ConfigLoader with an empty last status. On demand, it gets a VodSanitizer
        // with position and duration -1 and its creation time in milliseconds.
        if (videoInfo.live) {
            ConfigLoader liveSanitizer = new ConfigLoader(8, false);
            selectedSanitizer = liveSanitizer;
            liveSanitizer.lastStatus = new VideoStatus();
        } else {
            VodSanitizer vodSanitizer = new VodSanitizer();
            selectedSanitizer = vodSanitizer;
            vodSanitizer.lastStatus = new VideoStatus();
            vodSanitizer.lastPosition = -1;
            vodSanitizer.lastDuration = -1;
            vodSanitizer.createdAt = Calendar.getInstance().getTimeInMillis();
        }
        this.sanitizer = (Repository) selectedSanitizer;
        String id = videoInfo.id;
        // The starting status uses code 10 and -1 for times, duration and position, and uses the
        // video's id as both id and luid.
        VideoStatus initialStatus = new VideoStatus(0);
        initialStatus.status = 10;
        initialStatus.startTime = -1L;
        initialStatus.endTime = -1L;
        initialStatus.duration = -1;
        initialStatus.position = -1;
        initialStatus.id = id;
        initialStatus.luid = id;
        this.videoStatus = initialStatus;
    }

    public final VideoStatus filterStatus(VideoStatus videoStatus) {
        VideoInfo videoInfo = this.videoInfo;
        if (videoInfo == null) {
            Logger.error(TAG, "Setting video status when video info is null!");
            return videoStatus;
        }
        String str = videoStatus.id;
        // The match check runs only when the status carries a non-empty id or luid. For example,
        // status id "a" against info id "a" passes. Id "a" against "b" still passes if both luids
        // are "x". Ids "a" and "b" with any luid missing are logged and returned unchanged without
        // being stored. Emptiness counts as missing, and the comparison itself is case-sensitive.
        if ((str != null && !str.equalsIgnoreCase("")) || ((str = videoStatus.luid) != null && !str.equalsIgnoreCase(""))) {
            String str2 = videoInfo.id;
            String str3 = videoStatus.id;
            if (!((str2 == null || str3 == null || str2.equalsIgnoreCase("") || str3.equalsIgnoreCase("")) ? false : str2.equals(str3))) {
                String str4 = videoInfo.luid;
                String str5 = videoStatus.luid;
                if (!((str4 == null || str5 == null || str4.equalsIgnoreCase("") || str5.equalsIgnoreCase("")) ? false : str4.equals(str5))) {
                    Logger.error(TAG, "Neither GUIDs nor LUIDs match");
                    Logger.error(TAG, "VideoInfo = " + videoInfo);
                    Logger.error(TAG, "VideoStatus = " + videoStatus);
                    return videoStatus;
                }
            }
        }
        // The sanitizer also receives lastPlaying and the video's DVR support; a rejected status
        // is returned as given and not stored.
        if (!this.sanitizer.isAllowed(videoStatus, this.lastPlaying, videoInfo.dvrSupported)) {
            Logger.error(TAG, "Dropped per sanitizer");
            return videoStatus;
        }
        // The copy gets the video's id, so a status matched only by luid leaves with the video's
        // id.
        VideoStatus videoStatus2 = new VideoStatus(videoStatus);
        this.videoStatus = videoStatus2;
        videoStatus2.id = videoInfo.id;
        return videoStatus2;
    }

    public final boolean isPlaying() {
        Logger.verbose(TAG, "isVideoPlaying =  mVideoInfo " + this.videoInfo.describe() + " mVideoStatus " + this.videoStatus);
        return this.videoStatus != null;
    }

    @Override
    public final void run() {
        // Without an adapter the tick does nothing and posts no work.
        if (this.playerAdapter == null) {
            Logger.verbose(TAG, "Monitor task kicked when PlayerAdapter is null");
            return;
        }
        TaskDispatcher taskDispatcher = new TaskDispatcher(this, 20);
        // run executes on the Timer's thread; posting moves the actual work onto the main handler.
        ThreadPools.mainHandler.post(taskDispatcher);
    }
}
