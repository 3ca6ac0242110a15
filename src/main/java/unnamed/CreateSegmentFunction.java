/*
 * Function-reference object, exposed as the shared INSTANCE, that builds a new ChannelSegment from
 * a numeric id and the previous segment. invoke unboxes the id to a long and reuses the previous
 * segment's channel, failing with NullPointerException when either that segment or its channel is
 * null. It creates the segment with a final argument of 0.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends FunctionReferenceBase implements BiCallback
{
    public static final CreateSegmentFunction INSTANCE;
    
    static {
        INSTANCE = new CreateSegmentFunction(2, ChannelSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);
    }
    
    @Override
    public final Object invoke(final Object id, final Object previous) {
        final long longValue = ((Number)id).longValue();
        final ChannelSegment previousSegment = (ChannelSegment)previous;
        // Reads the owner's static field so that class is initialized.
        final ChannelSegment sentinel = ChannelSegments.SENTINEL;
        return new ChannelSegment(longValue, previousSegment, Objects.requireNonNull(previousSegment.channel), 0);
    }
    
    public CreateSegmentFunction(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
}
