package app.subscription

import ui.screens.SpamScreens

data class ErrorState(val message: String) : SpamScreens() {
    /**
     * Prints "Error" rather than the data class name "ErrorState".
     */
    override fun toString(): String = "Error(message=$message)"
}
