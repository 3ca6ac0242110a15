/*
 * A list of AndroidPurchase values in which every Object-typed contains, indexOf, lastIndexOf and
 * remove first checks that the argument is an AndroidPurchase and then passes it to a typed
 * overload that calls the ArrayList method. An argument of any other type, null included, gets
 * false or -1 without the list being searched. size() and removeItem(int) likewise go through
 * getSize() and removeAt(int).
 */
package com.quarario.dejaloya.BO.inapppurchase.google;

import java.util.ArrayList;

public final class AndroidPurchaseList extends ArrayList<AndroidPurchase> {
    public boolean contains(AndroidPurchase androidPurchase) {
        return super.contains(androidPurchase);
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof AndroidPurchase)) {
            return false;
        }
        // The cast makes the compiler choose contains(AndroidPurchase), so this call goes to the
        // typed overload and does not recurse.
        return contains((AndroidPurchase) obj);
    }

    public int indexOf(AndroidPurchase androidPurchase) {
        return super.indexOf(androidPurchase);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof AndroidPurchase)) {
            return -1;
        }
        return indexOf((AndroidPurchase) obj);
    }

    public int lastIndexOf(AndroidPurchase androidPurchase) {
        return super.lastIndexOf(androidPurchase);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof AndroidPurchase)) {
            return -1;
        }
        return lastIndexOf((AndroidPurchase) obj);
    }

    /**
     * Gives removal by position its own name, apart from remove(AndroidPurchase), which removes by
     * equality.
     */
    public AndroidPurchase removeAt(int index) {
        return super.remove(index);
    }

    public final AndroidPurchase removeItem(int index) {
        return removeAt(index);
    }

    public boolean remove(AndroidPurchase androidPurchase) {
        return super.remove(androidPurchase);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof AndroidPurchase)) {
            return false;
        }
        return remove((AndroidPurchase) obj);
    }

    @Override
    public final int size() {
        return getSize();
    }

    public int getSize() {
        return super.size();
    }
}
