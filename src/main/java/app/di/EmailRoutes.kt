/*
 * Picks one of several email-related screens for a back-stack entry, using the index fixed at
 * construction; any index above 6, or below 0, falls into the last branch. Each branch reads the
 * string arguments it needs from the entry, builds its navigation callbacks from the shared
 * controller and caches them in the composition, then passes them with the shared back callback to
 * a single screen. Each cached callback sits inside its own start/end replace group pair, and
 * these pairs must stay balanced within every branch.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.email.detail.emailDetailRoute
import app.emailui.ConversationListScreen
import app.ui.screens.ChatScreen
import app.ui.util.ComposeScreen
import ui.screens.UnsubscribeScreen

/**
 * Navigation destinations selected by [index]. Callbacks are cached in the composition
 * and rebuilt when [navController] changes.
 */
class EmailRoutes(
    @JvmField val onBack: () -> Unit,
    @JvmField val navController: NavHostController,
    @JvmField val index: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    /**
     * Secondary constructor that takes the controller first. It only reorders the arguments into
     * the primary constructor, so both forms build identical instances.
     */
    constructor(navController: NavHostController, onBack: () -> Unit, index: Int) : this(onBack, navController, index)

    /**
     * Runs on each composition of the destination. No branch reads scope or changedFlags, and
     * index never changes after construction, so one instance always draws the same screen.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changedFlags: Int) {
        when (index) {
            0 -> {
                // If the arguments bundle or emailId is missing, the whole call returns before any
                // replace group is opened. Nothing is composed and no group is left unbalanced.
                val emailId = entry.arguments?.getString("emailId") ?: return
                // String.toBoolean is true only for "true" in any letter case. An absent argument,
                // or a value such as "1" or "yes", gives false. The reply and aidraft arguments
                // below follow the same rule.
                val forwardArg = entry.arguments?.getString("forward")?.toBoolean() ?: false
                val replyAllArg = entry.arguments?.getString("reply")?.toBoolean() ?: false
                val generateAiArg = entry.arguments?.getString("aidraft")?.toBoolean() ?: false
                composer.startReplaceGroup(-1018991742)
                // changed compares the controller with the value this slot recorded on the
                // previous composition, then stores the new one. If it differs, or on first
                // composition when the slot holds Composer.Empty, a fresh callback is built and
                // stored. Otherwise the stored one is reused, so the screen receives the same
                // instance across recompositions.
                val navigateUpChanged = composer.changed(navController)
                var navigateUpSlot = composer.rememberedValue()
                if (navigateUpChanged || navigateUpSlot === Composer.Empty) {
                    navigateUpSlot = NavRouteAction(navController, 1)
                    composer.updateRememberedValue(navigateUpSlot)
                }
                // The slot only ever holds the value written just above, in this or an earlier
                // composition of the same group, so the cast matches what was stored.
                val navigateUp = navigateUpSlot as () -> Unit
                composer.endReplaceGroup()
                // Each cached callback has its own replace group, so its remembered slot is looked
                // up separately. Removing one start/end pair would shift slots between callbacks.
                composer.startReplaceGroup(-1018988631)
                val onActionChanged = composer.changed(navController)
                var onActionSlot = composer.rememberedValue()
                if (onActionChanged || onActionSlot === Composer.Empty) {
                    onActionSlot = NavRouteCallback(navController, 1)
                    composer.updateRememberedValue(onActionSlot)
                }
                val onAction = onActionSlot as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018976451)
                val onOpenEventChanged = composer.changed(navController)
                var onOpenEventSlot = composer.rememberedValue()
                if (onOpenEventChanged || onOpenEventSlot === Composer.Empty) {
                    // Same NavRouteCallback type as onAction but with selector 2, so the two are
                    // distinct cached instances keyed on the same controller.
                    onOpenEventSlot = NavRouteCallback(navController, 2)
                    composer.updateRememberedValue(onOpenEventSlot)
                }
                val onOpenEvent = onOpenEventSlot as (Any?) -> Unit
                composer.endReplaceGroup()
                // The parsed flags, the shared onBack and the three cached callbacks go to the
                // detail route, with a null modifier and value 0.
                emailDetailRoute(
                    emailId = emailId,
                    forward = forwardArg,
                    replyAll = replyAllArg,
                    generateAi = generateAiArg,
                    onBack = onBack,
                    onNavigateUp = navigateUp,
                    onAction = onAction,
                    onOpenEvent = onOpenEvent,
                    modifier = null,
                    composer = composer,
                    value = 0,
                )
            }

            1 -> {
                // The unsubscribe screen caches only one callback, and it is rebuilt only when
                // navController changes.
                composer.startReplaceGroup(-1018662700)
                val onActionChanged = composer.changed(navController)
                var onActionSlot = composer.rememberedValue()
                if (onActionChanged || onActionSlot === Composer.Empty) {
                    onActionSlot = NavRouteCallback(navController, 6)
                    composer.updateRememberedValue(onActionSlot)
                }
                val onAction = onActionSlot as (Any?) -> Unit
                composer.endReplaceGroup()
                UnsubscribeScreen(
                    onBack = onBack,
                    onAction = onAction,
                    modifier = null,
                    composer = composer,
                    value = 0,
                )
            }

            // The conversation list caches one NavRouteCallback and one NavRouteAction. Each is
            // remembered in its own group, and both are keyed on navController.
            2 -> {
                composer.startReplaceGroup(-1018519250)
                val onActionChanged = composer.changed(navController)
                var onActionSlot = composer.rememberedValue()
                if (onActionChanged || onActionSlot === Composer.Empty) {
                    onActionSlot = NavRouteCallback(navController, 7)
                    composer.updateRememberedValue(onActionSlot)
                }
                val onAction = onActionSlot as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018507100)
                val onNavigateUpChanged = composer.changed(navController)
                var onNavigateUpSlot = composer.rememberedValue()
                if (onNavigateUpChanged || onNavigateUpSlot === Composer.Empty) {
                    onNavigateUpSlot = NavRouteAction(navController, 16)
                    composer.updateRememberedValue(onNavigateUpSlot)
                }
                val onNavigateUp = onNavigateUpSlot as () -> Unit
                composer.endReplaceGroup()
                ConversationListScreen(
                    onBack = onBack,
                    modifier = null,
                    onAction = onAction,
                    onNavigateUp = onNavigateUp,
                    composer = composer,
                    value = 0,
                )
            }

            // Indices 3 and 4 both draw ChatScreen. They differ only in the selectors given to the
            // cached NavRouteAction and NavRouteCallback: 17 and 8 here, 18 and 9 under index 4.
            3 -> {
                composer.startReplaceGroup(-1018500220)
                val navigateUpChanged = composer.changed(navController)
                var navigateUpSlot = composer.rememberedValue()
                if (navigateUpChanged || navigateUpSlot === Composer.Empty) {
                    navigateUpSlot = NavRouteAction(navController, 17)
                    composer.updateRememberedValue(navigateUpSlot)
                }
                val navigateUp = navigateUpSlot as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018495725)
                val onActionChanged = composer.changed(navController)
                var onActionSlot = composer.rememberedValue()
                if (onActionChanged || onActionSlot === Composer.Empty) {
                    onActionSlot = NavRouteCallback(navController, 8)
                    composer.updateRememberedValue(onActionSlot)
                }
                val onAction = onActionSlot as (Any?) -> Unit
                composer.endReplaceGroup()
                ChatScreen(
                    modifier = null,
                    onNavigateUp = navigateUp,
                    onBack = onBack,
                    onAction = onAction,
                    composer = composer,
                    value = 0,
                )
            }

            4 -> {
                composer.startReplaceGroup(-1018487260)
                val navigateUpChanged = composer.changed(navController)
                var navigateUpSlot = composer.rememberedValue()
                if (navigateUpChanged || navigateUpSlot === Composer.Empty) {
                    navigateUpSlot = NavRouteAction(navController, 18)
                    composer.updateRememberedValue(navigateUpSlot)
                }
                val navigateUp = navigateUpSlot as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018482765)
                val onActionChanged = composer.changed(navController)
                var onActionSlot = composer.rememberedValue()
                if (onActionChanged || onActionSlot === Composer.Empty) {
                    onActionSlot = NavRouteCallback(navController, 9)
                    composer.updateRememberedValue(onActionSlot)
                }
                val onAction = onActionSlot as (Any?) -> Unit
                composer.endReplaceGroup()
                ChatScreen(
                    modifier = null,
                    onNavigateUp = navigateUp,
                    onBack = onBack,
                    onAction = onAction,
                    composer = composer,
                    value = 0,
                )
            }

            // Only a navigate-up callback is cached here. ComposeScreen is called positionally
            // with false as its fourth argument and no draft id, unlike index 6 (true) and the
            // last branch (a parsed draftId).
            5 -> {
                composer.startReplaceGroup(-1019069660)
                val navigateUpChanged = composer.changed(navController)
                var navigateUpSlot = composer.rememberedValue()
                if (navigateUpChanged || navigateUpSlot === Composer.Empty) {
                    navigateUpSlot = NavRouteAction(navController, 29)
                    composer.updateRememberedValue(navigateUpSlot)
                }
                val navigateUp = navigateUpSlot as () -> Unit
                composer.endReplaceGroup()
                ComposeScreen(
                    onBack,
                    navigateUp,
                    null,
                    false,
                    null,
                    null,
                    composer,
                    0,
                    60,
                )
            }

            6 -> {
                composer.startReplaceGroup(-1019057916)
                val navigateUpChanged = composer.changed(navController)
                var navigateUpSlot = composer.rememberedValue()
                if (navigateUpChanged || navigateUpSlot === Composer.Empty) {
                    // Uses ComposeRouteAction rather than NavRouteAction, with selector 0. The
                    // last branch uses selector 1 of the same type.
                    navigateUpSlot = ComposeRouteAction(navController, 0)
                    composer.updateRememberedValue(navigateUpSlot)
                }
                val navigateUp = navigateUpSlot as () -> Unit
                composer.endReplaceGroup()
                ComposeScreen(
                    onBack,
                    navigateUp,
                    null,
                    true,
                    null,
                    null,
                    composer,
                    3072,
                    52,
                )
            }

            else -> {
                // toLongOrNull turns a missing or non-numeric draftId into null instead of
                // throwing. For example, "42" gives 42L, while "abc" or an absent argument gives
                // null. The result is passed as ComposeScreen's fifth argument.
                val draftId = entry.arguments?.getString("draftId")?.toLongOrNull()
                composer.startReplaceGroup(-1019040700)
                val navigateUpChanged = composer.changed(navController)
                var navigateUpSlot = composer.rememberedValue()
                if (navigateUpChanged || navigateUpSlot === Composer.Empty) {
                    navigateUpSlot = ComposeRouteAction(navController, 1)
                    composer.updateRememberedValue(navigateUpSlot)
                }
                val navigateUp = navigateUpSlot as () -> Unit
                composer.endReplaceGroup()
                ComposeScreen(
                    onBack,
                    navigateUp,
                    null,
                    false,
                    draftId,
                    null,
                    composer,
                    0,
                    44,
                )
            }
        }
    }
}
