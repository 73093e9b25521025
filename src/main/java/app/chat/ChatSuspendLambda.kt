/*
 * Sends a chat message from the view model and provides small coroutine helpers for press
 * interactions, visibility animation and concurrent loading. sendMessage reads two settings once.
 * It then either collects a streamed reply into state chunk by chunk or waits for a single draft
 * result. On success, cancellation or any Exception it resets isLoading. The press and animation
 * helpers each launch in the caller's scope and return the Job. loadParallelResults runs three
 * loads in a child scope, so if one fails the others are cancelled and the failure is rethrown.
 */
package app.chat

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.mail.ChatRepository
import app.mail.ParallelResults
import ai.tools.CachedResult
import ai.tools.ErrorResult
import ai.tools.NotAvailableResult
import ai.tools.SuccessResult
import ai.tools.ToolResult
import ai.tools.ToolRouter
import app.voice2.DeviceInfo
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun ChatViewModel.sendMessage(userMessage : String, model: String) {
    // Running in viewModelScope ties the send to the view model, so clearing the view model
    // cancels it into the CancellationException branch.
    viewModelScope.launch {
        // Resetting error here removes an earlier failure message as soon as a new send starts.
        _state.update { it.copy(isLoading = true, error = null) }

        try {

            // The settings are read once per send, so changing them during a send has no effect
            // until the next one.
            val syncEnabled = settingsRepository.streamingEnabled.first()
            val enableTools = syncEnabled
            // The cache flag is inverted: cacheDisabled true gives enableCache false.
            val enableCache = !settingsRepository.cacheDisabled.first()

            if (enableTools) {
                val accumulatedResponse = StringBuilder()

                // Streaming mode: the response arrives in chunks
                _state.update { it.copy(isStreaming = true) }
                // flowOn runs the upstream on IO while collection and state updates stay on the
                // launching dispatcher.
                repository.streamWithTools(
                    userMessage = userMessage,
                    model = model,
                    enableCache = enableCache,
                    temperature = 1.3
                ).flowOn(Dispatchers.IO).collect { chunk ->
                    accumulatedResponse.append(chunk)
                    // The full text so far is published each time: chunks "Hel" then "lo" publish
                    // "Hel" then "Hello".
                    _state.update { it.copy(streamingMessage = accumulatedResponse.toString()) }
                }

                // This is reached only when the flow completes normally; a thrown chunk error
                // skips it and goes to the generic catch.
                _state.update { it.copy(isLoading = false, streamingMessage = null, isStreaming = false) }

            } else {
                // getOrThrow turns a failed result into an exception, which the generic catch
                // records in error.
                repository.sendDraft(
                    userMessage = userMessage,
                    model = model,
                    temperature = 1.3,
                    enableCache = enableCache).getOrThrow()

                _state.update { it.copy(isLoading = false) }
            }

        } catch (e: CancellationException) {
            // This branch must come before the Exception branch because CancellationException is
            // itself an Exception; it stops loading without recording an error.
            _state.update { it.copy(isLoading = false, isStreaming = false) }
        } catch (e: Exception) {
            _state.update {
                it.copy(
                    isLoading = false,
                    error = e.message ?: "Unknown error occurred",
                    streamingMessage = null,
                    isStreaming = false
                )
            }
        }
    }
}

// Ends a pending press: emits a release or a cancel for it, then clears it.
fun CoroutineScope.finishPress(
    pressInteraction: MutableState<PressInteraction.Press?>,
    released: Boolean,
    interactionSource: MutableInteractionSource?
) = launch {
    val press = pressInteraction.value
    if (press != null) {
        val interaction = if (released) PressInteraction.Release(press) else PressInteraction.Cancel(press)
        // A null source emits nothing, but the pending press is still cleared on the next line.
        interactionSource?.emit(interaction)
        pressInteraction.value = null
    }
}

// Animates towards fully shown (1) or hidden (0) and reports when done.
fun CoroutineScope.animateVisibility(
    animatable: Animatable<Float, AnimationVector1D>,
    visible: Boolean,
    animationSpec: AnimationSpec<Float>,
    onFinished: () -> Unit
) = launch {
    // animateTo suspends until the target is reached; if it is interrupted it throws and
    // onFinished is not called.
    animatable.animateTo(if (visible) 1.0f else 0.0f, animationSpec)
    onFinished()
}

// Loads the three parts concurrently and waits for all of them.
suspend fun ChatRepository.loadParallelResults(): ParallelResults = coroutineScope {
    val ragContext = async { loadRagContext() }
    val online = async { isOnline() }
    val deviceInfo = async { DeviceInfo.current() }

    // The three results go to the constructor in the order rag context, online status, device
    // info.
    ParallelResults(ragContext.await(), online.await(), deviceInfo.await())
}
