/*
 * Bundles thirty unrelated single-argument functions into one class. Each shared instance carries
 * a kind number, and invoke casts its argument to the type that kind expects, then dispatches to
 * one private static helper. The helpers are descriptor and type-reference checks, enum-to-label
 * mappings, identity and size lookups, and offset-format builders that call each other through
 * FormatBuilders.optional. There is also a factory for view locators. The kind alone decides
 * behaviour, not the constant's name: TITLE_LABEL (kind 14), for instance, builds a type-parameter
 * sequence.
 */
package unnamed;

import com.amplitude.android.internal.locators.ComposeViewTargetLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

// Single-argument functions selected by kind
public final class LookupFunction extends Lambda implements ReceiptListener {
    public static final LookupFunction CLASS_NAME_TO_OBJECT = new LookupFunction(1, 0);
    public static final LookupFunction LOAD_NAME_MAPPER = new LookupFunction(1, 1);
    public static final LookupFunction PARAMETER_MAPPER = new LookupFunction(1, 2);
    public static final LookupFunction SIGNATURE_MAPPER = new LookupFunction(1, 3);
    public static final LookupFunction STORE_NAME_MAPPER = new LookupFunction(1, 4);
    public static final LookupFunction STORE_NAME_LABEL = new LookupFunction(1, 5);
    public static final LookupFunction FLAG_MAPPER = new LookupFunction(1, 6);
    public static final LookupFunction NO_OP_MAPPER = new LookupFunction(1, 7);
    public static final LookupFunction IDENTITY_MAPPER = new LookupFunction(1, 8);
    public static final LookupFunction SIZE_MAPPER = new LookupFunction(1, 9);
    public static final LookupFunction CAST_MAPPER = new LookupFunction(1, 10);
    public static final LookupFunction INSTANCE_CHECK_MAPPER = new LookupFunction(1, 11);
    public static final LookupFunction TYPE_PARAMETER_MAPPER = new LookupFunction(1, 12);
    public static final LookupFunction TYPE_CHECK_MAPPER = new LookupFunction(1, 13);
    public static final LookupFunction TITLE_LABEL = new LookupFunction(1, 14);
    public static final LookupFunction TRANSITION_CHECK_MAPPER = new LookupFunction(1, 15);
    public static final LookupFunction TRANSITION_NAME_MAPPER = new LookupFunction(1, 16);
    public static final LookupFunction LOWERCASE_MAPPER = new LookupFunction(1, 17);
    public static final LookupFunction EMPTY_WRITER = new LookupFunction(1, 18);
    public static final LookupFunction COLON_WRITER = new LookupFunction(1, 19);
    public static final LookupFunction NAME_WRITER = new LookupFunction(1, 20);
    public static final LookupFunction ZERO_WRITER = new LookupFunction(1, 21);
    public static final LookupFunction ZERO_NAME_WRITER = new LookupFunction(1, 22);
    public static final LookupFunction PREFIX_WRITER = new LookupFunction(1, 23);
    public static final LookupFunction SUFFIX_WRITER = new LookupFunction(1, 24);
    public static final LookupFunction TYPE_WRITER = new LookupFunction(1, 25);
    public static final LookupFunction CAPITALIZE_MAPPER = new LookupFunction(1, 26);
    public static final LookupFunction ENTRIES_MAPPER = new LookupFunction(1, 27);
    public static final LookupFunction COMPOSE_LOCATOR_MAPPER = new LookupFunction(1, 28);
    public static final LookupFunction DEFAULT_MAPPER = new LookupFunction(1, 29);

    /**
     * Selects the case in invoke; the shared constants use 0 through 29.
     */
    public final int kind;

