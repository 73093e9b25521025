package app.mail

import com.ixrovio.raiemail.data.models.MessageEntity

/**
 * Saves an assistant response for a conversation, unless the last message is
 * already from the assistant, then touches the conversation and generates its title.
 */
suspend fun ChatRepository.saveAssistantResponse(conversationId: String, response: String) {
    val conversation = conversationRepository
    val messages = messageDao
    val lastMessages = messages.getMessagesForConversation(conversationId)
    val lastMsg = lastMessages.lastOrNull()

    // This stops a repeated call from saving the same reply twice. An empty conversation or a user
    // message last still gets saved.
    if (lastMsg?.role == "assistant") return

    messages.insertMessage(
        MessageEntity(
            conversationId = conversationId,
            role = "assistant",
            content = response
        )
    )

    // Touch conversation
    conversation.touchConversation(conversationId)

    lastMsg?.content

    // Generate title
    conversation.generateTitle(conversationId)
}
