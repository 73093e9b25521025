package app.chat

/** Called once by AudioRecorder when a long silence follows speech (the recording can end). */
fun interface ScopeLauncher {
    fun invoke()
}
