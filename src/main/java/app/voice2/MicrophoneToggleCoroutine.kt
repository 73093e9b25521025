package app.voice2

import android.util.Log

// Makes sure a live, published microphone track exists, then mutes or unmutes it
internal suspend fun VoiceLiveKitManager.toggleMicrophone(enabled: Boolean) {
    // Every failure is logged and swallowed, so callers never see an exception.
    try {
        // Check if current track is still valid (not disposed)
        var trackValid = false
        if (audioTrack != null) {
            // Reading a property serves as the liveness probe: any exception marks the track for
            // recreation.
            try {
                // Try to access a property to verify track is not disposed
                audioTrack?.enabled
                trackValid = true
            } catch (e: Exception) {
                Log.w("VoiceLiveKitManager", "Current audio track is disposed or invalid, will recreate: ${e.message}")
                trackValid = false
            }
        }
        
        // If track was never created or is disposed, create a new one
        if (!trackValid) {
            try {
                // With no room or local participant this leaves audioTrack null, so the mute step
                // below is skipped.
                audioTrack = room?.localParticipant?.createAudioTrack()
                audioTrack?.let {
                    room?.localParticipant?.publishAudioTrack(it)
                    Log.d("VoiceLiveKitManager", "Microphone created and published")
                }
            } catch (e: Exception) {
                Log.e("VoiceLiveKitManager", "Failed to create audio track", e)
                // Returning here also skips the state update at the end.
                return
            }
        }

        // Now control the microphone state (with re-enable on disposed track)
        if (audioTrack != null) {
            try {
                // The !! is needed because audioTrack is a mutable property, which Kotlin cannot
                // smart-cast after the null check.
                audioTrack!!.enabled = enabled
                Log.d("VoiceLiveKitManager", if (enabled) "Microphone unmuted" else "Microphone muted")
            } catch (e: Exception) {
                Log.e("VoiceLiveKitManager", "Track was disposed while toggling, recreating...", e)
                // Track became disposed between check and use - recreate it
                try {
                    audioTrack = room?.localParticipant?.createAudioTrack()
                    audioTrack?.let {
                        room?.localParticipant?.publishAudioTrack(it)
                        it.enabled = enabled
                        Log.d("VoiceLiveKitManager", "Recreated and ${if (enabled) "unmuted" else "muted"} microphone")
                    }
                } catch (recreateError: Exception) {
                    Log.e("VoiceLiveKitManager", "Failed to recreate track", recreateError)
                    return
                }
            }
        }
        // Reached only when no creation step failed, and it takes the requested state.
        mutableBluetoothScoActive.value = enabled

    } catch (e: Exception) {
        Log.e("VoiceLiveKitManager", "Failed to toggle microphone", e)
    }
}
