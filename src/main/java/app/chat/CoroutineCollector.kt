/*
 * One FlowCollector serves many unrelated collectors, and the integer kind picks which branch of
 * emit handles each value, with receiver and extra cast to whatever that branch needs. A kind
 * paired with the wrong receiver or extra fails with a ClassCastException on the first emission,
 * not at construction. Kinds 2, 10, 11 and the fallback keep their state in Ref holders passed in
 * by the caller, so that state survives across emissions. Kind 11 ends collection early by
 * throwing AbortFlowException. The suppressions let the code use the library-internal NULL marker
 * and AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.datastore.preferences.core.Preferences
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import app.mail.SyncPreferences
import app.drafting.ActionResult
import app.voice2.DisconnectedState
import app.voice2.DownloadCompleted
import app.voice2.DownloadFailed
import app.voice2.DownloadProgress
import app.voice2.DownloadStarted
import app.voice2.ErrorState2
import app.voice2.ModelInfo
import app.voice2.WakeWordDetector
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.track.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Flow collector shared by several call sites; [kind] selects what each emitted value does.
 */
class CoroutineCollector(@JvmField val kind: Int, @JvmField val receiver: Any?, @JvmField val extra: Any?) : FlowCollector<Any?> {

    /**
     * Builds a kind 10 collector and ignores upstream. previousKey must start as the NULL marker
     * for the first value to be forwarded even when it equals whatever the holder was given.
     */
    constructor(upstream: xa.e_2, previousKey: Ref.ObjectRef<Any?>, collector: FlowCollector<Any?>) :
        this(10, previousKey, collector)

