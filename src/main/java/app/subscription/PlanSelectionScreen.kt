/*
 * Renders the subscription plan screen in Compose from one SubscriptionUiState snapshot plus state
 * holders that the caller owns. The tier being browsed (planState) and the billing period
 * (tokenState) are MutableStates written by child selectors. They are read back here to pick the
 * header, feature list, colors and checkout arguments, while selectedPlan is the plan the account
 * is already on. Taps either go to the view model (startCheckout, resumeSubscription,
 * dismissPortalDialog) or set purchaseState to true for the caller to act on. Effects keyed on
 * planChangeMessage and checkoutUrl pass messages to onPlanChange and open the checkout page in
 * the browser, then notify the view model.
 */
package app.subscription

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import theme.dialogContainerColor

/**
 * A null bannerAction removes the back button, and it also enables the Continue button and the
 * "upgrade later" caption further down. A non-null bannerAction is used directly as the back
 * button's click handler.
 */
@Composable
fun PlanSelectionScreen(
    uiState: State<SubscriptionUiState>,
    onPlanChange: (String) -> Unit,
    bannerAction: (() -> Unit)?,
    selectedPlan: PlanTier?,
    planState: MutableState<PlanTier>,
    tokenBundle: TokenBundle?,
    tokenState: MutableState<BillingPeriod>,
    expiryDate: String?,
    purchaseState: MutableState<Boolean>,
    viewModel: SubscriptionViewModel,
    onContinue: () -> Unit
) {
    val state = uiState.value

    // The full-screen spinner appears only while loading with no plans yet. Once plans exist,
    // later loads keep the layout and only pass isLoading to the action, resume and cancel
    // buttons. The early return leaves the composable before the Column is emitted.
    if (state.isLoading && state.plans.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = ProColor)
        }
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
    ) {
        // 1) Back button, or a plain gap when there is nowhere to go back to
        bannerAction?.let {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = it) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        } ?: Spacer(modifier = Modifier.height(16.dp))

        // 2) Header
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header reads hasActiveSubscription, so the same screen acts as either a "manage"
            // page or a first-time "select" page.
            val headerRes = if (uiState.value.hasActiveSubscription)
                R.string.plan_manage else R.string.plan_select
            val headerText = stringResource(headerRes)
            Text(
                text = headerText,
                style = MaterialTheme.typography.headlineLarge,
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))

            // The status line needs both an active subscription and a known selectedPlan;
            // otherwise the generic unlock text is shown.
            if (uiState.value.hasActiveSubscription && selectedPlan != null) {
                // This when has no else branch, so it must cover every PlanTier value. A new tier
                // needs a branch here and in the feature and color whens below, or the code will
                // not compile.
                val planNameLabel = when (selectedPlan) {
                    PlanTier.FREE -> stringResource(R.string.plan_free)
                    PlanTier.PRO  -> stringResource(R.string.plan_pro)
                    PlanTier.MAX  -> stringResource(R.string.plan_max)
                }
                // The branch order matters. With cancelAtPeriodEnd true and an expiryDate, the
                // text uses plan_currently_until. With an expiryDate only, it uses
                // plan_currently_renews. With no expiryDate it falls back to plan_currently_on,
                // even if cancellation is pending. String.format fills the name and date into the
                // resource's placeholders.
                val statusText = when {
                    uiState.value.cancelAtPeriodEnd && expiryDate != null ->
                        String.format(stringResource(R.string.plan_currently_until), planNameLabel, expiryDate)
                    expiryDate != null ->
                        String.format(stringResource(R.string.plan_currently_renews), planNameLabel, expiryDate)
                    else ->
                        String.format(stringResource(R.string.plan_currently_on), planNameLabel)
                }
                Text(
                    text = statusText,
                    color = when (selectedPlan) {
                        PlanTier.PRO -> ProColor
                        PlanTier.MAX -> MaxColor
                        else -> Color.White
                    },
                    style = MaterialTheme.typography.bodyLarge
                )
            } else {
                Text(
                    text = stringResource(R.string.plan_unlock),
                    color = Color.White.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))
        // The selector gets the browsed tier and a setter that writes planState, so picking a tab
        // recomposes this screen. It also gets the active plan and subscription flag.
        PlanTierSelector(
            planState.value,
            { planState.value = it },
            selectedPlan,
            uiState.value.hasActiveSubscription,
            Modifier.padding(horizontal = 24.dp)
        )
        Spacer(modifier = Modifier.height(32.dp))

        // 3) Feature summary
        val features = when (planState.value) {
            // The features follow planState, the tier being browsed, not selectedPlan. Switching
            // tabs changes this list without any purchase.
            PlanTier.FREE -> listOf(
                stringResource(R.string.plan_feature_free_requests),
                stringResource(R.string.plan_feature_free_voice),
                stringResource(R.string.plan_feature_free_model)
            )
            PlanTier.PRO -> listOf(
                stringResource(R.string.plan_feature_pro_requests),
                stringResource(R.string.plan_feature_pro_voice),
                stringResource(R.string.plan_feature_pro_gpt4o),
                stringResource(R.string.plan_feature_pro_realtime),
                stringResource(R.string.plan_feature_pro_streaming)
            )
            PlanTier.MAX -> listOf(
                stringResource(R.string.plan_feature_max_requests),
                stringResource(R.string.plan_feature_max_voice),
                stringResource(R.string.plan_feature_max_all_pro),
                stringResource(R.string.plan_feature_max_priority),
                stringResource(R.string.plan_feature_max_models)
            )
        }
        val featureColor = when (planState.value) {
            PlanTier.FREE -> Color.White
            PlanTier.PRO -> ProColor
            PlanTier.MAX -> MaxColor
        }
        PlanFeatureList(features, featureColor, Modifier.padding(horizontal = 24.dp))

        // Dialog explaining what tokens are
        val showTokensInfo = remember { mutableStateOf(false) }
        // showTokensInfo is remembered local state. The info row below sets it to true, and
        // dismissing or pressing OK sets it back to false.
        if (showTokensInfo.value) {
            AlertDialog(
                onDismissRequest = { showTokensInfo.value = false },
                confirmButton = {
                    TextButton(onClick = { showTokensInfo.value = false }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                title = { Text(text = stringResource(R.string.plan_what_are_tokens)) },
                text = { Text(text = stringResource(R.string.plan_tokens_explanation)) },
                containerColor = dialogContainerColor()
            )
        }

        // "What are tokens" link
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .clickable { showTokensInfo.value = true },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Outlined.Info,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = Color.White.copy(alpha = 0.5f)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.plan_what_are_tokens),
                color = Color.White.copy(alpha = 0.5f),
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Billing period choice for paid plans
        if (planState.value != PlanTier.FREE && tokenBundle != null) {
            // This block shows only for a paid tier when tokenBundle is non-null. The period
            // chosen here is written to tokenState and later passed to startCheckout.
            PlanTokenSummary(
                tokenBundle,
                tokenState.value,
                { tokenState.value = it },
                when (planState.value) {
                    PlanTier.PRO -> ProColor
                    PlanTier.MAX -> MaxColor
                    else -> Color.White
                },
                Modifier.padding(horizontal = 24.dp)
            )
        }

        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(24.dp))

        // Action button, hidden when the shown plan is already the active one
        val isCurrentPlan = uiState.value.hasActiveSubscription && planState.value == selectedPlan
        // Example: with an active PRO plan, browsing PRO hides the button and browsing MAX or FREE
        // shows it. Without an active subscription the button always shows, even when planState
        // equals selectedPlan.
        if (!isCurrentPlan) {
            PlanActionButton(
                planState.value,
                selectedPlan,
                uiState.value.hasActiveSubscription,
                uiState.value.isLoading,
                {
                    // Moving from an active paid plan to FREE does not start checkout; it only
                    // sets purchaseState for the caller. Every other choice calls startCheckout
                    // with the browsed tier and current period, and this includes FREE when no
                    // paid plan is active.
                    if (uiState.value.hasActiveSubscription && selectedPlan != null &&
                        selectedPlan != PlanTier.FREE && planState.value == PlanTier.FREE
                    ) {
                        purchaseState.value = true
                    } else {
                        viewModel.startCheckout(planState.value, tokenState.value)
                    }
                },
                Modifier.padding(horizontal = 24.dp, vertical = 16.dp)
            )
        }

        // Resume or cancel for the active paid plan
        if (uiState.value.hasActiveSubscription && selectedPlan != null &&
            selectedPlan != PlanTier.FREE && planState.value == selectedPlan
        ) {
            // This block runs only when browsing the active paid plan, which is exactly the case
            // where the action button above is hidden. The two controls therefore never appear
            // together for a paid plan.
            val planColor = when (selectedPlan) {
                PlanTier.PRO -> ProColor
                PlanTier.MAX -> MaxColor
                else -> Color.White
            }
            // A pending cancellation offers resume, which goes to the view model. Otherwise cancel
            // is offered, and it sets the same purchaseState flag as a downgrade to FREE.
            if (uiState.value.cancelAtPeriodEnd) {
                ResumeSubscriptionButton(
                    uiState.value.isLoading,
                    planColor,
                    { viewModel.resumeSubscription() },
                    Modifier.padding(horizontal = 24.dp)
                )
            } else {
                CancelSubscriptionButton(
                    uiState.value.isLoading,
                    {
                        // Taps during a load are ignored, so purchaseState stays unchanged while a
                        // request is in flight.
                        if (!uiState.value.isLoading) {
                            purchaseState.value = true
                        }
                    },
                    Modifier.padding(horizontal = 24.dp)
                )
            }
        }

        // Continue appears only with no back action and an existing subscription, and it calls
        // onContinue directly.
        if (uiState.value.hasActiveSubscription && selectedPlan != null && bannerAction == null) {
            TextButton(
                onClick = { onContinue() },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
            ) {
                Text(text = stringResource(R.string.plan_continue))
            }
        }

        // The caption depends only on bannerAction being null, so a user with no subscription
        // still sees it.
        if (bannerAction == null) {
            Text(
                text = stringResource(R.string.plan_upgrade_later_caption),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                color = Color.White.copy(alpha = 0.4f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // When both fields are set, errorMessage wins over error. The log call runs on every
        // recomposition while an error is present.
        val errorMessage = uiState.value.errorMessage ?: uiState.value.error
        if (errorMessage != null) {
            Log.e("PlanSelectionScreen", "Error displayed: $errorMessage")
            Text(
                text = errorMessage,
                modifier = Modifier.padding(horizontal = 24.dp),
                color = Color.Red,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // The effect restarts whenever planChangeMessage changes. A non-null message goes to
        // onPlanChange and is then cleared through the view model. If clearing sets it to null,
        // the restarted effect does nothing.
        LaunchedEffect(uiState.value.planChangeMessage) {
            uiState.value.planChangeMessage?.let {
                onPlanChange(it)
                viewModel.clearPlanChangeMessage()
            }
        }

        val context = LocalContext.current

        // Billing portal dialog
        if (uiState.value.portalUrl != null || uiState.value.cardDeclinedPortalUrl != null) {
            // The dialog opens if either URL is set. OK forwards only portalUrl to onPlanChange,
            // so when only cardDeclinedPortalUrl is set, OK just dismisses. The text prefers the
            // card-declined message whenever cardDeclinedPortalUrl is present.
            val portalUrl = uiState.value.portalUrl
            AlertDialog(
                onDismissRequest = { viewModel.dismissPortalDialog() },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.dismissPortalDialog()
                        if (portalUrl != null) onPlanChange(portalUrl)
                    }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.dismissPortalDialog() }) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                },
                title = { Text(text = stringResource(R.string.plan_portal_title)) },
                text = {
                    Text(
                        text = if (uiState.value.cardDeclinedPortalUrl != null)
                            stringResource(R.string.plan_card_declined_message)
                        else stringResource(R.string.plan_portal_message)
                    )
                },
                containerColor = dialogContainerColor()
            )
        }

        // Hosted checkout opens in the browser
        val checkoutContext = LocalContext.current
        // Keyed on checkoutUrl, so each new non-null URL launches one ACTION_VIEW intent from the
        // composition's context, followed by onCheckoutOpened. A null URL does nothing.
        LaunchedEffect(uiState.value.checkoutUrl) {
            val url = uiState.value.checkoutUrl
            if (url != null) {
                checkoutContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                viewModel.onCheckoutOpened()
            }
        }

        // A fixed gap at the bottom of the scrolling column keeps the last item clear of the
        // screen edge.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
