/*
 * Holds button contents as composable lambdas with a RowScope receiver, the shape Material 3
 * buttons take as their content, so screens share one instance per label. Every label comes from
 * string resources.
 */
package app.norvino

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util2.MiscUtils
import com.ixrovio.raiemail.R

object ButtonContentLambda {
    val addButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_add))
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    val addRuleButton: @Composable RowScope.() -> Unit = {
        Icon(MiscUtils.getFilledAddIcon(), contentDescription = null)
        Spacer(Modifier.width(4.dp))
        Text(stringResource(R.string.smart_box_add_rule))
    }

    val deleteButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_delete))
    }

    /**
     * Same content as cancelButton.
     */
    val cancelTextButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }
}
