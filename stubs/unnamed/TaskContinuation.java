// Stand-in for a coroutine continuation awaiting a Play services task, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface TaskContinuation {
    void cancel(Throwable cause);

    void resumeWith(Object result);
}
