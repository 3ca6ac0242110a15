// Stand-in for Fabric Answers' named custom event (see Answers.java).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {

    private final String name;

    public CustomEvent(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
