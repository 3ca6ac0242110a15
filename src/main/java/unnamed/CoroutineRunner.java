/*
 * Runs a block as a coroutine whose receiver and completion are this scope. The constructor only
 * creates the coroutine, unintercepted and not yet started. run() intercepts it and resumes it
 * with Unit, which starts it. If that throws, a CoroutineException is unwrapped to its inner
 * cause, the scope is completed with that failure through resumeWith, and the throwable is
 * rethrown unchecked.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CoroutineRunner extends CoroutineScopeBase {
   public final Continuation continuation;

   public CoroutineRunner(Scope scope, BiCallback block) {
      super(scope, false);
      this.continuation = CoroutineIntrinsics.createCoroutineUnintercepted(block, this, this);
   }

   @Override
   public final void run() {
      try {
         Continuation continuation = this.continuation;
         try {
            Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
            Continuations.resumeWithResult(Result.constructor_impl(Unit.INSTANCE), intercepted);
            return;
         } catch (Throwable e) {
            // Unwrapping first means resumeWith and the rethrow both see the inner cause, not the
            // CoroutineException wrapper.
            Throwable failure = e;
            if (failure instanceof CoroutineException) {
               failure = ((CoroutineException) failure).wrapped;
            }
            resumeWith(Result.constructor_impl(ResultKt.createFailure(failure)));
            throw failure;
         }
      } catch (Throwable thrown) {
         // The outer catch lets checked throwables leave run() without declaring them.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
