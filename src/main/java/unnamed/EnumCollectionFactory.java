/*
 * Creates empty enum-keyed collections for a generic type known only at run time: kind 0 yields an
 * EnumSet and any other kind an EnumMap. The element or key class comes from the first type
 * argument of the stored type, so that type must be parameterized with a concrete class. Anything
 * else goes to TypeErrors.throwInvalidType with a message naming the collection.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionFactory implements ObjectFactory {
    public final int kind;
    public final Type typeArgument;

    public EnumCollectionFactory(final Type typeArgument, final int kind) {
        this.kind = kind;
        this.typeArgument = typeArgument;
    }

    @Override
    public final Object create() {
        final int kind = this.kind;
        final Type typeArgument = this.typeArgument;
        switch (kind) {
            default: {
                if (typeArgument instanceof ParameterizedType) {
                    // For EnumMap<Day, String> the first argument is Day.class, which gives an
                    // empty map keyed by Day; a wildcard or type variable there fails the Class
                    // check.
                    final Type type = ((ParameterizedType)typeArgument).getActualTypeArguments()[0];
                    if (type instanceof Class) {
                        return new EnumMap((Class)type);
                    }
                    TypeErrors.throwInvalidType(typeArgument, "Invalid EnumMap type: ");
                    return null;
                }
                else {
                    TypeErrors.throwInvalidType(typeArgument, "Invalid EnumMap type: ");
                    return null;
                }
            }
            case 0: {
                if (typeArgument instanceof ParameterizedType) {
                    final Type type2 = ((ParameterizedType)typeArgument).getActualTypeArguments()[0];
                    if (type2 instanceof Class) {
                        return EnumSet.noneOf((Class)type2);
                    }
                    TypeErrors.throwInvalidType(typeArgument, "Invalid EnumSet type: ");
                    return null;
                }
                else {
                    TypeErrors.throwInvalidType(typeArgument, "Invalid EnumSet type: ");
                    return null;
                }
            }
        }
    }
}
