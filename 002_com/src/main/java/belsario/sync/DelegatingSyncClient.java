/*
 * Wraps another sync client and forwards connection, state, adapter, messaging and status calls to
 * it. The wrapped client therefore keeps the session, sequence numbers and video info, and
 * subclasses add behaviour on top. On construction the wrapper joins the wrapped client's payload
 * set, so messages that client hands to its members reach this wrapper too.
 */
package belsario.sync;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

import adapter.AppAdapter;
import app.device.network.Callback;
import logging.Logger;
import media.TrackData;
import messages.StatusMessage;
import player.PlayerAdapter;
import remote.ReceiverInfo;
import video.AdStatus;
import video.VideoInfo;
import video.VideoStatus;

public abstract class DelegatingSyncClient extends BaseSyncReceiverClient {
    public final BaseSyncReceiverClient delegate;

    public DelegatingSyncClient(Context context, BaseSyncReceiverClient baseSyncReceiverClient) {
        super(context);
        this.delegate = baseSyncReceiverClient;
        // register with the wrapped client's observer set
        ((CopyOnWriteArraySet) baseSyncReceiverClient.payload).add(this);
    }

    @Override
    public void connect(ReceiverInfo receiverInfo, ConnectListener connectListener) {
        this.delegate.connect(receiverInfo, connectListener);
    }

    /**
     * Declared final so no subclass can report a state that differs from the wrapped client.
     */
    @Override
    public final int getConnectionState() {
        return this.delegate.getConnectionState();
    }

    @Override
    public final VideoInfo getVideoInfo() {
        return this.delegate.getVideoInfo();
    }

    @Override
    public boolean isPlaying() {
        return this.delegate.isPlaying();
    }

    @Override
    public void setAppAdapter(AppAdapter appAdapter) {
        // Logged with the base class tag, then forwarded; the wrapped client logs the same call
        // again.
        Logger.info("VZBSDK_BaseSyncReceiverClient", "SET_APP_ADAPTER called " + appAdapter);
        this.delegate.setAppAdapter(appAdapter);
    }

    @Override
    public void setPlayerAdapter(VideoInfo videoInfo, PlayerAdapter playerAdapter) {
        Logger.info("VZBSDK_BaseSyncReceiverClient", "SET_PLAYER_ADAPTER called " + playerAdapter);
        this.delegate.setPlayerAdapter(videoInfo, playerAdapter);
    }

    @Override
    public void disconnect() {
        // Only the wrapped client disconnects; this wrapper's own inherited session field is
        // untouched.
        this.delegate.disconnect();
    }

    @Override
    public void resetPlayerAdapter(boolean z8) {
        Logger.info("VZBSDK_BaseSyncReceiverClient", "RESET_PLAYER_ADAPTER called " + z8);
        this.delegate.resetPlayerAdapter(z8);
    }

    @Override
    public void sendMessage(StatusMessage statusMessage, Callback callback) {
        // Sequence numbers and timestamps therefore come from the wrapped client's session.
        this.delegate.sendMessage(statusMessage, callback);
    }

    @Override
    public void setStatus(VideoStatus videoStatus, AdStatus adStatus, TrackData trackData) {
        this.delegate.setStatus(videoStatus, adStatus, trackData);
    }
}
