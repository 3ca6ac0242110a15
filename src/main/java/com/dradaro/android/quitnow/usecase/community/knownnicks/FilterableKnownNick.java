/*
 * Immutable pair of a nick and a URL whose identity is the nick alone: equals and hashCode look
 * only at nick, so two instances with different URLs compare equal, and toString yields the bare
 * nick. A null nick makes either method throw.
 */
package com.dradaro.android.quitnow.usecase.community.knownnicks;

public class FilterableKnownNick {

    private final String nick;
    private final String url;

    public FilterableKnownNick(String nick, String url) {
        this.nick = nick;
        this.url = url;
    }

    public String getNick() {
        return nick;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return nick;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterableKnownNick knownNick = (FilterableKnownNick) o;

        if (!nick.equals(knownNick.nick)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return nick.hashCode();
    }
}
