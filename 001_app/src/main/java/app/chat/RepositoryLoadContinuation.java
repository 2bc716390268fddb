/*
 * Resumption state for Repository.load: resuming records the incoming value, flags the label's top
 * bit and calls load again with a null first argument and this continuation.
 */
package app.chat;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import lang.Result;

public final class RepositoryLoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Repository repository;

   public RepositoryLoadContinuation(Repository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      Serializable resumed = this.repository.load(null, this);
      // Only a value other than the suspension marker is boxed in a Result.
      return resumed == CoroutineSingletons.COROUTINE_SUSPENDED ? resumed : new Result(resumed);
   }
}
