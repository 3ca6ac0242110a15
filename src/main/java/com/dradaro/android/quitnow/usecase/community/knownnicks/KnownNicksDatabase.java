package com.dradaro.android.quitnow.usecase.community.knownnicks;

import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.dradaro.android.quitnow.base.SharedPreferencesWrapper;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every nick seen in chat with its latest avatar URL, stored as one JSON map in preferences. The
 * caches below are static, so all instances share them.
 */
public class KnownNicksDatabase {

    private static final String AT_SYMBOL = "@";

    /**
     * This is the raw database. All the nicks, and their
     * avatars are here
     */
    private static final String PREFS_NICKS = "prefs_nicks_with_avatar";

    /**
     * This is like a caché layer on top of the PREFS_NICKS
     * value. To avoid querying SharedPreferences every time, and then
     * parse it with GSON, we keep here a parsed copy, with the
     * perfect type for using in ListView
     */
    private static List<FilterableKnownNick> listCache = null;

    /**
     * Parsed copy of the PREFS_NICKS value, keyed by nick
     */
    private static KnownNicksMap mapCache = null;
    private static SharedPreferencesWrapper sharedPreferences = null;

    /**
     * The wrapper goes into a static field, so every instance uses the one passed to the most
     * recent constructor.
     */
    public KnownNicksDatabase(SharedPreferencesWrapper sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Built once from the map and reused until addKnownNick changes the map. Callers get the
     * cached list itself, so changes they make to it are seen by later callers.
     */
    public List<FilterableKnownNick> getKnownNicks() {
        if (listCache == null) {
            KnownNicksMap knownUsersMap = getMap();

            KnownNickList response = new KnownNickList();

            /**
             * First, parse all the nicks and their avatars, storing them
             * in a big list
             */
            for (Map.Entry<String, FilterableKnownNick> pair : knownUsersMap.entrySet()) {
                FilterableKnownNick knownNick = pair.getValue();
                if (knownNick != null) {
                    response.add(knownNick);
                }
            }

            sortCache(response);

            // save the list to the caché
            listCache = response;
        }
        return listCache;
    }

    public void addKnownNick(List<MessageV4> messages) {

        KnownNicksMap knownNicksMap = getMap();
        boolean edited = false;

        for (MessageV4 message : messages) {

            final String nickWithAt = AT_SYMBOL.concat(message.getN());
            FilterableKnownNick newKnownNick = new FilterableKnownNick(nickWithAt, message.getA());

            if (knownNicksMap.containsKey(nickWithAt)) {
                FilterableKnownNick savedKnownNick = knownNicksMap.get(nickWithAt);

                if (avatarHasChanged(newKnownNick, savedKnownNick)) {
                    knownNicksMap.put(nickWithAt, newKnownNick);
                    edited = true;
                }
            } else {
                knownNicksMap.put(nickWithAt, newKnownNick);
                edited = true;
            }
        }

        if (edited) {
            // The whole map is serialized again, not just the changed entries.
            sharedPreferences.set(PREFS_NICKS, new Gson().toJson(knownNicksMap));

            // If we edit the map, we have to update the cache
            mapCache = knownNicksMap;

            /**
             * If a new nick was added, or the avatar of an existing nick
             * changed, we'll invalidate the list cache
             */
            listCache = null;
        }
    }

    /**
     * Null-aware URL comparison: true when exactly one URL is null, or when both are set and
     * differ.
     */
    boolean avatarHasChanged(FilterableKnownNick newKnownNick,
                             FilterableKnownNick savedKnownNick) {

        boolean avatarHasChanged;

        if (newKnownNick.getUrl() == null && savedKnownNick.getUrl() == null) {
            // If both images are null, there is no change
            avatarHasChanged = false;

        } else if (newKnownNick.getUrl() != null && savedKnownNick.getUrl() == null) {
            // If the new one has avatar, but the old didn't, there is a change
            avatarHasChanged = true;

        } else if (newKnownNick.getUrl() == null && savedKnownNick.getUrl() != null) {
            // If the old one has avatar, but the new one didn't, there is a change
            avatarHasChanged = true;

        } else {

            if (savedKnownNick.getUrl().equals(newKnownNick.getUrl())) {
                avatarHasChanged = false;

            } else {
                avatarHasChanged = true;
            }
        }

        return avatarHasChanged;
    }

    /**
     * Loaded lazily on first use. With nothing saved, "{}" gives an empty map. Callers get the
     * cached map itself, so their puts change the cache.
     */
    private KnownNicksMap getMap() {

        if (mapCache == null) {
            String json = sharedPreferences.getString(PREFS_NICKS, "{}");
            mapCache = new Gson().fromJson(json, KnownNicksMap.class);
        }

        return mapCache;
    }

    /**
     * Case-insensitive order by nick. Lowercasing with Locale.US keeps the order the same on every
     * device locale, for example Turkish, where "I" lowercases differently.
     */
    private void sortCache(KnownNickList knicks) {
        Collections.sort(knicks, new Comparator<FilterableKnownNick>() {
            @Override
            public int compare(FilterableKnownNick lhs, FilterableKnownNick rhs) {
                return lhs.getNick().toLowerCase(Locale.US).compareTo(rhs.getNick().toLowerCase(Locale.US));
            }
        });
    }
}
