/*
 * Static helpers forward to RemoteViews setters that store an action calling a named method on one
 * view, given its id, with a value, resource, theme attribute or dimension. Each helper checks
 * that the RemoteViews and the method name are non-null through getClass(), which throws
 * NullPointerException for null, and then passes every argument through unchanged. The value
 * arguments are not checked. All of the RemoteViews methods called here first appeared in API
 * level 31, so callers must make sure the device runs at least that level before calling any of
 * them.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.drawable.Icon;
import android.widget.RemoteViews;

public abstract class RemoteViewsSetters {
    /**
     * blendMode is not checked and reaches RemoteViews as given, null included.
     */
    public static final void applyBlendMode(RemoteViews remoteViews, int i, String str, BlendMode blendMode) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setBlendMode(i, str, blendMode);
    }

    /**
     * i2 is a string resource id that is resolved when the action is applied, not text.
     */
    public static final void applyCharSequence(RemoteViews remoteViews, int i, String str, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setCharSequence(i, str, i2);
    }

    /**
     * i2 is a theme attribute id rather than a resource id.
     */
    public static final void applyCharSequenceAttr(RemoteViews remoteViews, int i, String str, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setCharSequenceAttr(i, str, i2);
    }

    /**
     * i2 is a color resource id; applyColorInt below takes literal color values instead.
     */
    public static final void applyColor(RemoteViews remoteViews, int i, String str, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setColor(i, str, i2);
    }

    public static final void applyColorAttr(RemoteViews remoteViews, int i, String str, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setColorAttr(i, str, i2);
    }

    /**
     * i2 and i3 are the colors for light and dark mode respectively.
     */
    public static final void applyColorInt(RemoteViews remoteViews, int i, String str, int i2, int i3) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setColorInt(i, str, i2, i3);
    }

    public static final void applyColorStateList(RemoteViews remoteViews, int i, String str, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setColorStateList(i, str, i2);
    }

    /**
     * Passes an explicit ColorStateList rather than a resource id.
     */
    public static final void applyColorStateListValue(RemoteViews remoteViews, int i, String str, ColorStateList colorStateList) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setColorStateList(i, str, colorStateList);
    }

    /**
     * The first list is used in light mode and the second in dark mode.
     */
    public static final void applyColorStateListPair(RemoteViews remoteViews, int i, String str, ColorStateList colorStateList, ColorStateList colorStateList2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setColorStateList(i, str, colorStateList, colorStateList2);
    }

    public static final void applyColorStateListAttr(RemoteViews remoteViews, int i, String str, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setColorStateListAttr(i, str, i2);
    }

    /**
     * f is a raw value and i2 is the TypedValue complex unit used to convert it.
     */
    public static final void applyFloatDimenScaled(RemoteViews remoteViews, int i, String str, float f, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setFloatDimen(i, str, f, i2);
    }

    /**
     * i2 is a dimension resource id.
     */
    public static final void applyFloatDimen(RemoteViews remoteViews, int i, String str, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setFloatDimen(i, str, i2);
    }

    public static final void applyFloatDimenAttr(RemoteViews remoteViews, int i, String str, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setFloatDimenAttr(i, str, i2);
    }

    /**
     * The two icons are for light and dark mode respectively.
     */
    public static final void applyIcon(RemoteViews remoteViews, int i, String str, Icon icon, Icon icon2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setIcon(i, str, icon, icon2);
    }

    /**
     * Same value and unit pair as applyFloatDimenScaled, but the target method receives an int.
     */
    public static final void applyIntDimenScaled(RemoteViews remoteViews, int i, String str, float f, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setIntDimen(i, str, f, i2);
    }

    public static final void applyIntDimen(RemoteViews remoteViews, int i, String str, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setIntDimen(i, str, i2);
    }

    public static final void applyIntDimenAttr(RemoteViews remoteViews, int i, String str, int i2) {
        remoteViews.getClass();
        str.getClass();
        remoteViews.setIntDimenAttr(i, str, i2);
    }
}
