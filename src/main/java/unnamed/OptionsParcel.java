/*
 * Parcelable options record holding a header, two flags, a version and two int arrays. They are
 * written as numbered fields inside one object header, and the static CREATOR reads them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class OptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<OptionsParcel> CREATOR = new ParcelCreator(12);
    public final Header header;
    public final boolean hidden;
    public final boolean locked;
    public final int[] tags;
    public final int version;
    public final int[] extraTags;

    public OptionsParcel(Header header, boolean locked, boolean hidden, int[] tags, int version, int[] extraTags) {
        this.header = header;
        this.locked = locked;
        this.hidden = hidden;
        this.tags = tags;
        this.version = version;
        this.extraTags = extraTags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position is what finishObjectHeader needs to close the object, so the two
        // calls must stay paired around all field writes.
        int headerPosition = StandaloneActionMode.beginObjectHeader(parcel, 20293);
        // Field numbers 1 to 6 identify each value in the parcel, so renumbering them changes what
        // a reader maps each value to.
        StandaloneActionMode.writeParcelable(parcel, 1, this.header, i);
        // Fields 2, 3 and 5 are written as a header with size 4 followed by one int; the booleans
        // become 1 or 0.
        StandaloneActionMode.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.locked ? 1 : 0);
        StandaloneActionMode.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.hidden ? 1 : 0);
        StandaloneActionMode.writeIntArray(parcel, 4, this.tags);
        StandaloneActionMode.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(this.version);
        StandaloneActionMode.writeIntArray(parcel, 6, this.extraTags);
        StandaloneActionMode.finishObjectHeader(parcel, headerPosition);
    }
}
