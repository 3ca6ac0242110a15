/*
 * Serializes boolean arrays one element at a time through the element codec passed to the
 * constructor. readElement appends one decoded value to a growable builder, and toBuilder seeds
 * such a builder from an existing array. writeContent emits the first i values by index.
 */
package unnamed;

public final class BooleanArrayCodec extends PrimitiveArrayCodec {
    public static final BooleanArrayCodec INSTANCE = new BooleanArrayCodec(BooleanCodec.INSTANCE);

    public BooleanArrayCodec(ElementCodec elementCodec) {
        super(elementCodec);
    }

    @Override
    public final void readElement(ElementReader reader, int i, Object obj) {
        // The value goes at builder.size after room for one more is reserved, so elements must
        // arrive in index order; i is used only to ask the reader for the value.
        BooleanArrayBuilder builder = (BooleanArrayBuilder) obj;
        builder.getClass();
        boolean y = reader.readBoolean(this.descriptor, i);
        ArrayBuilderSupport.reserveOne(builder);
        builder.values[builder.size++] = y;
    }

    @Override
    public final Object toBuilder(Object obj) {
        // The builder takes the array itself as its storage with size set to its length, so values
        // read later are appended after the array's last element.
        boolean[] values = (boolean[]) obj;
        values.getClass();
        BooleanArrayBuilder builder = new BooleanArrayBuilder();
        builder.values = values;
        builder.size = values.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final int getSerializedSize(Object obj) {
        boolean[] values = (boolean[]) obj;
        values.getClass();
        return values.length;
    }

    @Override
    public final Object empty() {
        return new boolean[0];
    }

    @Override
    public final void writeContent(ElementWriter writer, Object obj, int i) {
        // Writes indices 0 to i - 1 only, so i must not exceed the array length.
        boolean[] values = (boolean[]) obj;
        writer.getClass();
        values.getClass();
        for (int i2 = 0; i2 < i; i2++) {
            writer.writeBoolean(this.descriptor, i2, values[i2]);
        }
    }
}
