/*
 * Wraps four screen composables as a two-argument function over a Composer and an Integer. Each
 * constructor fills the same four fields with different types, and kind decides how invoke() casts
 * them back. Kind 0 renders ChatScreen with a ChatViewModel, kind 1 ConversationListScreen, kind 2
 * ConversationItem with a ConversationEntity, and any other kind BiometricLockScreen with an
 * activity and a BiometricAvailabilityChecker. The field names fit kind 0, so viewModel and
 * chatState hold other objects in the other cases.
 */
package app.chat;

import app.emailui.EmailUiKt;
import app.ui.screens.ScreenComposables;
import auth.lock.BiometricAvailabilityChecker;
import com.ixrovio.raiemail.data.models.ConversationEntity;
import com.ixrovio.raiemail.ui.chat.ChatViewModel;
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel;
import ka.Function0;
import ka.Function1;
import ka.Function2;
import lockscreen.BiometricLockScreenKt;
import w9.Unit;
import x0.Composer;

public final class ViewModelInvoker implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    /**
     * Holds a Function1 for kinds 0 to 2 and a BiometricAvailabilityChecker for the lock screen.
     */
    public final Object chatState;
    public final Function0 scope;
    public final Function0 callback;
    /**
     * Holds a ChatViewModel, ConversationListViewModel, ConversationEntity or
     * androidx.fragment.app.i0_2, depending on kind.
     */
    public final Object viewModel;

    /**
     * kind comes from the caller here, so the argument types must match the casts of whichever
     * branch that kind selects.
     */
    public ViewModelInvoker(Object obj, Function0 function0, Function0 function02, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.viewModel = obj;
        this.scope = function0;
        this.callback = function02;
        this.chatState = function1;
    }

    /**
     * Always sets kind 3, which falls to the default branch and the lock screen.
     */
    public ViewModelInvoker(androidx.fragment.app.i0_2 activity, BiometricAvailabilityChecker biometricAvailabilityChecker, Function0 function0, Function0 function02, int i) {
        this.kind = 3;
        this.viewModel = activity;
        this.chatState = biometricAvailabilityChecker;
        this.scope = function0;
        this.callback = function02;
    }

    /**
     * Always sets kind 1; the Function0 comes before the view model, the same order
     * ConversationListScreen takes them in.
     */
    public ViewModelInvoker(Function0 function0, ConversationListViewModel conversationListViewModel, Function1 function1, Function0 function02, int i) {
        this.kind = 1;
        this.scope = function0;
        this.viewModel = conversationListViewModel;
        this.chatState = function1;
        this.callback = function02;
    }

    @Override // ka.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ChatViewModel chatViewModel = (ChatViewModel) this.viewModel;
                Function1 function1 = (Function1) this.chatState;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = x0.d_2.Z(1);
                ScreenComposables.ChatScreen(chatViewModel, this.scope, this.callback, function1, composer, flags);
                return Unit.INSTANCE;
            case 1:
                ConversationListViewModel conversationListViewModel = (ConversationListViewModel) this.viewModel;
                Function1 function12 = (Function1) this.chatState;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = x0.d_2.Z(1);
                // scope is passed before the view model here, unlike ChatScreen, which takes the
                // view model first.
                EmailUiKt.ConversationListScreen(this.scope, conversationListViewModel, function12, this.callback, composer2, flags2);
                return Unit.INSTANCE;
            case 2:
                ConversationEntity conversationEntity = (ConversationEntity) this.viewModel;
                Function1 function13 = (Function1) this.chatState;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags3 = x0.d_2.Z(1);
                // The entity comes first and the Function1 last, after the two Function0 values.
                EmailUiKt.ConversationItem(conversationEntity, this.scope, this.callback, function13, composer3, flags3);
                return Unit.INSTANCE;
            default:
                androidx.fragment.app.i0_2 activity = (androidx.fragment.app.i0_2) this.viewModel;
                BiometricAvailabilityChecker biometricAvailabilityChecker = (BiometricAvailabilityChecker) this.chatState;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags4 = x0.d_2.Z(1);
                BiometricLockScreenKt.BiometricLockScreen(activity, biometricAvailabilityChecker, this.scope, this.callback, composer4, flags4);
                return Unit.INSTANCE;
        }
    }
}
