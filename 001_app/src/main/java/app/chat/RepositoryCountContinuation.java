/*
 * Resumption state for Repository.count: resuming records the incoming value, flags the label's
 * top bit and calls count again with a null first argument and this continuation.
 */
package app.chat;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import lang.Result;

public final class RepositoryCountContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Repository repository;

   public RepositoryCountContinuation(Repository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      Serializable resumed = this.repository.count(null, this);
      // Only a value other than the suspension marker is boxed in a Result.
      return resumed == CoroutineSingletons.COROUTINE_SUSPENDED ? resumed : new Result(resumed);
   }
}
