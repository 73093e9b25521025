/*
 * Collector that adds streamed String chunks to a shared StringBuilder and, after every chunk,
 * publishes the whole text so far into the ChatViewModel's ChatUiState. Both kinds do the same
 * work. For example, chunks "Hel" then "lo" publish "Hel" and then "Hello".
 */
package app.chat;

import com.ixrovio.raiemail.ui.chat.ChatViewModel;
import ba.Continuation;
import w9.Unit;
import xa.FlowCollector;
import xa.MutableStateFlow;

public final class StreamTextCollector implements FlowCollector {
    public final int kind;
    /**
     * Held by reference and never cleared here, so text appended by any other holder also shows
     * up, and a new reply needs a fresh builder.
     */
    public final StringBuilder builder;
    public final ChatViewModel viewModel;

    public StreamTextCollector(StringBuilder sb, ChatViewModel chatViewModel, int i) {
        this.kind = i;
        this.builder = sb;
        this.viewModel = chatViewModel;
    }

    // Appends each streamed chunk and publishes the accumulated text to the chat state.
    @Override // xa.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        StreamTextCollector streamTextCollector = this;
        switch (streamTextCollector.kind) {
            case 0:
                StringBuilder sb = streamTextCollector.builder;
                // A non-String emission throws ClassCastException before anything is appended,
                // while a null emission appends the four characters null.
                sb.append((String) obj);
                String sb2 = sb.toString();
                MutableStateFlow mutableStateFlow = streamTextCollector.viewModel.stateFlow;
                Object value;
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ChatUiState.copy((ChatUiState) value, null, false, null, false, null, null, null, sb2, null, false, null, null, 3967)));
                return Unit.INSTANCE;
            default:
                StringBuilder sb3 = streamTextCollector.builder;
                sb3.append((String) obj);
                String sb4 = sb3.toString();
                MutableStateFlow mutableStateFlow2 = streamTextCollector.viewModel.stateFlow;
                Object value2;
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, ChatUiState.copy((ChatUiState) value2, null, false, null, false, null, null, null, sb4, null, false, null, null, 3967)));
                return Unit.INSTANCE;
        }
    }
}
