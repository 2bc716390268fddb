/*
 * Continuation frame for a suspend body: invokeSuspend stores the resumed value, sets the sign bit
 * of label, and calls body again with this frame.
 */
package coroutines;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
  public int label;
  public Object result;
  public final SuspendBody body;

  public SuspendContinuation(SuspendBody body, ContinuationImpl frame) {
    super(frame);
    this.body = body;
  }

  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    return body.invoke(null, this);
  }
}
