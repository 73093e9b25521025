/*
 * Collector that writes each emitted value into the ChatViewModel's ChatUiState. Kind 0 stores an
 * emitted List, while kind 1 and other kinds store an emitted String in different slots of the
 * copy. Each write reads the current state, builds a copy holding the new value, and retries
 * compareAndSet until no other writer changed the state in between, so concurrent updates from
 * other collectors are not lost.
 */
package app.chat;

import com.ixrovio.raiemail.ui.chat.ChatViewModel;
import ba.Continuation;
import java.util.List;
import w9.Unit;
import xa.FlowCollector;
import xa.MutableStateFlow;

public final class ChatStateCollector implements FlowCollector {
    // Selects which chat state field emit() updates.
    public final int kind;
    public final ChatViewModel viewModel;

    public ChatStateCollector(ChatViewModel chatViewModel, int i) {
        this.kind = i;
        this.viewModel = chatViewModel;
    }

    @Override // xa.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                MutableStateFlow mutableStateFlow = this.viewModel.stateFlow;
                Object value;
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ChatUiState.copy((ChatUiState) value, list, false, null, false, null, null, null, null, null, false, null, null, 4094)));
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj;
                MutableStateFlow mutableStateFlow2 = this.viewModel.stateFlow;
                Object value2;
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, ChatUiState.copy((ChatUiState) value2, null, false, null, false, null, null, null, null, null, false, null, str, 2047)));
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                MutableStateFlow mutableStateFlow3 = this.viewModel.stateFlow;
                Object value3;
                do {
                    value3 = mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.compareAndSet(value3, ChatUiState.copy((ChatUiState) value3, null, false, null, false, null, null, null, null, null, false, sa.j_2.X(str2) ? "You" : str2, null, 3071)));
                return Unit.INSTANCE;
        }
    }
}
