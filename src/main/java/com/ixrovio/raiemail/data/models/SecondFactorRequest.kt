package com.ixrovio.raiemail.data.models

/**
 * Second sign-in step: the ticket handed out by the first step and the code the user typed.
 */
data class SecondFactorRequest(
    val secondFactorToken: String,
    val code: String
)
