package app.chat;

import androidx.lifecycle.ViewModelKt;
import com.ixrovio.raiemail.data.models.MessageEntity;
import com.ixrovio.raiemail.ui.chat.ChatViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ThumbsReactionAction implements a_2 {

    public final int selector;
    public final MessageEntity entity;
    public final ChatViewModel viewModel;

    public ThumbsReactionAction(ChatViewModel viewModel, MessageEntity entity, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
        this.entity = entity;
    }

    // Records a thumbs-up (case 0) or thumbs-down reaction for the message.
    @Override
    public final Object invoke() {
        // Any selector other than 0, including negative values, records thumbs_down.
        switch (this.selector) {
            case 0:
                // The message id is read from the entity when the action runs, not when the action
                // is built.
                kotlinx.coroutines.BuildersKt.launch$default(ViewModelKt.getViewModelScope(this.viewModel), null, null, new ViewModelAction(this.viewModel, this.entity.getId(), "thumbs_up", null, 0), 3, null);
                break;
            default:
                kotlinx.coroutines.BuildersKt.launch$default(ViewModelKt.getViewModelScope(this.viewModel), null, null, new ViewModelAction(this.viewModel, this.entity.getId(), "thumbs_down", null, 0), 3, null);
                break;
        }
        return z_2.a;
    }
}
