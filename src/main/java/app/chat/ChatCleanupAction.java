/*
 * Zero-argument actions bound to a ChatViewModel and chosen by kind. Kind 0 stops the current
 * reply: it detaches the view model's job, calls b(null) on it, rewrites the chat state, and then
 * may launch a StopReplyJob in the view model scope. Kind 1 resends the last failed message, kind
 * 2 only rewrites the state, and kind 3 or any higher kind sends the draft.
 */
package app.chat;

import com.ixrovio.raiemail.ui.chat.ChatViewModel;
import kotlin.jvm.functions.Function0;
import ua.o1_2;
import ua.s1_2;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ChatCleanupAction implements Function0 {
    // Selects which chat action invoke() performs.
    public final int kind;
    public final ChatViewModel viewModel;

    public ChatCleanupAction(ChatViewModel chatViewModel, int i) {
        this.kind = i;
        this.viewModel = chatViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ChatViewModel chatViewModel = this.viewModel;
                // The job is read and the field cleared before anything else, so a second stop
                // finds null and skips calling b.
                o1_2 cancellableJob = chatViewModel.job;
                chatViewModel.job = null;
                MutableStateFlow mutableStateFlow = chatViewModel.stateFlow;
                // Both values are captured before the state is rewritten below, so the launch sees
                // them as they were at stop time, whatever the copy changes.
                String str = ((ChatUiState) mutableStateFlow.getValue()).streamingMessage;
                String str2 = ((ChatUiState) mutableStateFlow.getValue()).conversationId;
                if (cancellableJob != null) {
                    cancellableJob.b(null);
                }
                Object value;
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ChatUiState.copy((ChatUiState) value, null, false, null, false, null, null, null, null, null, false, null, null, 3581)));
                // Nothing is launched when either captured value is null or sa.j_2.X returns true
                // for the text; for example, a stop with no conversation id only clears the job
                // and the state.
                if (str2 == null || str == null || sa.j_2.X(str)) {
                    return Unit.INSTANCE;
                }
                String str3 = str;
                String str4 = str2;
                // Keep the partially streamed reply after the stop.
                ua.d0_2.v(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel), s1_2.g, null, new StopReplyJob(cancellableJob, chatViewModel, str4, str3, null, 1), 2);
                return Unit.INSTANCE;
            case 1:
                ChatViewModel chatViewModel2 = this.viewModel;
                // Only resends when a failed message was recorded; with null, nothing is sent.
                String str5 = ((ChatUiState) chatViewModel2.stateFlow.getValue()).lastFailedMessage;
                if (str5 != null) {
                    ChatViewModel.sendMessage(chatViewModel2, str5, 14);
                }
                return Unit.INSTANCE;
            case 2:
                MutableStateFlow mutableStateFlow2 = this.viewModel.stateFlow;
                Object value2;
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, ChatUiState.copy((ChatUiState) value2, null, false, null, false, null, null, null, null, null, false, null, null, 4027)));
                return Unit.INSTANCE;
            case 3:
                this.viewModel.sendDraft();
                return Unit.INSTANCE;
            // Kind 3 and every other value both send the draft, so they behave the same.
            default:
                this.viewModel.sendDraft();
                return Unit.INSTANCE;
        }
    }
}
