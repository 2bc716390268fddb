/*
 * Resumption state for ChatMessageParser.fetchMessages: resuming stores the incoming value, flags
 * the label's top bit and calls fetchMessages again with this object as its continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import lang.Result;

public final class ChatMessagesContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ChatMessageParser parser;

   public ChatMessagesContinuation(ChatMessageParser parser, ContinuationImpl completion) {
      super(completion);
      this.parser = parser;
   }

   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      Object resumed = this.parser.fetchMessages(null, 0L, 0L, this);
      // A suspension marker passes through unchanged; any finished value is wrapped in a Result.
      return resumed == CoroutineSingletons.COROUTINE_SUSPENDED ? resumed : new Result(resumed);
   }
}
