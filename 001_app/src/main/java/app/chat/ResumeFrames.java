package app.chat;

import java.util.function.Function;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The two steps of a hand-written suspend function that Kotlin code cannot write itself, because
 * ContinuationImpl is internal to the Kotlin runtime.
 */
public final class ResumeFrames {
   private ResumeFrames() {
   }

   /** Builds a new resume frame on the caller's frame. */
   public static <F> F start(Continuation<?> completion, Function<ContinuationImpl, F> create) {
      return create.apply((ContinuationImpl) completion);
   }

   /** The value a frame was resumed with; a failure is thrown here. */
   public static Object value(Object result) {
      ResultKt.throwOnFailure(result);
      return result;
   }
}
