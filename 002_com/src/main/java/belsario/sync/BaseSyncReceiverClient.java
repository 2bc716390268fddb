/*
 * Base receiver-side sync client that turns status messages into JSON and sends them over a Cast
 * custom channel held by the current session, and logs each incoming message before passing it to
 * dispatchMessage. The session stored in `session` carries the channel, a start timestamp, a
 * session id and a running sequence number, and sendMessage stamps every outgoing header from it.
 * disconnect sends an OllehMessage first, then removes the channel listener and drops the session,
 * because sending needs the session to still exist. Most setters here only log or store video info
 * and are meant to be overridden.
 */
package belsario.sync;

import base.ClientBase;

import android.content.Context;

import com.google.android.gms.cast.tv.CastReceiverContext;

import adapter.AppAdapter;
import app.device.network.Callback;
import app.device.network.CommandError;
import channel.MessageChannel;
import channel.MessageListener;
import identity.SessionIds;
import json.JsonMapper;
import logging.Logger;
import media.TrackData;
import messages.MessageHeader;
import messages.OllehMessage;
import messages.StatusMessage;
import messages.SyncMessage;
import messages.TextTrack;
import player.PlayerAdapter;
import remote.ReceiverInfo;
import session.SyncSession;
import strings.StringHelpers;
import textutil.Strings;
import video.AdStatus;
import video.VideoInfo;
import video.VideoStatus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseSyncReceiverClient extends ClientBase implements MessageListener {
    private static final String TAG = "VZBSDK_BaseSyncReceiverClient";
    /**
     * Connection state codes: 1 is logged as CONNECTING, 2 as CONNECTED and 3 as NOT_CONNECTED; a
     * new client starts at 3.
     */
    public int connectionState;
    public final Context context;
    public final String label;
    public SyncSession session;
    public VideoInfo videoInfo;

    public BaseSyncReceiverClient(Context context) {
        super(8);
        this.context = context;
        this.label = "";
        this.connectionState = 3;
    }

    /**
     * Only logs the message; a null message is logged as such, and onMessage still dispatches it.
     */
    public final void emitMessage(SyncMessage syncMessage) {
        if (syncMessage != null) {
            Logger.verbose(TAG, "[EMIT] " + String.format("%-32s %s", new Object[]{Strings.padTo(32, getClass().getSimpleName()), syncMessage}));
        } else {
            Logger.info(TAG, "Received a null SyncMessage");
        }
    }

    public abstract void connect(ReceiverInfo receiverInfo, ConnectListener connectListener);

    public void disconnect() {
        Logger.info(TAG, "DISCONNECT called, sending Olleh message");
        OllehMessage ollehMessage = new OllehMessage();
        // Sent before the session is cleared below, because sendMessage does nothing once session
        // is null; MessageCallback kind 0 only logs whether the send succeeded.
        sendMessage(ollehMessage, new MessageCallback(ollehMessage, 0));
        SyncSession syncSession = this.session;
        if (syncSession != null) {
            MessageChannel messageChannel = syncSession.channel;
            messageChannel.logEvent("DCNT");
            String channelName = messageChannel.name;
            Logger.verbose("VZBSDK::GCTVCustomChannel", "ResetMessageReceivedListener " + channelName);
            // Removing the listener by channel name stops the Cast receiver context from
            // delivering further messages on this channel.
            CastReceiverContext.getInstance().removeMessageReceivedListener(channelName);
            this.session = null;
        }
        // The state returns to 3 even when there was no session to tear down.
        this.connectionState = 3;
        String padTo = Strings.padTo(32, getClass().getSimpleName());
        String padTo2 = Strings.padTo(20, this.label);
        String padTo3 = Strings.padTo(32, "");
        // getConnectionState can be overridden, as in DelegatingSyncClient, so the logged state
        // may not be the value just stored in the field.
        int state = getConnectionState();
        String str;
        if (state == 1) {
            str = "CONNECTING";
        } else if (state == 2) {
            str = "CONNECTED";
        } else if (state == 3) {
            str = "NOT_CONNECTED";
        } else {
            throw null;
        }
        // The columns are padded to 32, 20, 32 and 16 characters so the log lines align.
        Logger.info(TAG, String.format("%-32s %-20s %-32s %-16s", new Object[]{padTo, padTo2, padTo3, Strings.padTo(16, str)}));
    }

    public int getConnectionState() {
        return this.connectionState;
    }

    public VideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    public boolean isPlaying() {
        return false;
    }

    @Override
    public void onMessage(SyncMessage syncMessage) {
        emitMessage(syncMessage);
        new Date();
        dispatchMessage(syncMessage);
    }

    /**
     * Only the stored video info is cleared; the flag is only logged here.
     */
    public void resetPlayerAdapter(boolean z8) {
        Logger.info(TAG, "RESET_PLAYER_ADAPTER called " + z8);
        this.videoInfo = null;
    }

    /**
     * With no session the method returns without sending and never invokes the callback.
     */
    public void sendMessage(StatusMessage statusMessage, Callback callback) {
        Logger.info(TAG, String.format("SEND called %s", statusMessage));
        SyncSession syncSession = this.session;
        if (syncSession != null) {
            // The first send of a session fixes a UTC timestamp in
            // year:month:day:hour:minute:second:millisecond form and generates a session id. Later
            // sends reuse both, so every header carries the session's start time, not its own send
            // time.
            if (syncSession.startTimestamp == null) {
                DateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss:SSS", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                syncSession.startTimestamp = format.format(Calendar.getInstance().getTime());
                syncSession.sessionId = SessionIds.generate();
            }
            MessageHeader header = statusMessage.header;
            int sequence = syncSession.sequence;
            int current = 0;
            // A stored sequence of -1 counts as 0. The first send then puts 0 in the header and
            // stores 1, and the next send puts 1 and stores 2.
            if (sequence == -1) {
                sequence = 0;
            }
            // the sequence number starts over at 0 once it reaches Integer.MAX_VALUE
            if (sequence != Integer.MAX_VALUE) {
                current = sequence;
            }
            syncSession.sequence = current + 1;
            header.sequence = current;
            header.timestamp = syncSession.startTimestamp;
            header.sessionId = syncSession.sessionId;
            MessageChannel messageChannel = syncSession.channel;
            messageChannel.logMessage("SEND", statusMessage);
            JSONObject jSONObject = null;
            try {
                // The shared mapper is created lazily on first use, before any message is
                // converted.
                if (JsonMapper.instance == null) {
                    JsonMapper.instance = new JsonMapper(26);
                }
                jSONObject = JsonMapper.toJsonObject(statusMessage);
                // The mapped message must contain an object under "b". If it does not,
                // getJSONObject throws, and the catch below reports GENERIC_ERROR.
                JSONObject jSONObject2 = jSONObject.getJSONObject("b");
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("title", statusMessage.title);
                jSONObject3.put("subtitle", statusMessage.subTitle);
                jSONObject3.put("desc", statusMessage.desc);
                jSONObject3.put("imgurl", statusMessage.imageUrl);
                jSONObject3.put("isdvrsupported", statusMessage.dvrSupported);
                // Title, subtitle, description, image URL and DVR support go under "vinfoext"
                // inside "b".
                jSONObject2.put("vinfoext", jSONObject3);
                JSONObject jSONObject4 = new JSONObject();
                jSONObject4.put("id", statusMessage.videoId);
                jSONObject4.put("st", statusMessage.status);
                jSONObject4.put("du", statusMessage.duration);
                jSONObject4.put("po", statusMessage.position);
                JSONObject jSONObject5 = new JSONObject();
                // When no current text track is set, currentTextTrack is sent as an empty object.
                TextTrack currentTextTrack = (TextTrack) statusMessage.textTrackSelection.currentTrack;
                JSONObject jSONObject6 = new JSONObject();
                if (currentTextTrack != null) {
                    jSONObject6.put("screenTrackId", currentTextTrack.screenTrackId);
                    jSONObject6.put("languageCode", currentTextTrack.languageCode);
                }
                JSONArray jSONArray = new JSONArray();
                for (TextTrack next : (ArrayList<TextTrack>) (ArrayList) statusMessage.textTrackSelection.available) {
                    JSONObject jSONObject7 = new JSONObject();
                    jSONObject7.put("screenTrackId", next.screenTrackId);
                    jSONObject7.put("languageCode", next.languageCode);
                    jSONArray.put(jSONObject7);
                }
                // The "tr" block is added only when at least one available track exists, so a
                // current track with an empty available list is not sent.
                if (jSONArray.length() > 0) {
                    jSONObject5.put("currentTextTrack", jSONObject6);
                    jSONObject5.put("availableTextTracks", jSONArray);
                    jSONObject4.put("tr", jSONObject5);
                }
                jSONObject2.put("vstatus", jSONObject4);
                JSONObject jSONObject8 = new JSONObject();
                jSONObject8.put("id", statusMessage.videoId);
                jSONObject8.put("st", statusMessage.adStatus);
                jSONObject8.put("du", statusMessage.adDuration);
                jSONObject8.put("po", statusMessage.adPosition);
                jSONObject8.put("qu", statusMessage.adQuality);
                // The ad block is always added and reuses the video id as its id.
                jSONObject2.put("adstatus", jSONObject8);
            } catch (Exception e2) {
                Logger.debug("VZBSDK::GCTVCustomChannel", "Error sending message : " + e2.getLocalizedMessage());
                if (callback != null) {
                    callback.onFailure(new CommandError("GENERIC_ERROR", "Could not send message on custom channel"));
                }
                return;
            }
            if (jSONObject == null) {
                if (callback != null) {
                    callback.onFailure(new CommandError("UNKNOWN", "JSON_ERROR"));
                }
                return;
            }
            String jSONObject9 = jSONObject.toString();
            StringBuilder builder = StringHelpers.builderOf("Sending message : ", jSONObject9, " On Channel ");
            String channelName = messageChannel.name;
            Logger.verbose("VZBSDK::GCTVCustomChannel", builder.append(channelName).toString());
            // The message goes out with no sender id. Success is reported as soon as the call
            // returns, not when a sender confirms receipt.
            CastReceiverContext.getInstance().sendMessage(channelName, null, jSONObject9);
            if (callback != null) {
                callback.onSuccess(Boolean.TRUE);
            }
        }
    }

    public void setAppAdapter(AppAdapter appAdapter) {
        Logger.info(TAG, "SET_APP_ADAPTER called " + appAdapter);
    }

    /**
     * Only the video info is kept; the player adapter is only logged here.
     */
    public void setPlayerAdapter(VideoInfo videoInfo, PlayerAdapter playerAdapter) {
        Logger.info(TAG, "SET_PLAYER_ADAPTER called " + playerAdapter);
        this.videoInfo = videoInfo;
    }

    /**
     * The base class only logs status updates; subclasses decide what to do with them.
     */
    public void setStatus(VideoStatus videoStatus, AdStatus adStatus, TrackData trackData) {
        Logger.info(TAG, "SET STATUS called");
    }
}
