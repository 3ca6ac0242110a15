/*
 * Abstract base for descriptors that serve both the Descriptor and MemberDescriptor interfaces.
 * Its only concrete code maps the two original-element accessors onto the single abstract
 * getOriginalDescriptor, so a subclass supplies the original once. All other members stay abstract
 * for subclasses to implement.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public abstract class BaseDescriptor implements Descriptor, MemberDescriptor {

    /**
     * Returns the same object as getOriginalElement, so both interface views of the original
     * always agree.
     */
    @Override
    public DeclarationElement getOriginal() {
        return getOriginalDescriptor();
    }

    @Override
    public DescriptorElement getOriginalElement() {
        return getOriginalDescriptor();
    }

    @Override
    public abstract Receiver getReceiver();

    @Override
    public abstract TypeHandle getTypeHandle();

    @Override
    public abstract List getTypeParameters();

    public abstract Collection getConstructors();

    public abstract List getDeclaredTypeParameters();

    public abstract Kind getKind();

    @Override
    public abstract Visibility getVisibility();

    public abstract Scope getSubstitutedScope(Substitution substitution);

    public abstract boolean isInline();

    public abstract Scope getRefinedSubstitutedScope(Substitution substitution, Refiner refiner);

    /**
     * Both getOriginal and getOriginalElement return this result unchanged, so whatever a subclass
     * returns here is what callers of either accessor see.
     */
    public abstract BaseDescriptor getOriginalDescriptor();

    public abstract Collection getSubclasses();

    public abstract Scope getUnsubstitutedScope();

    public abstract Modality getModality();

    public abstract Scope getStaticScope();

    public abstract Scope getInnerScope();

    public abstract Scope getRefinedScope(Refiner refiner);

    public abstract ClassReference getClassReference();

    public abstract InlineRepresentation getInlineRepresentation();

    public abstract boolean isCompanion();

    public abstract boolean isData();

    public abstract boolean isFun();

    public abstract boolean isValue();
}
