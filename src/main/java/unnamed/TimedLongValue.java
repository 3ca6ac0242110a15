/*
 * A long tagged with a time; withTime keeps the value under a new time.
 */
package unnamed;

public final class TimedLongValue extends TimedValueBase {
   public long value;

   public TimedLongValue(long time, long value) {
      super(time);
      this.value = value;
   }

   @Override
   public final void copyValueFrom(TimedValueBase other) {
      // other must be a TimedLongValue, or this cast throws ClassCastException.
      this.value = ((TimedLongValue) other).value;
   }

   @Override
   public final TimedValueBase withTime(long time) {
      return new TimedLongValue(time, this.value);
   }
}
