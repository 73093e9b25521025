/*
 * When invoked, sends a rating for one stored message to the ChatViewModel, picks the rating
 * string by the selector fixed at construction, and returns Unit.
 */
package app.chat;

import androidx.lifecycle.ViewModelKt;
import com.ixrovio.raiemail.data.models.MessageEntity;
import com.ixrovio.raiemail.ui.chat.ChatViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ThumbsReactionAction implements Function0 {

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
        // Only 0 maps to thumbs_up, so every other selector, negatives included, sends
        // thumbs_down. The message id is read from the entity each time invoke runs, not at
        // construction.
        switch (this.selector) {
            case 0:
                this.viewModel.rateMessage(this.entity.getId(), "thumbs_up");
                break;
            default:
                this.viewModel.rateMessage(this.entity.getId(), "thumbs_down");
                break;
        }
        return Unit.INSTANCE;
    }
}
