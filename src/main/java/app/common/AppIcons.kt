package app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.viewModelScope
import app.ui.compose.TermsMode
import app.ui.compose.TermsScreenContent
import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.ui.legal.LegalGateViewModel
import kotlinx.coroutines.launch

/** Screens drawn over the app's navigation. */
object AppIcons {

    /**
     * The terms a signed-in user still has to accept: a first acceptance, or an update when an
     * earlier version of one of them was accepted. Accept records every pending document; Decline
     * (Sign out for an update) signs out.
     */
    @Composable
    fun LegalGate(viewModel: LegalGateViewModel) {
        val state by viewModel.docState.collectAsState()
        val acceptState by viewModel.auth.legalAcceptState.collectAsState()
        val authState by viewModel.auth.authState.collectAsState()
        val accepted = (authState as? AuthState.Authenticated)?.profile?.legal?.accepted.orEmpty()
        val agreed = remember { mutableStateOf(false) }
        TermsScreenContent(
            mode = if (state.pendingDocs.any { it.kind in accepted }) TermsMode.UPDATE else TermsMode.ACCEPT,
            document = state.displayDoc,
            notice = acceptState.error,
            documents = state.pendingDocs,
            onDocumentClick = { doc -> viewModel.viewModelScope.launch { viewModel.loadDocument(doc.kind) } },
            uriHandler = LocalUriHandler.current,
            footerText = state.displayDoc?.contentMarkdown.orEmpty(),
            agreed = agreed,
            onContinue = {
                val pending = state.pendingDocs
                viewModel.viewModelScope.launch {
                    for (doc in pending) {
                        if (viewModel.submitAcceptance(doc.kind).isFailure) break
                    }
                }
            },
            enabling = acceptState.isLoading,
            onDecline = { viewModel.viewModelScope.launch { viewModel.auth.clearSession() } },
        )
    }
}
