package app.compose

/** Base of the compose screen's states, such as [ErrorState]. */
abstract class UiState
