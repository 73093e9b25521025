/*
 * A timeout that ignores every setting: timeout and deadlineNanoTime return this same instance
 * unchanged, and throwIfReached never throws.
 */
package app.util

import java.util.concurrent.TimeUnit

class NoOpTimeout : VoiceEmailStateDraftReady() {
    override fun timeout(duration: Long, unit: TimeUnit): VoiceEmailStateDraftReady {
        return this
    }

    override fun deadlineNanoTime(deadlineNanoTime: Long): VoiceEmailStateDraftReady {
        return this
    }

    override fun throwIfReached() {
    }
}
