/*
 * An immutable Parcelable record of six ints, a boolean and a string, written as numbered fields 1
 * to 8; CREATOR comes from hr9 with argument 27.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ip9 extends p3 {
    public static final Parcelable.Creator<ip9> CREATOR = new hr9(27);
    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final int f;
    public final boolean g;
    public final String h;

    public ip9(int a, int b, int c, int d, int e, int f, boolean g, String h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value rpc.q returns is handed back to rpc.s after field 8, so the two calls bracket
        // every field written in between.
        int header = rpc.q(parcel, 20293);
        // Each int field is preceded by rpc.p with its field number and 4, which matches the four
        // bytes writeInt writes.
        rpc.p(parcel, 1, 4);
        parcel.writeInt(a);
        rpc.p(parcel, 2, 4);
        parcel.writeInt(b);
        rpc.p(parcel, 3, 4);
        parcel.writeInt(c);
        rpc.p(parcel, 4, 4);
        parcel.writeInt(d);
        rpc.p(parcel, 5, 4);
        parcel.writeInt(e);
        rpc.p(parcel, 6, 4);
        parcel.writeInt(f);
        rpc.p(parcel, 7, 4);
        // The boolean goes out as a four-byte int: 1 for true, 0 for false.
        parcel.writeInt(g ? 1 : 0);
        rpc.j(parcel, 8, h);
        rpc.s(parcel, header);
    }
}
