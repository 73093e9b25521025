/*
 * Stores each user message, gathers context for it, gets a reply from a relay server or an
 * on-device model, then stores and indexes the exchange. sendMessage drives the whole path: it
 * picks tools by phrase or by registry match and fills their arguments with the regex helpers
 * below. It then fetches device info and RAG context in parallel and builds system messages,
 * history and the user turn into a ChatRequest. One of three reply paths follows: local model,
 * streamed relay or a single relay call. A session generation number read at the start is passed
 * to every later write and background job, so those go through the session guard. rateMessage
 * feeds thumbs-down ratings to the RAG service, and thumbs-up ratings make matching RAG snippets
 * appear twice in later prompts.
 */
package app.mail

import android.util.Log
import ai.tools.ErrorResult
import ai.tools.SuccessResult
import ai.tools.ToolResult
import ai.tools.ToolRouter
import ai.tools.executeTool
import app.flow.tracker.launchForSession
import app.vector.MessageDao
import app.drafting.ContextBuilder
import app.drafting.LocalLlmService
import app.flow.tracker.GenerationGuard
import app.voice2.DeviceInfoCollector
import com.ixrovio.raiemail.data.models.ChatModel
import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.data.models.DeviceContext
import com.ixrovio.raiemail.data.models.Message
import com.ixrovio.raiemail.data.models.MessageEntity
import com.ixrovio.raiemail.data.remote.RelayApiService
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Repository for chat operations: runs the tools that match a query, adds device,
 * email and RAG context, and answers through the relay API or the local LLM.
 */
