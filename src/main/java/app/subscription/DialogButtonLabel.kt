/*
 * Maps a small integer code to one of four string-resource labels and draws it as Text. The
 * companion holds one fixed instance per code, and calling an instance inside a composable row
 * emits that label.
 */
package app.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovio.raiemail.R

/**
 * Text label content for a text button; [kind] picks which label is shown.
 */
internal class DialogButtonLabel(private val kind: Int) {
    companion object {
        val ONBOARDING_DONE = DialogButtonLabel(0)
        val PLAN_DECLINED_UPDATE = DialogButtonLabel(1)
        val PLAN_DECLINED_DISMISS = DialogButtonLabel(2)
        val PLAN_CONFIRM_DISMISS = DialogButtonLabel(3)
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        // Codes 0 to 2 each pick their own label. Code 3, and any other value, falls to the else
        // branch, so an unknown code shows the confirm-dismiss text.
        when (kind) {
            0 -> Text(text = stringResource(R.string.onboarding_done))
            1 -> Text(text = stringResource(R.string.plan_card_declined_update_cta))
            2 -> Text(text = stringResource(R.string.plan_card_declined_dismiss))
            else -> Text(text = stringResource(R.string.plan_confirm_dismiss))
        }
    }
}
