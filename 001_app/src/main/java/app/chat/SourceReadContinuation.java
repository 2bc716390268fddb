/*
 * Resumption state for Source.read: resuming stores the incoming value, flags the label's top bit
 * and calls read again with this object as its continuation.
 */
package app.chat;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import lang.Result;

public final class SourceReadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Source source;

   public SourceReadContinuation(Source source, ContinuationImpl completion) {
      super(completion);
      this.source = source;
   }

   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      Serializable resumed = this.source.read(this);
      // The suspension marker passes through; any other value is wrapped in a Result.
      return resumed == CoroutineSingletons.COROUTINE_SUSPENDED ? resumed : new Result(resumed);
   }
}
