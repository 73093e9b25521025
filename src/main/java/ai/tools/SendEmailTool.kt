/*
 * Prepares an outgoing email from tool arguments. After checking to, subject and body, it either
 * stores a draft through DraftDao and returns its id, or returns a compose payload with action
 * open_compose holding all the fields for the caller to show. The tool is enabled only while the
 * sign-in manager reports the Gmail scope.
 */
package ai.tools

import android.content.Context
import app.data.dao.DraftDao
import app.mail.GmailSignInManager
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Send Email Tool for composing and sending emails
 */
class SendEmailTool(
    private val context: Context,
    private val gmailAuthManager: GmailSignInManager,
    private val draftDao: DraftDao
) : Tool {
    override val name = "send_email"
    override fun isEnabled(): Boolean =
        gmailAuthManager.hasGmailScope()
    
    /**
     * The work runs on Dispatchers.IO so the draft insert stays off the caller's thread, and early
     * exits use return@withContext.
     */
    override suspend fun execute(args: Map<String, Any?>): ToolResult = withContext(Dispatchers.IO) {
        try {
            val to = args["to"] as? String
            val subject = args["subject"] as? String
            val body = args["body"] as? String
            val cc = args["cc"] as? String
            val bcc = args["bcc"] as? String
            val saveDraft = args["save_draft"] as? Boolean ?: false
            
            // isNullOrBlank rejects a missing key, a non-String value and a whitespace-only string
            // alike.
            if (to.isNullOrBlank() || subject.isNullOrBlank() || body.isNullOrBlank()) {
                return@withContext ErrorResult("Missing required email fields: to, subject, and body are required")
            }
            
            if (saveDraft) {
                // Save as draft in database
                val draftId = draftDao.insertDraft(DraftEntity(
                    toAddress = to,
                    subject = subject,
                    body = body
                ))
                
                // draft_id is the value insertDraft returns.
                SuccessResult(mapOf(
                    "draft_saved" to true,
                    "draft_id" to draftId,
                    "to" to to,
                    "subject" to subject,
                    "message" to "Email draft saved locally"
                ))
            } else {
                // Create compose action (opens compose screen)
                SuccessResult(mapOf(
                    "compose_ready" to true,
                    "to" to to,
                    "subject" to subject,
                    "body" to body,
                    "cc" to (cc ?: ""),
                    "bcc" to (bcc ?: ""),
                    "action" to "open_compose",
                    "message" to "Email composer ready - user can review and send"
                ))
            }
        } catch (e: Exception) {
            ErrorResult("Failed to send email: ${e.message}")
        }
    }
}
