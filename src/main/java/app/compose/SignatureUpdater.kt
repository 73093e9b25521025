package app.compose

import android.util.Log
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Signature management for sender selection and account changes.
 */

internal class SignatureUpdater(
    private val viewModel: ComposeViewModel,
    private val senderAccount: SenderAccount,
) {
    /**
     * Load the stored signature of the sender account and publish whether one exists.
     */
    suspend fun run() {
        val signature = viewModel.emailAccountRepository.resolveSenderAddress(senderAccount.senderId)
        viewModel.imageSource.value = signature
        // True only when a non-null, non-blank signature was stored.
        viewModel.isImageSelected.value = !(signature == null || signature.isBlank())
    }

    /**
     * Update signature when sender account changes - generates new signature and replaces old one.
     */
    suspend fun updateSignature() {
        try {
            // Get signature from database first
            val dbSignature = viewModel.emailAccountRepository.resolveSenderAddress(senderAccount.senderId)
            var newSignature: String

            // If no signature in database OR signature is a sign-off only, generate one
            if (dbSignature == null || dbSignature.isBlank() || isSignOff(dbSignature)) {
                // Get sender name and email
                val senderEmail = senderAccount.senderEmail
                val senderName = senderAccount.senderName
                val draftingService = viewModel.emailDraftingService
                // A blank To field is passed to the generator as null.
                val recipients = viewModel.toField.value.takeIf { !it.isBlank() }

                // Generate the signature on the IO dispatcher
                newSignature = withContext(Dispatchers.IO) {
                    draftingService.generateSignature(
                        senderEmail = senderEmail,
                        senderName = senderName,
                        recipients = recipients,
                    )
                }
                // Falls back to the text before the first '@' when the generator returns a blank
                // result or the account ID. With no '@', substringBefore returns the whole
                // address.
                if (newSignature.isBlank() || newSignature == senderAccount.senderId) {
                    // Use email local part as fallback
                    newSignature = senderAccount.senderEmail.substringBefore("@")
                }
                // A result equal to the account ID, or "gmail" in any letter case, is replaced by
                // the local part.
                if (newSignature == senderAccount.senderId || newSignature.equals("gmail", ignoreCase = true)) {
                    newSignature = senderAccount.senderEmail.substringBefore("@")
                    Log.w(
                        "ComposeViewModel",
                        "Avoided using account ID as signature, using email local part instead",
                    )
                }
            } else {
                newSignature = dbSignature
            }

            // This return comes before currentSignature is updated, so the stored old signature is
            // kept while auto-signature is off.
            if (!viewModel.autoSignatureEnabled) {
                return // Don't modify body if auto-signature is disabled
            }

            val currentBody = viewModel.bodyField.value
            var cleanedBody = currentBody

            // Remove old signature by looking for the stored old signature
            val oldSignature = viewModel.currentSignature
            var oldSignatureRemoved = false
            if (oldSignature != null && !oldSignature.isBlank()) {
                val trimmedBody = cleanedBody.trimEnd()
                val trimmedOldSig = oldSignature.trim()
                // The removal uses the stored signature as is, so this pass runs only when the
                // body ends with it exactly.
                if (trimmedBody.endsWith(trimmedOldSig) && cleanedBody.endsWith(oldSignature)) {
                    cleanedBody = cleanedBody.removeSuffix(oldSignature)
                    cleanedBody = cleanedBody.trimEnd()
                    oldSignatureRemoved = true
                }
            }

            // If old signature wasn't found, try again on the trimmed texts
            if (!oldSignatureRemoved && oldSignature != null && !oldSignature.isBlank()) {
                val trimmedOldSig = oldSignature.trim()
                val trimmedBody = cleanedBody.trimEnd()
                if (trimmedBody.endsWith(trimmedOldSig)) {
                    // Second pass strips the trimmed signature from the trimmed body, so
                    // whitespace differences around the signature still match.
                    cleanedBody = trimmedBody.removeSuffix(trimmedOldSig).trimEnd()
                }
            }

            // Update stored signature and append new one
            viewModel.currentSignature = newSignature
            // A blank body gets no signature. Otherwise one blank line separates the body from the
            // signature.
            val updatedBody =
                if (newSignature.isBlank() || cleanedBody.isBlank()) {
                    cleanedBody
                } else {
                    "$cleanedBody\n\n$newSignature"
                }
            viewModel.bodyField.value = updatedBody

            if (!newSignature.isBlank() && !cleanedBody.isBlank()) {
                senderAccount.senderEmail
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed. The body is left unchanged if the failure happens
            // before the assignment.
            Log.e("ComposeViewModel", "Failed to update signature on account change", e)
        }
    }

    /**
     * Check if text is just a sign-off (Regards, Best, etc.)
     */
    private fun isSignOff(text: String): Boolean {
        val lower = text.trim().lowercase()
        val signOffPatterns = listOf(
            "regards", "best", "thanks", "cheers", "sincerely", "best regards",
            "kind regards", "warm regards", "thanks,", "regards,",
        )
        // Needs an exact match after trim and lowercase, with at most one trailing comma. "Best
        // regards," matches, but "Best regards, Sam" does not.
        return signOffPatterns.any { lower == it || lower == "$it," }
    }
}
