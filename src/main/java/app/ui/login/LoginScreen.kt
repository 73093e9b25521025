/*
 * Renders the one-time-code step as a stateless composable: the caller owns the code text, loading
 * flag and error, and every edit or tap goes back out through the callbacks. The real input is a
 * BasicTextField whose decoration box is replaced by CodeBoxes, so the six boxes draw the same
 * code string in place of the field's own text. Focus reaches the boxes through a
 * MutableInteractionSource shared with the field. A FocusRequester attached to the field is fired
 * from a LaunchedEffect keyed on otpSentAt, and the keyboard's Done action is handed to
 * KeyboardActionHandler together with the focus manager and onVerify.
 */
package app.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.compose.AuthButtonContent
import app.ui.compose.AuthContent
import app.ui.compose.KeyboardActionHandler
import com.ixrovio.raiemail.R

/**
 * The code step: the address the code went to, the six-box code field, Verify, the resend prompt
 * and Back. [otpSentAt] changes with every code sent, which puts the focus back on the field.
 * A null [onResend] hides the resend prompt; [isSignup] hides Back.
 */
@Composable
fun LoginScreen(
    email: String,
    code: String,
    onCodeChange: (String) -> Unit,
    onResend: (() -> Unit)?,
    onBack: () -> Unit,
    onVerify: () -> Unit,
    isLoading: Boolean,
    errorMessage: String?,
    otpSentAt: Long,
    isSignup: Boolean = false,
) {
    // Used only for the Done action, through KeyboardActionHandler.
    val focusManager = LocalFocusManager.current
    // remember keeps one FocusRequester across recompositions, so the effect below always asks the
    // same requester that the field's focusRequester modifier holds.
    val focusRequester = remember { FocusRequester() }
    // Keyed on otpSentAt, so the focus request reruns only when that value changes, not on every
    // keystroke or loading change. The effect starts after the composition is applied, by which
    // point the field below already carries the requester.
    LaunchedEffect(otpSentAt) {
        focusRequester.requestFocus()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 16.dp),
    ) {
        // The address is shown as passed, with no masking or trimming.
        Text(email, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(16.dp))
        AuthContent.CODE_LABEL()
        Spacer(Modifier.height(8.dp))
        // The same source is passed to BasicTextField below, so focused tracks the field's real
        // focus and drives the cursor bar and the border in CodeBoxes.
        val interactionSource = remember { MutableInteractionSource() }
        val focused by interactionSource.collectIsFocusedAsState()
        // No length limit or digit filter is applied here: every change goes to onCodeChange, and
        // the caller decides what to keep. KeyboardType.Number only picks the keyboard, and
        // enabled = !isLoading blocks edits while a verification runs.
        BasicTextField(
            value = code,
            onValueChange = onCodeChange,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            enabled = !isLoading,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(focusManager, onVerify, 1)),
            singleLine = true,
            interactionSource = interactionSource,
            decorationBox = {
                CodeBoxes(
                    code = code,
                    isError = errorMessage != null,
                    errorColor = MaterialTheme.colorScheme.error,
                    accentColor = MaterialTheme.colorScheme.primary,
                    defaultColor = MaterialTheme.colorScheme.outline,
                    fillColor = MaterialTheme.colorScheme.surfaceVariant,
                    focused = focused,
                )
            },
        )
        // The same null check sets isError on the boxes, so the red borders and this message
        // always appear together.
        if (errorMessage != null) {
            Spacer(Modifier.height(8.dp))
            Text(errorMessage, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(24.dp))
        // onVerify takes no argument; the code reaches the caller through its own state, fed by
        // onCodeChange.
        Button(
            onClick = onVerify,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            enabled = !isLoading,
        ) {
            // The spinner replaces the label inside the same 50dp button, so the layout does not
            // shift while loading.
            if (isLoading) {
                CircularProgressIndicator(Modifier.size(24.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.auth_verify), style = MaterialTheme.typography.titleMedium)
            }
        }
        // onResend is smart-cast to non-null inside this branch and passed straight to onClick.
        if (onResend != null) {
            Spacer(Modifier.height(8.dp))
            TextButton(
                onClick = onResend,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enabled = !isLoading,
                content = AuthButtonContent.RESEND_BUTTON,
            )
        }
        // In signup mode Back is left out of the layout entirely, not just disabled.
        if (!isSignup) {
            TextButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterHorizontally), enabled = !isLoading) {
                Text(stringResource(R.string.back))
            }
        }
    }
}

/**
 * One box per digit, six in a row, with a cursor bar in the focused empty box. Text longer than
 * six characters shows only its first six. Priority of the border colour is error, then focus,
 * then filled, then default.
 */
@Composable
private fun CodeBoxes(
    code: String,
    isError: Boolean,
    errorColor: Color,
    accentColor: Color,
    defaultColor: Color,
    fillColor: Color,
    focused: Boolean,
) {
    // spacedBy with CenterHorizontally keeps a fixed 10dp gap between boxes and centres the group
    // in the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
    ) {
        // The count of six is fixed here and in the cursor rule below; both must change together.
        for (i in 0 until 6) {
            // getOrNull gives null past the end of code, so unfilled boxes get an empty digit
            // instead of throwing.
            val digit = code.getOrNull(i)?.toString() ?: ""
            // The box after the last typed digit (or the last box when full) shows the cursor.
            val isFocused = focused && (i == code.length || (code.length == 6 && i == 5))
            // A filled box keeps the accent colour at 55% alpha, so typed digits stay distinct
            // from the single box holding the cursor.
            val color = if (isError) errorColor
                else if (isFocused) accentColor
                else if (digit.isNotEmpty()) accentColor.copy(alpha = 0.55f)
                else defaultColor
            // The fill and the border use the same 14dp rounded shape so their edges line up. The
            // border is 2dp only on the cursor box.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .width(48.dp)
                    .height(58.dp)
                    .background(fillColor, RoundedCornerShape(14.dp))
                    .border(if (isFocused) 2.dp else 1.dp, color, RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // A digit takes precedence over the cursor, so each box shows a digit, a 2dp
                // cursor bar or nothing.
                if (digit.isNotEmpty()) {
                    Text(
                        digit,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                } else if (isFocused) {
                    Box(Modifier.width(2.dp).height(26.dp).background(accentColor, RoundedCornerShape(1.dp)))
                }
            }
        }
    }
}
