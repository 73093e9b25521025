/*
 * Marks an email as read from a notification action. The broadcast carries the email id and
 * notification id, the work moves to an IO coroutine, and the outcome is shown in a toast. goAsync
 * keeps the broadcast alive while the repository call runs, and the finally block always releases
 * it. The repository comes from the Hilt singleton component through an entry point.
 */
package com.ixrovio.raiemail.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import com.ixrovio.raiemail.R
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mail.GmailRepository

class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        intent.action ?: return
        val emailId = intent.getStringExtra("email_id") ?: return
        // Without the extra this falls back to the email id's hash, so the poster must have used
        // that same value for the cancel to hit the right notification.
        val notificationId = intent.getIntExtra("notification_id", emailId.hashCode())
        val applicationContext = context.applicationContext
        // Held as the application context because it is used after onReceive returns.
        val pendingResult = goAsync()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                markEmailAsRead(applicationContext, emailId, notificationId)
            } finally {
                pendingResult.finish()
            }
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ReceiverEntryPoint {
        fun gmailRepository(): GmailRepository
    }

    internal suspend fun markEmailAsRead(context: Context, emailId: String, notificationId: Int) {
        val entryPoint = EntryPointAccessors.fromApplication(context, ReceiverEntryPoint::class.java)
        val result = entryPoint.gmailRepository().markAsRead(emailId, null)
        if (result.isSuccess) {
            NotificationManagerCompat.from(context).cancel(notificationId)
            val message = context.getString(R.string.notification_mark_read_success)
            // The coroutine runs on an IO thread, so the toast is posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        } else {
            // Uses the generic error text when there is no exception or it has no message.
            val error = result.exceptionOrNull()?.localizedMessage
                ?: context.getString(R.string.notification_action_generic_error)
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
