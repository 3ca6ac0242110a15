// Stand-in for the maker's small string library (com.dradaro.prettystrings), not served by any
// registry: only the member the app calls.
package com.dradaro.prettystrings;

public class PrettyString {

    /** Drops the colons (and the spaces before them) that end a label, e.g. "Days quit:" -> "Days quit". */
    public String removeEndingColons(String text) {
        return text.replaceAll("[\\s:]*:$", "");
    }
}
