/*
 * Picks one of several screens for a back-stack entry, chosen by the fixed index; most of these
 * screens take only a back callback. For indices 0 through 7 the payload must be a () -> Unit back
 * callback, cast at each use. Any other index, including negatives, reaches the last branch, which
 * casts the payload to NavHostController and caches a navigation callback built from it. Only the
 * web view and mailbox branches read arguments from the entry.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.AnalyticsScreen
import app.ui.compose2.ForwardScreen
import app.ui.compose2.SettingsScreen
import app.ui.util.BackNavigationButton
import app.web.WebViewScreen
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import ui.screens.ComposeButtonScreen
import ui.screens.ComposeTopBar
import ui.screens.NorviNoScreen
import ui.screens.SpamManageScreen

/**
 * Navigation destinations selected by [index]; [payload] is the back callback,
 * or the nav controller for the last destination.
 */
class MiscRoutes(
    @JvmField val payload: Any,
    @JvmField val index: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * If the payload has the wrong type for the chosen index, the cast throws ClassCastException
     * during composition.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changedFlags: Int) {
        when (index) {
            0 -> {
                ComposeButtonScreen(
                    onBack = payload as () -> Unit,
                    modifier = null,
                    composer = composer,
                    value = 0,
                )
            }

            1 -> {
                ForwardScreen(
                    onBack = payload as () -> Unit,
                    modifier = null,
                    composer = composer,
                    value = 0,
                )
            }

            2 -> {
                AnalyticsScreen(
                    onBack = payload as () -> Unit,
                    modifier = null,
                    composer = composer,
                    value = 0,
                )
            }

            3 -> {
                BackNavigationButton(
                    onBack = payload as () -> Unit,
                    composer = composer,
                    value = 0,
                )
            }

            4 -> {
                ComposeTopBar(
                    onBack = payload as () -> Unit,
                    modifier = null,
                    composer = composer,
                    value = 0,
                )
            }

            5 -> {
                SpamManageScreen(
                    onBack = payload as () -> Unit,
                    modifier = null,
                    composer = composer,
                    value = 0,
                )
            }

            6 -> {
                // A missing bundle or url argument becomes an empty string, so the fallback below
                // applies.
                val encodedUrl = entry.arguments?.getString("url") ?: ""
                val autoUnsubscribe = entry.arguments?.getString("autoUnsubscribe")?.toBoolean() ?: false
                // A non-empty value is percent-decoded as UTF-8, so "a%20b+c" becomes "a b c". A
                // malformed escape such as "%G1" makes URLDecoder throw IllegalArgumentException.
                // An empty url falls back to a fixed default address.
                val decodedUrl: String = if (encodedUrl.length > 0) {
                    URLDecoder.decode(encodedUrl, StandardCharsets.UTF_8.toString())
                } else {
                    "https://google.com"
                }
                WebViewScreen(
                    url = decodedUrl,
                    autoUnsubscribe = autoUnsubscribe,
                    modifier = null,
                    onBack = payload as () -> Unit,
                    composer = composer,
                    value = 0,
                )
            }

            7 -> {
                val boxId = entry.arguments?.getString("boxId")
                // The literal "new" and a missing argument both map to null. Any other text goes
                // through toLongOrNull, so "42" gives 42L and a non-numeric id also gives null.
                val mailboxId = if (boxId == "new" || boxId == null) {
                    null
                } else {
                    boxId.toLongOrNull()
                }
                NorviNoScreen(
                    boxId = mailboxId,
                    onBack = payload as () -> Unit,
                    modifier = null,
                    composer = composer,
                    value = 0,
                )
            }

            else -> {
                // Cached in the composition and rebuilt when the controller changes.
                composer.startReplaceGroup(-1018597377)
                // Only in this branch must the payload be the controller. changed keys the cached
                // NavRouteAction on it, in the same way as the other route classes.
                val navController = payload as NavHostController
                val navChanged = composer.changed(navController)
                var onOpenSlot = composer.rememberedValue()
                if (navChanged || onOpenSlot === Composer.Empty) {
                    onOpenSlot = NavRouteAction(navController, 15)
                    composer.updateRememberedValue(onOpenSlot)
                }
                val onOpen = onOpenSlot as () -> Unit
                composer.endReplaceGroup()
                // SettingsScreen is called positionally, with the cached callback as its third
                // argument.
                SettingsScreen(
                    384,
                    null,
                    onOpen,
                    composer,
                )
            }
        }
    }
}
