/*
 * Pairs a LayoutNode with a horizontal and a vertical alignment code and compares as a value. The
 * node is compared by reference identity. The two alignment ints are compared by plain equality.
 */
package unnamed;

public final class BoxChildSelector {
   public final LayoutNode type;
   public final int horizontalAlignment;
   public final int verticalAlignment;

   public BoxChildSelector(LayoutNode type, int horizontalAlignment, int verticalAlignment) {
      this.type = type;
      this.horizontalAlignment = horizontalAlignment;
      this.verticalAlignment = verticalAlignment;
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o instanceof BoxChildSelector) {
            BoxChildSelector other = (BoxChildSelector) o;
            // Equal selectors must share the very same node instance; two distinct but
            // equal-looking nodes make the selectors unequal.
            if (this.type == other.type && this.horizontalAlignment == other.horizontalAlignment && this.verticalAlignment == other.verticalAlignment) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // type must be non-null here, or hashCode throws NullPointerException even though equals
      // accepts a null type.
      int result = this.type.hashCode() * 31;
      int mixed = HashMixer.mix(this.horizontalAlignment, result, 31);
      return Integer.hashCode(this.verticalAlignment) + mixed;
   }

   @Override
   public final String toString() {
      return "BoxChildSelector(type=" + this.type + ", horizontalAlignment=" + HorizontalAlignment.describe(this.horizontalAlignment) + ", verticalAlignment=" + VerticalAlignment.describe(this.verticalAlignment) + ")";
   }
}
