/*
 * Keeps the inbox screen's state in StateFlows and rebuilds the visible list from the loaded mail
 * whenever a filter changes. The init block starts several background loaders and two syncs tied
 * to the session: one at once, then one every five minutes. Those loaders fill the master lists
 * (inboxEmails, lastSent, lastDrafts). applyFilters derives _emails from these lists. It applies
 * the sender filter, the category and then a smart box, a date cutoff or a search query, in that
 * order of precedence. Search first tries sender matches, then falls back to fuzzy matching on
 * content using levenshtein. A block of alias properties exposes the same flows and lists under
 * other names, so writing through either name changes the same state.
 */
package com.ixrovio.raiemail.ui.inbox

import android.content.Context
import android.content.Intent
import app.inbox.DownloadResult
import app.inbox.UndoAction
import app.mail.AuthRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.remote.RelayApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.data.dao.EmailDao
import org.jsoup.Jsoup
import app.inbox.DateFormats
import app.inbox.EmailCategory
import app.inbox.EmailListItemData as EmailItem
import app.inbox.EmailSource
import app.inbox.InboxLoadCoroutine
import app.inbox.markRead
import app.inbox.syncInbox
import app.inbox.SearchRelevanceComparator
import app.inbox.SearchResultCache
import app.inbox.SearchPoolLoader
import app.inbox.archiveSelected
import app.email.detail.InboxItemsBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mail.BillingRepository
import app.mail.AccountRepository as EmailAccountRepository
import app.mail.GmailSignInManager as GmailAuthManager
import app.mail.GmailRepository
import app.mail.ImapRepository
import repository.SettingsRepository
import app.mail.NorviNoRepository
import app.mail.SpamRepository
import app.flow.tracker.launchForSession
import app.drafting.ConnectivityMonitor as ConnectivityService
import app.drafting.EventChannelHolder as DraftNotificationManager
import app.drafting.RelayStateHolder as ServerHealthChecker
import app.flow.tracker.GenerationGuard as UserSession
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The injected dependencies are kept as internal properties so the imported inbox helpers, which
 * are called on this model, can reach them.
 */
