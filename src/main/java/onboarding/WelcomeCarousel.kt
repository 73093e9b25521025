/*
 * Runs a four-page welcome pager whose last page collects a name. The Next button and the name
 * field's keyboard Done both go through WelcomeCarousel.next. That function either scrolls one
 * page on or validates the name and passes it on. The name and the error flag live in two
 * remembered MutableState<Any?> holders created in show. They are passed down to each
 * CarouselPage, so the field, the validation and the Next button share one copy. The helper
 * composables WelcomeCard and WelcomeButtons here are also used by the permission rationale
 * screen.
 */
package onboarding

import androidx.annotation.StringRes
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One page of the welcome carousel: an icon badge, a title and a body text. */
class WelcomePage(val icon: ImageVector, @StringRes val titleRes: Int, @StringRes val bodyRes: Int)

/**
 * The welcome carousel shown once after the first sign-in (route `welcome?pending=`). The last page
 * (index 3) asks for the user's name; Get started hands it to onNext, Skip hands on null.
 * Written as @Composable beside the decompiled CarouselPage, WelcomeCard and WelcomeButtons.
 */
object WelcomeCarousel {

    /**
     * There are four entries, so lastIndex is 3, which matches the hard-coded name page check in
     * CarouselPage. Adding or reordering pages means updating that check too.
     */
    @JvmField
    val pages: List<WelcomePage> = listOf(
        WelcomePage(Icons.Default.Email, R.string.welcome_page_inbox_title, R.string.welcome_page_inbox_body),
        WelcomePage(Icons.Default.AutoAwesome, R.string.welcome_page_ai_title, R.string.welcome_page_ai_body),
        WelcomePage(Icons.Default.Lock, R.string.welcome_page_private_title, R.string.welcome_page_private_body),
        WelcomePage(Icons.Default.Person, R.string.firstrun_subtitle, R.string.welcome_page_name_body),
    )

    /**
     * Next (and the keyboard's done on the name field): pages before the last scroll on; on the last
     * page a blank name shows the error, otherwise the keyboard closes and onNext gets the name.
     */
    @JvmStatic
    fun next(
        pagerState: PagerState,
        scope: CoroutineScope,
        focusManager: FocusManager,
        onNext: (Any?) -> Any?,
        emailState: MutableState<Any?>,
        errorState: MutableState<Any?>,
    ) {
        // The test uses the pager's live page, not the page that owns the field. For example, on
        // page 1 of 0..3 it scrolls to 2 and never looks at the name.
        if (pagerState.currentPage < pages.lastIndex) {
            // The scroll animation suspends, so it is launched in the caller's scope rather than
            // run on the click path.
            scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            return
        }
        // The state holds Any?, so it is cast to String. Trimming means a name of only spaces
        // counts as empty.
        val name = (emailState.value as String).trim()
        if (name.isEmpty()) {
            // Only sets the flag. Nothing here clears it; this function never sets it back to
            // false.
            errorState.value = true
            return
        }
        // Focus is dropped before handing the name on, so the keyboard closes first.
        focusManager.clearFocus()
        onNext(name)
    }

    @Composable
    fun show(onNext: (String?) -> Unit) {
        // The page count comes from pages.size, so the pager's indices stay inside pages for
        // CarouselPage's lookup.
        val pagerState = rememberPagerState { pages.size }
        // This scope lives as long as this composition and is the one next uses to launch page
        // scrolls.
        val scope = rememberCoroutineScope()
        val focusManager = LocalFocusManager.current
        // Holds the typed name, despite the email naming. It starts as an empty string so the
        // String cast in next and CarouselPage succeeds.
        val emailText = remember { mutableStateOf<Any?>("") }
        // The error flag starts false; CarouselPage casts it to Boolean when drawing the field.
        val showError = remember { mutableStateOf<Any?>(false) }
        // Adapts the typed onNext to the Any?-based signature that next and CarouselPage take. It
        // is rebuilt only when onNext changes.
        val callback: (Any?) -> Any? = remember(onNext) { { value -> onNext(value as String?) } }
        // Keyed on everything it captures except the two states, which are remembered themselves
        // and so stay the same objects.
        val nextAction = remember(pagerState, scope, focusManager, callback) {
            NextAction(pagerState, scope, focusManager, callback, emailText, showError)
        }
        // Rebuilt only when the callback changes.
        val skipAction = remember(callback) { SkipAction(callback) }
        // Reading currentPage here recomposes the screen as the page changes, which toggles Skip
        // and the main button's label.
        val lastPage = pagerState.currentPage == pages.lastIndex

        Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Skip is hidden on the name page, so from there the only way on is a non-blank
                // name. Kind 2 falls through to the skip label.
                if (!lastPage) TextButton(onClick = { skipAction() }) { WelcomeButtons(2) }
            }
            // Weight 1 lets the pager take all height left after the Skip row, the dots and the
            // button.
            HorizontalPager(pagerState, Modifier.weight(1f)) { index ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // Every page gets the same shared states, but only the page at index 3 uses
                    // them.
                    CarouselPage(index, pagerState, scope, focusManager, callback, emailText, showError)
                }
            }
            PageDots(pages.size, pagerState.currentPage)
            Spacer(Modifier.height(24.dp))
            // On the last page this button reads Get started, yet it runs the same next path as
            // Next.
            Button(onClick = { nextAction() }, modifier = Modifier.fillMaxWidth()) {
                Text(
                    stringResource(if (lastPage) R.string.welcome_get_started else R.string.onboarding_next),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}

/**
 * Draws one 8dp circle per page and highlights the current one.
 */
@Composable
private fun PageDots(count: Int, current: Int) {
    // Dots sit 8dp apart.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(count) { index ->
            val color = MaterialTheme.colorScheme.primary.copy(alpha = if (index == current) 1f else 0.3f)
            Box(Modifier.size(8.dp).background(color, CircleShape))
        }
    }
}

