/*
 * Maps natural-language queries to registered tools and runs tools by name. Construction builds a
 * fixed list of tools and stores each one under its own name in a concurrent map. findTools splits
 * compound queries, and findToolsFuzzy feeds the raw text and rewritten variants (typo aliases,
 * edit-distance word fixes, phrase aliases, category synonyms) through matchTools. matchTools maps
 * keywords to tool names and returns only enabled tools that exist in the map. The executeTool
 * extension serves argument-free calls from a 60-second cache and turns exceptions into
 * ErrorResult, except cancellation.
 */
package ai.tools

import android.content.Context
import android.util.Log
import app.data.dao.containsAny
import app.drafting.BrowserController
import app.drafting.EmailEmbeddingIndexer
import app.drafting.LocalLlmService
import app.flow.tracker.GenerationGuard
import app.mail.GmailSignInManager
import app.mail.SyncPreferences
import com.ixrovio.raiemail.data.local.RAIDatabase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking

/**
 * One shared instance, so the tool map and the result cache are shared by every caller.
 */
@Singleton
class ToolRouter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val database: RAIDatabase,
    private val settingsRepository: SyncPreferences,
    private val localLLMService: LocalLlmService,
    private val emailEmbeddingService: EmailEmbeddingIndexer,
    private val gmailAuthManager: GmailSignInManager,
    private val browserAutomationService: BrowserController,
    userSession: GenerationGuard,
) {
    /**
     * Keyed by each tool's name property; if two registrations share a name, the later one wins.
     */
    val tools = ConcurrentHashMap<String, Tool>()
    private val executionHistory = ConcurrentHashMap<String, ToolResult>()

    /**
     * Results of argument-free tool runs, by tool name (see executeTool).
     */
    val cache = ConcurrentHashMap<String, CachedResult>()

    /**
     * Registration runs inside runBlocking, so construction returns only after every tool is in
     * the map.
     */
    init {
        // Register the available tools
        runBlocking {
            val emailDao = database.emailDao()
            // The names matchTools looks up (such as "battery_info") only resolve if some tool
            // here reports that name; absent names are skipped silently.
            listOf(
                DeviceInfoProvider(context, 2),
                DeviceInfoProvider(context, 1),
                DeviceInfoProvider(context, 0),
                GmailSummaryTool(context, emailDao),
                EmailSummaryTool(context, emailDao, settingsRepository, localLLMService, 0),
                EmailSummaryTool(context, emailDao, settingsRepository, localLLMService, 1),
                EmailSummaryTool(context, emailDao, emailEmbeddingService, settingsRepository, localLLMService),
                SendEmailTool(context, gmailAuthManager, database.draftDao()),
                BrowserTool(context, browserAutomationService)
            ).forEach { tool ->
                tools[tool.name] = tool
            }
        }

        // Listen for user session changes
        userSession.onSessionStarted.add {
            tools.values.count { it.isEnabled() }
        }
    }

    /**
     * Returns the direct match on the query when there is one; otherwise it collects rewritten
     * variants in a set and unions the matches from all of them.
     */
    private fun findToolsFuzzy(query: String): List<Tool> {
        val q = query.lowercase()
        // Gets the original casing, so the capitalized-name check in matchTools can fire here.
        // Every later attempt is lowercase, so that check never fires for them.
        val identified = matchTools(query)
        if (identified.isNotEmpty()) {
            return identified
        }

        val attempts = mutableSetOf<String>()
        attempts.add(q)


        // Aliases apply one after another in map order, and each pattern is placed unescaped
        // inside a word-boundary regex.
        var varied = q
        SearchAliases.typoAliases.forEach { (pattern, replacement) ->
            varied = varied.replace(Regex("\\b$pattern\\b"), replacement)
        }
        if (varied != q) attempts.add(varied)


        // Built from q rather than varied, so this correction does not depend on the typo aliases.
        val segments = q.split("\\s+".toRegex())
        val segmentCandidates = listOf("contact", "contacts", "message", "messages", "battery", "storage", "network", "wifi", "location", "gps", "app", "phone", "text", "email", "charging", "power", "internet", "connection", "data")

        val correctedSegments = segments.map { seg ->
            if (seg.length < 4) seg else {
                // For a word of 4 or more characters, the closest candidate within distance 2
                // replaces it. For example, "batery" is 1 from "battery" and becomes "battery". On
                // a tie, the earlier candidate in the list wins.
                val best = segmentCandidates.map { it to levenshtein(seg.lowercase(), it.lowercase()) }
                    .filter { it.second <= 2 }
                    .minByOrNull { it.second }?.first
                if (best != null && best != seg) best else seg
            }
        }
        val segmentVariation = correctedSegments.joinToString(" ")
        if (segmentVariation != q.lowercase()) {
            attempts.add(segmentVariation)
        }


        // Starts from the typo-corrected text, not from the segment-corrected variation.
        var swapped = varied
        SearchAliases.phraseAliases.forEach { (search, replace) ->
            swapped = swapped.replace(Regex("\\b$search\\b"), replace)
        }
        if (swapped != varied) attempts.add(swapped)



        // A key counts as found if any word merely contains it, but replacement needs a whole-word
        // match. For example, "emails" finds key "email", yet the expanded string equals swapped.
        // swapped is always already in attempts, so that add fails and does not count.
        val words = swapped.split("\\s+".toRegex())
        var prefixCount = 0
        for ((key, synonymLevels) in SearchAliases.categoryAliases) {
            // The cap is tested only before each key, and one key may add two synonyms, so the
            // count can reach 4.
            if (prefixCount >= 3) break

            val keywordFound = words.find { it.contains(key) }
            if (keywordFound != null) {


                for (synonym in synonymLevels.take(2)) {
                    val expanded = swapped.replace(Regex("\\b$key\\b"), synonym)
                    if (attempts.add(expanded)) {
                        prefixCount++
                    }
                }
            }
        }

        // mutableSetOf keeps insertion order, so tools from earlier attempts come first and
        // duplicates collapse.
        val results = mutableSetOf<Tool>()
        for (attempt in attempts.toList()) {
            val found = matchTools(attempt)
            if (found.isNotEmpty()) {
                results.addAll(found)
            }
        }
        return results.toList()
    }

    // Edit distance between two strings
    private fun levenshtein(a: String, b: String): Int {
        val dp = Array(a.length + 1) { IntArray(b.length + 1) }
        for (i in 0..a.length) dp[i][0] = i
        for (j in 0..b.length) dp[0][j] = j
        for (i in 1..a.length) {
            for (j in 1..b.length) {
                val cost = if (a[i - 1] == b[j - 1]) 0 else 1
                dp[i][j] = minOf(dp[i - 1][j] + 1, dp[i][j - 1] + 1, dp[i - 1][j - 1] + cost)
            }
        }
        return dp[a.length][b.length]
    }

    /**
     * Checks keyword groups in a fixed order and may add several tools, but at most one email
     * tool. The result order follows the order of the checks.
     */
    private fun matchTools(query: String): ArrayList<Tool> {
        val lower = query.lowercase()
        val toolsToExecute = ArrayList<Tool>()

        // PRIORITY: Contacts (check first to prioritize contact queries)
        if (lower.contains("phone number") || lower.contains("address book") ||
            containsAny(lower, "contact", "contacts", "email", "people")) {
            tools["contacts_info"]?.let { toolsToExecute.add(it) }
        }

        // PRIORITY: SMS/Messages
        if (containsAny(lower, "sms", "text", "message", "messages", "texted", "messaged", "texts", "messaging")) {
            tools["messages_info"]?.let { toolsToExecute.add(it) }
        }



        // PRIORITY: Email search, sender queries, and summaries
        val emailSearchTool =
            if (!QueryKeywords.containsAny(lower, QueryKeywords.emailWords) && !QueryKeywords.containsAny(lower, QueryKeywords.summaryWords)) {
                null
            } else {
                // Sender keyword or a capitalized name that is not a stop word
                val hasSender = QueryKeywords.containsAny(lower, QueryKeywords.senderWords) || run {
                    // Splits the original query on single spaces so capitals survive; a
                    // capitalized first word of a sentence also counts unless stopWords lists it.
                    val words = query.split(" ")
                    words.any { it.length > 2 && it[0].isUpperCase() && !QueryKeywords.stopWords.contains(it.lowercase()) }
                }
                val isSearchQuery = hasSender ||
                    (QueryKeywords.containsAny(lower, listOf("what", "whats", "which", "who")) && lower.contains("?")) ||
                    QueryKeywords.containsAny(lower, QueryKeywords.searchWords)

                // Branch order decides ties. For example, "find email thread" matches the thread
                // branch before the find/email branch.
                when {
                    // Thread/conversation triggers
                    QueryKeywords.containsAny(lower, listOf("thread", "conversation", "email chain")) -> "summarize_email_thread"

                    // Search with explicit summarize keywords
                    (lower.contains("search") && QueryKeywords.containsAny(lower, listOf("summarize", "summarise"))) ||
                    (QueryKeywords.containsAny(lower, listOf("find", "search")) && QueryKeywords.containsAny(lower, listOf("email", "mail"))) -> "search_and_summarize_email"

                    // Recent emails without a specific sender
                    QueryKeywords.containsAny(lower, QueryKeywords.recentWords) && !hasSender -> "gmail_summaries"

                    // Fallback
                    else -> "search_emails"
                }
            }
        emailSearchTool?.let { toolName ->
            tools[toolName]?.let { toolsToExecute.add(it) }
        }

        // MEDIUM PRIORITY: System information
        if (containsAny(lower, "system", "android", "version", "device info", "phone specs",
             "specs", "cpu", "ram", "os", "model")) {
            tools["system_info"]?.let { toolsToExecute.add(it) }
        }

        // MEDIUM PRIORITY: Battery information
        if (containsAny(lower, "battery", "charging", "power", "battery level", "juice")) {
            tools["battery_info"]?.let { toolsToExecute.add(it) }
        }

        // MEDIUM PRIORITY: Storage information
        if (containsAny(lower, "storage", "space", "disk", "memory", "storage space", "room")) {
            tools["storage_info"]?.let { toolsToExecute.add(it) }
        }

        // MEDIUM PRIORITY: Network information
        if (containsAny(lower, "network", "wifi", "internet", "data", "connection", "online")) {
            tools["network_info"]?.let { toolsToExecute.add(it) }
        }

        // MEDIUM PRIORITY: Installed apps information
        if (containsAny(lower, "app", "application", "installed", "program")) {
            tools["installed_apps"]?.let { toolsToExecute.add(it) }
        }

        // MEDIUM PRIORITY: Sensor information
        if (containsAny(lower, "sensor", "accelerometer", "gyroscope")) {
            tools["sensor_info"]?.let { toolsToExecute.add(it) }
        }

        // MEDIUM PRIORITY: Location information
        if (containsAny(lower, "location", "gps", "where", "position")) {
            tools["location_info"]?.let { toolsToExecute.add(it) }
        }

        // MEDIUM PRIORITY: Security information
        if (containsAny(lower, "security", "lock", "encryption")) {
            tools["security_info"]?.let { toolsToExecute.add(it) }
        }

        // MEDIUM PRIORITY: Browser tool
        if (containsAny(lower, "browse", "browser", "open", "visit", "website", "web page", "link", "click", "unsubscribe")) {
            tools["browser"]?.let { toolsToExecute.add(it) }
        }

        // Drops disabled tools after matching, so disabled tools never reach findTools callers.
        return toolsToExecute.filterTo(ArrayList()) { it.isEnabled() }
    }

    /**
     * Unlike executeTool, this returns the tool whether or not it is enabled, and null for unknown
     * names.
     */
    fun getTool(name: String): Tool? {
        return tools[name]
    }

    /**
     * For compound queries, each segment is matched on its own; toSet then dedupes across segments
     * and keeps first-seen order.
     */
    fun findTools(query: String): List<Tool> {
        return if (QuerySegmenter.isCompoundQuery(query)) {
            val segments = if (!QuerySegmenter.isCompoundQuery(query)) {
                listOf(QuerySegment(query, 1))
            } else {
                QuerySegmenter.splitSegments(query)
            }
            segments
                .flatMap { segment -> findToolsFuzzy(segment.text) }
                .toSet()
                .toList()
        } else {
            findToolsFuzzy(query)
        }
    }
}

