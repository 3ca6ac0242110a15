/*
 * Immutable type node for a captured projection. It has no arguments, reports the constructor,
 * attributes and nullability it was built with, and answers member lookups with a captured-type
 * scope. Every change to attributes, nullability or refinement builds a new instance instead of
 * altering fields. Refinement rebuilds the constructor around a refined projection. The int-mask
 * constructor lets callers reset attributes or nullability, and it always clears extra.
 */
package unnamed;

import java.util.List;

public final class CapturedType extends UnwrappedType implements CapturedTypeMarker {
    public final TypeAttributes attributes;
    public final CaptureKind projection;
    public final CapturedTypeConstructor typeConstructor;
    public final SimpleType delegateType;
    public final boolean extra;
    public final boolean nullable;

    @Override
    public final List getArguments() {
        // A captured type carries no type arguments of its own, so the shared empty list is
        // returned.
        return EmptyList.INSTANCE;
    }

    @Override
    public final TypeAttributes getAttributes() {
        return this.attributes;
    }

    @Override
    public final TypeConstructor getConstructor() {
        return this.typeConstructor;
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.nullable;
    }

    @Override
    public final MemberScope getMemberScope() {
        // Member lookup goes to a scope of kind CAPTURED_TYPE_SCOPE, requested from ScopeFactory
        // on every call.
        return ScopeFactory.create(ScopeKind.CAPTURED_TYPE_SCOPE, true);
    }

    public CapturedType(CaptureKind projection, CapturedTypeConstructor capturedTypeConstructor, SimpleType simpleType, TypeAttributes typeAttributes, boolean nullable, boolean extra) {
        // Projection, constructor and attributes must be non-null, or getClass() throws
        // NullPointerException; simpleType may be null.
        projection.getClass();
        capturedTypeConstructor.getClass();
        typeAttributes.getClass();
        this.projection = projection;
        this.typeConstructor = capturedTypeConstructor;
        this.delegateType = simpleType;
        this.attributes = typeAttributes;
        this.nullable = nullable;
        this.extra = extra;
    }

    @Override
    public final UnwrappedType replaceAttributes(TypeAttributes typeAttributes) {
        typeAttributes.getClass();
        // Only this copy path carries extra over. replaceNullable, makeNullable and refineType go
        // through mask 32, which resets it.
        return new CapturedType(this.projection, this.typeConstructor, this.delegateType, typeAttributes, this.nullable, this.extra);
    }

    @Override
    public final UnwrappedType replaceNullable(boolean nullable) {
        // Mask 32 has neither bit 8 nor bit 16 set. So 32 & 8 = 0 keeps this.attributes, 32 & 16 =
        // 0 keeps the requested nullable, and extra becomes false.
        return new CapturedType(this.projection, this.typeConstructor, this.delegateType, this.attributes, nullable, 32);
    }

    @Override
    public final SimpleType refine(KotlinTypeRefiner kotlinTypeRefiner) {
        return refineType(kotlinTypeRefiner);
    }

    @Override
    public final SimpleType makeNullable(boolean nullable) {
        return new CapturedType(this.projection, this.typeConstructor, this.delegateType, this.attributes, nullable, 32);
    }

    @Override
    public final CapturedType refineType(KotlinTypeRefiner kotlinTypeRefiner) {
        kotlinTypeRefiner.getClass();
        TypeProjection refine = this.typeConstructor.projection.refine(kotlinTypeRefiner);
        DeferredCall newConstructor;
        // A deferred new constructor is created only when the current constructor already has one;
        // otherwise the field stays null.
        if (this.typeConstructor.newTypeConstructor != null) {
            newConstructor = new DeferredCall(26, this.typeConstructor, kotlinTypeRefiner);
        } else {
            newConstructor = null;
        }
        // Links the new constructor to the current one's original when that is set, otherwise to
        // the current constructor itself. Annotations are carried over unchanged.
        CapturedTypeConstructor original = this.typeConstructor.original == null ? this.typeConstructor : this.typeConstructor.original;
        CapturedTypeConstructor capturedTypeConstructor = new CapturedTypeConstructor(refine, newConstructor, original, this.typeConstructor.annotations);
        SimpleType delegate = this.delegateType != null ? this.delegateType : null;
        return new CapturedType(this.projection, capturedTypeConstructor, delegate, this.attributes, this.nullable, 32);
    }

    // mask bit 8 selects the default attributes, bit 16 forces a non-nullable type
    public CapturedType(CaptureKind projection, CapturedTypeConstructor capturedTypeConstructor, SimpleType simpleType, TypeAttributes typeAttributes, boolean nullable, int mask) {
        // Whatever the mask, extra is always set to false. For example, mask 24 would give empty
        // attributes, a non-nullable type and extra false.
        this(projection, capturedTypeConstructor, simpleType, (mask & 8) != 0 ? TypeAttributes.EMPTY : typeAttributes, (mask & 16) != 0 ? false : nullable, false);
    }
}
