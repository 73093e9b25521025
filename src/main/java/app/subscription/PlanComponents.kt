/*
 * Builds the Compose UI for picking a subscription plan: a route that reads SubscriptionViewModel
 * state, plus tier chips, a feature list, price cards and action buttons. The route maps the view
 * model's current plan name to a PlanTier. It keeps the chosen tier, the billing period and a
 * cancel-confirmation flag in remembered state and hands them to PlanSelectionScreen. The smaller
 * composables take plain values and callbacks, and draw the selected tier or period with a thicker
 * border in that tier's accent color. Cancelling renewal reaches the view model only after the
 * confirmation dialog.
 */
package app.subscription

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel

/**
 * Accent colors for the PRO and MAX tiers, shared by the selector, price cards and action button;
 * FREE uses white instead.
 */
val ProColor = Color(0xFF4FC3F7)
val MaxColor = Color(0xFFFFB74D)

/**
 * Maps each tier to its label string resource; because the when is exhaustive with no else, adding
 * a tier fails to compile until it gets a label here.
 */
private fun tierLabel(tier: PlanTier) = when (tier) {
    PlanTier.FREE -> R.string.plan_free
    PlanTier.PRO -> R.string.plan_pro
    PlanTier.MAX -> R.string.plan_max
}

/**
 * The `subscription` route: the plan screen with its states, fed from SubscriptionViewModel.
 * [onOpenUrl] takes a URL to open or a message to show; [onBack] and [onContinue] leave the screen.
 */
@Composable
fun PlanSelectionRoute(onBack: (() -> Unit)?, onContinue: () -> Unit, viewModel: SubscriptionViewModel = hiltViewModel()) {
    // The context is needed to open a URL or show a toast from the plan-change callback.
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsState()
    // Matches the view model's plan string against enum names; an unknown or missing name gives
    // null rather than throwing.
    val current = PlanTier.entries.firstOrNull { it.name == uiState.value.currentPlan }
    // Keyed on current, so the selection resets whenever the active plan changes; with no plan or
    // FREE it starts on PRO, so a paid tier is preselected (null → PRO, FREE → PRO, MAX → MAX).
    val planState = remember(current) { mutableStateOf(if (current == null || current == PlanTier.FREE) PlanTier.PRO else current) }
    val periodState = remember { mutableStateOf(BillingPeriod.MONTHLY) }
    val confirmCancel = remember { mutableStateOf(false) }
    // Finds the plan whose id equals the selected tier's name; if none matches, tokenBundle below
    // is null.
    val shown = uiState.value.plans.firstOrNull { it.id == planState.value.name }
    // onPlanChange treats text starting with "http" as a link to open in a viewing activity, and
    // any other text as a long toast.
    PlanSelectionScreen(
        uiState = uiState,
        onPlanChange = { text ->
            if (text.startsWith("http")) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(text)))
            else Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        },
        bannerAction = onBack,
        selectedPlan = current,
        planState = planState,
        tokenBundle = shown?.let { TokenBundle(it.monthlyPrice, it.yearlyPrice) },
        tokenState = periodState,
        expiryDate = uiState.value.renewsAt,
        purchaseState = confirmCancel,
        viewModel = viewModel,
        onContinue = onContinue,
    )
    // The dialog exists only while the flag is true; confirming clears the flag before calling
    // cancelSubscription, while dismissing or tapping outside just clears it.
    if (confirmCancel.value) {
        AlertDialog(
            onDismissRequest = { confirmCancel.value = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmCancel.value = false
                    viewModel.cancelSubscription()
                }) { Text(stringResource(R.string.plan_cancel_renewal)) }
            },
            dismissButton = { TextButton(onClick = { confirmCancel.value = false }) { Text(stringResource(R.string.plan_confirm_dismiss)) } },
            text = { Text(stringResource(R.string.plan_portal_message)) },
        )
    }
}

