/*
 * Deferred computation whose invoke result depends on the kind fixed at construction, reading the
 * stored holder each time it runs.
 */
package unnamed;

public final class LazyValue extends Lambda implements Invokable {

    public final int kind;

    public final Holder declarationDescriptor;

    public LazyValue(Holder holder, int kind) {
        super(0);
        this.declarationDescriptor = holder;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int iOrdinal = kind;
        DescriptorHolder holder = this.declarationDescriptor;
        // Kind 0 builds a type through Types.create with the flag set; every other kind, such as
        // 1, resolves the declared type's classifier instead.
        switch (iOrdinal) {
            case 0:
                return Types.create(holder, true);
            default: {
                Classifier n = holder.getDescriptor().getDeclaredType().findClassifier();
                // No classifier found: fall back to an error type for the declared type
                return n == null ? ErrorTypes.create(holder.getDescriptor().getDeclaredType(), Mode.FALLBACK) : n;
            }
        }
    }
}
