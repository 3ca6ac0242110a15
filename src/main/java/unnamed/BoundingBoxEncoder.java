/*
 * Writes a bounding box to an encoder context as five numbered fields, 1 through 5: the four edge
 * coordinates and then a confidence score. Each field descriptor is built once when the class
 * loads and is shared by every encode call.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class BoundingBoxEncoder implements ValueEncoder {

    public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();
    public static final EncodedField X_MIN;
    public static final EncodedField Y_MIN;
    public static final EncodedField X_MAX;
    public static final EncodedField Y_MAX;
    public static final EncodedField CONFIDENCE_SCORE;

    static {
        // Each field gets its own one-entry tag map holding its field number and the default
        // integer encoding, and the field name receives an unmodifiable copy of that map.
        HashMap m = TagMaps.of(ProtoTag.class, new ProtoTagValue(1, IntEncoding.DEFAULT));
        X_MIN = new EncodedField("xMin", LogFormatter.unmodifiableCopy(m));
        HashMap m2 = TagMaps.of(ProtoTag.class, new ProtoTagValue(2, IntEncoding.DEFAULT));
        Y_MIN = new EncodedField("yMin", LogFormatter.unmodifiableCopy(m2));
        HashMap m3 = TagMaps.of(ProtoTag.class, new ProtoTagValue(3, IntEncoding.DEFAULT));
        X_MAX = new EncodedField("xMax", LogFormatter.unmodifiableCopy(m3));
        HashMap m4 = TagMaps.of(ProtoTag.class, new ProtoTagValue(4, IntEncoding.DEFAULT));
        Y_MAX = new EncodedField("yMax", LogFormatter.unmodifiableCopy(m4));
        HashMap m5 = TagMaps.of(ProtoTag.class, new ProtoTagValue(5, IntEncoding.DEFAULT));
        CONFIDENCE_SCORE = new EncodedField("confidenceScore", LogFormatter.unmodifiableCopy(m5));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts run first, so either argument having another type fails with
        // ClassCastException. Fields are then added in field-number order, each with the raw value
        // read from the box.
        BoundingBox box = (BoundingBox) obj;
        EncoderContext context = (EncoderContext) obj2;
        context.add(X_MIN, box.xMin);
        context.add(Y_MIN, box.yMin);
        context.add(X_MAX, box.xMax);
        context.add(Y_MAX, box.yMax);
        context.add(CONFIDENCE_SCORE, box.confidenceScore);
    }
}