/** One chip per tier; the current plan carries a check mark. */
@Composable
fun PlanTierSelector(selected: PlanTier, onSelect: (PlanTier) -> Unit, current: PlanTier?, hasActiveSubscription: Boolean, modifier: Modifier) {
    // Each tier gets weight 1f, so the chips split the row width equally.
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (tier in PlanTier.entries) {
            val color = when (tier) { PlanTier.PRO -> ProColor; PlanTier.MAX -> MaxColor; else -> Color.White }
            OutlinedCard(
                onClick = { onSelect(tier) },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(if (tier == selected) 2.dp else 1.dp, if (tier == selected) color else Color.White.copy(alpha = 0.2f)),
            ) {
                Row(Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                    Text(stringResource(tierLabel(tier)), color = if (tier == selected) color else Color.White)
                    // The check needs both an active subscription and a match with current; a null
                    // current never matches, so no chip shows it.
                    if (hasActiveSubscription && tier == current) {
                        Spacer(Modifier.width(4.dp))
                        Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(14.dp), tint = color)
                    }
                }
            }
        }
    }
}

/**
 * Draws one row per feature with a check tinted in the given color; an empty list yields an empty
 * column.
 */
@Composable
fun PlanFeatureList(features: List<String>, color: Color, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (feature in features) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(16.dp), tint = color)
                Spacer(Modifier.width(8.dp))
                Text(feature, color = Color.White)
            }
        }
    }
}

/** The monthly and yearly price cards of a paid plan; the yearly one shows its saving. */
@Composable
fun PlanTokenSummary(bundle: TokenBundle, period: BillingPeriod, onPeriod: (BillingPeriod) -> Unit, color: Color, modifier: Modifier) {
    // Percent saved by paying yearly instead of twelve months: monthly 10, yearly 96 gives 100 -
    // 9600/120 = 20. A zero or negative monthly price gives null and avoids dividing by zero.
    val yearlySaving = if (bundle.monthlyPrice > 0) 100 - bundle.yearlyPrice * 100 / (bundle.monthlyPrice * 12) else null
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        for (p in BillingPeriod.entries) {
            val selected = p == period
            OutlinedCard(
                onClick = { onPeriod(p) },
                modifier = Modifier.weight(1f),
                border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) color else Color.White.copy(alpha = 0.2f)),
            ) {
                // PlanCardContent returns content that is run with the card's own scope as
                // receiver; the monthly card passes no saving and no per-month figure.
                if (p == BillingPeriod.MONTHLY) {
                    PlanCardContent(null, color, selected, "Monthly", bundle.monthlyPrice, null).invoke(this)
                } else {
                    // The yearly card also shows its price spread over twelve months, e.g. 96
                    // becomes 8 per month.
                    PlanCardContent(yearlySaving, color, selected, "Yearly", bundle.yearlyPrice, bundle.yearlyPrice / 12).invoke(this)
                }
            }
        }
    }
}

/**
 * Colors and labels the main button by target tier; FREE reads as continuing the current plan. The
 * button is disabled while isLoading is true, to block repeat taps.
 */
@Composable
fun PlanActionButton(target: PlanTier, current: PlanTier?, hasActiveSubscription: Boolean, isLoading: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val color = when (target) { PlanTier.PRO -> ProColor; PlanTier.MAX -> MaxColor; else -> Color.White }
    val label = when (target) {
        PlanTier.FREE -> stringResource(R.string.plan_continue_current)
        PlanTier.PRO -> stringResource(R.string.settings_upgrade_to_pro)
        PlanTier.MAX -> stringResource(R.string.settings_upgrade_to_max)
    }
    Button(
        onClick = onClick,
        enabled = !isLoading,
        modifier = modifier.fillMaxWidth().height(56.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = Color.Black),
    ) { RaiButtonContent(color, label, isLoading).invoke(this) }
}

/**
 * Disabled while loading; its content is built by ResumeRenewalButton and run in the button's
 * scope.
 */
@Composable
fun ResumeSubscriptionButton(isLoading: Boolean, color: Color, onClick: () -> Unit, modifier: Modifier) {
    TextButton(onClick = onClick, enabled = !isLoading, modifier = modifier.fillMaxWidth()) { ResumeRenewalButton(isLoading, color).invoke(this) }
}

/**
 * Shown in dimmed white so it reads as a secondary action; disabled while loading.
 */
@Composable
fun CancelSubscriptionButton(isLoading: Boolean, onClick: () -> Unit, modifier: Modifier) {
    TextButton(onClick = onClick, enabled = !isLoading, modifier = modifier.fillMaxWidth()) {
        Text(stringResource(R.string.plan_cancel_renewal), color = Color.White.copy(alpha = 0.6f))
    }
}
