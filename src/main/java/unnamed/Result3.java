/*
 * Immutable outcome flag with an optional cause, plus shared SUCCESS and FAILURE instances that
 * carry no cause.
 */
package unnamed;

public final class Result3 {
    public static Result3 SUCCESS;
    public static Result3 FAILURE;
    public final boolean isFailure;
    public final Throwable throwable;

    static {
        // When ExperimentFlags.DISABLED is set, both shared instances stay null.
        if (ExperimentFlags.DISABLED) {
            SUCCESS = null;
            FAILURE = null;
        }
        else {
            SUCCESS = new Result3(null, false);
            FAILURE = new Result3(null, true);
        }
    }

    public Result3(final Throwable throwable, final boolean isFailure) {
        this.isFailure = isFailure;
        this.throwable = throwable;
    }
}
