// Stand-in for the maker's mention-detector library (see Sequence.java). It finds each "@nick" that
// starts the text or follows a blank, a nick being the characters a nick may hold (letters,
// digits, '_', '.', '-'); every mention is also a sequence the chat shows in bold.
package com.dradaro.mentiondetector;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionDetector {

    private static final Pattern MENTION = Pattern.compile("(?<=^|\\s)@([\\w.\\-]+)");

    private final List<Mention> mentions = new ArrayList<>();
    private final List<Sequence> sequences = new ArrayList<>();

    public MentionDetector(String text) {
        Matcher matcher = MENTION.matcher(text);
        while (matcher.find()) {
            Mention mention = new Mention(matcher.start(), matcher.end(), matcher.group(1));
            mentions.add(mention);
            sequences.add(mention);
        }
    }

    public List<Mention> getMentions() {
        return mentions;
    }

    public List<Sequence> getSequences() {
        return sequences;
    }
}
