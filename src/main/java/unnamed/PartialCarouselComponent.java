/*
 * Immutable carousel description holding sixteen optional properties, any of which may be absent.
 * The constructor takes a presence mask ahead of the values and keeps each value only when its bit
 * is set. equals, hashCode and toString treat an absent property as null, so the mask itself is
 * not stored and plays no part in comparison. Companion is a single shared instance.
 */
package unnamed;

/**
 * A partially specified carousel component. Every property is optional and is null
 * when its bit in the presence mask is not set.
 */
@SerializableModel
public final class PartialCarouselComponent implements PartialComponent {
    /**
     * Created once when the class is loaded and shared by every caller.
     */
    public static final CarouselComponentCompanion Companion = new CarouselComponentCompanion();

    public final Boolean visible;
    public final Integer initialPageIndex;
    public final PageAlignment pageAlignment;
    public final ComponentSize size;
    public final Integer pagePeek;
    public final Float pageSpacing;
    public final ColorValue backgroundColor;
    public final BackgroundSpec background;
    public final EdgeInsets padding;
    public final EdgeInsets margin;
    public final ShapeSpec shape;
    public final BorderSpec border;
    public final ShadowSpec shadow;
    public final PageControlSpec pageControl;
    public final Boolean loop;
    public final AutoAdvanceSpec autoAdvance;

    /**
     * Bit 1 << n of i guards the n-th property in parameter order: 1 is visible, 2
     * initialPageIndex, 4 pageAlignment, and so on up to 32768 for autoAdvance. For example, i = 5
     * (1 | 4) keeps visible and pageAlignment and nulls the other fourteen even when non-null
     * arguments were passed. A set bit keeps the argument as it is, null included.
     */
    public PartialCarouselComponent(int i, Boolean visible, Integer initialPageIndex, PageAlignment pageAlignment, ComponentSize size, Integer pagePeek, Float pageSpacing, ColorValue backgroundColor, BackgroundSpec background, EdgeInsets padding, EdgeInsets margin, ShapeSpec shape, BorderSpec border, ShadowSpec shadow, PageControlSpec pageControl, Boolean loop, AutoAdvanceSpec autoAdvance) {
        if ((i & 1) == 0) {
            this.visible = null;
        } else {
            this.visible = visible;
        }
        if ((i & 2) == 0) {
            this.initialPageIndex = null;
        } else {
            this.initialPageIndex = initialPageIndex;
        }
        if ((i & 4) == 0) {
            this.pageAlignment = null;
        } else {
            this.pageAlignment = pageAlignment;
        }
        if ((i & 8) == 0) {
            this.size = null;
        } else {
            this.size = size;
        }
        if ((i & 16) == 0) {
            this.pagePeek = null;
        } else {
            this.pagePeek = pagePeek;
        }
        if ((i & 32) == 0) {
            this.pageSpacing = null;
        } else {
            this.pageSpacing = pageSpacing;
        }
        if ((i & 64) == 0) {
            this.backgroundColor = null;
        } else {
            this.backgroundColor = backgroundColor;
        }
        if ((i & 128) == 0) {
            this.background = null;
        } else {
            this.background = background;
        }
        if ((i & 256) == 0) {
            this.padding = null;
        } else {
            this.padding = padding;
        }
        if ((i & 512) == 0) {
            this.margin = null;
        } else {
            this.margin = margin;
        }
        if ((i & 1024) == 0) {
            this.shape = null;
        } else {
            this.shape = shape;
        }
        if ((i & 2048) == 0) {
            this.border = null;
        } else {
            this.border = border;
        }
        if ((i & 4096) == 0) {
            this.shadow = null;
        } else {
            this.shadow = shadow;
        }
        if ((i & 8192) == 0) {
            this.pageControl = null;
        } else {
            this.pageControl = pageControl;
        }
        if ((i & 16384) == 0) {
            this.loop = null;
        } else {
            this.loop = loop;
        }
        // 32768 is bit 15, the highest bit read, so any bits of i above it have no effect.
        if ((i & 32768) == 0) {
            this.autoAdvance = null;
        } else {
            this.autoAdvance = autoAdvance;
        }
    }

