package app.voice2

/** State a voice screen shows (ErrorState is its error case). */
sealed class UiState
