package app.compose

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.chat.ScopeLauncher
import app.voice2.ApiClientConfig
import app.voice2.AudioRecorder
import app.voice2.FileTranscriber
import audio.RecordingChime
import auth.lock.AuthStorage
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The auth storage whose api_key the server speech calls send. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SpeechEntryPoint {
    fun authStorage(): AuthStorage
}

/**
 * Voice dictation into the compose message, the @Composable form of the first commit's pieces:
 * the mic switches ComposeViewModel.isDictating on (MultiActionLambda kind 11, once the microphone
 * is allowed); the chime plays once, then after 300 ms AudioRecorder starts (CoroutineWorker2 kind
 * 3, a start failure shows "Failed to start recording: …"); a session with no speech for over
 * 60 s is cancelled with the falling chime (SuspendTask kind 1, checked every 5 s); leaving the screen
 * cancels a running recording (ActionDispatcher kind 5, DisposableCallbacks kind 1). A second tap,
 * or a long silence after speech, stops the recorder (AudioRecorder.stop) and FileTranscriber's
 * text is added to the message.
 */
@Composable
fun DictationButton(model: ComposeViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isDictating by model.isDictating.collectAsState()
    val isRecording = remember { mutableStateOf(false) }
    val isTranscribing = remember { mutableStateOf(false) }
    val lastActivityAt = remember { mutableStateOf<Long?>(null) }
    val chimePlayed = remember { mutableStateOf(false) }
    val config = remember {
        val app = context.applicationContext
        ApiClientConfig(app, EntryPointAccessors.fromApplication(app, SpeechEntryPoint::class.java).authStorage())
    }
    // The silence listener runs on the recorder's thread and ends the recording as the stop tap does.
    val onSilence = remember { arrayOfNulls<() -> Unit>(1) }
    val recorder = remember { AudioRecorder(context, ScopeLauncher { onSilence[0]?.invoke() }) }
    val stopAndTranscribe: () -> Unit = {
        scope.launch {
            isRecording.value = false
            model.isDictating.value = false
            isTranscribing.value = true
            val file = recorder.stop()
            val text = file?.let { withContext(Dispatchers.IO) { FileTranscriber(config, it).transcribe() } }
            isTranscribing.value = false
            if (text != null) {
                val body = model.bodyField.value
                model.bodyField.value = if (body.isBlank()) text else "$body $text"
            }
        }
    }
    onSilence[0] = stopAndTranscribe
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) model.isDictating.value = true
    }

    LaunchedEffect(isDictating) {
        if (!isDictating) return@LaunchedEffect
        // The chime plays only the first time; the 300 ms pause runs every time.
        if (!chimePlayed.value) {
            chimePlayed.value = true
            RecordingChime.play(329.63, 392.0)
        }
        delay(300L)
        try {
            recorder.start()
            isRecording.value = true
            lastActivityAt.value = System.currentTimeMillis()
        } catch (e: Exception) {
            model.isDictating.value = false
            model.validationError.value = "Failed to start recording: ${e.message}"
        }
    }

    LaunchedEffect(isRecording.value) {
        while (isRecording.value) {
            delay(5000L)
            // Speech heard by the recorder counts as activity, so only a silent session times out.
            val last = lastActivityAt.value?.let { maxOf(it, recorder.lastSpeechAt) }
            if (isRecording.value && last != null && System.currentTimeMillis() - last > 60000L) {
                recorder.cancel()
                RecordingChime.play(392.0, 329.63)
                delay(300L)
                isRecording.value = false
                model.isDictating.value = false
                return@LaunchedEffect
            }
        }
    }

    DisposableEffect(recorder) {
        onDispose { if (isRecording.value) recorder.cancel() }
    }

    IconButton(
        onClick = {
            when {
                isRecording.value -> stopAndTranscribe()
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ->
                    model.isDictating.value = true
                else -> permission.launch(Manifest.permission.RECORD_AUDIO)
            }
        },
        enabled = !isTranscribing.value && (isRecording.value || !isDictating),
    ) {
        when {
            isTranscribing.value -> CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            isRecording.value -> Icon(Icons.Default.Stop, contentDescription = stringResource(R.string.voice_done_speaking))
            else -> Icon(Icons.Default.Mic, contentDescription = stringResource(R.string.email_voice_input))
        }
    }
}
