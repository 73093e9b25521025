/*
 * Collector that maps emissions into the RealtimeVoiceViewModel's RealtimeVoiceUiState. Kind 0
 * takes a ResultState and rewrites the state according to which of four subtypes it is; kind 1 and
 * the default kind each take a Boolean and store it in their own slot. Every write is a read, copy
 * and compareAndSet loop on the view model's mutableState, retried whenever another writer changed
 * the value in between.
 */
package app.chat;

import app.voice2.ConnectedState;
import app.voice2.ErrorState2;
import app.voice2.IdleState;
import app.voice2.ListeningState;
import app.voice2.ResultState;
import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RealtimeVoiceStateCollector implements FlowCollector {
    // Selects which state update emit() applies.
    public final int kind;
    public final RealtimeVoiceViewModel viewModel;

    public RealtimeVoiceStateCollector(RealtimeVoiceViewModel realtimeVoiceViewModel, int i) {
        this.kind = i;
        this.viewModel = realtimeVoiceViewModel;
    }

    @Override // xa.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ResultState resultState = (ResultState) obj;
                MutableStateFlow mutableStateFlow = this.viewModel.mutableState;
                // The four leading booleans differ by subtype: all false for IdleState, only the
                // second true for ListeningState, only the first true for ConnectedState;
                // ErrorState2 also passes its message.
                if (resultState instanceof IdleState) {
                    Object value;
                    do {
                        value = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(value, RealtimeVoiceUiState.copy((RealtimeVoiceUiState) value, false, false, false, false, null, null, null, null, 1004)));
                } else if (resultState instanceof ListeningState) {
                    Object value2;
                    do {
                        value2 = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(value2, RealtimeVoiceUiState.copy((RealtimeVoiceUiState) value2, false, true, false, false, null, null, null, null, 1005)));
                } else if (resultState instanceof ConnectedState) {
                    Object value3;
                    do {
                        value3 = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(value3, RealtimeVoiceUiState.copy((RealtimeVoiceUiState) value3, true, false, false, false, null, null, null, null, 1004)));
                } else {
                    // A ResultState that is none of the four handled subtypes throws
                    // androidx.datastore.preferences.protobuf.e1_2 and leaves the state untouched.
                    if (!(resultState instanceof ErrorState2)) {
                        throw new androidx.datastore.preferences.protobuf.e1_2();
                    }
                    Object value4;
                    do {
                        value4 = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(value4, RealtimeVoiceUiState.copy((RealtimeVoiceUiState) value4, false, false, false, false, ((ErrorState2) resultState).message, null, null, null, 1004)));
                }
                return Unit.INSTANCE;
            case 1:
                // Kind 1 puts the emitted value in the third boolean slot; the default kind uses
                // the fourth.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MutableStateFlow mutableStateFlow2 = this.viewModel.mutableState;
                Object value5;
                do {
                    value5 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value5, RealtimeVoiceUiState.copy((RealtimeVoiceUiState) value5, false, false, booleanValue, false, null, null, null, null, 1019)));
                return Unit.INSTANCE;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                MutableStateFlow mutableStateFlow3 = this.viewModel.mutableState;
                Object value6;
                do {
                    value6 = mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.compareAndSet(value6, RealtimeVoiceUiState.copy((RealtimeVoiceUiState) value6, false, false, false, booleanValue2, null, null, null, null, 1015)));
                return Unit.INSTANCE;
        }
    }
}
