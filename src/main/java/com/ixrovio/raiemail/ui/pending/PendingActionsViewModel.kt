/*
 * Holds the state of a pending-actions screen as read-only StateFlows, each backed by a private
 * MutableStateFlow that only this class can assign. Construction launches a coroutine in
 * viewModelScope that builds six hard-coded PendingAction entries and publishes them as the emails
 * list, so a collector first sees an empty list and then the samples. Each entry pairs one email
 * with one suggested EmailAction, a display label and a reason for the suggestion. The busy,
 * selectedEmail, result and pendingAction flows start at false or null. A private extension maps
 * every EmailAction value to a short label.
 */
package com.ixrovio.raiemail.ui.pending

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.EmailDao
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import app.drafting.EmailClassifier as EmailActionService
import app.drafting.EmailClassifier2 as EmailClassificationService
import app.drafting.EmailDraftingService
import app.mail.GmailRepository
import app.pending.EmailAction
import app.pending.PendingAction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for Pending Actions screen, seeded with sample actions.
 */
@HiltViewModel
class PendingActionsViewModel @Inject constructor(
    gmailRepository: GmailRepository,
    private val emailDao: EmailDao,
    private val emailDraftingService: EmailDraftingService,
    private val classificationService: EmailClassificationService,
    private val actionService: EmailActionService
) : ViewModel() {

    /**
     * Queue of suggested actions shown on screen; it stays empty until the init coroutine assigns
     * the samples.
     */
    private val _emails = MutableStateFlow<List<PendingAction>>(emptyList())
    /**
     * Public read-only view of the queue; asStateFlow hides the mutable type, so the UI can
     * observe the list but not write to it.
     */
    val emails: StateFlow<List<PendingAction>> = _emails.asStateFlow()

    /**
     * Starts false; a StateFlow emits only when the value changes, so assigning its current value
     * again reaches no collector.
     */
    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    /**
     * The email chosen on screen, with null meaning that none is selected; it starts null.
     */
    private val _selectedEmail = MutableStateFlow<EmailEntity?>(null)
    val selectedEmail: StateFlow<EmailEntity?> = _selectedEmail.asStateFlow()

    /**
     * Text outcome to show the user; null means there is nothing to display.
     */
    private val _result = MutableStateFlow<String?>(null)
    val result: StateFlow<String?> = _result.asStateFlow()

    /**
     * A single PendingAction chosen by the user, kept apart from the queue in emails; null means
     * none is chosen.
     */
    private val _pendingAction = MutableStateFlow<PendingAction?>(null)
    val pendingAction: StateFlow<PendingAction?> = _pendingAction.asStateFlow()

    /**
     * Runs once per ViewModel instance; because a ViewModel outlives configuration changes, the
     * samples are not rebuilt on rotation.
     */
    init {
        // Load sample emails to demonstrate the queue functionality
        viewModelScope.launch {
            val sampleEmails = createSampleEmails()
            // The whole list is assigned in one step, so collectors get one emission carrying all
            // six entries rather than one per entry.
            _emails.value = sampleEmails
        }
    }

    /**
     * Create sample emails for demonstration
     */
    private fun createSampleEmails(): List<PendingAction> {
        // Ids 1 to 6 and emailIds email_1 to email_6 are unique, and the entries use six
        // EmailAction values, leaving out DELETE and FORWARD. Only the REPLY entry passes
        // draftContent and only the CATEGORIZE entry passes category; the rest leave those
        // parameters at their defaults.
        return listOf(
            PendingAction(
                id = "1",
                emailId = "email_1",
                subject = "Re: Q4 Marketing Budget Review",
                fromAddress = "sarah.johnson@company.com",
                preview = "Thanks for the detailed breakdown. I've reviewed the numbers and they look good...",
                action = EmailAction.ARCHIVE,
                actionLabel = "Archive email",
                reason = "This email is a reply acknowledging your previous message. No further action needed. Safe to archive."
            ),
            PendingAction(
                id = "2",
                emailId = "email_2",
                subject = "Quick question about the API docs",
                fromAddress = "mike.chen@techcorp.io",
                preview = "Hey! I'm trying to implement the new authentication flow but I'm not sure about...",
                action = EmailAction.REPLY,
                actionLabel = "Send AI-drafted reply",
                reason = "This is a technical question that can be answered based on your previous documentation responses.",
                draftContent = "Hi Mike,\n\nFor the new authentication flow, you'll want to use the OAuth 2.0 endpoints. Here's a quick example:\n\n1. Request authorization from /oauth/authorize\n2. Exchange code for token at /oauth/token\n3. Include token in Authorization header\n\nLet me know if you need more details!\n\nBest,\n[Your name]"
            ),
            PendingAction(
                id = "3",
                emailId = "email_3",
                subject = "Weekly Product Updates - December",
                fromAddress = "newsletter@productcompany.com",
                preview = "Here's what's new this week in the product world...",
                action = EmailAction.CATEGORIZE,
                actionLabel = "Categorize as Newsletter",
                reason = "This appears to be a recurring newsletter. Should be categorized as Newsletter for better organization.",
                category = "Newsletter"
            ),
            PendingAction(
                id = "4",
                emailId = "email_4",
                subject = "Exclusive 50% Off Sale - Today Only!",
                fromAddress = "deals@retailstore.com",
                preview = "Don't miss out on our biggest sale of the year! Use code SAVE50...",
                action = EmailAction.UNSUBSCRIBE,
                actionLabel = "Unsubscribe from this sender",
                reason = "You haven't opened the last 12 emails from this sender. Might be worth unsubscribing."
            ),
            PendingAction(
                id = "5",
                emailId = "email_5",
                subject = "Team Sync - Tomorrow 2pm PST",
                fromAddress = "calendar@company.com",
                preview = "Reminder: Team sync meeting tomorrow at 2pm PST. Zoom link: https://...",
                action = EmailAction.ADD_TO_CALENDAR,
                actionLabel = "Add to calendar",
                reason = "This is a meeting invitation with date, time, and link. Should be added to your calendar."
            ),
            PendingAction(
                id = "6",
                emailId = "email_6",
                subject = "Congrats! You've won a free iPhone!",
                fromAddress = "winner@suspicious-domain.ru",
                preview = "Click here to claim your prize...",
                action = EmailAction.MARK_AS_SPAM,
                actionLabel = "Mark as spam",
                reason = "This email shows typical spam characteristics: too-good-to-be-true offer, suspicious sender domain, and urgency tactics."
            )
        )
    }

    /**
     * Get display text for the action
     */
    private fun EmailAction.actionLabel(): String = when (this) {
        // The when has no else branch, so it must list every EmailAction value; adding a value to
        // EmailAction stops this file from compiling until a label is added here.
        EmailAction.ARCHIVE -> "Archive this email"
        EmailAction.REPLY -> "Send AI-drafted reply"
        EmailAction.CATEGORIZE -> "Apply category label"
        EmailAction.UNSUBSCRIBE -> "Unsubscribe from sender"
        EmailAction.DELETE -> "Delete this email"
        EmailAction.MARK_AS_SPAM -> "Mark as spam"
        EmailAction.ADD_TO_CALENDAR -> "Add to calendar"
        EmailAction.FORWARD -> "Forward this email"
    }
}