    /** Sends [SharingCommand.START] once, as soon as the subscriber count becomes positive. */
    suspend fun startOnFirstSubscriber(count: Int) {
        // Counts of zero or below are ignored, and the flag is never reset, so only one START is
        // sent: counts 0, 1, 2, 0, 1 emit START only at the first 1.
        if (count > 0) {
            val started = receiver as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (extra as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Kind 9 handler. Each download event rewrites the settings UI state, and only
     * DownloadCompleted goes on to load the model given in extra.
     */
    suspend fun handleDownloadState(state: ActionResult) {
        val viewModel = receiver as SettingsViewModel
        val uiState = viewModel.uiState
        when (state) {
            is DownloadStarted -> {
                uiState.update {
                    it.copy(
                        isDownloadingModel = true,
                        modelDownloadProgress = 0.0f,
                        modelDownloadStatus = "Connecting to server..."
                    )
                }
            }
            is DownloadProgress -> {
                // Both values truncate: progress 0.4 with 52428800 of 131072000 bytes gives "50 /
                // 125 MB (40%)", and 1.5 MB shows as 1.
                val percent = (state.progress * 100).toInt()
                val bytesPerMb = 1048576L
                val downloadedMb = state.downloadedBytes / bytesPerMb
                val totalMb = state.totalBytes / bytesPerMb
                uiState.update {
                    it.copy(
                        modelDownloadProgress = state.progress,
                        modelDownloadStatus = "$downloadedMb / $totalMb MB ($percent%)"
                    )
                }
            }
            is DownloadCompleted -> {
                uiState.update {
                    it.copy(
                        isLoadingModel = true,
                        isDownloadingModel = false,
                        modelDownloadProgress = 1.0f,
                        modelDownloadStatus = "Download complete! Loading model..."
                    )
                }
                // A failed Result goes to onModelLoadFailed. On success the local-model preference
                // is saved before onModelLoaded runs on Main. A thrown exception, including a bad
                // cast of extra, goes to onModelLoadError.
                try {
                    val model = extra as ModelInfo
                    val result = viewModel.modelManager.loadModel(model)
                    if (result.isFailure) {
                        withContext(Dispatchers.Main) { viewModel.onModelLoadFailed(result) }
                    } else {
                        viewModel.preferences.setLocalModelEnabled(true)
                        withContext(Dispatchers.Main) { viewModel.onModelLoaded(model) }
                    }
                } catch (e: Exception) {
                    Log.e("SettingsViewModel", "Error loading model after download", e)
                    withContext(Dispatchers.Main) { viewModel.onModelLoadError(e) }
                }
                // Leave the final status visible for a moment before clearing it
                delay(2000L)
                // Because this runs inside emit, the two-second delay also holds back the next
                // download event.
                viewModel.uiState.update { it.copy(modelDownloadStatus = null) }
            }
            is DownloadFailed -> {
                // Progress and status are reset before the failure callback runs on Main.
                uiState.update {
                    it.copy(
                        isDownloadingModel = false,
                        modelDownloadProgress = 0.0f,
                        modelDownloadStatus = null
                    )
                }
                withContext(Dispatchers.Main) { viewModel.onDownloadFailed(state) }
            }
        }
    }

    /**
     * Kind 2 handler. It tracks the last value in a BooleanRef and acts only on changes. false to
     * true stops the wake word listener. true to false waits, then may restart listening.
     */
    suspend fun updateListening(isActive: Boolean) {
        val wasActive = receiver as Ref.BooleanRef
        val activity = extra as MainActivity
        if (isActive && !wasActive.element) {
            activity.wakeWordListener?.stop()
            wasActive.element = isActive
            return
        }
        // Covers true to true and false to false, where only the stored value is refreshed.
        if (isActive || !wasActive.element) {
            wasActive.element = isActive
            return
        }
        // Became inactive: give other state a moment to settle before restarting
        delay(500L)
        // The setting is read fresh each time through first(), and listening stays off while a
        // voice session is active.
        if (activity.settingsRepository.wakeWordEnabled.first() && !activity.isVoiceSessionActive.value) {
            activity.startWakeWordListening()
        }
        wasActive.element = isActive
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 shows a streaming token, but only when it is non-blank and the chat is still
            // showing the conversation id held in extra. Tokens for any other conversation are
            // dropped.
            0 -> {
                val token = value as String?
                val stateFlow = (receiver as ChatViewModel).state
                if (token != null && !token.isBlank()) {
                    if (stateFlow.value.conversationId == extra as String?) {
                        // The cast needs the exposed state to be a MutableStateFlow. The
                        // compareAndSet loop retries if another writer changed the state between
                        // read and write.
                        val s = stateFlow as MutableStateFlow<ChatUiState>
                        while (true) {
                            val old = s.value
                            val newState = old.copy(streamingMessage = token)
                            if (s.compareAndSet(old, newState)) break
                        }
                    }
                }
            }
            // Kind 1 maps room events onto the detector's connection-state and speakerphone flows.
            1 -> {
                val dataFlow = (receiver as WakeWordDetector).mutableConnectionState
                val speakerphoneFlow = (receiver as WakeWordDetector).mutableSpeakerphoneOn
                val event = value as RoomEvent
                when (event) {
                    is RoomEvent.Connected -> Log.d("VoiceLiveKitManager", "Room connected event")
                    is RoomEvent.TrackSubscribed -> {
                        // Only audio tracks count. The flag is set before the optional callback in
                        // extra gets the track.
                        if (event.track.kind == Track.Kind.AUDIO) {
                            speakerphoneFlow.value = true
                            (extra as ((Track) -> Unit)?)?.invoke(event.track)
                        }
                    }
                    is RoomEvent.TrackUnsubscribed -> {
                        if (event.track.kind == Track.Kind.AUDIO) speakerphoneFlow.value = false
                    }
                    is RoomEvent.Disconnected -> {
                        dataFlow.value = DisconnectedState
                    }
                    is RoomEvent.FailedToConnect -> {
                        Log.e("VoiceLiveKitManager", "Failed to connect: ${event.error}")
                        // The template prints "Failed: null" when the error has no message.
                        dataFlow.value = ErrorState2("Failed: ${event.error.message}")
                    }
                    else -> Log.d("VoiceLiveKitManager", "Room event: $event")
                }
            }
            2 -> updateListening(value as Boolean)
            // Kind 3 animates only when both offsets are specified and y differs: (0,10) to (0,20)
            // animates, but (0,10) to (5,10) snaps. animateTo is launched in the scope held in
            // extra, so emit does not wait for it, while snapTo is awaited.
            3 -> {
                val targetValue = value as Offset
                val animatable = receiver as Animatable<Offset, AnimationVector2D>
                if (animatable.value.isSpecified && targetValue.isSpecified &&
                    animatable.value.y != targetValue.y
                ) {
                    (extra as CoroutineScope).launch { animatable.animateTo(targetValue) }
                } else {
                    animatable.snapTo(targetValue)
                }
            }
            // Kind 4 forwards each state, with the WorkSpec from extra, to the listener.
            4 -> {
                val state = value as ConstraintsState
                (receiver as OnConstraintsStateChangedListener).onConstraintsStateChanged(extra as WorkSpec, state)
            }
            // Kind 5: on a press, the container is made once from instance.l and cached in
            // instance.m. The value from container.a is set up with the press and the instance's
            // fields, then stored in instance.n. Release and Cancel call d on that stored value,
            // and any other interaction goes to instance.g with the scope in extra.
            5 -> {
                val interaction = value as Interaction
                val instance = receiver as s0.a_2
                if (interaction is PressInteraction.Press) {
                    var container = instance.m
                    if (container == null) {
                        container = s0.t.a(instance.l)
                        instance.m = container
                    }
                    val hostView = container.a(instance)
                    hostView.b(
                        interaction,
                        instance.h,
                        instance.p,
                        instance.q,
                        (instance.j.value as q1.u_2).a,
                        (instance.k.value as s0.f_2).d,
                        instance.r
                    )
                    instance.n.value = hostView
                } else if (interaction is PressInteraction.Release) {
                    (instance.n.value as s0.n?)?.d()
                } else if (interaction is PressInteraction.Cancel) {
                    (instance.n.value as s0.n?)?.d()
                } else {
                    instance.g.e(interaction, extra as CoroutineScope)
                }
            }
            // Kind 6: press interactions go to P0 when node.A is set, and otherwise to node.B.
            // Other interactions go to node.x, which is built on first use, together with the
            // i2.f_2.n call for the node.
            6 -> {
                val interaction = value as Interaction
                val node = receiver as s0.p_2
                if (interaction is PressInteraction) {
                    if (node.A) {
                        node.P0(interaction)
                    } else {
                        node.B.a(interaction)
                    }
                } else {
                    val scope = extra as CoroutineScope
                    var stateLayer = node.x
                    if (stateLayer == null) {
                        stateLayer = c2.x_2(node.w, node.t_2)
                        i2.f_2.n(node)
                        node.x = stateLayer
                    }
                    stateLayer.e(interaction, scope)
                }
            }
            // Kind 7 emits the auto-sync-read-state flag on every Preferences change, even when
            // the flag is unchanged, and true when the key is absent.
            7 -> {
                val enabled = (value as Preferences)[(extra as SyncPreferences).autoSyncReadStateKey]
                val flow = (receiver as FlowCollector<Any?>)
                flow.emit(enabled ?: true)
            }
            // Kind 8 adds holder.a to each press position. The map links the original press to the
            // shifted one, so the matching Release or Cancel refers to the same shifted press. For
            // example, a press at (10,10) with (5,0) becomes (15,10). An unmatched Release or
            // Cancel, or any other interaction, passes through unchanged.
            8 -> {
                val holder = extra as u0.c0_2
                val pressMap = holder.b as MutableMap<Any?, Any?>
                val flow = (receiver as FlowCollector<Any?>)
                var interaction = value as Interaction
                if (interaction is PressInteraction.Press) {
                    val shifted = PressInteraction.Press(interaction.pressPosition + holder.a)
                    pressMap[interaction] = shifted
                    interaction = shifted
                } else if (interaction is PressInteraction.Cancel) {
                    val shifted = pressMap.remove(interaction.press) as PressInteraction.Press?
                    if (shifted != null) {
                        interaction = PressInteraction.Cancel(shifted)
                    }
                } else if (interaction is PressInteraction.Release) {
                    val shifted = pressMap.remove(interaction.press) as PressInteraction.Press?
                    if (shifted != null) {
                        interaction = PressInteraction.Release(shifted)
                    }
                }
                flow.emit(interaction)
            }
            9 -> handleDownloadState(value as ActionResult)
            // Kind 10 forwards a value only when it differs by equals from the previous one: 1, 1,
            // 2, 1 emits 1, 2, 1.
            10 -> {
                val acc = receiver as Ref.ObjectRef<Any?>
                val previous = acc.element
                if (previous === NULL || previous != value) {
                    acc.element = value
                    (extra as FlowCollector<Any?>).emit(value)
                }
            }
            // Kind 11 stores the first value that matches in the holder in extra, then aborts
            // collection. Passing this lets the operator that catches the exception tell its own
            // abort apart from others.
            11 -> {
                val predicate = receiver as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (extra as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            else -> startOnFirstSubscriber((value as Number).toInt())
        }
    }
}
