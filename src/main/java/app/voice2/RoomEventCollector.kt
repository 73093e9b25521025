package app.voice2

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room

class RoomEventCollector(
    private val room: Room?,
    private val onEvent: (RoomEvent) -> Unit
) {
    // Collects room events until cancelled; returns at once when there is no room
    suspend fun collect() {
        val events = room?.events ?: return
        // Suspends while the flow emits and hands each event to onEvent in order.
        events.events.collect { event ->
            onEvent(event)
        }
    }
}
