package app.billing

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Holds the token-limit signal of the user's plan for the whole process.
 */
@Singleton
class PurchaseStore @Inject constructor() {

    /**
     * Fires each time the backend answers HTTP 402, the plan's token limit being used up. The
     * buffer lets tryEmit succeed from non-suspending code.
     */
    val limitReachedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * True until the backend reports the token limit; from then on false for the rest of the
     * process.
     */
    val conversationEnabled: StateFlow<Boolean> = limitReachedFlow
        .map { false }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly, true)
}