/**
 * Steps run in order: lookup, enabled check, cache read, execution. Unknown and disabled tools
 * return early and are never cached.
 */
suspend fun ToolRouter.executeTool(
    name: String,
    arguments: Map<String, Any>,
    useCache: Boolean = true
): ToolResult {
    val tool = tools[name]

    if (tool == null) {
        return ErrorResult("Tool not found: $name")
    }

    if (!tool.isEnabled()) {
        return NotAvailableResult("Tool $name is not available on this device")
    }

    // Check cache for read-only operations
    if (useCache && arguments.isEmpty()) {
        val cached = cache[name]
        if (cached != null) {
            val age = System.currentTimeMillis() - cached.timestamp
            // An entry stored at t=1000 ms is served up to and including t=61000. Stale entries
            // stay in the map until the next successful run overwrites them.
            if (age <= 60000L) {
                return cached.result
            }
        }
    }

    // Execute tool
    return try {
        val result = tool.execute(arguments)

        // Cache successful read results (when no params)
        if (result is SuccessResult && arguments.isEmpty()) {
            cache[name] = CachedResult(
                result,
                System.currentTimeMillis()
            )
        }

        result
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("ToolRegistry", "Error executing tool $name", e)
        // If the exception has no message, the text reads "Tool execution failed: null".
        ErrorResult("Tool execution failed: ${e.message}")
    }
}
