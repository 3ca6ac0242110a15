/*
 * Reads the current local date-time, the system default zone and the current instant. Each call
 * reads the system clock again.
 */
package com.dradaro.quitnow.common.data

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

class DateProvider {
    public fun now(): LocalDateTime {
        return LocalDateTime.now()
    }

    public fun zone(): ZoneId {
        return ZoneId.systemDefault()
    }

    public fun nowInstant(): Instant {
        return Instant.now()
    }
}
