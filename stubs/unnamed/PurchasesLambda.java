// Stand-in for src/main/java/unnamed/PurchasesLambda.java, which stays out of the build (billing
// SDK lambdas whose bodies need library internals not here): only the constructor that
// unnamed/CourseFactory's proxy helper calls.
package unnamed;

public final class PurchasesLambda {
    public final int switchCase;
    public final Object receiver;
    public final Object payload;

    public PurchasesLambda(int n, Object receiver, Object payload) {
        this.switchCase = n;
        this.receiver = receiver;
        this.payload = payload;
    }
}
