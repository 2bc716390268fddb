/*
 * Resumption state for Repository.fetch: resuming records the incoming value, flags the label's
 * top bit and returns whatever fetch returns, without wrapping it.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryFetchContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Repository repository;

   public RepositoryFetchContinuation(Repository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      return this.repository.fetch(null, this);
   }
}