/** A carousel page (decompiled in CarouselPage.kt): badge, title, body, and on page 3 the name field. */
@Composable
fun CarouselPage(
    pageIndex: Int,
    pagerState: PagerState,
    scope: CoroutineScope,
    focusManager: FocusManager,
    onNext: (Any?) -> Any?,
    emailText: MutableState<Any?>,
    showError: MutableState<Any?>,
) {
    // Throws if pageIndex is outside pages. The pager's count keeps it within 0..3.
    val page = WelcomeCarousel.pages[pageIndex]
    Column(Modifier.fillMaxWidth().padding(horizontal = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A 112dp circular badge in the primary container colour holds a 52dp icon.
        Box(Modifier.size(112.dp).background(MaterialTheme.colorScheme.primaryContainer, CircleShape), contentAlignment = Alignment.Center) {
            Icon(page.icon, contentDescription = null, modifier = Modifier.size(52.dp), tint = MaterialTheme.colorScheme.onSurface)
        }
        Spacer(Modifier.height(32.dp))
        Text(
            stringResource(page.titleRes), style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            stringResource(page.bodyRes), style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.72f),
        )
        // Only the name page shows the text field.
        if (pageIndex == 3) {
            Spacer(Modifier.height(24.dp))
            // Remembered without keys, so it is created once for this page's composition.
            val onValueChange = remember { EmailFieldChange(emailText, showError, 1) }
            // The error state is cast to Boolean. It decides both the red outline and whether
            // supporting text is supplied.
            val isError = showError.value as Boolean
            // When there is no error the supporting text is null rather than an empty composable.
            val errorText: (@Composable () -> Unit)? =
                if (isError) { { Text(stringResource(R.string.firstrun_name_error)) } } else null
            // The field's value is read back from the shared state, so edits show only through
            // onValueChange writing that state.
            OutlinedTextField(
                value = emailText.value as String,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.welcome_name_label)) },
                placeholder = { Text(stringResource(R.string.welcome_name_placeholder)) },
                supportingText = errorText,
                isError = isError,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    WelcomeCarousel.next(pagerState, scope, focusManager, onNext, emailText, showError)
                }),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
            )
        }
    }
}

/** A row with an icon, a title and a subtitle (decompiled in WelcomeCard.kt). */
@Composable
fun WelcomeCard(image: ImageVector, @StringRes titleRes: Int, @StringRes subtitleRes: Int) {
    // 16dp padding and 16dp spacing put the icon ahead of a title and subtitle column.
    Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(image, contentDescription = null, modifier = Modifier.size(28.dp), tint = MaterialTheme.colorScheme.primary)
        // Title and subtitle are 2dp apart. The subtitle is dimmed to 65% alpha.
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                stringResource(titleRes), style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold,
            )
            Text(
                stringResource(subtitleRes), style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.65f),
            )
        }
    }
}

/** The onboarding button labels (decompiled in WelcomeButtons.kt): 0 continue, 1 permission continue, else skip. */
@Composable
fun WelcomeButtons(kind: Int) {
    // Any kind other than 0 or 1 gives the dimmed skip label. Kind 0 alone adds 4dp of vertical
    // padding.
    when (kind) {
        0 -> Text(stringResource(R.string.dialog_continue), Modifier.padding(vertical = 4.dp), style = MaterialTheme.typography.titleMedium)
        1 -> Text(stringResource(R.string.permission_rationale_continue), style = MaterialTheme.typography.titleMedium)
        else -> Text(stringResource(R.string.welcome_skip), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.55f))
    }
}
