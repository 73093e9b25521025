/*
 * Packs one of five Compose or navigation callbacks into a single function object. The four
 * constructor slots hold what that callback captures, and kind picks which body runs when invoke
 * gets its one argument. Kind 0 fills a lazy row with sender suggestions, 1 registers the
 * navigation routes, 2 launches a coroutine for a string, 3 handles an activity result, and any
 * other kind builds the analytics list. Slots and argument are cast to the types the chosen branch
 * expects, so a mismatched value fails when cast or first used.
 */
package app.email.detail

import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.analytics.EmailStats
import app.chat.SettingsCoroutineBlock
import app.compose.SettingsComposable
import app.coroutines.SuspendBlock
import app.di.ConfigPresets
import app.di.EmailRoutes
import app.di.MiscRoutes
import app.di.NavComposableRoute
import app.di.NavConfigurator
import app.di.SearchRoute
import app.di.VerifyRoute
import app.lambdas.ComposeLambdaDispatcher
import app.data.dao.SenderSuggestion
import app.ui.compose.ResultCallback
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AppScreenLambda(
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // kind is fixed at construction; 0 to 3 have their own branch and every other value,
        // negative ones included, falls to the analytics branch.
        when (kind) {
            0 -> {
                val senders = primary as List<SenderSuggestion>
                val labelOf = secondary as (SenderSuggestion) -> String
                val countOf = tertiary as (SenderSuggestion) -> Int
                val onItemClick = quaternary as (SenderSuggestion) -> Unit
                val lazyRowScope = p1 as LazyListScope
                // Each row item is keyed by its sender address, so Compose keeps item state across
                // reorders; two suggestions with the same address would give duplicate keys, which
                // lazy lists do not accept.
                val keyOf = { sender: SenderSuggestion -> sender.extractAddress() }
                val countKey = senders.size
                // Returning null for every sender puts all items in one content type, so any
                // composed slot can be reused for any sender.
                val contentTypeOf = { _: SenderSuggestion -> null }
                // count is the list size taken now, so every index passed to key, contentType and
                // itemContent lies in 0 until senders.size; an empty list adds no items.
                lazyRowScope.items(
                    count = countKey,
                    key = { index -> keyOf(senders[index]) },
                    contentType = { index -> contentTypeOf(senders[index]) },
                    itemContent = LazyRowItemContent(senders, labelOf, countOf, onItemClick)
                )
            }
            1 -> {
                val activity = primary as MainActivity
                val navController = secondary as NavController
                val onBack = tertiary as () -> Unit
                val coroutineScope = quaternary as CoroutineScope
                // Each composable call below maps one route pattern to content built from the
                // captured activity, controller, back callback or scope.
                val builder = p1 as NavGraphBuilder

                builder.composable("loading", content = ConfigPresets.loadingContent)

                builder.composable("auth", content = NavComposableRoute(activity, navController, 0))

                builder.composable(
                    "welcome?pending={pending}",
                    arguments = listOf(navArgument("pending", NavGraphActions(26))),
                    content = NavComposableRoute(activity, navController, 1)
                )

                builder.composable(
                    "permissions?pending={pending}",
                    arguments = listOf(navArgument("pending", NavGraphActions(27))),
                    content = NavComposableRoute(activity, navController, 2)
                )

                builder.composable("inbox", content = NavComposableRoute(activity, navController, 3))

                builder.composable("compose", content = EmailRoutes(onBack, navController, 5))

                builder.composable("compose_with_draft", content = EmailRoutes(onBack, navController, 6))

                builder.composable("compose_draft/{draftId}", content = EmailRoutes(onBack, navController, 7))

                // emailId is a required path segment while forward, reply and aidraft are query
                // arguments, so email/7?reply=true fills emailId with 7 and reply with true; types
                // and defaults come from the builders passed to navArgument.
                builder.composable(
                    "email/{emailId}?forward={forward}&reply={reply}&aidraft={aidraft}",
                    arguments = listOf(
                        navArgument("forward", NavGraphActions(28)),
                        navArgument("reply", NavGraphActions(29)),
                        navArgument("aidraft", NavConfigurator(0))
                    ),
                    content = EmailRoutes(onBack, navController, 0)
                )

                builder.composable("rules", content = MiscRoutes(onBack, 0))

                builder.composable("sent?search={search}", content = SearchRoute(onBack, navController, activity, 0))

                builder.composable("pending", content = MiscRoutes(onBack, 1))

                builder.composable("drafts", content = SearchRoute(onBack, navController, activity, 1))

                builder.composable("analytics", content = MiscRoutes(onBack, 2))

                builder.composable("voice_commands", content = MiscRoutes(onBack, 3))

                // Its three query arguments get their builders from NavConfigurator, and this is
                // the only destination whose content also receives the coroutine scope.
                builder.composable(
                    "settings?verifySessionId={verifySessionId}&highlight={highlight}&apply={apply}",
                    arguments = listOf(
                        navArgument("verifySessionId", NavConfigurator(1)),
                        navArgument("highlight", NavConfigurator(2)),
                        navArgument("apply", NavConfigurator(3))
                    ),
                    content = VerifyRoute(activity, onBack, navController, coroutineScope)
                )

                builder.composable("spam_list", content = MiscRoutes(onBack, 4))

                builder.composable("spam_manage", content = MiscRoutes(onBack, 5))

                builder.composable("unsubscribe", content = EmailRoutes(onBack, navController, 1))

                builder.composable(
                    "browser?url={url}&autoUnsubscribe={autoUnsubscribe}",
                    content = MiscRoutes(onBack, 6)
                )

                builder.composable("smart_box_edit/{boxId}", content = MiscRoutes(onBack, 7))

                builder.composable("add_account", content = MiscRoutes(navController, 8))

                builder.composable("subscription", content = NavComposableRoute(activity, onBack, 4))

                builder.composable("conversations", content = EmailRoutes(onBack, navController, 2))

                builder.composable("chat", content = EmailRoutes(navController, onBack, 3))

                builder.composable("chat/{conversationId}", content = EmailRoutes(navController, onBack, 4))
            }
            2 -> {
                val coroutineScope = primary as CoroutineScope
                val activity = secondary as MainActivity
                val emailId = tertiary as String
                val onSaved = quaternary as NavController
                val attachmentName = p1 as String
                // Only the string argument varies per call; scope, activity, email id and
                // controller are fixed at construction, so each invocation launches a separate
                // coroutine in the same scope.
                coroutineScope.launch(block = SuspendBlock(attachmentName, activity, emailId, onSaved, null, 10))
            }
            3 -> {
                val settingsViewModel = primary as SettingsViewModel
                val highlightHint = secondary as MutableState<String>
                val applyHint = tertiary as MutableState<String>
                val onDone = quaternary as () -> Unit
                val result = p1 as ActivityResult
                // -1 is Activity.RESULT_OK; any other result code, cancellation included, is
                // ignored and onDone is not handed on.
                if (result.resultCode == -1) {
                    val data = result.data
                    val userEmail = highlightHint.value
                    // A blank value, whitespace only included, falls back to "Gmail": "  " becomes
                    // "Gmail" while "Work" is kept.
                    val email = if (userEmail.isBlank()) "Gmail" else userEmail
                    val name = applyHint.value
                    val onResult = ResultCallback(10, onDone)
                    // The work runs in the view model's scope, so it is cancelled when the view
                    // model is cleared rather than with the caller; result data may be null and is
                    // passed through as is.
                    settingsViewModel.viewModelScope.launch(
                        block = SettingsCoroutineBlock(settingsViewModel, data, email, name, onResult, null)
                    )
                }
            }
            else -> {
                val lazyListState = primary as State<List<*>>
                val viewModel = secondary as AnalyticsViewModel
                val favorites = tertiary as State<*>
                val state = quaternary as State<*>
                val analyticsScope = p1 as LazyListScope
                val hasFavorites = lazyListState.value.isNotEmpty()
                if (hasFavorites) {
                    val hintOffset = ComposeLambdaDispatcher(viewModel, lazyListState, favorites, 9)
                    analyticsScope.item(content = hintOffset)
                }

                // Items are added in a fixed order, giving four to seven entries: with an empty
                // first list and both previews empty only the four unconditional items appear, and
                // with all three non-empty all seven do.
                analyticsScope.item(content = SettingsComposable(state, 8))

                analyticsScope.item(content = SettingsComposable(state, 9))

                // state.value must be an EmailStats here; any other value makes this cast throw
                // while the list is built.
                val inboxPreview = (state.value as EmailStats).inboxPreview
                if (inboxPreview.isNotEmpty()) {
                    analyticsScope.item(content = SettingsComposable(state, 10))
                }

                val pendingPreview = (state.value as EmailStats).pendingPreview
                if (pendingPreview.isNotEmpty()) {
                    analyticsScope.item(content = SettingsComposable(state, 11))
                }

                analyticsScope.item(content = SettingsComposable(state, 12))

                analyticsScope.item(content = SettingsComposable(state, 13))
            }
        }
    }
}