    /**
     * Arity goes to Lambda; every shared instance passes 1.
     */
    public LookupFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        // A wrong argument type makes the cast throw ClassCastException. Any kind outside 0–28,
        // including DEFAULT_MAPPER's 29, falls to the default and maps a String to EmptyMarker.
        switch(kind) {
            case 0: return createNamedValue((String)p1);
            case 1: return wrapRoot((MemberDescriptor)p1);
            case 2: return hasMatchingOverride((MemberDescriptor)p1);
            case 3: return hasSpecialSignature((MemberDescriptor)p1);
            case 4: return storeName((StoreType)p1);
            case 5: return ignoreList((List)p1);
            case 6: return rejectOperand((Operand)p1);
            case 7: return titleStyleName((TitleStyle)p1);
            case 8: return transitionName((TransitionStyle)p1);
            case 9: return itemCount((ItemGroup)p1);
            case 10: return identityGeneric((GenericDescriptor)p1);
            case 11: return identityFunction((FunctionMember)p1);
            case 12: return identityAlias((AliasDescriptor)p1);
            case 13: return isNotSynthetic((DeclarationDescriptor)p1);
            case 14: return typeParameterSequence((DeclarationDescriptor)p1);
            case 15: return isAliasOfParameter((SimpleTypeRef)p1);
            case 16: return isParameterOrAlias((SimpleTypeRef)p1);
            case 17: return lowercaseName((NamedEntry)p1);
            case 18: return appendLowerZ((OffsetFormatBuilder)p1);
            case 19: return appendColonSeconds((OffsetFormatBuilder)p1);
            case 20: return appendHoursMinutes((OffsetFormatBuilder)p1);
            case 21: return appendOptionalOffset((OffsetFormatBuilder)p1);
            case 22: return appendLowerZLiteral((OffsetFormatBuilder)p1);
            case 23: return appendSeconds((OffsetFormatBuilder)p1);
            case 24: return appendMinutesOptionalSeconds((OffsetFormatBuilder)p1);
            case 25: return appendHoursOptionalMinutes((OffsetFormatBuilder)p1);
            case 26: return appendOptionalZuluOffset((OffsetFormatBuilder)p1);
            case 27: return capitalize((String)p1);
            case 28: return createLocators((EventLogger)p1);
            default: return emptyMarker((String)p1);
        }
    }

    /**
     * Ignores the string and returns a new NamedValue on every call.
     */
    private static Object createNamedValue(String p0) {
        return new NamedValue();
    }

    private static Object wrapRoot(MemberDescriptor it) {
        return MemberResults.wrap(MemberUtils.rootOf(it));
    }

    /**
     * True only when the member passes isBuiltinCandidate and some overridden member satisfies a
     * kind-17 MemberPredicate built around the member itself. The cast means any
     * non-FunctionMember argument throws.
     */
    private static Object hasMatchingOverride(MemberDescriptor it) {
        int loaded = BuiltinFunctions.LOADED;
        FunctionMember member = (FunctionMember) it;
        return Boolean.valueOf(
                MemberChecks.isBuiltinCandidate(member) &&
                        MemberUtils.firstOverridden(member, new MemberPredicate(17, member)) != null);
    }

    /**
     * Works out a SpecialSignatureKind but returns only whether one was reached. The descriptor
     * must pass isBuiltinCandidate, have a name in SpecialSignatures.NAMES, have an overridden
     * member matching IS_SPECIAL, and that member must yield a non-null JVM signature. Which of
     * the three kinds is picked never changes the result.
     */
    private static Object hasSpecialSignature(MemberDescriptor descriptor) {
        Object mapped = null;
        boolean matched = false;
        boolean valueClass = MemberChecks.isBuiltinCandidate(descriptor);
        if (valueClass) {
            int loaded = BuiltinParameters.LOADED;
            if (SpecialSignatures.NAMES.contains(descriptor.getName())) {
                MemberDescriptor param = MemberUtils.firstOverridden(descriptor, MemberPredicates.IS_SPECIAL);
                if (param != null) {
                    String name = JvmSignatures.computeSignature(param);
                    if (name != null) {
                        if (SpecialSignatures.COLLECTION_SIGNATURES.contains(name)) {
                            mapped = SpecialSignatureKind.ONE_COLLECTION_PARAMETER;
                        } else if ((DefaultValueKind) MapUtils.getValue(name, SpecialSignatures.DEFAULT_VALUES) == DefaultValueKind.NULL) {
                            mapped = SpecialSignatureKind.OBJECT_PARAMETER_GENERIC;
                        } else {
                            mapped = SpecialSignatureKind.OBJECT_PARAMETER_NON_GENERIC;
                        }
                    }
                }
            }
            if (mapped != null) {
                matched = true;
            }
        }
        // Autoboxed to Boolean because invoke returns Object.
        return matched;
    }

    /**
     * Maps each StoreType to a snake-case label; UNKNOWN_STORE gives "unknown", not
     * "unknown_store". A null argument throws NullPointerException at the switch.
     */
    private static Object storeName(StoreType it) {
        switch (it) {
            case APP_STORE: return "app_store";
            case MAC_APP_STORE: return "mac_app_store";
            case PLAY_STORE: return "play_store";
            case STRIPE: return "stripe";
            case PROMOTIONAL: return "promotional";
            case UNKNOWN_STORE: return "unknown";
            case AMAZON: return "amazon";
            case RC_BILLING: return "rc_billing";
            case EXTERNAL: return "external";
            case PADDLE: return "paddle";
            case TEST_STORE: return "test_store";
            case GALAXY: return "galaxy";
            // Reached only for a constant not listed above: noWhenBranchMatched is called first,
            // then null is returned.
            default:
                Diagnostics.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Discards the list and returns Unit.
     */
    private static Object ignoreList(List list) {
        return Unit.INSTANCE;
    }

    /**
     * Never returns normally: throwing null raises a NullPointerException for any operand.
     */
    private static Object rejectOperand(Operand it) {
        throw null;
    }

    /**
     * Title gives "title" and TitleAndDescription gives "title_and_description"; other constants
     * go through noWhenBranchMatched and yield null.
     */
    private static Object titleStyleName(TitleStyle it) {
        switch (it) {
            case Title: return "title";
            case TitleAndDescription: return "title_and_description";
            default:
                Diagnostics.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Each of the four transition styles maps to its snake-case label, e.g. FADE_AND_SCALE to
     * "fade_and_scale".
     */
    private static Object transitionName(TransitionStyle it) {
        switch (it) {
            case FADE: return "fade";
            case FADE_AND_SCALE: return "fade_and_scale";
            case SCALE: return "scale";
            case SLIDE: return "slide";
            default:
                Diagnostics.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Boxed count of the group's items, e.g. three items give Integer 3.
     */
    private static Object itemCount(ItemGroup it) {
        int size = it.items.size();
        return Integer.valueOf(size);
    }

    /**
     * The three identity helpers return their argument unchanged; they differ only in the cast
     * invoke applies first.
     */
    private static Object identityGeneric(GenericDescriptor it) {
        return it;
    }

    private static Object identityFunction(FunctionMember it) {
        return it;
    }

    private static Object identityAlias(AliasDescriptor it) {
        return it;
    }

    /**
     * True for anything that is not a SyntheticDescriptor, null included, since instanceof is
     * false for null.
     */
    private static Object isNotSynthetic(DeclarationDescriptor it) {
        return !(it instanceof SyntheticDescriptor);
    }

    /**
     * The cast requires a GenericDescriptor, so other declarations throw; its type parameters are
     * wrapped in a mode-1 ListSequence.
     */
    private static Object typeParameterSequence(DeclarationDescriptor it) {
        List tv = ((GenericDescriptor) it).getTypeParameters();
        return new ListSequence(1, tv);
    }

    /**
     * True only when the constructor's declaration is an alias whose expansion is a
     * ParameterClassifier; a null declaration or any other classifier gives false.
     */
    private static Object isAliasOfParameter(TypeRef it) {
        ClassifierRef cd = it.getConstructor().getDeclaration();
        if (cd != null && cd instanceof AliasClassifier) {
            AliasClassifier dl = (AliasClassifier) cd;
            if (dl.getExpanded() instanceof ParameterClassifier) return true;
        }
        return false;
    }

    /**
     * Looser than isAliasOfParameter: any parameter or alias classifier counts, whatever the alias
     * expands to.
     */
    private static Object isParameterOrAlias(TypeRef it) {
        ClassifierRef cd = it.getConstructor().getDeclaration();
        return Boolean.valueOf(cd != null && (cd instanceof ParameterClassifier || cd instanceof AliasClassifier));
    }

    /**
     * Locale.ROOT keeps the result independent of the device locale, so "I" becomes "i" even under
     * a Turkish locale.
     */
    private static Object lowercaseName(NamedEntry it) {
        return it.name.toLowerCase(Locale.ROOT);
    }

    /**
     * Appends a literal lowercase z and returns Unit, as all the format helpers do.
     */
    private static Object appendLowerZ(FormatBuilder it) {
        it.appendLiteral("z");
        return Unit.INSTANCE;
    }

    /**
     * Colon plus zero-padded seconds, used as the optional tail of appendHoursMinutes.
     */
    private static Object appendColonSeconds(OffsetFormatBuilder it) {
        FormatBuilders.appendChar(it, ':');
        it.appendSeconds(Padding.ZERO);
        return Unit.INSTANCE;
    }

    private static Object appendHoursMinutes(OffsetFormatBuilder it) {
        Padding padding = Padding.ZERO;
        it.appendHours(padding);
        FormatBuilders.appendChar(it, ':');
        it.appendMinutes(padding);
        // COLON_WRITER is kind 19 (appendColonSeconds), so the pattern becomes hours:minutes with
        // an optional :seconds.
        FormatBuilders.optional(it, "", COLON_WRITER);
        return Unit.INSTANCE;
    }

    private static Object appendOptionalOffset(OffsetFormatBuilder it) {
        // NAME_WRITER is kind 20, so the chain runs 21 → 20 → 19: "Z" as the alternative to
        // hours:minutes[:seconds].
        FormatBuilders.optional(it, "Z", NAME_WRITER);
        return Unit.INSTANCE;
    }

    /**
     * Behaves exactly like appendLowerZ.
     */
    private static Object appendLowerZLiteral(FormatBuilder it) {
        it.appendLiteral("z");
        return Unit.INSTANCE;
    }

    private static Object appendSeconds(OffsetFormatBuilder it) {
        it.appendSeconds(Padding.ZERO);
        return Unit.INSTANCE;
    }

    /**
     * PREFIX_WRITER is kind 23, which appends seconds, giving minutes with optional seconds.
     */
    private static Object appendMinutesOptionalSeconds(OffsetFormatBuilder it) {
        it.appendMinutes(Padding.ZERO);
        FormatBuilders.optional(it, "", PREFIX_WRITER);
        return Unit.INSTANCE;
    }

    /**
     * SUFFIX_WRITER is kind 24, which appends minutes with optional seconds.
     */
    private static Object appendHoursOptionalMinutes(OffsetFormatBuilder it) {
        it.appendHours(Padding.ZERO);
        FormatBuilders.optional(it, "", SUFFIX_WRITER);
        return Unit.INSTANCE;
    }

    /**
     * TYPE_WRITER is kind 25, so the chain is 26 → 25 → 24 → 23: "Z" as the alternative to hours,
     * optional minutes, nested optional seconds.
     */
    private static Object appendOptionalZuluOffset(OffsetFormatBuilder it) {
        FormatBuilders.optional(it, "Z", TYPE_WRITER);
        return Unit.INSTANCE;
    }

    // Upper-cases the first character
    private static Object capitalize(String s) {
        // The first character is upper-cased as a String so a multi-character expansion is kept
        // whole. For example, "abc" gives head "A" and then "Abc". An empty input gives a null
        // head and is returned unchanged.
        String head = s.length() > 0 ? String.valueOf(s.charAt(0)).toUpperCase(Locale.ROOT) :null;
        if (head != null && !head.isEmpty()) {
            s = head + s.substring(1);
        }
        return s;
    }

    private static Object createLocators(EventLogger details) {
        ArrayList list = new ArrayList();
        // The Compose locator is added only when both the Compose Owner class and the locator
        // class can be loaded. When present it sits ahead of the Android view locator, which is
        // always added.
        if (ClassLoading.isClassAvailable("androidx.compose.ui.node.Owner", null) &&
                ClassLoading.isClassAvailable("com.amplitude.android.internal.locators.ComposeViewTargetLocator", null))
            list.add(new ComposeViewTargetLocator(details));
        list.add(new AndroidViewLocator());
        return list;
    }

    /**
     * Ignores the string and returns the shared EmptyMarker.
     */
    private static Object emptyMarker(String s) {
        return EmptyMarker.INSTANCE;
    }
}
