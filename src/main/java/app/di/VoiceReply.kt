package app.di

import android.net.Uri
import androidx.navigation.NavController
import app.voice2.ReplyTo
import com.ixrovio.raiemail.MainActivity

/**
 * "Reply to <name> saying <message>" (the voice command's ReplyTo; its decompiled body,
 * ViewModelSuspendLambda kind 27, is lost): the latest stored e-mail whose sender matches the
 * name opens with its reply card, as the notification's Reply opens it. Nothing opens when no
 * sender matches.
 */
suspend fun replyToLatest(activity: MainActivity, intent: ReplyTo, navController: NavController) {
    val query = intent.recipientQuery.trim()
    val email = activity.emailDao.searchEmails(query, 0L, 50)
        .firstOrNull { it.fromAddress.contains(query, ignoreCase = true) } ?: return
    navController.navigate("email/${Uri.encode(email.id)}?forward=false&reply=false&aidraft=true")
}
