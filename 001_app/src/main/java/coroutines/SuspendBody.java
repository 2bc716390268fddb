package coroutines;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * A suspend function laid out as the Kotlin compiler lays one out, with {@link SuspendContinuation} as
 * its resume frame. invoke runs step (a {@code suspend (Any?) -> Any?}) on the argument and returns its
 * value, or COROUTINE_SUSPENDED when the step suspends. The step then resumes the frame, which calls
 * invoke again with its label's sign bit set, and invoke finishes with the value the frame got.
 */
public final class SuspendBody {
    public final Function2<Object, ? super Continuation<Object>, Object> step;

    public SuspendBody(Function2<Object, ? super Continuation<Object>, Object> step) {
        this.step = step;
    }

    public Object invoke(Object argument, Continuation<Object> completion) {
        SuspendContinuation frame;
        if (completion instanceof SuspendContinuation && (((SuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation(this, (ContinuationImpl) completion);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                // COROUTINE_SUSPENDED goes back to the caller as it is
                return step.invoke(argument, frame);
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
