/*
 * An ArrayList of mentions with two filters that each return a list. One drops mentions whose nick
 * is in the ignored list from Preferences, and the other keeps only the first mention for each id.
 * The typed contains, indexOf, lastIndexOf and remove overloads are reached through the Object
 * overrides. Those overrides answer false or -1 for anything that is not a Mention, without
 * searching.
 */
package com.dradaro.android.quitnow.usecase.community.bean;

import android.content.Context;

import com.QuaraRio.dejaloYa.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class MentionList extends ArrayList<Mention> {
    public MentionList() { }

    public int getSize() {
        return super.size();
    }

    public MentionList(List<? extends Mention> mentions) {
        super();
        addAll(mentions);
    }

    /**
     * When the ignored list is empty, this same instance is returned rather than a copy, so
     * changes to the result also change this list. Otherwise a new MentionList keeps the original
     * order.
     */
    public final MentionList getMentionsWithoutIgnoredUsers() {
        List ignoredNicks = Preferences.getIgnoredUserList();

        if (ignoredNicks.isEmpty()) {
            return this;
        } else {
            ArrayList mentionsWithoutIgnoredUsersList = new ArrayList();
            Iterator iterator = this.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Mention mention = (Mention) element;
                if (!ignoredNicks.contains(mention.getNick())) {
                    mentionsWithoutIgnoredUsersList.add(element);
                }
            }

            return new MentionList(mentionsWithoutIgnoredUsersList);
        }
    }

    /**
     * The context is not used; this only delegates to the overload without arguments.
     */
    public final MentionList getMentionsWithoutIgnoredUsers(Context context) {
        return getMentionsWithoutIgnoredUsers();
    }

    /**
     * Always builds a new list. A HashSet of ids records what has been seen, and add returns false
     * for a repeat, so ids 5, 7, 5 give a result holding the first 5 and then the 7.
     */
    public final MentionList getMentionsWithoutRepeated() {
        HashSet resultSet = new HashSet();
        ArrayList resultMentions = new ArrayList();
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            Mention mention = (Mention) element;
            if (resultSet.add(mention.getId())) {
                resultMentions.add(element);
            }
        }

        return new MentionList(resultMentions);
    }

    /**
     * Calls the int overload of ArrayList.remove, so it removes by position and returns the
     * removed element.
     */
    public Mention removeAt(int i) {
        return super.remove(i);
    }

    public int lastIndexOf(Mention element) {
        return super.lastIndexOf(element);
    }

    public int indexOf(Mention element) {
        return super.indexOf(element);
    }

    public boolean contains(Mention element) {
        return super.contains(element);
    }

    public boolean remove(Mention element) {
        return super.remove(element);
    }

    /**
     * size goes through getSize, which calls ArrayList's size directly, so the two do not recurse
     * into each other.
     */
    @Override
    public final int size() {
        return this.getSize();
    }

    @Override
    public final boolean contains(Object element) {
        return element instanceof Mention ? this.contains((Mention) element) : false;
    }

    @Override
    public final int indexOf(Object element) {
        return element instanceof Mention ? this.indexOf((Mention) element) : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        return element instanceof Mention ? this.lastIndexOf((Mention) element) : -1;
    }

    @Override
    public final boolean remove(Object element) {
        return element instanceof Mention ? this.remove((Mention) element) : false;
    }

    public final Mention removeItemAt(final int index) {
        return this.removeAt(index);
    }
}
