package com.dradaro.android.quitnow.usecase.community.message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for the rows the chat adds itself (load more, be pro). They count down from -1, so they
 * never meet a server message id, which is positive.
 */
public class MessageIdGenerator {

    private static final AtomicInteger lastId = new AtomicInteger(0);

    public static int nextId() {
        return lastId.decrementAndGet();
    }
}
