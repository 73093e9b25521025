package app.voice2

/** Result of a realtime voice operation (ErrorState2 is its error case). */
sealed class ResultState
