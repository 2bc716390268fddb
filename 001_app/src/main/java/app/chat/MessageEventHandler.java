/*
 * Turns PubNub subscription callbacks into chat state: one instance handles either published
 * messages or message actions, chosen by which constructor built it. A published message becomes a
 * ChatMessage keyed by its timetoken in the shared message map, while an action is toggled in a
 * per-message map inside the shared actions map. Both updates hold the shared lock, and after each
 * accepted event MessageStore.emitInitial is called outside the lock with all the shared state.
 * Events without a usable timetoken or type are dropped without emitting.
 */
package app.chat;

import com.google.gson.JsonElement;
import com.pubnub.api.models.consumer.message_actions.PNMessageAction;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.channels.ProducerScope;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import model.ChatMessage;
import model.MessageAction;
import model.MessageListener;
import model.MessageType;
import kotlin.text.StringsKt;

public final class MessageEventHandler implements Function1<Object, Unit> {
   // 0 handles published messages, 1 handles message actions
   public final int mode;
   public final ChatMessageParser parser;
   /**
    * Both handler paths synchronize on this object before touching messageMap or actionsMap, and
    * it is also passed on to emitInitial.
    */
   public final Object lock;
   public final LinkedHashMap messageMap;
   public final ProducerScope scope;
   /**
    * Maps a message timetoken to a map of that message's actions keyed by action timetoken.
    */
   public final Map actionsMap;
   public final MessageListener listener;

   /**
    * Builds the published-message handler (mode 0); the other constructor is told apart only by
    * its parameter order.
    */
   public MessageEventHandler(ChatMessageParser parser, Object lock, LinkedHashMap messageMap, ProducerScope scope, Map actionsMap, MessageListener listener) {
      this.mode = 0;
      this.parser = parser;
      this.lock = lock;
      this.messageMap = messageMap;
      this.scope = scope;
      this.actionsMap = actionsMap;
      this.listener = listener;
   }

