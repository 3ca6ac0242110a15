/*
 * Sends each interface call as a Parcel through t5, with a distinct code per method: j 1, zzf 2,
 * n5 3, f 4, Z1 5, m 6, p 7. Every parcel comes fresh from S2, and only f, n5 and Z1 add
 * arguments, through writeInt or i4a.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ipa extends z49 implements kpa {
    @Override
    public final void Z1(nib value) {
        Parcel parcel = S2();
        i4a.c(parcel, value);
        t5(parcel, 5);
    }

    @Override
    public final void f(int i) {
        Parcel parcel = S2();
        parcel.writeInt(i);
        t5(parcel, 4);
    }

    @Override
    public final void j() {
        t5(S2(), 1);
    }

    @Override
    public final void m() {
        t5(S2(), 6);
    }

    @Override
    public final void n5(yoa listener) {
        Parcel parcel = S2();
        i4a.e(parcel, listener);
        t5(parcel, 3);
    }

    @Override
    public final void p() {
        t5(S2(), 7);
    }

    @Override
    public final void zzf() {
        t5(S2(), 2);
    }

    public ipa(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
