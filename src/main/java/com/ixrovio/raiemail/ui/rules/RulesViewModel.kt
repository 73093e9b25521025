/*
 * Supplies a rules screen with a fixed catalogue of twelve RuleConfig entries, published through a
 * read-only StateFlow backed by a private MutableStateFlow. The catalogue is assigned
 * synchronously in init, so it is in place before any collector subscribes, and every new instance
 * starts from the same literals. Seven rules start enabled and five disabled, spread over four
 * categories: four CATEGORIZATION, four AUTOMATION, three BULK_ACTIONS and one DRAFTING. A second
 * flow holds the rule the user selects and starts at null.
 */
package com.ixrovio.raiemail.ui.rules

import androidx.lifecycle.ViewModel
import app.mail.SettingsRepository
import app.rules.RuleCategory
import app.rules.RuleConfig
import com.ixrovio.raiemail.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class RulesViewModel @Inject constructor(
    settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Backing list of rules; it holds emptyList only while the object is being constructed,
     * because the init block below runs after this initializer and replaces it before the
     * constructor returns.
     */
    private val _rules = MutableStateFlow<List<RuleConfig>>(emptyList())
    /**
     * Read-only view for the screen; since _rules is private, only code in this class can replace
     * the list, and collectors get an emission only when a list that is not equal to the current
     * one is assigned.
     */
    val rules: StateFlow<List<RuleConfig>> = _rules.asStateFlow()

    /**
     * The rule currently opened on screen; null means no rule is selected, and it starts null.
     */
    private val _selectedRule = MutableStateFlow<RuleConfig?>(null)
    /**
     * Read-only counterpart of _selectedRule for the UI.
     */
    val selectedRule: StateFlow<RuleConfig?> = _selectedRule.asStateFlow()

    /**
     * Every rule id is unique, and its two string resources follow the pattern rule_<id> and
     * rule_<id>_desc; for example, id auto_archive uses R.string.rule_auto_archive and
     * R.string.rule_auto_archive_desc. The name and description fields hold English text alongside
     * those resource ids. The 30 days in bulk_archive_read and the 7 days in bulk_delete_spam
     * appear only in description text, not in any field. Enabled flags are in-memory starting
     * values that init does not read from settings, and the list keeps the order written here,
     * from smart_categorize to bulk_delete_spam.
     */
    init {
        // Initialize with default rules
        _rules.value = listOf(
            RuleConfig(
                id = "smart_categorize",
                name = "Smart Categorize",
                description = "Automatically categorize emails using AI (To Reply, FYI, Newsletter, etc.)",
                descriptionRes = R.string.rule_smart_categorize,
                descriptionDetailRes = R.string.rule_smart_categorize_desc,
                category = RuleCategory.CATEGORIZATION,
                enabled = true
            ),
            RuleConfig(
                id = "auto_archive",
                name = "Auto Archive",
                description = "Automatically archive emails marked as FYI after reading",
                descriptionRes = R.string.rule_auto_archive,
                descriptionDetailRes = R.string.rule_auto_archive_desc,
                category = RuleCategory.AUTOMATION,
                enabled = false
            ),
            RuleConfig(
                id = "auto_draft",
                name = "Auto Draft Replies",
                description = "Generate AI draft replies for emails that need response",
                descriptionRes = R.string.rule_auto_draft,
                descriptionDetailRes = R.string.rule_auto_draft_desc,
                category = RuleCategory.DRAFTING,
                enabled = true
            ),
            RuleConfig(
                id = "smart_unsubscribe",
                name = "Smart Unsubscribe Detection",
                description = "Detect newsletters and marketing emails for bulk unsubscribe",
                descriptionRes = R.string.rule_smart_unsubscribe,
                descriptionDetailRes = R.string.rule_smart_unsubscribe_desc,
                category = RuleCategory.BULK_ACTIONS,
                enabled = true
            ),
            RuleConfig(
                id = "auto_calendar",
                name = "Auto Add to Calendar",
                description = "Automatically extract meeting invitations and add to calendar",
                descriptionRes = R.string.rule_auto_calendar,
                descriptionDetailRes = R.string.rule_auto_calendar_desc,
                category = RuleCategory.AUTOMATION,
                enabled = false
            ),
            RuleConfig(
                id = "priority_detection",
                name = "Priority Detection",
                description = "Mark important emails based on sender, content, and context",
                descriptionRes = R.string.rule_priority_detection,
                descriptionDetailRes = R.string.rule_priority_detection_desc,
                category = RuleCategory.CATEGORIZATION,
                enabled = true
            ),
            RuleConfig(
                id = "bulk_archive_read",
                name = "Bulk Archive Read Emails",
                description = "Archive all read emails older than 30 days",
                descriptionRes = R.string.rule_bulk_archive_read,
                descriptionDetailRes = R.string.rule_bulk_archive_read_desc,
                category = RuleCategory.BULK_ACTIONS,
                enabled = false
            ),
            RuleConfig(
                id = "cold_email_filter",
                name = "Cold Email Filter",
                description = "Automatically filter cold outreach and sales emails",
                descriptionRes = R.string.rule_cold_email_filter,
                descriptionDetailRes = R.string.rule_cold_email_filter_desc,
                category = RuleCategory.CATEGORIZATION,
                enabled = true
            ),
            RuleConfig(
                id = "receipt_extraction",
                name = "Receipt Data Extraction",
                description = "Extract and organize receipt information for expense tracking",
                descriptionRes = R.string.rule_receipt_extraction,
                descriptionDetailRes = R.string.rule_receipt_extraction_desc,
                category = RuleCategory.AUTOMATION,
                enabled = false
            ),
            RuleConfig(
                id = "follow_up_reminders",
                name = "Follow-up Reminders",
                description = "Remind you to follow up on emails awaiting reply",
                descriptionRes = R.string.rule_follow_up_reminders,
                descriptionDetailRes = R.string.rule_follow_up_reminders_desc,
                category = RuleCategory.AUTOMATION,
                enabled = true
            ),
            RuleConfig(
                id = "smart_thread_grouping",
                name = "Smart Thread Grouping",
                description = "Group related emails into conversation threads",
                descriptionRes = R.string.rule_smart_thread_grouping,
                descriptionDetailRes = R.string.rule_smart_thread_grouping_desc,
                category = RuleCategory.CATEGORIZATION,
                enabled = true
            ),
            RuleConfig(
                id = "bulk_delete_spam",
                name = "Bulk Delete Old Spam",
                description = "Delete spam emails older than 7 days",
                descriptionRes = R.string.rule_bulk_delete_spam,
                descriptionDetailRes = R.string.rule_bulk_delete_spam_desc,
                category = RuleCategory.BULK_ACTIONS,
                enabled = false
            )
        )
    }
}
