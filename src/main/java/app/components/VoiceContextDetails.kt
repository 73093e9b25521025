package app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.voice.VoiceContextInfo
import com.ixrovio.raiemail.R

/** The e-mail a voice session answers: "Replying to <sender>" and its subject. */
@Composable
fun VoiceContextDetails(info: VoiceContextInfo) {
    Column(Modifier.padding(12.dp)) {
        Text(stringResource(R.string.voice_replying_to, info.from), style = MaterialTheme.typography.labelLarge)
        Text(info.subject, style = MaterialTheme.typography.bodyMedium)
    }
}
