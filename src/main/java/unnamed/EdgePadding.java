/*
 * Immutable four-sided padding held as doubles, with value equality and a readable string form;
 * the masked constructor keeps only the sides whose bit is set, and ZERO is the shared all-zero
 * instance.
 */
package unnamed;

@Serialized
public final class EdgePadding {
    public static final EdgePaddingCompanion Companion = new EdgePaddingCompanion();
    public static final EdgePadding ZERO = new EdgePadding();
    public final double bottom;
    public final double leading;
    public final double top;
    public final double trailing;

    public EdgePadding() {
        this.top = 0.0d;
        this.bottom = 0.0d;
        this.leading = 0.0d;
        this.trailing = 0.0d;
    }

    // Each bit of the mask tells whether the matching value was present; missing ones default to 0.
    public EdgePadding(int mask, double top, double bottom, double leading, double trailing) {
        // Bit 1 is top, 2 bottom, 4 leading and 8 trailing; for example mask 5 keeps top and
        // leading and zeroes bottom and trailing, whatever values were passed.
        if ((mask & 1) == 0) {
            this.top = 0.0d;
        } else {
            this.top = top;
        }
        if ((mask & 2) == 0) {
            this.bottom = 0.0d;
        } else {
            this.bottom = bottom;
        }
        if ((mask & 4) == 0) {
            this.leading = 0.0d;
        } else {
            this.leading = leading;
        }
        if ((mask & 8) == 0) {
            this.trailing = 0.0d;
        } else {
            this.trailing = trailing;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EdgePadding)) {
            return false;
        }
        EdgePadding edgePadding = (EdgePadding) obj;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==, which
        // keeps equals consistent with Double.hashCode in hashCode.
        return Double.compare(this.top, edgePadding.top) == 0 && Double.compare(this.bottom, edgePadding.bottom) == 0 && Double.compare(this.leading, edgePadding.leading) == 0 && Double.compare(this.trailing, edgePadding.trailing) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the sides as ((top*31 + bottom)*31 + leading)*31 + trailing, over the same four
        // fields that equals compares.
        return Double.hashCode(this.trailing) + ((Double.hashCode(this.leading) + ((Double.hashCode(this.bottom) + (Double.hashCode(this.top) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The label reads Padding, not the class name.
        return "Padding(top=" + this.top + ", bottom=" + this.bottom + ", leading=" + this.leading + ", trailing=" + this.trailing + ")";
    }
}
