/*
 * Shows a full-width dialog that drives RealtimeVoiceViewModel. It starts a session when it enters
 * composition and ends it when it leaves. While shown, it renders the view model's state: the
 * provider, the status or error, and the transcripts. VoiceProviderPicker draws one chip for each
 * VoiceProvider, and VoiceSheet sends its taps to setProvider. A local isActive flag, toggled by
 * the round button, decides whether the next tap calls endSession or startSession. An infinite
 * transition makes the avatar pulse.
 */
package app.voice

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixrovio.raiemail.data.models.VoiceProvider
import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel

/**
 * Light and dark ends of the green gradient; gradientBrush places a middle green between them.
 */
val VoiceGreenLight = Color(0xFF34D399)
val VoiceGreenDark = Color(0xFF059669)

/**
 * Shared horizontal gradient for the header text, the selected picker chip and the avatar fill.
 */
val gradientBrush = Brush.horizontalGradient(
  listOf(VoiceGreenLight, Color(0xFF10B981), VoiceGreenDark)
)

/**
 * Full-screen dialog for the realtime voice assistant. The user picks a
 * [VoiceProvider] and starts or stops the session; the avatar pulses.
 */
@Composable
fun VoiceSheet(onDismiss: () -> Unit) {
  // hiltViewModel scopes the view model to the nearest ViewModelStoreOwner, so recompositions
  // reuse the same instance.
  val viewModel: RealtimeVoiceViewModel = hiltViewModel()
  // collectAsState recomposes the sheet on each new state emission, so provider, status, error and
  // transcripts stay current.
  val state by viewModel.state.collectAsState()
  // Starts true to match the session that LaunchedEffect starts on entry; only the round button
  // writes it afterwards.
  var isActive by remember { mutableStateOf(true) }

  // Keyed on Unit, so startSession runs once each time the sheet enters composition, not on
  // recompositions.
  LaunchedEffect(Unit) {
    viewModel.startSession()
  }

  // onDispose fires when the caller stops showing VoiceSheet, so endSession is called whatever
  // isActive holds at that moment.
  DisposableEffect(Unit) {
    onDispose {
      viewModel.endSession()
    }
  }

  // The pulse scale goes from 1 to 1.2 over 800 ms, then back again in Reverse mode, so one full
  // in-and-out cycle takes 1600 ms.
  val transition = rememberInfiniteTransition(label = "pulse")
  val scale by transition.animateFloat(
    initialValue = 1f,
    targetValue = 1.2f,
    animationSpec = infiniteRepeatable(
      animation = tween(800),
      repeatMode = RepeatMode.Reverse
    ),
    label = "pulse"
  )

  // usePlatformDefaultWidth = false lets the content span the window width instead of the
  // platform's default dialog width.
  Dialog(
    onDismissRequest = onDismiss,
    properties = DialogProperties(usePlatformDefaultWidth = false)
  ) {
    Box(
      modifier = Modifier.fillMaxWidth().padding(22.dp),
      contentAlignment = Alignment.Center
    ) {
      Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(22.dp)
      ) {
        // Header
        Text(
          "Voice Assistant",
          style = MaterialTheme.typography.titleLarge.copy(brush = gradientBrush),
          fontSize = 20.sp,
          fontWeight = FontWeight.Bold
        )

        // Provider Picker
        VoiceProviderPicker(state.provider, viewModel::setProvider)

        // Status Text
        Text(
          state.error ?: state.status,
          color = when {
            // The colour uses the same null check as the text, so an error shows in red and a
            // plain status shows in 70% white.
            state.error != null -> Color.Red
            else -> Color.White.copy(alpha = 0.7f)
          },
          style = MaterialTheme.typography.bodySmall
        )
        // Retry is offered only while an error is present, and the tap does not change isActive.
        if (state.error != null) {
          TextButton({ viewModel.retry() }) { Text("Try Again") }
        }

        // Transcript Area
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 180.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.Black.copy(alpha = 0.2f))
            .padding(12.dp),
          contentAlignment = Alignment.CenterStart
        ) {
          // The scroll state lets the transcript scroll once its content grows past the 180 dp cap
          // set by heightIn.
          val scroll = rememberScrollState()
          Column(
            modifier = Modifier.verticalScroll(scroll),
            verticalArrangement = Arrangement.spacedBy(8.dp)
          ) {
            // Shown for any non-null value, so an empty string still renders as the bare "User: "
            // prefix.
            if (state.userTranscription != null) {
              Text(
                "User: ${state.userTranscription}",
                color = Color.White.copy(alpha = 0.9f),
                style = MaterialTheme.typography.bodySmall
              )
            }
            // The placeholder appears only when the user transcript is null and the AI transcript
            // is null or empty.
            if (!state.transcript.isNullOrEmpty()) {
              Text(
                "AI: ${state.transcript}",
                color = Color.White.copy(alpha = 0.9f),
                style = MaterialTheme.typography.bodySmall
              )
            } else if (state.userTranscription == null) {
              Text(
                "Conversation will appear here...",
                style = MaterialTheme.typography.bodySmall.copy(fontStyle = FontStyle.Italic),
                color = Color.Gray
              )
            }
          }
        }

        // Animated Avatar Circle
        Box(
          modifier = Modifier
            .size(110.dp)
            .scale(scale)
            .shadow(18.dp, CircleShape, spotColor = Color.Blue.copy(alpha = 0.4f))
            .clip(CircleShape)
            .background(gradientBrush),
          contentAlignment = Alignment.Center
        ) {
          // With a null content description, accessibility services treat this icon as decorative.
          Icon(Icons.Default.GraphicEq, contentDescription = null, tint = Color.White, modifier = Modifier.size(46.dp))
        }

        // Play / Stop Button
        Button(
          onClick = { isActive = !isActive; if (!isActive) viewModel.endSession() else viewModel.startSession() },
          colors = ButtonDefaults.buttonColors(
            containerColor = if (isActive) Color.Red else Color.Blue
          ),
          shape = CircleShape,
          modifier = Modifier.size(68.dp)
        ) {
          // The click handler flips isActive first. If the flag became false, it ends the session;
          // if it became true, it starts one. The button colour (red or blue) and this icon (Stop
          // or PlayArrow) read the new value on the next recomposition.
          Icon(
            if (isActive) Icons.Default.Stop else Icons.Default.PlayArrow,
            contentDescription = null,
            tint = Color.White
          )
        }

        // Close only calls onDismiss; the session ends through the DisposableEffect once the
        // caller removes the sheet.
        TextButton(onClick = onDismiss) { Text("Close") }

        // The column's spacedBy adds 22 dp before this spacer, so the space below Close totals 22
        // + 30 = 52 dp.
        Spacer(Modifier.height(30.dp))
      }
    }
  }
}

