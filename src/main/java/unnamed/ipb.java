/*
 * Keeps the nib it receives and passes i and that nib's b field to xlb.
 */
package unnamed;

public final class ipb extends xlb {
    public final nib b;

    public ipb(int i, nib b) {
        super(i, b.b);
        this.b = b;
    }
}
