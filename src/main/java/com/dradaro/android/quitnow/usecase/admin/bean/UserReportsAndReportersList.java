/*
 * Holds UserReportsAndReporters items as an ArrayList; the reported-users screen casts the event's
 * report list to this type. Lookups and removals taking Object reject any argument that is not a
 * UserReportsAndReporters, returning false or -1. Otherwise they go through the typed overloads to
 * ArrayList.
 */
package com.dradaro.android.quitnow.usecase.admin.bean;

import java.util.ArrayList;

public final class UserReportsAndReportersList extends ArrayList<UserReportsAndReporters> {
    @Override
    public final int size() {
        return this.getSize();
    }

    public boolean contains( UserReportsAndReporters it) {
        return super.contains(it);
    }

    public int indexOf( UserReportsAndReporters it) {
        return super.indexOf(it);
    }

    public int lastIndexOf( UserReportsAndReporters it) {
        return super.lastIndexOf(it);
    }

    public boolean remove( UserReportsAndReporters it) {
        return super.remove(it);
    }

    public UserReportsAndReporters removeAt(int index) {
        return super.remove(index);
    }

    @Override
    public final boolean contains( Object it) {
        if (!(it instanceof UserReportsAndReporters)) {
            return false;
        } else {
            return this.contains((UserReportsAndReporters)it);
        }
    }

    /**
     * For a list [A, B], indexOf(B) is 1, while indexOf of a String or of null is -1 without any
     * search.
     */
    @Override
    public final int indexOf( Object it) {
        if (!(it instanceof UserReportsAndReporters)) {
            return -1;
        } else {
            return this.indexOf((UserReportsAndReporters)it);
        }
    }

    @Override
    public final int lastIndexOf( Object it) {
        if (!(it instanceof UserReportsAndReporters)) {
            return -1;
        } else {
            return this.lastIndexOf((UserReportsAndReporters)it);
        }
    }

    /**
     * Index removal is routed through removeAt, which calls ArrayList's own remove(int); it still
     * throws for an index outside zero to size minus one.
     */
    @Override
    public final UserReportsAndReporters remove(int index) {
        return this.removeAt(index);
    }

    @Override
    public final boolean remove( Object it) {
        if (!(it instanceof UserReportsAndReporters)) {
            return false;
        } else {
            return this.remove((UserReportsAndReporters)it);
        }
    }

    public int getSize() {
        return super.size();
    }
}
