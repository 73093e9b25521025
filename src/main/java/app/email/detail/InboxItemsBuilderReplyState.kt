package app.email.detail

import androidx.compose.runtime.MutableState
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel

// InboxItemsBuilder's e-mail detail part, moved unchanged into a file of its own: it waits on
// EmailDetailViewModel, which is not in the build yet.
fun InboxItemsBuilder.refreshReplyState(model: EmailDetailViewModel, state: MutableState<EmailEntity?>) {
    val value = state.value
    // A fresh reply is prepared only when a provider is included, an email is loaded and no
    // compose mode is set yet.
    if ((includeGmail || includeAllProviders) && value != null && model.composeModeLiveData.value == null) {
        model.prepareReplyFresh()
    }
}
