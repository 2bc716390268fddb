/*
 * Resumption state for Service.call: resuming records the incoming value, flags the label's top
 * bit and hands back call's return value unwrapped.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCallContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Service service;

   public ServiceCallContinuation(Service service, ContinuationImpl completion) {
      super(completion);
      this.service = service;
   }

   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      return this.service.call(null, this);
   }
}