/**
 * Stateless picker: selection comes in through selected and taps go out through onSelect, so a
 * chip highlights only after the caller passes the new value back.
 */
@Composable
fun VoiceProviderPicker(
  selected: VoiceProvider,
  onSelect: (VoiceProvider) -> Unit
) {
  Row(
    modifier = Modifier
      .clip(RoundedCornerShape(18.dp))
      .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.06f))
      .padding(3.dp),
    horizontalArrangement = Arrangement.spacedBy(2.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // values() lists every enum constant in declaration order, so each added provider gets its own
    // chip in that position.
    VoiceProvider.values().forEach { provider ->
      val isSelected = provider == selected
      // The selected chip gets the gradient fill, while the others get a zero-width transparent
      // border. Because clickable comes before padding, taps anywhere on the padded chip count as
      // a selection.
      Box(
        modifier = Modifier
          .clip(RoundedCornerShape(15.dp))
          .then(if (isSelected) Modifier.background(gradientBrush) else Modifier.border(0.dp, Color.Transparent))
          .clickable { onSelect(provider) }
          .padding(horizontal = 14.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center
      ) {
        // The selected label is white and semibold so it stands out on the gradient; the others
        // are medium weight in 70% onSurface.
        Text(
          provider.label,
          style = MaterialTheme.typography.labelMedium,
          fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium,
          color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
        )
      }
    }
  }
}
