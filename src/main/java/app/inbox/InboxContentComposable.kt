/*
 * Renders the inbox screen body as a column. From top to bottom it holds an optional billing
 * banner for overdue subscriptions, a loading divider, a search section, the category chips, and a
 * pull-to-refresh box containing either an empty state or the lazy list of inbox items. Every
 * value arrives as a Compose State holder or callback from the constructor, so the class keeps no
 * state of its own and recomposes when those states change. User actions go back out through
 * InboxViewModel and SubscriptionViewModel calls, or by writing shared flags such as reloadFlag
 * and listScrollState.
 */
package app.inbox

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.subscription.SubscriptionUiState
import app.ui.effects.revealAnimation
import app.ui.icons.scrollToTopIcon
import app.ui.modifiers.anchorTag
import app.ui.palette.cardBackground
import app.ui.palette.cardBorder
import ui.screens.ComposeButtonScreen
import app.ui.theme.accentColor
import app.ui.theme.iconTint
import app.ui.theme.surfaceColor
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Bundles every state and callback the body reads, so the whole screen body can be passed around
 * as one object and invoked with the outer padding.
 */
@OptIn(ExperimentalMaterial3Api::class)
class InboxContentComposable(
    val subscriptionViewModel: SubscriptionViewModel,
    val visibleState: State<Boolean>,
    val inboxViewModel: InboxViewModel,
    val onScrollAction: (Any?) -> Unit,
    val pullToRefreshState: PullToRefreshState,
    val subscriptionState: MutableState<SubscriptionUiState>,
    val isPlanLoaded: MutableState<Boolean>,
    val reloadFlag: MutableState<Boolean>,
    val searchQueryState: MutableState<String>,
    val uiState: MutableState<InboxFilter>,
    val threadsState: State<List<Any>>,
    val selectedCategoryState: State<String>,
    val categoryCountsState: State<Map<String, Int>>,
    val categoriesState: State<List<Any>>,
    val timestampState: MutableState<Long>,
    val isRefreshingState: MutableState<Boolean>,
    val listScrollState: MutableState<Boolean>,
    val onRetry: () -> Unit,
    val lazyListState: LazyListState,
    val inboxItemsState: State<List<Any>>,
    val selectedItemsState: State<Set<String>>,
    val isSelectionModeState: State<Boolean>,
    val isDragState: State<Boolean>,
    val swipeStateFlag: MutableState<Boolean>,
    val onItemClick: (String) -> Unit,
    val scrollScope: CoroutineScope,
    val dragOffsetState: MutableState<Float>,
    val dragTargetState: MutableState<Int?>,
    val draggedIdState: MutableState<String?>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // This fill-size modifier is reused for the column, the refresh box and the list. Padding
        // is added only on the column, so it is applied once.
        val modifier = Modifier.Companion.fillMaxSize()
        Column(modifier = modifier.padding(paddingValues)) {
            // Uppercasing with Locale.ROOT makes the match independent of both case and device
            // locale. For example, "pro" becomes "PRO" and selects the plan_pro string.
            val currentPlan = subscriptionState.value.currentPlan.uppercase(Locale.ROOT)
            val status = subscriptionState.value.status
            // The banner appears only for these two status strings. Any other status, including an
            // empty one, shows no banner.
            if (status == "past_due" || status == "unpaid") {
                val label = when (currentPlan) {
                    "PRO" -> stringResource(R.string.plan_pro)
                    "MAX" -> stringResource(R.string.plan_max)
                    else -> subscriptionState.value.currentPlan
                }
                val hasSubscription = subscriptionState.value.hasActiveSubscription
                val onRefresh: () -> Unit = {
                    subscriptionViewModel.refresh(
                        false
                    )
                }
                ComposeButtonScreen.banner(
                    label,
                    hasSubscription,
                    onRefresh
                )
            }
            // The divider is shown only until the plan has loaded.
            if (!isPlanLoaded.value) {
                ComposeButtonScreen.divider()
            }
            // Keyed on visibility, so the effect restarts each time the section appears or
            // disappears. Hiding the section resets reloadFlag, so it reopens with the flag
            // cleared.
            LaunchedEffect(visibleState.value) {
                if (!visibleState.value) {
                    reloadFlag.value = false
                }
            }
            if (visibleState.value) {
                val text = searchQueryState.value
                val onQueryChange: (String) -> Unit = { inboxViewModel.updateSearchQuery(it) }
                val onErrorDismiss: () -> Unit = {
                    reloadFlag.value = false
                    inboxViewModel.clearError()
                }
                // The last argument is the inverse of reloadFlag. After the flag is reset it is
                // true; it becomes false while the flag is set.
                ComposeButtonScreen.section(text, onErrorDismiss, onQueryChange, !reloadFlag.value)
            }
            // Each selection callback forwards straight to the view model. The scroll callback is
            // invoked with null.
            ComposeButtonScreen.categoryChips(
                uiState.value,
                { inboxViewModel.selectFilter(it) },
                threadsState.value,
                selectedCategoryState.value,
                { inboxViewModel.selectCategory(it) },
                categoryCountsState.value,
                categoriesState.value,
                timestampState.value,
                { inboxViewModel.selectTimestamp(it) },
                { onScrollAction(null) },
                Modifier.anchorTag("inbox_category_chips").revealAnimation(0.4f, 16, 26)
            )
            Box(
                modifier = modifier
                    .revealAnimation(0.44f, 28, 26)
                    .pullToRefresh(
                        isRefreshing = isRefreshingState.value,
                        state = pullToRefreshState,
                        onRefresh = {
                            listScrollState.value = true
                            inboxViewModel.refresh()
                        }
                    )
            ) {
                // The empty state is chosen from inboxItemsState alone. Its first argument tells
                // it whether threadsState still holds entries, which separates an inbox where
                // nothing matched from one with no threads at all.
                if (inboxItemsState.value.isEmpty()) {
                    ComposeButtonScreen.empty(!threadsState.value.isEmpty(), onRetry)
                } else {
                    val contentPadding = PaddingValues(vertical = 4.dp)
                    LazyColumn(modifier = modifier, state = lazyListState, contentPadding = contentPadding) {
                        inboxItems(
                            inboxItemsState,
                            swipeStateFlag,
                            inboxViewModel,
                            onItemClick,
                            categoryCountsState,
                            selectedItemsState,
                            isSelectionModeState,
                            isDragState,
                            dragOffsetState,
                            dragTargetState,
                            draggedIdState
                        )
                    }
                }
                // Theme colors are read here, in composable scope, because the Indicator
                // parameters cannot call composables themselves.
                val indicatorColor = accentColor()
                val indicatorContainerColor = surfaceColor()
                // The indicator stays hidden until the user pulls or a refresh is running
                PullToRefreshDefaults.Indicator(
                    state = pullToRefreshState,
                    isRefreshing = isRefreshingState.value,
                    modifier = Modifier.align(Alignment.TopCenter).alpha(
                        if (!isRefreshingState.value && !(pullToRefreshState.distanceFraction > 0.0f)) 0.0f else 1.0f
                    ),
                    containerColor = indicatorContainerColor,
                    color = indicatorColor,
                    threshold = 0.dp
                )
                // derivedStateOf limits recomposition to the moments the boolean flips between
                // first-item and scrolled. Changes of firstVisibleItemIndex from 3 to 4 do not
                // trigger it.
                val showScrollToTop = remember { derivedStateOf { lazyListState.firstVisibleItemIndex > 0 } }
                // Fades between 0 and 1 over 200 ms whenever the scrolled flag changes.
                val scrollToTopAlpha = animateFloatAsState(
                    if (showScrollToTop.value) 1.0f else 0.0f,
                    tween(200),
                    label = "scrollToTopAlpha"
                )
                // The button stays composed while alpha is still above 0. During a fade-out it
                // remains visible and clickable, and it is removed only once the animation reaches
                // 0.
                if (scrollToTopAlpha.value > 0.0f) {
                    // The 35 dp outer box is the tap area without a ripple. animateScrollToItem
                    // suspends, so it is launched in scrollScope instead of running in the click
                    // handler.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 6.dp, end = 6.dp)
                            .size(35.dp)
                            .alpha(scrollToTopAlpha.value)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { scrollScope.launch { lazyListState.animateScrollToItem(0) } }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The inner 32 dp circle carries the card background and a 1 dp border,
                        // leaving a small margin inside the tap area.
                        Box(
                            modifier = Modifier
                                .size(32.dp)
                                .background(cardBackground(), CircleShape)
                                .border(1.dp, cardBorder(), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            // The icon gets a localized content description for accessibility
                            // services, which matters because the button has no visible text.
                            Icon(
                                scrollToTopIcon,
                                stringResource(R.string.inbox_scroll_to_top),
                                Modifier.size(20.dp),
                                iconTint()
                            )
                        }
                    }
                }
            }
        }
    }
}