@Singleton
class ChatRepository @Inject constructor(
    private val apiService: RelayApiService,
    val messageDao: MessageDao,
    val deviceInfoProvider: DeviceInfoCollector,
    private val settingsRepository: SettingsRepository,
    val conversationRepository: ConversationRepository,
    private val ragService: ContextBuilder, // This is your Vector RAG
    private val toolRegistry: ToolRouter,

    private val localLLMService: LocalLlmService,
    val userSession: GenerationGuard
) {
    /**
     * The build tag includes the current time, so each new instance logs a different tag at error
     * level.
     */
    init {
        val buildVersion = "v2.2-email-tools-${System.currentTimeMillis()}"
        Log.e("ChatRepository", "==============================================")
        Log.e("ChatRepository", "=== ChatRepository Build: $buildVersion ===")
        Log.e("ChatRepository", "=== Email tools integration complete ===")
        Log.e("ChatRepository", "==============================================")
        println("ChatRepository Build: $buildVersion")
    }

    /**
     * A reachable server whose health map has a status other than "ok" gives success(false), not a
     * failure; only a thrown exception becomes Result.failure.
     */
    suspend fun checkHealth(): Result<Boolean> = try {
        val health = apiService.health()
        Result.success(health["status"] == "ok")
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Runs [block] on the IO dispatcher, bound to the session [generation]
     * instead of the caller's scope.
     */
    private fun saveInBackground(generation: Long, block: suspend CoroutineScope.() -> Unit) {
        // Unlike launchTask, this hands the generation to launchForSession together with a fresh
        // IO scope, so the job does not belong to the caller's coroutine.
        launchForSession(CoroutineScope(Dispatchers.IO), userSession, generation, EmptyCoroutineContext) {
            block()
        }
    }

    /**
     * Runs [block] on the IO dispatcher while the session [generation] is still current.
     */
    private fun launchTask(generation: Long, block: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // The block runs only inside runIfCurrent for the captured generation; sendMessage
            // treats a null from runIfCurrent as a signed-out session.
            userSession.runIfCurrent(generation) { block() }
        }
    }

    /**
     * The rating is written first; only "thumbs_down" also hands the message id to the RAG
     * service. Any failure is logged and rethrown to the caller.
     */
    suspend fun rateMessage(messageId: Long, rating: String) {
        try {
            messageDao.updateRating(messageId, rating)
            if (rating == "thumbs_down") {
                ragService.processOnBackground(messageId)
            }
        } catch (e: Exception) {
            Log.e("ChatRepository", "Failed to rate message $messageId", e)
            throw e
        }
    }

    /**
     * Returns the reply text or a failure and never throws, because the outer catch turns every
     * exception into Result.failure. When onChunk is set and the local model is off, the relay
     * reply is streamed.
     */
    suspend fun sendMessage(
        content: String,
        conversationId: String?,
        temperature: Double? = null,
        stream: Boolean = false,
        isRetry: Boolean,
        onChunk: (suspend (String) -> Unit)? = null
    ): Result<String> {
        // Read before any work so that the later assistant insert and background jobs are checked
        // against the session as it was when the send began.
        val generation = userSession.currentGeneration()
        return try {
            val userMessage = MessageEntity(
                role = "user",
                content = content,
                conversationId = conversationId,
                rating = null
            )
            // The user turn is stored before any tool, context or model call, so it stays stored
            // even when the send later fails.
            val userMessageId = messageDao.insertMessage(userMessage)

            // Run the tools that match the query, keyed by tool name
            var toolResults: Map<String, ToolResult> = emptyMap()
            try {
                val sendEmailPhrases = listOf(
                    "send email", "send an email", "compose email",
                    "write email", "email to", "send a message to"
                )
                // A send-email phrase bypasses findTools entirely. If "send_email" is
                // missing from the registry, no tool runs at all; there is no fallback to
                // relevance matching.
                val tools = if (sendEmailPhrases.any { content.lowercase().contains(it) }) {
                    val sendEmailTool = toolRegistry.getTool("send_email")
                    if (sendEmailTool != null) {
                        listOf(sendEmailTool)
                    } else {
                        Log.e("ChatRepository", "send_email tool not found in registry!")
                        emptyList()
                    }
                } else {
                    toolRegistry.findTools(content)
                }

                // Tools run one after another in list order. The LinkedHashMap keeps that order
                // for the prompt text and the local summary, and a repeated tool name would
                // overwrite the earlier result.
                if (tools.isNotEmpty()) {
                    val results = LinkedHashMap<String, ToolResult>()
                    for (tool in tools) {
                        try {
                            // Each known tool name gets its own parser over the raw query. Unknown
                            // tools run with an empty argument map, and so do known ones whose
                            // parser finds nothing.
                            val args = when (tool.name) {
                                "messages_info" -> extractMessageQuery(content)
                                "contacts_info" -> extractContactQuery(content)
                                "search_emails" -> extractEmailQuery(content)
                                // The search-and-summarize tool reads its search terms as keywords.
                                "search_and_summarize_email" -> extractEmailQuery(content)["query"]?.let { mapOf("keywords" to it) } ?: emptyMap()
                                "send_email" -> extractSendEmailArgs(content)
                                else -> emptyMap()
                            }
                            results[tool.name] = toolRegistry.executeTool(tool.name, args, false)
                        } catch (e: Exception) {
                            Log.e("ChatRepository", "Error executing tool ${tool.name}", e)
                        }
                    }
                    toolResults = results
                }
            } catch (e: Exception) {
                // An error while choosing tools drops all tool results, but the send goes on
                // without them.
                Log.e("ChatRepository", "Error in tool execution", e)
            }

            // Device collection and RAG retrieval run at the same time. If either throws,
            // coroutineScope cancels the other and the exception reaches the outer catch, so the
            // send fails.
            val prepared = coroutineScope {
                val deviceInfo = async { deviceInfoProvider.collect() }
                val ragResult = async { ragService.retrieveContext(content) }
                PreparedContext(deviceInfo.await(), ragResult.await(), settingsRepository.toolBatteryEnabled.first())
            }
            val deviceInfo = prepared.deviceInfo
            val includeBatteryLevel = prepared.includeBatteryLevel
            val ragResult = prepared.ragResult
            // The battery level is sent only when the battery tool setting is on; otherwise the
            // DeviceContext gets null.
            val batteryLevel = if (includeBatteryLevel) deviceInfo.batteryLevel else null

            val userName = settingsRepository.userName.first()
            val deviceContext = DeviceContext(
                deviceInfo.model,
                deviceInfo.osVersion,
                batteryLevel,
                deviceInfo.isCharging,
                deviceInfo.latitude,
                deviceInfo.longitude,
                deviceInfo.networkType,
                deviceInfo.isConnected,
                null,
                userName,
                deviceInfo.timezone,
                deviceInfo.locale,
                deviceInfo.localTime
            )

            val messages = ArrayList<Message>()

            if (toolResults.isNotEmpty()) {
                // Any tool name containing "email" switches the header and instructions to the
                // email wording. For example, search_emails or send_email gives "EMAIL DATA",
                // while contacts_info alone gives "DEVICE DATA".
                val isEmailQuery = toolResults.keys.any { it.contains("email") || it == "gmail_summaries" }
                val toolContext = StringBuilder()
                toolContext.append("=".repeat(60) + "\n")
                if (isEmailQuery) {
                    toolContext.append("EMAIL DATA BELOW - USE THIS DATA TO ANSWER\n")
                } else {
                    toolContext.append("DEVICE DATA BELOW - USE THIS DATA TO ANSWER\n")
                }
                toolContext.append("=".repeat(60) + "\n\n")
                toolContext.append("DEVICE INFORMATION:\n")
                toolContext.append("The following real-time device data was retrieved:\n\n")
                val gson = Gson()
                for ((toolName, result) in toolResults) {
                    if (result is SuccessResult) {
                        toolContext.append("=== $toolName ===\n")
                        for ((key, value) in result.data) {
                            // Each value goes through Gson, so nested maps and lists appear as
                            // JSON text and strings appear with quotes.
                            toolContext.append("$key: ${gson.toJson(value)}\n")
                        }
                        toolContext.append("\n")
                    } else if (result is ErrorResult) {
                        toolContext.append("=== $toolName (Error) ===\n")
                        toolContext.append("Error: ${result.message}\n\n")
                    }
                }
                toolContext.append("\n" + "=".repeat(60) + "\n")
                if (isEmailQuery) {
                    toolContext.append("INSTRUCTIONS:\n")
                    toolContext.append("Use the email data above to answer.\n")
                    toolContext.append("Format: I found [N] emails from [sender]. [Brief summary]\n")
                } else {
                    toolContext.append("INSTRUCTIONS:\n")
                    toolContext.append("Use the device data above to answer.\n")
                }
                val toolText = toolContext.append("=".repeat(60) + "\n").toString()
                // The tool block is the first system message, so it comes before the RAG context
                // and the history.
                messages.add(Message("system", toolText))
            }

            // A null RAG result or one with no hits adds no RAG system message.
            if (ragResult != null && ragResult.relevantMessages.isNotEmpty()) {
                val ragContext = StringBuilder()
                ragContext.append("IMPORTANT: You have access to the user's previous messages from your conversation history.\n")
                ragContext.append("The following information was retrieved from the user's past conversations:\n\n")
                val ids = ragResult.relevantMessages.map { it.messageId }
                // If the rating lookup fails, the snippets are still listed, just without any
                // repeats for thumbs_up.
                val ratedMessages: List<MessageEntity> = try {
                    messageDao.getMessagesByIds(ids)
                } catch (e: Exception) {
                    emptyList()
                }
                val ratings = ratedMessages.associate { it.id to it.rating }
                for (item in ragResult.relevantMessages) {
                    // Each snippet is cut to 200 characters, and "..." is always appended, even to
                    // short ones.
                    ragContext.append("- ${item.role}: ${item.content.take(200)}...\n")
                    // Messages rated thumbs_up are listed twice
                    if (ratings[item.messageId] == "thumbs_up") {
                        ragContext.append("- ${item.role}: ${item.content.take(200)}...\n")
                    }
                }
                ragContext.append("\nYou MUST use this information when answering questions about what the user has told you.\n")
                    .append("If the user asks about their name, preferences, or anything they mentioned before, ")
                    .append("check the context above BEFORE saying you don't have that information.\n")
                    .append("The user expects you to remember what they've told you.")
                messages.add(Message("system", ragContext.toString()))
            }

            // With historyLimit = 1 and stored messages [a, b, c], takeLast(2) gives [b, c],
            // dropLast(1) gives [b] and takeLast(1) keeps [b]. If the DAO returns messages oldest
            // first, the dropped one is the user turn stored above, which is added again as the
            // last message below.
            var history: List<MessageEntity> = emptyList()
            if (conversationId != null) {
                val historyLimit = 1
                history = messageDao.getMessagesForConversation(conversationId)
                    .takeLast(historyLimit + 1)
                    .dropLast(1)
                    .takeLast(historyLimit)
            }
            for (entity in history) {
                messages.add(Message(entity.role, entity.content))
            }
            messages.add(Message("user", content))

            // The model comes from the provider setting, and the stream flag is sent as null
            // rather than false when streaming is off.
            val model = ChatModel.defaultFor(settingsRepository.aiTextProvider.first())
            val request = ChatRequest(
                messages,
                deviceContext,
                model,
                temperature,
                if (stream) true else null,
                false
            )

            // The local path keeps only the last two user/assistant messages. The tool and RAG
            // system messages are dropped, and a short tool summary replaces them.
            val responseText: String = if (settingsRepository.useLocalLlm.first()) {
                val localMessages = messages
                    .filter { it.role == "user" || it.role == "assistant" }
                    .takeLast(2)
                    .toMutableList()
                if (toolResults.isNotEmpty()) {
                    val summary = StringBuilder()
                    for ((toolName, result) in toolResults) {
                        if (result is SuccessResult) {
                            summary.append(summarizeMapContent(result.data) + ". ")
                        } else {
                            Log.w("ChatRepository", "Tool $toolName failed or unavailable")
                        }
                    }
                    // Successful tool summaries are joined with ". " and the whole text is cut to
                    // 200 characters. For example, {level: 80, is_charging: true, status:
                    // "charging"} gives "Battery: 80% (charging)." and the prompt becomes
                    // "Battery: 80% (charging).\nAnswer: <content>".
                    val toolSummary = summary.toString().trim().take(200)
                    // The final message is always the current user message added above, so the
                    // tool summary is folded into it as "<summary>\nAnswer: <content>".
                    if (localMessages.isNotEmpty() && localMessages.last().role == "user") {
                        val prompt = toolSummary + "\nAnswer: " +
                            localMessages.removeAt(localMessages.lastIndex).content
                        localMessages.add(Message("user", prompt))
                    }
                }
                // The fixed system instruction is put at the front only when tools ran, even if
                // every tool failed and the summary is empty.
                if (toolResults.isNotEmpty()) {
                    localMessages.add(
                        0,
                        Message("system", "Use the provided data to answer the question accurately and directly.")
                    )
                }
                // A failed generation is rethrown, so it reaches the outer catch and becomes
                // Result.failure.
                val result = localLLMService.generate(localMessages, null, 512)
                if (!result.isSuccess) {
                    throw result.exceptionOrNull() ?: Exception("Local LLM generation failed")
                }
                // On the local path onChunk gets the whole reply in one call, not in pieces.
                result.getOrThrow().also { onChunk?.invoke(it) }
            } else if (onChunk != null) {
                // Streamed: the relay sends the reply as server-sent events, one
                // `data: {"choices":[{"delta":{"content":…}}]}` line a chunk, then `data: [DONE]`.
                val streamed = StringBuilder()
                // use closes the response source when the loop ends, on [DONE], at end of stream
                // or on an exception.
                apiService.chatStream(request).source().use { source ->
                    while (true) {
                        // A null line means the stream ended without [DONE]; the text collected up
                        // to then is still returned.
                        val data = (source.readUtf8Line() ?: break).removePrefix("data:").trim()
                        if (data == "[DONE]") break
                        // Blank lines and other non-JSON lines are skipped; a line that starts
                        // with "{" but is not valid JSON throws and fails the send.
                        if (!data.startsWith("{")) continue
                        // Chunks with no choices, no delta or no content, such as a role-only
                        // first event, are skipped.
                        val chunk = JsonParser.parseString(data).asJsonObject.getAsJsonArray("choices")
                            ?.firstOrNull()?.asJsonObject?.getAsJsonObject("delta")?.get("content")?.asString ?: continue
                        streamed.append(chunk)
                        onChunk(chunk)
                    }
                }
                // The stored reply is the concatenation of all chunks, exactly as passed to
                // onChunk.
                streamed.toString()
            } else {
                val response = apiService.chat(request)
                // The first choice's message content is used first, then the top-level content
                // field; with neither, the send fails.
                response.choices?.firstOrNull()?.message?.content
                    ?: response.content
                    ?: throw Exception("No valid response content from server")
            }

            val assistantMessage = MessageEntity(
                role = "assistant",
                content = responseText,
                conversationId = conversationId,
                rating = null
            )
            // The assistant reply is stored only while the generation captured at the start is
            // still current.
            val assistantMessageId = userSession.runIfCurrent(generation) {
                messageDao.insertMessage(assistantMessage)
            }
            // A null id means the guard blocked the insert, so no indexing or conversation update
            // runs, and the user message stored earlier stays without a reply.
            if (assistantMessageId != null) {
                // Indexing waits until both rows have ids, because the exchange is indexed under
                // both.
                saveInBackground(generation) {
                    ragService.indexExchange(userMessage, userMessageId, assistantMessage, assistantMessageId)
                }
                // The conversation update runs only for sends that belong to a conversation.
                if (conversationId != null) {
                    launchTask(generation) {
                        conversationRepository.onMessageSent(conversationId, content)
                    }
                }
                Result.success(responseText)
            } else {
                // The reply text is discarded here even though the model produced it.
                Result.failure(Exception("Signed out"))
            }
        } catch (e: Exception) {
            // Every failure, including tool-context, stream and DAO errors, ends here as a logged
            // Result.failure.
            Log.e("ChatRepository", "Error sending message: ${e.message}", e)
            Result.failure(e)
        }
    }

    /** The send ConversationRenameCoroutine makes when streaming is off. */
    suspend fun sendMessage(
        text: String,
        conversationId: String?,
        isBillRetry: Boolean,
        skipAutoGenerate: Boolean
    ): Result<String> = sendMessage(text, conversationId, null, false, isBillRetry)

    /**
     * The same send, streamed: the reply's chunks as the relay (or the local model, in one piece)
     * gives them; a failed send ends the flow with its error.
     */
    fun sendMessageStream(
        userMessage: String,
        conversationId: String?,
        skipAutoGenerate: Boolean
    ): Flow<String> = channelFlow {
        // getOrThrow rethrows the failed Result inside channelFlow, so the collector's flow ends
        // with that error after any chunks already sent.
        sendMessage(userMessage, conversationId, null, true, false) { send(it) }.getOrThrow()
    }

    /**
     * Summarize a map's content for human readability
     */
    private fun summarizeMapContent(map: Map<String, Any?>): String {
        // The branches are tested in order and the first matching key set wins. A map with both
        // "device" and "level" is summarised as a device map, and an unmatched map falls to its
        // toString cut to 200 characters.
        return when {
            map.containsKey("device") || map.containsKey("os") -> {
                // The as? casts give null for missing or non-map entries, so those parts of the
                // line are simply left out.
                val device = map["device"] as? Map<*, *>
                val os = map["os"] as? Map<*, *>
                val memory = map["memory"] as? Map<*, *>
                val cpu = map["cpu"] as? Map<*, *>
                buildString {
                    device?.let {
                        append("Device: ${it["manufacturer"]} ${it["model"]}, ")
                    }
                    os?.let {
                        append("OS: ${it["version_name"]}, ")
                    }
                    memory?.let {
                        append("RAM: ${it["total_mb"]}MB (${it["usage_percent"]}% used), ")
                    }
                    cpu?.let {
                        append("CPU: ${it["cores"]} cores")
                    }
                }.trimEnd(',', ' ')
            }
            map.containsKey("level_percent") || map.containsKey("level") || map.containsKey("percentage") -> {
                // The first present key of level_percent, level and percentage gives the level; a
                // null value there prints as "null%".
                val level = map["level_percent"] ?: map["level"] ?: map["percentage"]
                val charging = map["is_charging"] ?: map["isCharging"] ?: map["charging"]
                val status = map["status"]
                "Battery: $level%${if (charging == true) " ($status)" else ""}"
            }
            map.containsKey("totalBytes") || map.containsKey("total") -> {
                val total = map["totalGB"] ?: map["total_gb"]
                val used = map["availableGB"] ?: map["available_gb"]
                "Storage: $used GB free of $total GB"
            }
            map.containsKey("type") || map.containsKey("connection") -> {
                val type = map["type"] ?: map["connection"]
                // Anything but Boolean true, including a missing key, is reported as disconnected.
                val connected = map["isConnected"] ?: map["connected"]
                "Network: $type${if (connected == true) " (connected)" else " (disconnected)"}"
            }
            map.containsKey("total_messages") && map.containsKey("messages") -> {
                val total = map["total_messages"]
                val messages = map["messages"] as? List<*>
                val contact = map["search_contact"]
                // An empty or non-list "messages" value gives the "No messages found" text even
                // when total_messages is non-zero.
                if (messages != null && messages.isNotEmpty()) {
                    buildString {
                        // The singular form is used only when total equals the Int 1, so 1 gives
                        // "1 message" and 3 gives "3 messages".
                        append("Found $total message${if (total == 1) "" else "s"}${if (contact != null) " from $contact" else ""}. ")
                        // At most three messages are listed, each body cut to 50 characters; five
                        // messages add "(2 more messages)", and the whole text is cut to 400
                        // characters.
                        messages.take(3).forEach { item ->
                            val message = item as? Map<*, *>
                            if (message != null) {
                                val sender = message["sender"]
                                val body = message["body"]?.toString()?.take(50)
                                append("[${message["formatted_time"]}] $sender: $body... ")
                            }
                        }
                        if (messages.size > 3) {
                            append("(${messages.size - 3} more messages)")
                        }
                    }.take(400)
                } else {
                    "No messages found${if (contact != null) " for $contact" else ""}"
                }
            }
            // Same shape as the messages branch: up to three contacts, each with only its first
            // phone number and first email, and the text cut to 400 characters.
            map.containsKey("total_contacts") && map.containsKey("contacts") -> {
                val total = map["total_contacts"]
                val contacts = map["contacts"] as? List<*>
                val searchName = map["search_name"]
                if (contacts != null && contacts.isNotEmpty()) {
                    buildString {
                        append("Found $total contact${if (total == 1) "" else "s"}${if (searchName != null) " matching '$searchName'" else ""}. ")
                        contacts.take(3).forEach { item ->
                            val contact = item as? Map<*, *>
                            if (contact != null) {
                                val name = contact["name"]
                                val phones = contact["phone_numbers"] as? List<*>
                                val emails = contact["emails"] as? List<*>
                                append("$name: ")
                                if (!phones.isNullOrEmpty()) {
                                    append("${phones.first()} ")
                                }
                                if (!emails.isNullOrEmpty()) {
                                    append("${emails.first()} ")
                                }
                            }
                        }
                        if (contacts.size > 3) {
                            append("(${contacts.size - 3} more)")
                        }
                    }.take(400)
                } else {
                    "No contacts found${if (searchName != null) " matching '$searchName'" else ""}"
                }
            }
            map.containsKey("total_emails") && map.containsKey("emails") -> {
                val total = map["total_emails"]
                val emails = map["emails"] as? List<*>
                // A missing unread_count prints as 0.
                val unread = map["unread_count"] ?: 0
                if (emails != null && emails.isNotEmpty()) {
                    buildString {
                        append("Found $total email${if (total == 1) "" else "s"} ($unread unread). ")
                        emails.take(3).forEach { item ->
                            val email = item as? Map<*, *>
                            if (email != null) {
                                val from = email["from"]?.toString()?.take(30)
                                val subject = email["subject"]?.toString()?.take(40)
                                val summary = email["summary"]?.toString()?.take(60)
                                // Only Double values count as urgency. For example, 0.85 gives
                                // "[URGENT] ", 0.7 gives "[Important] ", and 0.5 or an Int gives
                                // no marker.
                                val urgency = email["urgency"] as? Double
                                val marker = when {
                                    urgency != null && urgency >= 0.8 -> "[URGENT] "
                                    urgency != null && urgency >= 0.6 -> "[Important] "
                                    else -> ""
                                }
                                append("$marker$from: $subject - $summary... ")
                            }
                        }
                        if (emails.size > 3) {
                            append("(${emails.size - 3} more)")
                        }
                    }.take(500)
                } else {
                    "No emails found. Gmail may not be connected."
                }
            }
            else -> map.toString().take(200)
        }
    }

    /**
     * Extract contact name from query for the contacts_info tool
     */
    private fun extractContactQuery(query: String): Map<String, String> {

        // Matching runs on the lowercased query, so the name returned is lowercase.
        val queryLower = query.lowercase()

        // The patterns are tried from the most specific to the most general; the last one matches
        // almost any "<x> phone/email/…" phrase.
        val patterns = listOf(
            "what['']?s\\s+(.+?)['']?s\\s+(?:phone|number|email|contact|address)",  // "what's <name>'s number"
            "(?:phone|number|email|contact|address)\\s+(?:for|of)\\s+(.+?)(?:\\?|\\s+is|\\s+was|$)", // "phone number for John"
            "(?:call|text|message|email)\\s+(.+?)(?:\\?|$)",  // "call John" or "text Sarah"
            "find\\s+(.+?)['']?s?\\s+(?:phone|number|email|contact|address)",  // "find John's contact"
            "(?:get|show|tell|give)(?:\\s+me)?\\s+(.+?)['']?s?\\s+(?:phone|number|email|contact|address|info)", // "show me <name>'s contact"
            "(?:contact|info|information)\\s+(?:for|about|on)\\s+(.+?)(?:\\?|$)", // "contact for John"
            "(.+?)['']?s?\\s+(?:phone|number|email|contact|address|info)(?:\\s+(?:is|was|number))?",  // "John's contact info"
        )

        // The first pattern that yields a usable name wins. For example, "what's john's number"
        // matches the first pattern with "john", and "call me?" gives "me", which is rejected so
        // the next pattern is tried.
        for (pattern in patterns) {
            // Each Regex is compiled anew on every call.
            val regex = Regex(pattern)
            val match = regex.find(queryLower)
            // Every pattern has one capturing group, so a successful match always has at least two
            // groupValues.
            if (match != null && match.groupValues.size > 1) {
                val name = match.groupValues[1].trim()
                    .replace("'s", "")
                    .replace("'", "")
                    .replace("?", "")
                    .trim()
                // The filler words my, the and me are rejected so that queries like "my contact
                // info" find no name.
                if (name.isNotEmpty() && name != "my" && name != "the" && name != "me") {
                    return mapOf("query" to name)
                }
            }
        }

        Log.w("ChatRepository", "⚠️ No specific contact name found in query: $query")
        // An empty map makes contacts_info run with no query argument.
        return emptyMap()
    }

    /**
     * Extract email query/search terms from user query
     */
    private fun extractEmailQuery(query: String): Map<String, String> {
        // The regex patterns use this lowercased copy, while the name check below uses the
        // original case.
        val queryLower = query.lowercase()

        // Look for capitalized words which are likely names
        val words = query.split(" ")
        // Words split on single spaces, longer than two characters and capitalised, count as names
        // unless they are in the stop list. For example, "Did Bob email me?" gives "Bob", and
        // "Show emails from Alice Smith" gives "Alice Smith". Punctuation stays attached, so
        // "Bob?" is kept as it stands.
        val potentialNames = words.filter { word ->
            word.length > 2 &&
                    word[0].isUpperCase() &&
                    word !in listOf("What", "Show", "Get", "Find", "Check", "Which", "How", "When", "Where", "Who", "Why",
                "The", "My", "Email", "Emails", "Gmail", "Show", "Summarize", "Summarise",
                "Did", "Does", "Are", "Any", "Has", "Have", "Can", "Could", "Please", "Tell", "List", "Give", "Search", "Was", "Were")
        }

        // Any capitalised name skips the regex patterns, including the first word of a sentence
        // that is not in the stop list.
        if (potentialNames.isNotEmpty()) {
            return mapOf("query" to potentialNames.joinToString(" "))
        }

        // If no capitalized names, continue with existing regex patterns
        val patterns = listOf(
            // "what did X email" or "what X emailed"
            "what\\s+did\\s+(.+?)\\s+(?:email|send|message|write)",
            "what\\s+(.+?)\\s+(?:emailed|sent|messaged|wrote)",

            // "emails from X"
            "(?:emails?|mail|messages?)\\s+(?:from|by)\\s+(.+?)(?:\\?|$)",

            // "X's emails"
            "(.+?)(?:'s|s')\\s+(?:emails?|mail|messages?)",

            // "show me emails from X"
            "(?:show|get|find|check)\\s+(?:me\\s+)?(?:emails?|mail)\\s+(?:from|by|about)\\s+(.+?)(?:\\?|$)",

            // "emails about Y"
            "(?:emails?|mail|messages?)\\s+(?:about|regarding|concerning)\\s+(.+?)(?:\\?|$)",

            // Look for queries about summarizing emails
            "summarize\\s+(.+?)\\s+(?:emails?|mail|messages?)",
            "summarize.*(?:emails?|mail)\\s+(?:from|by|about)\\s+(.+?)(?:\\?|$)",

            // Just email-related keywords
            "(.+?)\\s+(?:emails?|mail|messages?)(?:\\s|$)"
        )

        // The first pattern whose capture survives the stop-word check wins. For example, "emails
        // from alice?" fails the two "what" patterns and matches the third, giving "alice".
        for (pattern in patterns) {
            val regex = Regex(pattern)
            val match = regex.find(queryLower)
            if (match != null && match.groupValues.size > 1) {
                val searchTerm = match.groupValues[1].trim()
                    .replace("?", "")
                    .replace("'s", "")
                    .replace("'", "")
                    .trim()
                if (searchTerm.isNotEmpty() &&
                    searchTerm != "my" &&
                    searchTerm != "the" &&
                    searchTerm != "me" &&
                    searchTerm != "about" &&
                    searchTerm != "all" &&
                    searchTerm != "recent" &&
                    searchTerm != "new") {
                    // The term keeps any spaces inside it, so "emails about the project" gives
                    // "the project".
                    return mapOf("query" to searchTerm)
                }
            }
        }

        // If the query contains "email" or "mail" but no specific term, search for all recent emails
        if (queryLower.contains("email") || queryLower.contains("mail") || queryLower.contains("gmail")) {
            Log.w("ChatRepository", "⚠️ Email query detected but no specific search term found, will search all emails")
            return emptyMap()
        }

        Log.w("ChatRepository", "⚠️ No email search term found in query: $query")
        return emptyMap()
    }
    /**
     * Extract message query parameters
     * Supports queries like: "texts from John", "messages about meeting", "conversation with Mom"
     */
    private fun extractMessageQuery(query: String): Map<String, String> {
        // The contact and keyword searches are independent, so the result can hold either key,
        // both or neither.
        val queryLower = query.lowercase()
        val result = mutableMapOf<String, String>()

        // Extract contact name
        val contactPatterns = listOf(
            "(?:messages?|texts?|sms)\\s+(?:from|with|to)\\s+(.+?)(?:\\s+about|\\s+containing|\\s+saying|$)",
            "(.+?)\\s+(?:texted|messaged|sent me)",
            "(?:conversation|chat)\\s+with\\s+(.+?)(?:\\s|$)"
        )

        // Only the first usable contact is kept. For example, "messages from mom about dinner"
        // stops the capture at " about" and gives contact "mom".
        for (pattern in contactPatterns) {
            val regex = Regex(pattern)
            val match = regex.find(queryLower)
            if (match != null && match.groupValues.size > 1) {
                val contact = match.groupValues[1].trim()
                    .replace("'s", "")
                    .replace("'", "")
                    .trim()
                // Captures that are only filler words are rejected, and the next pattern is tried.
                if (contact.isNotEmpty() && contact !in listOf("my", "the", "me", "about", "containing")) {
                    result["contact"] = contact
                    break
                }
            }
        }

        // Extract keyword/topic
        val keywordPatterns = listOf(
            "(?:about|regarding|mentioning)\\s+(.+?)(?:\\s+from|\\s+with|$)",
            "containing\\s+['\"]?(.+?)['\"]?(?:\\s|$)",
            "saying\\s+['\"]?(.+?)['\"]?(?:\\s|$)"
        )

        // For the same example the keyword pattern captures "dinner", giving {contact=mom,
        // keyword=dinner}.
        for (pattern in keywordPatterns) {
            val regex = Regex(pattern)
            val match = regex.find(queryLower)
            if (match != null && match.groupValues.size > 1) {
                val keyword = match.groupValues[1].trim()
                    .replace("\"", "")
                    .replace("'", "")
                    .trim()
                // Keywords of two characters or fewer, such as "about it", are rejected.
                if (keyword.length > 2) {
                    result["keyword"] = keyword
                    break
                }
            }
        }

        return result
    }
    /**
     * Extract email sending arguments from query
     * Parses natural language like "email john@example.com" to extract recipient, subject, and body
     */
    private fun extractSendEmailArgs(query: String): Map<String, String> {
        // Nothing is returned unless a recipient address is found; a subject or body alone gives
        // an empty map.
        val result = mutableMapOf<String, String>()

        // Extract email address
        val emailPattern = Pattern.compile("(?:send|compose|write|draft).*(?:email|mail|message).*(?:to|for)\\s+([a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,})")
        // The address is taken from the lowercased query, so it is returned in lowercase.
        val matcher = emailPattern.matcher(query.lowercase())

        if (matcher.find() && matcher.groupCount() >= 1) {
            result["to"] = matcher.group(1)

            // Extract subject if present
            val subjectPattern = Pattern.compile("(?:with\\s+subject|subject:?)\\s+['\"]?(.+?)['\"]?\\s+(?:saying|and|$)")
            val subjectMatcher = subjectPattern.matcher(query.lowercase())
            if (subjectMatcher.find() && subjectMatcher.groupCount() >= 1) {
                result["subject"] = subjectMatcher.group(1).trim()
            }

            // Extract body content (everything after "saying" or similar)
            val bodyPatterns = listOf(
                "(?:saying|tell them|message:|body:)\\s+['\"]?(.+?)['\"]?$",
                "(?:saying|tell them)\\s+(.+)$"
            )

            // The first body pattern that matches wins. In the example above the body is "hi",
            // everything after "saying" up to the end.
            for (pattern in bodyPatterns) {
                val regex = Regex(pattern)
                val match = regex.find(query.lowercase())
                if (match != null && match.groupValues.size > 1) {
                    val body = match.groupValues[1].trim()
                        .replace("\"", "")
                        .replace("'", "")
                        .trim()
                    // Restore original case from query
                    val startIndex = query.lowercase().indexOf(body)
                    val finalBody = if (startIndex >= 0) {
                        query.substring(startIndex, startIndex + body.length)
                    } else {
                        body
                    }
                    result["body"] = finalBody
                    break
                }
            }

            return result
        }

        Log.w("ChatRepository", "⚠️ No email recipient found in query: $query")
        // The send_email tool then runs with no arguments.
        return emptyMap()
    }
}
