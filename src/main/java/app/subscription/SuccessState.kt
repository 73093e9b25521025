package app.subscription

import ui.screens.SpamScreens

data class SuccessState(
    val plan: String
) : SpamScreens() {
    /**
     * Prints "Success" rather than the data class name "SuccessState".
     */
    override fun toString(): String = "Success(plan=$plan)"
}