   @Override
   public final Unit invoke(Object obj) {
      switch (this.mode) {
         case 0: {
            ChatMessageParser parser = this.parser;
            Object lock = this.lock;
            LinkedHashMap messageMap = this.messageMap;
            ProducerScope scope = this.scope;
            Map actionsMap = this.actionsMap;
            MessageListener listener = this.listener;
            // Mode 0 expects a PNMessageResult; any other object raises a ClassCastException here.
            PNMessageResult result = (PNMessageResult)obj;
            Long timetoken = result.getTimetoken();
            ChatMessage chatMessage;
            // A message with no timetoken cannot be keyed, so it yields no ChatMessage.
            if (timetoken != null) {
               long timetokenValue = timetoken;
               MessageType type = ChatMessageParser.readType(result.getUserMetadata());
               // When readType gives null, the message is dropped as well.
               if (type != null) {
                  boolean isComment = type == MessageType.COMMENT;
                  String channel = result.getChannel();
                  String publisher;
                  // Only comments carry a sender: the publisher field wins, then the message
                  // JSON's uuid, userId and senderId keys in that order; other types get null.
                  if (isComment) {
                     publisher = result.getPublisher();
                     if (publisher == null) {
                        JsonElement messageJson = result.getMessage();
                        publisher = ChatMessageParser.readString(messageJson, "uuid");
                        if (publisher == null) {
                           publisher = ChatMessageParser.readString(messageJson, "userId");
                           if (publisher == null) {
                              publisher = ChatMessageParser.readString(messageJson, "senderId");
                           }
                        }
                     }
                  } else {
                     publisher = null;
                  }

                  String text = ChatMessageParser.readText(result.getMessage());
                  JsonElement payload = result.getMessage();
                  String name;
                  // Comment names prefer the user metadata's name over the one in the message
                  // JSON.
                  if (isComment) {
                     JsonElement messageJson = result.getMessage();
                     name = ChatMessageParser.readString(result.getUserMetadata(), "name");
                     if (name == null) {
                        name = ChatMessageParser.readString(messageJson, "name");
                     }
                  } else {
                     name = null;
                  }

                  String profileUrl;
                  // Four lookups, metadata before message and the profileURL spelling before
                  // profileUrl in each; the first non-null one is kept.
                  if (isComment) {
                     JsonElement messageJson = result.getMessage();
                     JsonElement metadata = result.getUserMetadata();
                     profileUrl = ChatMessageParser.readString(metadata, "profileURL");
                     if (profileUrl == null) {
                        profileUrl = ChatMessageParser.readString(metadata, "profileUrl");
                        if (profileUrl == null) {
                           profileUrl = ChatMessageParser.readString(messageJson, "profileURL");
                           if (profileUrl == null) {
                              profileUrl = ChatMessageParser.readString(messageJson, "profileUrl");
                           }
                        }
                     }
                  } else {
                     profileUrl = null;
                  }

                  // Only program separators get a timestamp, read from the user metadata.
                  Long separatorTime = type == MessageType.PROGRAM_SEPARATOR ? ChatMessageParser.readTimestamp(result.getUserMetadata()) : null;
                  chatMessage = new ChatMessage(channel, timetokenValue, publisher, text, payload, name, profileUrl, type, separatorTime);
               } else {
                  chatMessage = null;
               }
            } else {
               chatMessage = null;
            }

            if (chatMessage != null) {
               // A second message with the same timetoken replaces the first, and LinkedHashMap
               // keeps the original entry's position.
               synchronized(lock) {
                  messageMap.put(chatMessage.timetoken, chatMessage);
               }

               // Called after the lock is released, and only for accepted messages.
               MessageStore.emitInitial(parser, lock, messageMap, scope, actionsMap, listener);
            }

            return Unit.INSTANCE;
         }
         default: {
            ChatMessageParser parser = this.parser;
            Object lock = this.lock;
            Map actionsMap = this.actionsMap;
            ProducerScope scope = this.scope;
            LinkedHashMap messageMap = this.messageMap;
            MessageListener listener = this.listener;
            PNMessageActionResult result = (PNMessageActionResult)obj;
            PNMessageAction messageAction = result.getMessageAction();
            // Timetokens go through String.valueOf and toLongOrNull, so a value whose text is not
            // a long drops the action.
            Long messageTimetoken = StringsKt.toLongOrNull(String.valueOf(messageAction.messageTimetoken));
            MessageAction action;
            if (messageTimetoken != null) {
               long messageTimetokenValue = messageTimetoken;
               Long actionTimetoken = StringsKt.toLongOrNull(String.valueOf(messageAction.actionTimetoken));
               if (actionTimetoken != null) {
                  long actionTimetokenValue = actionTimetoken;
                  String channel = result.getChannel();
                  String uuid = messageAction.uuid;
                  String type = messageAction.type;
                  String value = messageAction.value;
                  action = new MessageAction(channel, uuid, type, value, messageTimetokenValue, actionTimetokenValue);
               } else {
                  action = null;
               }
            } else {
               action = null;
            }

            if (action != null) {
               // Inner maps are created lazily per message timetoken and stay in place, even once
               // emptied.
               synchronized(lock) {
                  Long key = action.messageTimetoken;
                  Object entry = actionsMap.get(key);
                  if (entry == null) {
                     entry = new LinkedHashMap<>();
                     actionsMap.put(key, entry);
                  }

                  Map actions = (Map)entry;
                  // an action already present is removed, otherwise it is added
                  if (actions.containsKey(action.actionTimetoken)) {
                     actions.remove(Long.valueOf(action.actionTimetoken));
                  } else {
                     actions.put(action.actionTimetoken, action);
                  }
               }

               // Emitted for both additions and removals, after the lock is released.
               MessageStore.emitInitial(parser, lock, messageMap, scope, actionsMap, listener);
            }

            return Unit.INSTANCE;
         }
      }
   }

   /**
    * Builds the message-action handler (mode 1), which invoke routes to its default branch.
    */
   public MessageEventHandler(ChatMessageParser parser, Object lock, Map actionsMap, ProducerScope scope, LinkedHashMap messageMap, MessageListener listener) {
      this.mode = 1;
      this.parser = parser;
      this.lock = lock;
      this.actionsMap = actionsMap;
      this.scope = scope;
      this.messageMap = messageMap;
      this.listener = listener;
   }
}
