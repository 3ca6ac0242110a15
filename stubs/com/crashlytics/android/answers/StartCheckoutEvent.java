// Stand-in for Fabric Answers' predefined event (see Answers.java).
package com.crashlytics.android.answers;

public class StartCheckoutEvent extends AnswersEvent<StartCheckoutEvent> {
}
