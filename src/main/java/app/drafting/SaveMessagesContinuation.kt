/*
 * Stores one embedding per message by pairing the lists in order; zip stops at the shorter list,
 * so extra messages or embeddings are left unstored.
 */
package app.drafting

import com.ixrovio.raiemail.data.models.MessageEntity

/**
 * Save messages with embeddings
 */
private suspend fun ContextBuilder.saveMessages(messages: List<MessageEntity>, embeddings: List<FloatArray>) {
    messages.zip(embeddings).forEach { (message, embedding) ->
        store.storeEmbedding(
            messageId = message.id,
            conversationId = message.conversationId ?: "",
            content = message.content,
            role = message.role,
            timestamp = message.timestamp,
            motionState = message.motionState,
            embedding = embedding
        )
    }
}
