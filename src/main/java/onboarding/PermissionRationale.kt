/*
 * Builds the permission rationale screen as one centred column: a bold title, a dimmed body, four
 * icon rows for contacts, SMS, microphone and notifications, and a full-width Continue button. The
 * screen holds no state. Its only output is the onContinue callback, so asking for the permissions
 * is left to the caller.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

/**
 * The permission rationale (route `permissions?pending=`): the permissions MainActivity asks for
 * next, in the order of its chain (contacts, SMS, microphone, notifications), and Continue.
 */
@Composable
fun PermissionRationale(onContinue: () -> Unit) {
    // The 24dp padding and vertical centring keep the short content in the middle of tall screens.
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center) {
        Text(
            stringResource(R.string.permission_rationale_title), style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))
        // Body text at 72% alpha, the same dimming the carousel uses for its page bodies.
        Text(stringResource(R.string.permission_rationale_body), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.72f))
        Spacer(Modifier.height(16.dp))
        // The four rows are fixed and always shown, whether or not a permission is already
        // granted.
        WelcomeCard(Icons.Default.Contacts, R.string.permission_contacts_title, R.string.permission_contacts_desc)
        WelcomeCard(Icons.Default.Sms, R.string.permission_sms_title, R.string.permission_sms_desc)
        WelcomeCard(Icons.Default.Mic, R.string.permission_audio_title, R.string.permission_audio_desc)
        WelcomeCard(Icons.Default.Notifications, R.string.permission_notifications_title, R.string.permission_notifications_desc)
        Spacer(Modifier.height(24.dp))
        // Kind 1 selects the permission-specific continue label in WelcomeButtons.
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth()) { WelcomeButtons(1) }
    }
}
