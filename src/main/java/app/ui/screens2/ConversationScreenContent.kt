/*
 * Renders one of three Compose layouts chosen by kind, taking its inputs as untyped constructor
 * slots that each branch casts to what it needs. Kind 0 builds a top app bar, kind 1 a full-screen
 * onboarding pager with a skip button, page dots and a next button, and any other kind a submit
 * button gated on form state. The slots first to sixth mean different things per kind, so callers
 * must fill them in the order the chosen branch reads them. The casts run during composition, so a
 * slot of the wrong type throws a ClassCastException there.
 */
package app.ui.screens2

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttons.PagerButtonLabel
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import forms.FormLabels
import forms.FormSubmitAction
import forms.hasError
import forms.isBusy
import navigation.NavigationIconContent
import onboarding.NextPageAction
import onboarding.OnboardingLabels
import onboarding.OnboardingPageContent
import onboarding.SkipAction
import onboarding.onboardingPages
import theme.accentColor
import theme.topBarColors
import topbar.TopBarActions
import topbar.TopBarTitle

class ConversationScreenContent(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val kind: Int
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // For kind 0, first must be the view model; the other slots go unchanged to the
                // title, navigation icon and actions.
                val viewModel = first as ConversationListViewModel
                TopAppBar(
                    title = { TopBarTitle(viewModel, second, third, fourth, 2)() },
                    navigationIcon = { NavigationIconContent(8, fifth)() },
                    actions = { TopBarActions(viewModel, sixth, second, 2)(this) },
                    colors = topBarColors()
                )
            }
            1 -> {
                val onFinish = first
                // Only second is cast in this branch; the other slots pass through to the skip,
                // page and next actions.
                val pagerState = second as PagerState
                val scope = third
                val focusManager = fourth
                Box(modifier = Modifier.fillMaxSize()) {
                    // remember keyed on onFinish keeps one SkipAction across recompositions and
                    // builds a new one only when onFinish changes.
                    val onSkip = remember(onFinish) { SkipAction(onFinish) }
                    TextButton(
                        onClick = onSkip,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 48.dp, end = 8.dp)
                    ) {
                        OnboardingLabels.skip(this)
                    }
                    // The bottom padding reserves space at the bottom, where the Column of dots
                    // and button is aligned.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(bottom = 160.dp)
                    ) { page ->
                        OnboardingPageContent(pagerState, scope, focusManager, onFinish, fifth, sixth)(this, page)
                    }
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 24.dp, vertical = 48.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // One dot per page, the current one larger and highlighted
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Dots are counted from onboardingPages.size and compared with
                            // pagerState.currentPage, so with three pages and page 1 current, the
                            // middle dot is 10 dp in the accent colour and the others are 7 dp
                            // onSurface at 25% alpha.
                            for (index in 0 until onboardingPages.size) {
                                val isSelected = index == pagerState.currentPage
                                val targetColor = if (isSelected) {
                                    accentColor()
                                } else {
                                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.25f)
                                }
                                // The colour fades to its new target when the current page
                                // changes; the label carries the index so each dot's animation has
                                // its own name.
                                val dotColor = animateColorAsState(targetColor, label = "dot_color_$index")
                                Box(
                                    modifier = Modifier
                                        .size(if (isSelected) 10.dp else 7.dp)
                                        .background(dotColor.value, CircleShape)
                                )
                                // Spacers go only between dots, so n dots get n-1 gaps of 8 dp.
                                if (index < onboardingPages.size - 1) {
                                    Spacer(modifier = Modifier.width(8.dp))
                                }
                            }
                        }
                        // With three pages this is true only on page 2, and it is passed to the
                        // button label.
                        val isLastPage = pagerState.currentPage == onboardingPages.size - 1
                        // The keys cover the four slots read here; fifth and sixth are captured
                        // but are not keys, so a change to them alone keeps the old
                        // NextPageAction.
                        val onNext = remember(pagerState, scope, focusManager, onFinish) {
                            NextPageAction(pagerState, scope, focusManager, onFinish, fifth, sixth)
                        }
                        Button(
                            onClick = onNext,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(52.dp)
                        ) {
                            PagerButtonLabel(isLastPage, 6)(this)
                        }
                    }
                }
            }
            else -> {
                // Here first is the save callback and second the text state, while fifth and sixth
                // must be MutableState<Boolean> flags read by isBusy and hasError.
                val onSave = first
                val textState = second as MutableState<String>
                // Keyed only on onSave, the action keeps the textState, third and fourth it first
                // captured until onSave changes.
                val onClick = remember(onSave) { FormSubmitAction(onSave, textState, third, fourth, 0) }
                // The button is enabled only for non-blank text with isBusy and hasError both
                // false; text of only spaces keeps it disabled whatever the flags say.
                val enabled = textState.value.isNotBlank() &&
                    !isBusy(fifth as MutableState<Boolean>) &&
                    !hasError(sixth as MutableState<Boolean>)
                Button(
                    onClick = onClick,
                    enabled = enabled
                ) {
                    FormLabels.submit(this)
                }
            }
        }
    }

}
