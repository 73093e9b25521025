package app.voice

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The e-mail a voice session is about, as the voice screen shows it: its sender and subject. */
data class VoiceContextInfo(val from: String, val subject: String)

/** Opens the app's page in the system settings (to grant the microphone). */
fun openAppSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
