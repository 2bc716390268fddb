/*
 * Resumption state for the static ChatMessageParser.parseUserMetadata, which receives the owning
 * parser explicitly; it also has event and parser fields, and returns the call's result unwrapped.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.analytics.events.AnalyticsEvent;

public final class UserMetadataContinuation extends ContinuationImpl {
   public AnalyticsEvent event;
   public ChatMessageParser parser;
   public Object result;
   public int label;
   public final ChatMessageParser owner;

   public UserMetadataContinuation(ChatMessageParser owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      return ChatMessageParser.parseUserMetadata(this.owner, this);
   }
}
