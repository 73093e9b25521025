package app.voice2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

class EmailUtils {

    companion object {
        /**
         * Opens the app on e-mail [emailId], read by MainActivity.handleEmailIntent: with
         * [openReply] the reply screen opens, with [requestAiDraft] an AI draft is asked for too.
         * Each combination for one e-mail gets its own request code, so the extras of one
         * notification action do not overwrite another's.
         */
        fun createEmailPendingIntent(
            context: Context,
            emailId: String,
            openReply: Boolean = false,
            requestAiDraft: Boolean = false,
        ): PendingIntent {
            val intent = Intent()
                .setClassName(context, "com.ixrovio.raiemail.MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("email_id", emailId)
                .putExtra("open_reply", openReply)
                .putExtra("request_ai_draft", requestAiDraft)
            val requestCode = "$emailId:$openReply:$requestAiDraft".hashCode() and 0x7fffffff
            return PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
