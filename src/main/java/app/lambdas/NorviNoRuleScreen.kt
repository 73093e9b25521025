/*
 * Builds one of two Compose screens from a single class whose mode is fixed by the public
 * constructor chosen. Mode 0 shows a top app bar, a progress bar while the BrowserState in
 * browserState is loading, and a coloured status strip driven by a QuotaState. Mode 1 shows a
 * radio list of every RuleType with descriptions, a text field for the rule value, a
 * domain-suggestion button and list for FROM_DOMAIN, and an exclude toggle. The MutableState slots
 * are typed loosely, so each render method casts them to the types its mode expects. A wrong type
 * in any slot fails at render time, not at construction.
 */
package app.lambdas

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.BrowserState
import data.rules.RuleType
import data.state.QuotaState
import ui.actions.SuggestClickAction
import ui.buttons.SuggestButtonLabel
import ui.components.AppButton
import ui.labels.ruleTypeLabel
import ui.navigation.BackButtonContent
import ui.selection.RuleTypeSelectAction
import ui.suggestions.DomainSuggestionList
import ui.theme.appProgressColor
import ui.theme.appRadioButtonColors
import ui.theme.appTextFieldColors
import ui.voice.compose.VoiceEmailUiHelpers

// Mode 0 renders the browser screen content, mode 1 the smart box rule form.
internal class NorviNoRuleScreen private constructor(
    private val mode: Int,
    private val showStatus: Boolean,
    private val selectedType: MutableState<*>,
    private val ruleValue: MutableState<*>,
    private val showSuggestions: MutableState<*>,
    private val browserState: MutableState<*>,
    private val onRemoveRule: () -> Unit,
    private val items: Any
) {

    /**
     * Mode 1 constructor: items is the suggestion list, and the browserState slot must hold a
     * MutableState<Boolean> for the exclude toggle.
     */
    constructor(
        onRemoveRule: () -> Unit,
        items: List<*>,
        selectedType: MutableState<*>,
        ruleValue: MutableState<*>,
        showSuggestions: MutableState<*>,
        showStatus: Boolean,
        browserState: MutableState<*>
    ) : this(1, showStatus, selectedType, ruleValue, showSuggestions, browserState, onRemoveRule, items)

    /**
     * Mode 0 constructor: items must be a MutableState<QuotaState>, and browserState must hold a
     * BrowserState.
     */
    constructor(
        showStatus: Boolean,
        selectedType: MutableState<*>,
        ruleValue: MutableState<*>,
        showSuggestions: MutableState<*>,
        browserState: MutableState<*>,
        onRemoveRule: () -> Unit,
        items: MutableState<*>
    ) : this(0, showStatus, selectedType, ruleValue, showSuggestions, browserState, onRemoveRule, items)

    /**
     * Lets an instance be called like a composable, as in NorviNoRuleScreen(...)(), which renders
     * the content for its mode.
     */
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> renderPendingActions()
            else -> renderTypePicker()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun renderPendingActions() {
        // In mode 0 the items slot carries the quota state, not a list.
        @Suppress("UNCHECKED_CAST")
        val totalCount = this.items as MutableState<QuotaState>

        Column {
            TopAppBar(
                title = { BrowserTitleContent(selectedType, ruleValue, showSuggestions, browserState, 0)() },
                navigationIcon = { BackButtonContent(3, onRemoveRule)() },
                actions = { BrowserActionsContent(selectedType, showSuggestions, browserState, 0)() }
            )
            // This local shadows the field, and the cast throws if the state holds anything other
            // than a BrowserState.
            val browserState = this@NorviNoRuleScreen.browserState.value as BrowserState
            if (browserState.isLoading) {
                CircularProgressIndicator(modifier = Modifier.fillMaxWidth(), color = appProgressColor())
            }
            // The strip appears only when showStatus is true and the state is not Idle; Finished
            // uses primaryContainer, Failed or NeedsAction use errorContainer, and any other
            // non-idle state uses tertiaryContainer.
            if (showStatus && totalCount.value !is QuotaState.Idle) {
                val container = when (totalCount.value) {
                    is QuotaState.Finished -> MaterialTheme.colorScheme.primaryContainer
                    is QuotaState.Failed, is QuotaState.NeedsAction -> MaterialTheme.colorScheme.errorContainer
                    else -> MaterialTheme.colorScheme.tertiaryContainer
                }
                Surface(modifier = Modifier.fillMaxWidth(), color = container) {
                    StateBoundContent(totalCount, 1)()
                }
            }
        }
    }

    @Composable
    private fun renderTypePicker() {
        // In mode 1, items holds the domain suggestions shown under the text field.
        val key = this.items as List<*>
        @Suppress("UNCHECKED_CAST")
        val ruleValue = this.ruleValue as MutableState<String>
        @Suppress("UNCHECKED_CAST")
        val excluded = this.browserState as MutableState<Boolean>

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                text = stringResource(R.string.smart_box_rule_type),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
            )
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Builds one row per RuleType constant, in declaration order.
                for (type in RuleType.values()) {
                    // Keyed on type, so each row keeps the same click action across
                    // recompositions; the row and its radio button get separate actions built with
                    // different final arguments.
                    val onRowClick = remember(type) { RuleTypeSelectAction(type, selectedType, 0) }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = onRowClick)
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val radioColors = appRadioButtonColors()
                        val onRadioClick = remember(type) { RuleTypeSelectAction(type, selectedType, 1) }
                        RadioButton(
                            selected = selectedType.value == type,
                            onClick = onRadioClick,
                            colors = radioColors
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Column {
                            Text(text = ruleTypeLabel(type), style = MaterialTheme.typography.bodyMedium)
                            // Descriptions are matched by ordinal, so RuleType must keep exactly
                            // these five constants in this order; a sixth constant throws at
                            // render time, and reordering the constants would attach the wrong
                            // text.
                            val description = when (type.ordinal) {
                                0 -> stringResource(R.string.smart_box_type_from_domain_desc)
                                1 -> stringResource(R.string.smart_box_type_from_email_desc)
                                2 -> stringResource(R.string.smart_box_type_to_address_desc)
                                3 -> stringResource(R.string.smart_box_type_subject_contains_desc)
                                4 -> stringResource(R.string.smart_box_type_has_unsubscribe_desc)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            Text(
                                text = description,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
            val textFieldColors = appTextFieldColors()
            val rule = ruleValue.value
            // The field is fully controlled: each edit is written to ruleValue, and the next
            // recomposition shows it; the label and placeholder are rebuilt from selectedType, so
            // they change when another type is picked.
            TextField(
                value = rule,
                onValueChange = { ruleValue.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { StateBoundContent(selectedType, 23)() },
                placeholder = { StateBoundContent(selectedType, 24)() },
                singleLine = true,
                colors = textFieldColors
            )
            // The suggest button and list exist only for FROM_DOMAIN; other rule types show
            // neither.
            if (selectedType.value == RuleType.FROM_DOMAIN) {
                // Keyed only on onRemoveRule; showSuggestions is the same state object on every
                // recomposition, so it doesn't need to be a key.
                val onSuggestClick = remember(onRemoveRule) {
                    SuggestClickAction(onRemoveRule, showSuggestions, 5)
                }
                AppButton(onClick = onSuggestClick, modifier = Modifier.fillMaxWidth()) {
                    SuggestButtonLabel(showStatus, 10)()
                }
                // An empty list shows nothing even when showSuggestions is true, and the cast
                // throws if that state holds a non-Boolean.
                if ((showSuggestions.value as Boolean) && key.isNotEmpty()) {
                    // heightIn caps the suggestion panel at 200dp, so a long list cannot push the
                    // exclude row off the form.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 200.dp),
                        shape = RoundedCornerShape(8.dp),
                        color = MaterialTheme.colorScheme.surfaceVariant
                    ) {
                        // Gets the list together with the rule-text and visibility states.
                        DomainSuggestionList(key, ruleValue, showSuggestions, 7)()
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.smart_box_exclude),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = stringResource(R.string.smart_box_exclude_desc),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Toggling writes straight into the exclude state taken from the browserState
                // slot.
                VoiceEmailUiHelpers.ToggleSwitch(
                    checked = excluded.value,
                    onCheckedChange = { excluded.value = it }
                )
            }
        }
    }
}
