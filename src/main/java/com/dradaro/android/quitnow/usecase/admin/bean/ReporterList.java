/*
 * An ArrayList of Reporter whose lookups and removals taking Object first check the argument's
 * type. Anything that is not a Reporter gets false or -1; a Reporter goes through the typed
 * overloads to ArrayList. Size goes through getSize, and index removal through removeAt, both
 * ending in the superclass.
 */
package com.dradaro.android.quitnow.usecase.admin.bean;

import java.util.ArrayList;

public final class ReporterList extends ArrayList<Reporter> {
    @Override
    public final int size() {
        return this.getSize();
    }

    public boolean contains( Reporter it) {
        return super.contains(it);
    }

    public int indexOf( Reporter it) {
        return super.indexOf(it);
    }

    public int lastIndexOf( Reporter it) {
        return super.lastIndexOf(it);
    }

    public boolean remove( Reporter it) {
        return super.remove(it);
    }

    public Reporter removeAt(int index) {
        return super.remove(index);
    }

    /**
     * The cast makes the call pick the Reporter overload, so this does not recurse. A null
     * argument fails instanceof, so contains(null) is false even when the list holds null.
     */
    @Override
    public final boolean contains( Object it) {
        if (!(it instanceof Reporter)) {
            return false;
        } else {
            return this.contains((Reporter)it);
        }
    }

    @Override
    public final int indexOf( Object it) {
        if (!(it instanceof Reporter)) {
            return -1;
        } else {
            return this.indexOf((Reporter)it);
        }
    }

    @Override
    public final int lastIndexOf( Object it) {
        if (!(it instanceof Reporter)) {
            return -1;
        } else {
            return this.lastIndexOf((Reporter)it);
        }
    }

    @Override
    public final Reporter remove(int index) {
        return this.removeAt(index);
    }

    @Override
    public final boolean remove( Object it) {
        if (!(it instanceof Reporter)) {
            return false;
        } else {
            return this.remove((Reporter)it);
        }
    }

    public int getSize() {
        return super.size();
    }
}
