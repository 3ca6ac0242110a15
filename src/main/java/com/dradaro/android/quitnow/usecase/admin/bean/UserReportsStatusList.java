/*
 * An ArrayList of UserReportsStatus whose Object-typed contains, indexOf, lastIndexOf and remove
 * first check the argument's type. They answer false or -1 for other objects, and otherwise cast
 * and call the typed overloads, which delegate to ArrayList.
 */
package com.dradaro.android.quitnow.usecase.admin.bean;

import java.util.ArrayList;

public final class UserReportsStatusList extends ArrayList<UserReportsStatus> {
    public boolean contains(UserReportsStatus element) {
        return super.contains(element);
    }

    /**
     * The cast makes the call bind to the UserReportsStatus overload, so this method does not
     * recurse. Null fails instanceof, so contains(null) is false even when the list holds a null.
     */
    public final boolean contains(Object o) {
        boolean result;
        if (o instanceof UserReportsStatus) {
            result = this.contains((UserReportsStatus) o);
            return result;
        } else {
            result = false;
            return result;
        }
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(UserReportsStatus element) {
        return super.indexOf(element);
    }

    /**
     * For the same reason, indexOf(null) returns -1 even when a null element is stored.
     */
    public final int indexOf(Object o) {
        int result;
        if (o instanceof UserReportsStatus) {
            result = this.indexOf((UserReportsStatus) o);
        } else {
            result = -1;
        }

        return result;
    }

    public int lastIndexOf(UserReportsStatus element) {
        return super.lastIndexOf(element);
    }

    public final int lastIndexOf(Object o) {
        int result;
        if (o instanceof UserReportsStatus) {
            result = this.lastIndexOf((UserReportsStatus) o);
        } else {
            result = -1;
        }

        return result;
    }

    /**
     * Goes through removeAt to ArrayList.remove(int). It returns the removed element and throws
     * IndexOutOfBoundsException for an index outside 0..size-1.
     */
    public final UserReportsStatus remove(int index) {
        return this.removeAt(index);
    }

    /**
     * A call whose argument has static type UserReportsStatus binds here. It removes only the
     * first equal element.
     */
    public boolean remove(UserReportsStatus element) {
        return super.remove(element);
    }

    public final boolean remove(Object o) {
        boolean result;
        if (o instanceof UserReportsStatus) {
            result = this.remove((UserReportsStatus) o);
            return result;
        } else {
            result = false;
            return result;
        }
    }

    public UserReportsStatus removeAt(int index) {
        return super.remove(index);
    }

    /**
     * getSize calls super.size(), so the two methods do not call each other in a loop.
     */
    public final int size() {
        return this.getSize();
    }
}
