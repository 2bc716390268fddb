/*
 * Resumption state for Loader.load: resuming stores the incoming value, flags the label's top bit
 * and calls load again with this object as its continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import lang.Result;

public final class LoaderContinuation extends ContinuationImpl {
   public Loader currentLoader;
   public Object result;
   public int label;
   public final Loader loader;

   public LoaderContinuation(Loader loader, ContinuationImpl completion) {
      super(completion);
      this.loader = loader;
   }

   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      Object resumed = this.loader.load(this);
      // The suspension marker is returned as is; a completed value comes back wrapped in a Result.
      return resumed == CoroutineSingletons.COROUTINE_SUSPENDED ? resumed : new Result(resumed);
   }
}
