/*
 * Bundles many screen-level callbacks into one (Any?) -> Any? type, where target is the object
 * acted on (a view model, window, launcher, tour state or chart data) and kind picks the action.
 * Some kinds return a DisposeAction built from the target, suiting a side effect that needs later
 * cleanup. Others push the argument into a view model's state and then trigger a load or a filter.
 * The default kind draws a two-series line chart of daily volumes. Target and argument are cast
 * per kind, so both must match the kind chosen or the call throws.
 */
package app.ui.compose

import android.content.Intent
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.lifecycle.viewModelScope
import app.analytics.DailyVolume
import app.analytics.StatsColors
import app.pending.EmailAction
import app.rules.RuleCategory
import app.ui.tour.TourState
import app.voice2.TtsPlayer
import com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel
import com.ixrovio.raiemail.ui.browser.BrowserViewModel
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import com.ixrovio.raiemail.ui.legal.LegalGateViewModel
import com.ixrovio.raiemail.ui.pending.PendingActionsViewModel
import com.ixrovio.raiemail.ui.rules.RulesViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel
import com.ixrovio.raiemail.ui.settings.SpamListViewModel
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import kotlinx.coroutines.launch

class UiCallbacks(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    override operator fun invoke(arg: Any?): Any? {
        when (kind) {

            0 -> {
                // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps
                // view; a null window skips the flag but still yields a DisposeAction.
                val window = target as Window?
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE,
                )
                return DisposeAction(window, 0)
            }

            1 -> {
                val vm = target as BrowserViewModel
                return DisposeAction(vm, 1)
            }

            2 -> {
                val player = target as TtsPlayer
                return DisposeAction(player, 2)
            }

            3 -> {
                val vm = target as ChatViewModel
                val text = arg as String
                // Hands the argument text to the view model's sendMessage; its result is
                // discarded, and Unit is returned.
                ChatViewModel.sendMessage(vm, text, 8)
                return Unit
            }

            4 -> {
                val map = target as Map<*, *>
                return DisposeAction(map, 11)
            }

            5 -> {
                val vm = target as LegalGateViewModel
                val lang = arg as String
                // The language is written into the document state before loading starts, so the
                // new selection is visible at once; the load runs in viewModelScope, which is
                // cancelled with the view model.
                vm.docState.value = vm.docState.value.copy(language = lang)
                vm.viewModelScope.launch {
                    vm.loadLegalDocument(vm, lang)
                }
                return Unit
            }

            6 -> {
                val state = target as TourState
                val coords = arg as LayoutCoordinates
                // Uses window coordinates, not parent-relative ones, so the stored offset does not
                // depend on how deeply the node is nested.
                val position = coords.positionInWindow()
                state.targetOffset.value = position
                return Unit
            }

            7 -> {
                val vm = target as PendingActionsViewModel
                val action = arg as EmailAction?
                vm.actionResult.value = action
                return Unit
            }

            8 -> {
                val vm = target as RulesViewModel
                val cat = arg as RuleCategory?
                vm.selectedCategoryFilter.value = cat
                return Unit
            }

            9 -> {
                val vm = target as SentViewModel
                val q = arg as String
                // filterEmails is called after the new query is stored, so any read of
                // searchQueryState inside it sees the new value.
                vm.searchQueryState.value = q
                vm.filterEmails()
                return Unit
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                val launcher = target as ActivityResultLauncher<Intent>
                val intent = arg as Intent
                // Per the Activity Result API, the launcher must already be registered; launching
                // an unregistered one throws.
                launcher.launch(intent)
                return Unit
            }

            11 -> {
                val vm = target as SpamListViewModel
                val q = arg as String
                vm.filterItems(q)
                return Unit
            }

            12 -> {
                val vm = target as SpamManageViewModel
                val q = arg as String
                vm.filterItems(q)
                return Unit
            }

            13 -> {
                val vm = target as NorviNoViewModel
                val name = arg as String
                vm.boxNameFlow.value = name
                return Unit
            }

            14 -> {
                val vm = target as AnalyticsViewModel
                val email = arg as String?
                vm.emailAddressFlow.value = email
                vm.loadAnalytics()
                return Unit
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val data = target as List<DailyVolume>
                val d = arg as DrawScope
                // The plot is inset by pad on every side; w and h are the inner drawing size.
                val pad = 8f
                val w = d.size.width - pad * 2f
                val h = d.size.height - pad * 2f
                // An empty list draws nothing, not even the grid.
                if (data.isEmpty()) return Unit
                // Both series share this one vertical scale, floored at 1 so all-zero data never
                // divides by zero. For example, days of (received 3, sent 5) and (10, 2) give 10,
                // and all-zero days give 1.
                val maxVal = data.maxOf { maxOf(it.receivedCount, it.sentCount) }.coerceAtLeast(1)

                // Points are spaced so that the first sits on the left edge and the last on the
                // right; w 300 with 4 days gives stepX 100.
                val stepX = if (data.size > 1) w / (data.size - 1) else w

                val gridColor = Color.Gray.copy(alpha = 0.2f)
                // Five horizontal lines at 0, 1/4, 1/2, 3/4 and the full height of the plot.
                repeat(5) { i ->
                    val y = i * h / 4 + pad
                    d.drawLine(gridColor, Offset(pad, y), Offset(pad + w, y), strokeWidth = 1f)
                }

                // A single day is drawn centred horizontally.
                if (data.any { it.receivedCount > 0 }) {
                    // A series whose counts are all zero is skipped. path traces the line, while
                    // fillPath visits the same points but starts and ends on the baseline pad + h,
                    // so closing it gives the shaded area under the line.
                    val path = Path()
                    val fillPath = Path()
                    data.forEachIndexed { i, day ->
                        val x = pad + (if (data.size > 1) i * stepX else w / 2)
                        // y grows downward: a count equal to maxVal lands on pad, and zero lands
                        // on the baseline. With pad 8, h 200, count 5 and maxVal 10, y is 108.
                        val y = pad + h - (day.receivedCount.toFloat() / maxVal) * h
                        if (i == 0) {
                            path.moveTo(x, y)
                            fillPath.moveTo(x, pad + h)
                            fillPath.lineTo(x, y)
                        } else {
                            path.lineTo(x, y)
                            fillPath.lineTo(x, y)
                        }
                    }
                    // Drops the fill to the baseline under the last point, so close() runs along
                    // the baseline back to the first point.
                    fillPath.lineTo(pad + (if (data.size > 1) (data.size - 1) * stepX else w / 2), pad + h)
                    fillPath.close()

                    // The fill is drawn before the line and dots, so the translucent area sits
                    // beneath them.
                    d.drawPath(fillPath, StatsColors.accent.copy(alpha = 0.2f))
                    d.drawPath(path, color = StatsColors.accent, style = Stroke(width = 3f, cap = StrokeCap.Round))
                    data.forEachIndexed { i, day ->
                        val x = pad + (if (data.size > 1) i * stepX else w / 2)
                        val y = pad + h - (day.receivedCount.toFloat() / maxVal) * h
                        d.drawCircle(StatsColors.accent, radius = 5f, center = Offset(x, y))
                    }
                }

                // Sent counts use the same geometry in the surface colour; this series is drawn
                // after the received one, so it lies on top where they cross.
                if (data.any { it.sentCount > 0 }) {
                    val path = Path()
                    val fillPath = Path()
                    data.forEachIndexed { i, day ->
                        val x = pad + (if (data.size > 1) i * stepX else w / 2)
                        val y = pad + h - (day.sentCount.toFloat() / maxVal) * h
                        if (i == 0) {
                            path.moveTo(x, y)
                            fillPath.moveTo(x, pad + h)
                            fillPath.lineTo(x, y)
                        } else {
                            path.lineTo(x, y)
                            fillPath.lineTo(x, y)
                        }
                    }
                    fillPath.lineTo(pad + (if (data.size > 1) (data.size - 1) * stepX else w / 2), pad + h)
                    fillPath.close()

                    d.drawPath(fillPath, StatsColors.surface.copy(alpha = 0.2f))
                    d.drawPath(path, color = StatsColors.surface, style = Stroke(width = 3f, cap = StrokeCap.Round))
                    data.forEachIndexed { i, day ->
                        val x = pad + (if (data.size > 1) i * stepX else w / 2)
                        val y = pad + h - (day.sentCount.toFloat() / maxVal) * h
                        d.drawCircle(StatsColors.surface, radius = 5f, center = Offset(x, y))
                    }
                }
                return Unit
            }
        }
    }
}
