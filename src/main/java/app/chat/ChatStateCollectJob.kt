/*
 * Feeds chat session flows into a Boolean state and clears that state.
 */
package app.chat

import e0.a0_2
import x0.d_2
import x0.t0_2

// Collects until the calling scope is cancelled.
private suspend fun collectChatState(chatSession: a0_2, state: t0_2<Boolean>) {
    chatSession.g.a.collect(BooleanStateCollector(state, 0))
}

private suspend fun collectSendingFlow(chatSession: a0_2, state: t0_2<Boolean>) {
    d_2.W(ConditionCheck(chatSession, 0)).collect(BooleanStateCollector(state, 1))
}

/**
 * A true state is only cleared; j(0, 0) runs only when the state was already false and d.b.d() is
 * positive.
 */
private suspend fun resetChatState(chatSession: a0_2, state: t0_2<Boolean>) {
    if (state.value) {
        state.value = false
    } else if (chatSession.d.b.d() > 0) {
        chatSession.j(0, 0)
    }
}
