// Stand-in for Fabric Answers (analytics service, not served by any registry here). Logged events
// are recorded in memory, in order; nothing leaves the device.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {

    private static final Answers INSTANCE = new Answers();
    private final List<AnswersEvent<?>> events = Collections.synchronizedList(new ArrayList<AnswersEvent<?>>());

    public static Answers getInstance() {
        return INSTANCE;
    }

    public List<AnswersEvent<?>> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public void logCustom(CustomEvent event) { events.add(event); }
    public void logLogin(LoginEvent event) { events.add(event); }
    public void logSignUp(SignUpEvent event) { events.add(event); }
    public void logShare(ShareEvent event) { events.add(event); }
    public void logInvite(InviteEvent event) { events.add(event); }
    public void logRating(RatingEvent event) { events.add(event); }
    public void logAddToCart(AddToCartEvent event) { events.add(event); }
    public void logStartCheckout(StartCheckoutEvent event) { events.add(event); }
    public void logPurchase(PurchaseEvent event) { events.add(event); }
}
