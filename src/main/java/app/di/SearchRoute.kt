/*
 * Picks SentScreen for index 0 or IntroScreen for every other index. Each screen receives the
 * shared back callback plus callbacks built from the navigation controller and the activity. Each
 * callback is cached in its own replace group. Those built from navController are rebuilt when it
 * changes, and the ActivityRouteAction ones when activity changes. The SentScreen branch also
 * keeps a query in a remembered MutableState seeded from the entry's search argument. It passes
 * the screen both the current query and an action bound to that state.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.email.detail.MutableStateAction
import app.ui.compose2.SentScreen
import app.ui.screens.IntroScreen
import com.ixrovio.raiemail.MainActivity
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * Navigation destinations selected by [index]. Callbacks are cached in the composition
 * and rebuilt when [navController] or [activity] changes.
 */
class SearchRoute(
    @JvmField val onBack: () -> Unit,
    @JvmField val navController: NavHostController,
    @JvmField val activity: MainActivity,
    @JvmField val index: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * scope and changedFlags are unused, and index fixes the branch for the life of the instance.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changedFlags: Int) {
        when (index) {
            0 -> {
                // A missing search argument stays null and is not decoded. A present one is
                // percent-decoded as UTF-8, so "a%26b" gives "a&b", and a malformed escape throws
                // IllegalArgumentException.
                val encoded = entry.arguments?.getString("search")
                val decoded = if (encoded != null) {
                    URLDecoder.decode(encoded, StandardCharsets.UTF_8.toString())
                } else {
                    null
                }
                composer.startReplaceGroup(-1018945082)
                var searchStateSlot = composer.rememberedValue()
                // The state is created only when the slot is empty, with no change key, so the
                // decoded argument seeds it on first composition only. Later recompositions keep
                // whatever the state holds, even if the entry's argument differs.
                if (searchStateSlot === Composer.Empty) {
                    searchStateSlot = mutableStateOf(decoded)
                    composer.updateRememberedValue(searchStateSlot)
                }
                val searchState = searchStateSlot as MutableState<String?>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018939125)
                // Keyed on navController: a different controller builds a new callback, otherwise
                // the cached one is reused.
                val onActionChanged = composer.changed(navController)
                var onActionSlot = composer.rememberedValue()
                if (onActionChanged || onActionSlot === Composer.Empty) {
                    onActionSlot = NavRouteCallback(navController, 3)
                    composer.updateRememberedValue(onActionSlot)
                }
                val onAction = onActionSlot as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018932960)
                val onNavigateUpChanged = composer.changed(navController)
                var onNavigateUpSlot = composer.rememberedValue()
                if (onNavigateUpChanged || onNavigateUpSlot === Composer.Empty) {
                    // Selectors 2, 3 and 4 give three distinct cached NavRouteAction instances,
                    // all keyed on the same controller.
                    onNavigateUpSlot = NavRouteAction(navController, 2)
                    composer.updateRememberedValue(onNavigateUpSlot)
                }
                val onNavigateUp = onNavigateUpSlot as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018928117)
                val onViewAllThreadsChanged = composer.changed(navController)
                var onViewAllThreadsSlot = composer.rememberedValue()
                if (onViewAllThreadsChanged || onViewAllThreadsSlot === Composer.Empty) {
                    onViewAllThreadsSlot = NavRouteAction(navController, 3)
                    composer.updateRememberedValue(onViewAllThreadsSlot)
                }
                val onViewAllThreads = onViewAllThreadsSlot as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018919945)
                val onViewAllEmailsChanged = composer.changed(navController)
                var onViewAllEmailsSlot = composer.rememberedValue()
                if (onViewAllEmailsChanged || onViewAllEmailsSlot === Composer.Empty) {
                    onViewAllEmailsSlot = NavRouteAction(navController, 4)
                    composer.updateRememberedValue(onViewAllEmailsSlot)
                }
                val onViewAllEmails = onViewAllEmailsSlot as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018912361)
                // This callback depends on the activity, not the controller, so it is rebuilt only
                // when a different activity instance is passed in.
                val activityChanged = composer.changed(activity)
                var onOpenSlot = composer.rememberedValue()
                if (activityChanged || onOpenSlot === Composer.Empty) {
                    onOpenSlot = ActivityRouteAction(activity, 3)
                    composer.updateRememberedValue(onOpenSlot)
                }
                val onOpen = onOpenSlot as () -> Unit
                composer.endReplaceGroup()
                // Reading value during composition subscribes this destination to the state. When
                // the state is written, the screen recomposes and receives the new query.
                val searchQuery = searchState.value
                composer.startReplaceGroup(-1018903564)
                // No change key is needed, because searchState is the same remembered object for
                // the life of this slot.
                var onSearchQueryChangeSlot = composer.rememberedValue()
                if (onSearchQueryChangeSlot === Composer.Empty) {
                    onSearchQueryChangeSlot = MutableStateAction(searchState, 15)
                    composer.updateRememberedValue(onSearchQueryChangeSlot)
                }
                val onSearchQueryChange = onSearchQueryChangeSlot as () -> Unit
                composer.endReplaceGroup()
                // onViewAllThreads and onViewAllEmails go to the screen's onNavigateUp2 and
                // onNavigateUp3 parameters, and value is passed as given.
                SentScreen(
                    onBack = onBack,
                    onAction = onAction,
                    onNavigateUp = onNavigateUp,
                    onNavigateUp2 = onViewAllThreads,
                    onNavigateUp3 = onViewAllEmails,
                    onOpen = onOpen,
                    searchQuery = searchQuery,
                    onSearchQueryChange = onSearchQueryChange,
                    modifier = null,
                    composer = composer,
                    value = 12582912,
                )
            }

            else -> {
                // The intro branch reads nothing from the entry. It caches four callbacks: three
                // NavRouteAction or NavRouteCallback instances from navController, and one
                // ActivityRouteAction with selector 4.
                composer.startReplaceGroup(-1018883632)
                val onActionChanged = composer.changed(navController)
                var onActionSlot = composer.rememberedValue()
                if (onActionChanged || onActionSlot === Composer.Empty) {
                    onActionSlot = NavRouteCallback(navController, 4)
                    composer.updateRememberedValue(onActionSlot)
                }
                val onAction = onActionSlot as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018869365)
                val onNavigateUpChanged = composer.changed(navController)
                var onNavigateUpSlot = composer.rememberedValue()
                if (onNavigateUpChanged || onNavigateUpSlot === Composer.Empty) {
                    onNavigateUpSlot = NavRouteAction(navController, 5)
                    composer.updateRememberedValue(onNavigateUpSlot)
                }
                val onNavigateUp = onNavigateUpSlot as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018861259)
                val onViewAllThreadsChanged = composer.changed(navController)
                var onViewAllThreadsSlot = composer.rememberedValue()
                if (onViewAllThreadsChanged || onViewAllThreadsSlot === Composer.Empty) {
                    onViewAllThreadsSlot = NavRouteAction(navController, 6)
                    composer.updateRememberedValue(onViewAllThreadsSlot)
                }
                val onViewAllThreads = onViewAllThreadsSlot as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1018853737)
                val activityChanged = composer.changed(activity)
                var onOpenSlot = composer.rememberedValue()
                if (activityChanged || onOpenSlot === Composer.Empty) {
                    onOpenSlot = ActivityRouteAction(activity, 4)
                    composer.updateRememberedValue(onOpenSlot)
                }
                val onOpen = onOpenSlot as () -> Unit
                composer.endReplaceGroup()
                // onOpen, built from the activity, is passed as onNavigateUp3, while
                // onViewAllThreads goes to onNavigateUp2.
                IntroScreen(
                    onBack = onBack,
                    onAction = onAction,
                    onNavigateUp = onNavigateUp,
                    onNavigateUp2 = onViewAllThreads,
                    onNavigateUp3 = onOpen,
                    modifier = null,
                    composer = composer,
                    value = 0,
                )
            }
        }
    }
}