    /**
     * Fields are checked in declaration order and the first mismatch returns false. Because an
     * absent property is simply null, two instances built with different masks are equal whenever
     * their stored values match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PartialCarouselComponent)) {
            return false;
        }
        PartialCarouselComponent other = (PartialCarouselComponent) obj;
        if (!Equality.areEqual(this.visible, other.visible)) {
            return false;
        }
        if (!Equality.areEqual(this.initialPageIndex, other.initialPageIndex)) {
            return false;
        }
        // pageAlignment is compared with == instead of through Equality.areEqual, so equal
        // alignments must be the same instance.
        if (this.pageAlignment != other.pageAlignment) {
            return false;
        }
        if (!Equality.areEqual(this.size, other.size)) {
            return false;
        }
        if (!Equality.areEqual(this.pagePeek, other.pagePeek)) {
            return false;
        }
        if (!Equality.areEqual(this.pageSpacing, other.pageSpacing)) {
            return false;
        }
        if (!Equality.areEqual(this.backgroundColor, other.backgroundColor)) {
            return false;
        }
        if (!Equality.areEqual(this.background, other.background)) {
            return false;
        }
        if (!Equality.areEqual(this.padding, other.padding)) {
            return false;
        }
        if (!Equality.areEqual(this.margin, other.margin)) {
            return false;
        }
        if (!Equality.areEqual(this.shape, other.shape)) {
            return false;
        }
        if (!Equality.areEqual(this.border, other.border)) {
            return false;
        }
        if (!Equality.areEqual(this.shadow, other.shadow)) {
            return false;
        }
        if (!Equality.areEqual(this.pageControl, other.pageControl)) {
            return false;
        }
        if (!Equality.areEqual(this.loop, other.loop)) {
            return false;
        }
        if (!Equality.areEqual(this.autoAdvance, other.autoAdvance)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the usual 31-multiplier fold over the sixteen fields in declaration order, with 0 for
     * each null field. An instance with nothing present hashes to 0, and one with only autoAdvance
     * present hashes to autoAdvance.hashCode(), since every earlier step is 0 and the last field
     * is not multiplied.
     */
    @Override
    public final int hashCode() {
        Boolean visible = this.visible;
        int hash1 = (visible == null ? 0 : visible.hashCode()) * 31;
        Integer initialPageIndex = this.initialPageIndex;
        int hash2 = (hash1 + (initialPageIndex == null ? 0 : initialPageIndex.hashCode())) * 31;
        PageAlignment pageAlignment = this.pageAlignment;
        int hash3 = (hash2 + (pageAlignment == null ? 0 : pageAlignment.hashCode())) * 31;
        ComponentSize size = this.size;
        int hash4 = (hash3 + (size == null ? 0 : size.hashCode())) * 31;
        Object pagePeek = this.pagePeek;
        int hash5 = (hash4 + (pagePeek == null ? 0 : pagePeek.hashCode())) * 31;
        Float pageSpacing = this.pageSpacing;
        int hash6 = (hash5 + (pageSpacing == null ? 0 : pageSpacing.hashCode())) * 31;
        Object backgroundColor = this.backgroundColor;
        int hash7 = (hash6 + (backgroundColor == null ? 0 : backgroundColor.hashCode())) * 31;
        BackgroundSpec background = this.background;
        int hash8 = (hash7 + (background == null ? 0 : background.hashCode())) * 31;
        EdgeInsets padding = this.padding;
        int hash9 = (hash8 + (padding == null ? 0 : padding.hashCode())) * 31;
        EdgeInsets margin = this.margin;
        int hash10 = (hash9 + (margin == null ? 0 : margin.hashCode())) * 31;
        ShapeSpec shape = this.shape;
        int hash11 = (hash10 + (shape == null ? 0 : shape.hashCode())) * 31;
        BorderSpec border = this.border;
        int hash12 = (hash11 + (border == null ? 0 : border.hashCode())) * 31;
        ShadowSpec shadow = this.shadow;
        int hash13 = (hash12 + (shadow == null ? 0 : shadow.hashCode())) * 31;
        PageControlSpec pageControl = this.pageControl;
        int hash14 = (hash13 + (pageControl == null ? 0 : pageControl.hashCode())) * 31;
        Boolean loop = this.loop;
        int hash15 = (hash14 + (loop == null ? 0 : loop.hashCode())) * 31;
        AutoAdvanceSpec autoAdvance = this.autoAdvance;
        // The last field is added without a final multiplication by 31.
        return hash15 + (autoAdvance != null ? autoAdvance.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Absent properties print as "null", so the text shows which mask bits were clear.
        return "PartialCarouselComponent(visible=" + this.visible + ", initialPageIndex=" + this.initialPageIndex + ", pageAlignment=" + this.pageAlignment + ", size=" + this.size + ", pagePeek=" + this.pagePeek + ", pageSpacing=" + this.pageSpacing + ", backgroundColor=" + this.backgroundColor + ", background=" + this.background + ", padding=" + this.padding + ", margin=" + this.margin + ", shape=" + this.shape + ", border=" + this.border + ", shadow=" + this.shadow + ", pageControl=" + this.pageControl + ", loop=" + this.loop + ", autoAdvance=" + this.autoAdvance + ')';
    }
}
