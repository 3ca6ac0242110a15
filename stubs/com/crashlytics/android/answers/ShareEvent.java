// Stand-in for Fabric Answers' predefined event (see Answers.java).
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent<ShareEvent> {

    public ShareEvent putMethod(String method) {
        return putCustomAttribute("method", method);
    }

    public ShareEvent putContentId(String contentId) {
        return putCustomAttribute("contentId", contentId);
    }
}