@HiltViewModel
class InboxViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    savedStateHandle: SavedStateHandle,
    internal val gmailRepository: GmailRepository,
    internal val imapRepository: ImapRepository,
    internal val emailAccountRepository: EmailAccountRepository,
    internal val emailDao: EmailDao,
    internal val serverHealthChecker: ServerHealthChecker,
    internal val settingsRepository: SettingsRepository,
    internal val gmailAuthManager: GmailAuthManager,
    internal val relayApiService: RelayApiService,
    internal val draftNotificationManager: DraftNotificationManager,
    internal val norviNoRepository: NorviNoRepository,
    internal val spamRepository: SpamRepository,
    internal val connectivityService: ConnectivityService,
    val billingRepository: BillingRepository,
    internal val userSession: UserSession,
    internal val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Read once at construction and passed to every launchForSession call, so those jobs stay
     * bound to the user this instance was created for.
     */
    internal val userId: Long = userSession.currentUserId()

    /**
     * The master inbox list that applyFilters works from; lastEmails, cachedInbox and recentEmails
     * all read and write this same field.
     */
    internal var inboxEmails: List<EmailItem> = emptyList()
    /**
     * Cleared by applyEmails whenever a new inbox list is installed; also reachable as pending.
     */
    internal var pendingEmails: List<EmailItem>? = null
    /**
     * applyFilters filters this list for the SPAM category; spamEmails and cachedSpam alias it.
     */
    internal var lastDrafts: List<EmailItem> = emptyList()
    /**
     * applyFilters filters this list for the SAVED category; savedEmails and cachedArchive alias
     * it.
     */
    internal var lastSent: List<EmailItem> = emptyList()
    /**
     * The category-filtered result of the last applyFilters, before any cutoff or search is
     * applied; the cutoff branch filters it further.
     */
    internal var filteredEmails: List<EmailItem> = emptyList()

    /**
     * Set only through setSearchResultCache.
     */
    var draftState: SearchResultCache? = null
    /**
     * Cancelled at the start of every applyFilters, so an earlier asynchronous filter cannot
     * overwrite _emails after a newer one; searchJob aliases it.
     */
    internal var filterJob: Job? = null
    /**
     * Holds the single coroutine started by restartRefreshJob; it is cancelled and replaced on
     * each restart.
     */
    internal var refreshJob: Job? = null

    /**
     * The list the screen shows; the emails and resultState aliases point to this same flow.
     */
    internal val _emails = MutableStateFlow<List<EmailItem>>(emptyList())
    val emailsFlow = _emails.asStateFlow()

    internal val _category = MutableStateFlow(EmailCategory.ALL)
    val categoryFlow = _category.asStateFlow()
    /** The smart box the drawer filters the list by (CategoryDrawer's selectedNorviNoId), or null. */
    internal val _selectedBoxId = MutableStateFlow<Long?>(null)
    val selectedBoxIdFlow = _selectedBoxId.asStateFlow()

    internal val _page = MutableStateFlow(0)
    val pageFlow = _page.asStateFlow()

    /**
     * Exposed to the helpers as isLoading.
     */
    internal val _syncing = MutableStateFlow(false)

    internal val _pendingAction = MutableStateFlow<Any?>(null)
    val pendingActionFlow = _pendingAction.asStateFlow()

    internal val _searchOpen = MutableStateFlow(false)
    val searchOpenFlow = _searchOpen.asStateFlow()

    internal val _searchQuery = MutableStateFlow("")
    val searchQueryFlow = _searchQuery.asStateFlow()

    val relayEnabledFlow = serverHealthChecker.relayEnabledFlow

    val connectivityFlow = connectivityService.connectivityFlow

    internal val _spamFilter = MutableStateFlow(false)
    val spamFilterFlow = _spamFilter.asStateFlow()

    internal val _accent = MutableStateFlow("blue_turquoise")
    val accentFlow = _accent.asStateFlow()

    internal val _theme = MutableStateFlow("purple_pink")
    val themeFlow = _theme.asStateFlow()

    internal val _sort = MutableStateFlow<Map<String, Any?>>(emptyMap())
    val sortFlow = _sort.asStateFlow()

    /**
     * Separate from _selectedIds; processSelection and markSelected act on _selectedIds.
     */
    internal val _selectedEmails = MutableStateFlow<List<EmailItem>>(emptyList())
    val selectedEmailsFlow = _selectedEmails.asStateFlow()

    internal val _senderFilter = MutableStateFlow<String?>(null)
    val senderFilterFlow = _senderFilter.asStateFlow()

    internal val _dateLabel = MutableStateFlow("--")
    val dateLabelFlow = _dateLabel.asStateFlow()

    internal val _accountFilter = MutableStateFlow<String?>(null)
    val accountFilterFlow = _accountFilter.asStateFlow()

    internal val _lastSync = MutableStateFlow<String?>(null)
    val lastSyncFlow = _lastSync.asStateFlow()

    internal val _lastSyncTime = MutableStateFlow(0L)
    val lastSyncTimeFlow = _lastSyncTime.asStateFlow()

    internal val _rangeMillis = MutableStateFlow<Long?>(10_000_000L)
    val rangeMillisFlow = _rangeMillis.asStateFlow()

    internal val _undo = MutableStateFlow<Any?>(null)
    val undoFlow = _undo.asStateFlow()

    internal val _pendingRefresh = MutableStateFlow(false)
    val pendingRefreshFlow = _pendingRefresh.asStateFlow()

    internal val _error = MutableStateFlow<String?>(null)
    val errorFlow = _error.asStateFlow()

    /**
     * Serves as the selection-mode flag: setSelectionMode sets it, exitSelectionMode clears it,
     * and it is also exposed as selectionActive.
     */
    internal val _hasMore = MutableStateFlow(false)
    val hasMoreFlow = _hasMore.asStateFlow()

    internal val _selectedIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedIdsFlow = _selectedIds.asStateFlow()

    internal val _filterLabel = MutableStateFlow<String?>(null)
    val filterLabelFlow = _filterLabel.asStateFlow()

    /**
     * The helpers write this through the _deleteMessage alias.
     */
    internal val _notify = MutableStateFlow<String?>(null)
    val notifyFlow = _notify.asStateFlow()

    // The AI briefing (SuspendTasks kinds 0 and 1): its title, its text and whether it is being written.
    internal val summaryTitle = MutableStateFlow<String?>(null)
    internal val batchSummary = MutableStateFlow<String?>(null)
    internal val isSummarizing = MutableStateFlow(false)

    /** The outcome of the last download of selected e-mails (downloadEmailsAction). */
    internal val _downloadResult = MutableStateFlow<DownloadResult?>(null)
    val downloadResultFlow = _downloadResult.asStateFlow()

    internal val _cutoffMillis = MutableStateFlow<Long?>(null)
    val cutoffMillisFlow = _cutoffMillis.asStateFlow()

    /**
     * The date cutoff applyFilters uses; changeCategory resets it to null, and setting it through
     * setCutoff forces the ALL category.
     */
    internal val _cutoff = MutableStateFlow<Long?>(null)
    val cutoffFlow = _cutoff.asStateFlow()

    /**
     * Shared lazily: the upstream is collected from the first subscriber on, and the flow reads as
     * an empty list until then.
     */
    val boxesFlow = norviNoRepository.boxesFlow
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * The unread count per category, rebuilt on every applyFilters; a category with no unread mail
     * has no entry rather than a 0.
     */
    internal val _counts = MutableStateFlow<Map<EmailCategory, Int>>(emptyMap())
    val countsFlow = _counts.asStateFlow()

    internal val _loadedCount = MutableStateFlow(0)
    val loadedCountFlow = _loadedCount.asStateFlow()

    internal val _refreshCount = MutableStateFlow(0)
    val refreshCountFlow = _refreshCount.asStateFlow()

    internal val _pendingUndo = MutableStateFlow<Any?>(null)
    val pendingUndoFlow = _pendingUndo.asStateFlow()

    /**
     * 5 × 60 × 1000 = 300,000 ms between interval syncs.
     */
    internal val syncIntervalMs = 5 * 60 * 1000L

    /**
     * Holds the interval-sync loop so onCleared can cancel it.
     */
    internal val initJob: Job?

    // Declared before init: its coroutines start at once and set these.
    val recoveryIntent = MutableStateFlow<Intent?>(null)
    val draftMessage = MutableStateFlow<String?>(null)
    val labelFilter = MutableStateFlow<String?>(null)
    val selectedLabels = MutableStateFlow<List<String>>(emptyList())
    val summaries = MutableStateFlow<Map<String, String>>(emptyMap())
    val userDisplayName = MutableStateFlow("")
    val accountNames = MutableStateFlow<Map<String, String>>(emptyMap())
    val plan = MutableStateFlow<String?>(null)
    val tokensUsed = MutableStateFlow(0L)
    val tokensLimit = MutableStateFlow(0L)
    val renewsAt = MutableStateFlow<String?>(null)
    val daysUntilRenewal = MutableStateFlow<Int?>(null)

    init {
        viewModelScope.launch { InboxLoadCoroutine(this@InboxViewModel, 3)() }
        viewModelScope.launch { InboxLoadCoroutine(this@InboxViewModel, 4)() }
        viewModelScope.launch { InboxLoadCoroutine(this@InboxViewModel, 5)() }
        // The first sync is forced (true); the interval loop below passes false.
        launchForSession(viewModelScope, userSession, userId, EmptyCoroutineContext) { syncInbox(true) }
        initJob = launchForSession(viewModelScope, userSession, userId, EmptyCoroutineContext) {
            // The interval sync: one sync every syncIntervalMs while the session lasts.
            while (isActive) { delay(syncIntervalMs); syncInbox(false) }
        }
        viewModelScope.launch { InboxLoadCoroutine(this@InboxViewModel, 8)() }
        // Only this loader runs on the IO dispatcher; the others run on viewModelScope's own
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) { InboxLoadCoroutine(this@InboxViewModel, 11)() }
        viewModelScope.launch { InboxLoadCoroutine(this@InboxViewModel, 2)() }
        viewModelScope.launch { InboxLoadCoroutine(this@InboxViewModel, 1)() }
        viewModelScope.launch { InboxLoadCoroutine(this@InboxViewModel, 9)() }
    }

    /**
     * Keeps one DateFormats per thread; dateFormats() replaces it when the default locale or time
     * zone changes.
     */
    internal val dateFormatsCache = ThreadLocal<DateFormats>()

    internal val _selectedThread = MutableStateFlow<Any?>(null)
    val selectedThreadFlow = _selectedThread.asStateFlow()

    internal val _isComposing = MutableStateFlow(false)
    val isComposingFlow = _isComposing.asStateFlow()

    internal val _senderSearchQuery = MutableStateFlow("")
    val senderSearchFlow = _senderSearchQuery.asStateFlow()

    internal val _selectedFilterCategory = MutableStateFlow<List<EmailCategory>>(emptyList())
    val selectedFilterFlow = _selectedFilterCategory.asStateFlow()

    /**
     * The interval loop is cancelled explicitly here, along with the cancellation of
     * viewModelScope that clearing the model already brings.
     */
    override fun onCleared() {
        super.onCleared()
        initJob?.cancel()
    }

    /**
     * The date uses the device locale, for example "Mon, Mar 4, 2024 at 9:05 AM". An HTML body is
     * reduced to plain text by Jsoup, and the snippet is used when there is no body.
     */
    internal fun buildForwardedBody(entity: EmailEntity): String {
        val date = SimpleDateFormat("EEE, MMM d, yyyy 'at' h:mm a", Locale.getDefault()).format(Date(entity.dateEpoch))
        val body = entity.body?.let { Jsoup.parse(it).text() } ?: entity.snippet
        return "\n\n---------- Forwarded message ---------\nFrom: ${entity.fromAddress}\nDate: $date\nSubject: ${entity.subject}\n\n$body\n"
    }

    internal fun inboxMatchCount(): Int = inboxEmails.count { false }

    /**
     * Runs in two stages: if any sender name or address contains the query, only those sender
     * matches are returned. Otherwise the search falls back to fuzzy matching on subject, sender
     * and snippet.
     */
    internal fun searchEmails(emails: List<EmailItem>, query: String): List<EmailItem> {
        // A blank query normalises to "", which every sender name contains, so every e-mail comes
        // back, sorted by the sender comparator.
        val normalized = query.lowercase(Locale.ROOT).trim()
        val senderMatches = emails.filter {
            it.senderName.lowercase(Locale.ROOT).contains(normalized) ||
                it.senderEmail.lowercase(Locale.ROOT).contains(normalized)
        }
        if (senderMatches.isNotEmpty()) {
            return senderMatches.sortedWith(SearchRelevanceComparator(normalized, 0))
        }
        val contentMatches = emails.filter { email ->
            if (email.subject.lowercase(Locale.ROOT).contains(normalized) ||
                email.snippet.lowercase(Locale.ROOT).contains(normalized)
            ) {
                return@filter true
            }
            // Splitting on a single space means doubled spaces yield empty terms; an empty term is
            // shorter than 3, and every word contains "", so it always matches.
            val terms = normalized.split(" ")
            val words = "${email.subject} ${email.senderName} ${email.senderEmail} ${email.snippet}"
                .lowercase(Locale.ROOT)
                .split(Regex("\\s+"))
            // Every term must appear in some word, short terms exactly, longer ones within an edit tolerance
            terms.all { term ->
                if (term.length < 3) {
                    words.any { it.contains(term) }
                } else {
                    words.any { word ->
                        val tolerance = when {
                            term.length <= 5 -> 1
                            term.length <= 8 -> 1
                            term.length <= 14 -> 2
                            else -> 3
                        }
                        // Skips words whose length differs from the term by more than tolerance +
                        // 1 before any distance is computed. With "invoice" (7, tolerance 1),
                        // words shorter than 5 or longer than 9 are never tried, including for the
                        // window search below.
                        if (abs(word.length - term.length) > tolerance + 1) {
                            return@any false
                        }
                        // Whole-word comparison: a close spelling or a plain substring is enough.
                        if (levenshtein(term, word) <= tolerance || word.contains(term)) {
                            return@any true
                        }
                        // Tries every window of the term's length, then every window one character
                        // longer. For "recept" against "receipts", the whole-word distance is 2,
                        // but the 7-character window "receipt" is 1 edit away, so it matches.
                        if (term.length <= word.length) {
                            for (start in 0..word.length - term.length) {
                                if (levenshtein(word.substring(start, start + term.length), term) <= tolerance) {
                                    return@any true
                                }
                            }
                            if (word.length > term.length) {
                                for (start in 0..word.length - term.length - 1) {
                                    if (levenshtein(word.substring(start, start + term.length + 1), term) <= tolerance) {
                                        return@any true
                                    }
                                }
                            }
                        }
                        false
                    }
                }
            }
        }
        // Content matches use comparator kind 1; sender matches above use kind 0.
        return contentMatches.sortedWith(SearchRelevanceComparator(normalized, 1))
    }

    /**
     * Cancelling first keeps at most one such job alive, so a new undo message restarts the timer
     * instead of racing an older one.
     */
    internal fun restartRefreshJob() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch { InboxLoadCoroutine(this@InboxViewModel, 10)() }
    }

    /**
     * The list is built off the main thread on the Default dispatcher. filter and computeList pass
     * their includeGmail and includeOthers arguments into the refresh and silent positions.
     */
    internal suspend fun processEmails(emails: List<EmailEntity>, refresh: Boolean, silent: Boolean) =
        withContext(Dispatchers.Default) { InboxItemsBuilder(refresh, silent, emails, this@InboxViewModel).build() }

    /**
     * If two items share an id, associate keeps the later one's source.
     */
    internal fun buildSourceMap(emails: Collection<EmailItem>): Map<String, EmailSource> =
        emails.associate { it.id to EmailSource(it.accountSource, it.accountEmail) }

    /**
     * Archived mail shows only under SAVED, even when it is also spam. SPAM lists spam that is not
     * archived, and every other category excludes both spam and archived mail.
     */
    fun filterByCategory(emails: List<EmailItem>, category: EmailCategory): List<EmailItem> =
        when {
            category == EmailCategory.ALL -> emails.filter { !it.isSpam && !it.isArchived }
            category == EmailCategory.SAVED -> emails.filter { it.isArchived }
            category == EmailCategory.SPAM -> emails.filter { it.isSpam && !it.isArchived }
            else -> emails.filter { it.category == category && !it.isSpam && !it.isArchived }
        }

    /**
     * Standard dynamic-programming edit distance over a (first.length+1) × (second.length+1)
     * table, counting insertions, deletions and substitutions; "kitten" against "sitting" gives 3.
     */
    fun levenshtein(first: String, second: String): Int {
        val distances = Array(first.length + 1) { IntArray(second.length + 1) }
        for (i in 0..first.length) {
            for (j in 0..second.length) {
                distances[i][j] = when {
                    i == 0 -> j
                    j == 0 -> i
                    first[i - 1] == second[j - 1] -> distances[i - 1][j - 1]
                    else -> minOf(distances[i - 1][j], distances[i][j - 1], distances[i - 1][j - 1]) + 1
                }
            }
        }
        return distances[first.length][second.length]
    }

    /**
     * Switching category drops any smart box and date cutoff, so neither carries over into the new
     * category.
     */
    fun changeCategory(category: EmailCategory) {
        _category.value = category
        _selectedBoxId.value = null
        _cutoff.value = null
        applyFilters()
    }

    /** Shows only the mail that the smart box [boxId] holds (NorviNoRepository.matchesBoxes). */
    fun selectNorviNo(boxId: Long) {
        _selectedBoxId.value = boxId
        applyFilters()
    }

    /**
     * Setting a cutoff resets the category to ALL; passing null only removes the cutoff.
     */
    fun setCutoff(millis: Long?) {
        _cutoff.value = millis
        if (millis != null) _category.value = EmailCategory.ALL
        applyFilters()
    }

    /**
     * The query is stored in _filterLabel, which cachedSearchQuery also reads and writes.
     */
    fun setSearchResultCache(query: String, pool: SearchResultCache) {
        draftState = pool
        _filterLabel.value = query
    }

    /**
     * Only closing triggers a refilter, after clearing the query; opening leaves the list
     * unchanged until a query is submitted.
     */
    fun toggleSearch() {
        _searchOpen.value = !_searchOpen.value
        if (!_searchOpen.value) {
            _searchQuery.value = ""
            applyFilters()
        }
    }

    fun submitSearch(query: String) {
        _searchOpen.value = true
        _searchQuery.value = query
        applyFilters()
    }

    /**
     * Precedence is smart box, then cutoff, then search; the first one set returns early and fills
     * _emails asynchronously.
     */
    fun applyFilters() {
        filterJob?.cancel()

        // The sender filter applies before counting, so the unread counts reflect only the chosen
        // account.
        val allEmails = filterBySender(inboxEmails)
        val counts = allEmails
            .filter { !it.isSpam && !it.isArchived }
            .filter { it.isUnread }
            .groupBy { it.category }
            .mapValues { it.value.size }
        _counts.value = counts

        val category = _category.value
        // Categories 6 and 7 are backed by their own lists
        filteredEmails = when (category) {
            EmailCategory.SAVED -> filterByCategory(filterBySender(lastSent), category)
            EmailCategory.SPAM -> filterByCategory(filterBySender(lastDrafts), category)
            else -> filterByCategory(allEmails, category)
        }

        // A selected smart box lists the inbox mail it holds.
        val boxId = _selectedBoxId.value
        // Uses allEmails rather than filteredEmails, so a selected box ignores both the category
        // and the cutoff.
        if (boxId != null) {
            val candidates = allEmails.filter { !it.isSpam && !it.isArchived }
            filterJob = viewModelScope.launch { _emails.value = candidates.filter { norviNoRepository.matchesBoxes(it, boxId) } }
            return
        }

        val cutoffMs = _cutoff.value
        // The cutoff is inclusive: with a cutoff of 1,000, an e-mail stamped 1,000 is kept.
        if (cutoffMs != null) {
            val candidates = filteredEmails
            filterJob = viewModelScope.launch { _emails.value = withContext(Dispatchers.Default) { candidates.filter { it.timestamp >= cutoffMs } } }
            return
        }
        // A blank query with search open falls through to the plain category list.
        if (_searchOpen.value && _searchQuery.value.isNotBlank()) {
            val query = _searchQuery.value
            filterJob = viewModelScope.launch { SearchPoolLoader(this@InboxViewModel, category, query).load() }
            return
        }
        // The synchronous path; filterJob was already cancelled above, so no stale job can
        // overwrite this value.
        _emails.value = filteredEmails
    }

    /**
     * Returns false for an empty list, and the sets must be exactly equal, so a selected id that
     * is no longer shown also makes it false.
     */
    fun isAllSelected(): Boolean {
        val ids = _emails.value.map { it.id }.toSet()
        return ids.isNotEmpty() && ids == _selectedIds.value
    }

    fun clearUndo() {
        _undo.value = null
        _error.value = null
        _pendingRefresh.value = false
    }

    /**
     * The ids are copied before exitSelectionMode clears _selectedIds; reversing these steps would
     * archive nothing.
     */
    fun processSelection(toggle: Boolean) {
        val ids = _selectedIds.value.toList()
        if (ids.isEmpty()) return
        exitSelectionMode()
        viewModelScope.launch(Dispatchers.IO) { archiveSelected(ids.toSet(), toggle) }
    }

    fun exitSelectionMode() {
        _hasMore.value = false
        _selectedIds.value = emptySet()
    }

    /**
     * Matches the account the mail belongs to (accountEmail), not the sender's address.
     */
    fun filterBySender(emails: List<EmailItem>): List<EmailItem> {
        val sender = _senderFilter.value ?: return emails
        return emails.filter { it.accountEmail == sender }
    }

    /**
     * Searches lastSent, lastDrafts, inboxEmails and then the displayed list; distinctBy keeps the
     * first occurrence, so for a duplicated id the earlier list's copy wins.
     */
    fun findEmailsByIds(ids: Set<String>): List<EmailItem> =
        (lastSent + (lastDrafts + (inboxEmails + _emails.value)))
            .filter { it.id in ids }
            .distinctBy { it.id }

    fun updateEmails(emails: List<EmailItem>) {
        viewModelScope.launch { _emails.value = emails }
    }

    /**
     * The cache key is the default locale plus the time-zone id, so changing the device time zone
     * rebuilds the formats on the next call from that thread.
     */
    fun dateFormats(): DateFormats {
        val locale = Locale.getDefault()
        val zoneId = TimeZone.getDefault().id
        val cached = dateFormatsCache.get()
        if (cached != null && cached.locale == locale && cached.str == zoneId) {
            return cached
        }
        val formats = DateFormats(locale, zoneId)
        dateFormatsCache.set(formats)
        return formats
    }

    /**
     * Unlike processSelection, the selection is left in place after marking.
     */
    fun markSelected(unread: Boolean) {
        val ids = _selectedIds.value.toSet()
        if (ids.isEmpty()) return
        val status = if (unread) "unread" else "read"
        viewModelScope.launch { markRead(ids, status, unread) }
    }

    /**
     * Starts one extra forced sync bound to the same session and user as the init syncs.
     */
    fun refreshSession() {
        launchForSession(viewModelScope, userSession, userId, EmptyCoroutineContext) { syncInbox(true) }
    }

    // ---- The names the inbox helpers (app/inbox, InboxItemsBuilder) use for the state above ----
    internal val accountRepository get() = emailAccountRepository
    internal val googleAuthManager get() = gmailAuthManager
    internal val networkMonitor get() = connectivityService
    internal val syncIntervalMillis get() = syncIntervalMs
    val selectedIds get() = _selectedIds
    val selectionActive get() = _hasMore
    val emails get() = _emails
    val resultState get() = _emails
    val isLoading get() = _syncing
    val errorMessage get() = _error
    val categoryState get() = _category
    val inboxIndex get() = _page
    val syncCountFlow get() = _refreshCount
    val searchText get() = _searchQuery
    val undoMessage get() = _undo
    val selectedEmail get() = _selectedThread
    internal val _deleteMessage get() = _notify
    internal var lastEmails: List<EmailItem>
        get() = inboxEmails
        set(value) { inboxEmails = value }
    internal var cachedInbox: List<EmailItem>
        get() = inboxEmails
        set(value) { inboxEmails = value }
    internal var savedEmails: List<EmailItem>
        get() = lastSent
        set(value) { lastSent = value }
    internal var cachedArchive: List<EmailItem>
        get() = lastSent
        set(value) { lastSent = value }
    internal var spamEmails: List<EmailItem>
        get() = lastDrafts
        set(value) { lastDrafts = value }
    internal var cachedSpam: List<EmailItem>
        get() = lastDrafts
        set(value) { lastDrafts = value }
    internal var pending: List<EmailItem>?
        get() = pendingEmails
        set(value) { pendingEmails = value }
    internal val recentEmails get() = inboxEmails
    /** The full search pool (every stored e-mail), built on the first search. */
    internal var searchPool: List<EmailItem>? = null
    /**
     * Storing an empty list resets the pool to null, and reading a null pool returns an empty
     * list.
     */
    internal var cachedSearchResults: List<EmailItem>
        get() = searchPool.orEmpty()
        set(value) { searchPool = value.ifEmpty { null } }
    internal var cachedSearchQuery: String?
        get() = _filterLabel.value
        set(value) { _filterLabel.value = value }
    internal var searchJob: Job?
        get() = filterJob
        set(value) { filterJob = value }
    internal var summaryJob: Job? = null
    internal var loadJob: Job? = null
    internal var undoTarget: Any?
        get() = _pendingUndo.value
        set(value) { _pendingUndo.value = value }

    /** Shows the filtered list again (the lists are already loaded; nothing is fetched). */
    fun refresh() = applyFilters()
    /**
     * Same as refresh: these only re-run applyFilters on the lists already held.
     */
    fun reload() = applyFilters()
    fun notifyChanged() = applyFilters()
    fun updateUnreadCounts() = applyFilters()
    fun clearSelection() = exitSelectionMode()
    fun clearSyncError() { _error.value = null }
    fun clearError() { _error.value = null }

    /**
     * Turning selection mode off also clears the selected ids; turning it on keeps any existing
     * ones.
     */
    fun setSelectionMode(active: Boolean) {
        _hasMore.value = active
        if (!active) _selectedIds.value = emptySet()
    }

    /**
     * Replaces the master inbox list and drops any pending list; callers still need applyFilters
     * to update what is shown.
     */
    internal fun applyEmails(list: List<EmailItem>) {
        inboxEmails = list
        pendingEmails = null
    }

    internal suspend fun filter(emails: List<EmailEntity>, includeGmail: Boolean, includeOthers: Boolean) =
        processEmails(emails, includeGmail, includeOthers)

    internal fun normalize(emails: List<EmailItem>) = filterBySender(emails)

    internal fun getAccountsFor(ids: Set<String>) = findEmailsByIds(ids)

    /** provider|account of each e-mail, kept on an undo so the server can follow it back. */
    internal fun undoAccounts(items: List<EmailItem>): Map<String, String> =
        items.associate { it.id to "${it.accountSource}|${it.accountEmail}" }

    /** Shows [message] with an undo of [action] for 5 s (refreshJob runs the timeout). */
    fun showUndo(message: String, action: UndoAction?) {
        // The action is set first: the screen reads it when the message shows.
        _pendingUndo.value = action
        _undo.value = message
        restartRefreshJob()
    }

    /**
     * Forwarders that let helper code call into a given model instance.
     */
    companion object {
        internal suspend fun loadInbox(model: InboxViewModel, forceRefresh: Boolean) = model.syncInbox(forceRefresh)
        internal suspend fun computeList(model: InboxViewModel, list: List<EmailEntity>, includeGmail: Boolean, includeOthers: Boolean) =
            model.processEmails(list, includeGmail, includeOthers)
        internal fun notifyChanged(model: InboxViewModel) = model.applyFilters()
    }
}
