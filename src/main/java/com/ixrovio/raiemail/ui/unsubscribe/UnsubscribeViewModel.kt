/*
 * Lists mail senders for the unsubscribe screen and runs an unsubscribe for a chosen sender.
 * loadData copies the DAO's senders into both allSenders and senders and sets loading around the
 * read. unsubscribe drives UnsubscribeService with the sender's link and turns the outcome and the
 * service's progress state into an UnsubscribeResult. It then applies the chosen follow-up to the
 * sender's domain through SpamRepository and reloads the list. The selection-mode flows hold which
 * senders the screen has picked.
 */
package com.ixrovio.raiemail.ui.unsubscribe

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.data.dao.EmailDao
import app.data.dao.SpamDomainDao
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import app.drafting.BrowserController
import app.drafting.UnsubscribeService
import unsubscribe.UnsubscribeScreenFilterOption
import app.drafting.FailedState
import app.drafting.NeedsUserAction
import app.mail.SpamRepository
import com.ixrovio.raiemail.data.models.UnsubscribeResult

@HiltViewModel
class UnsubscribeViewModel @Inject constructor(
    private val emailDao: EmailDao,
    spamDomainDao: SpamDomainDao,
    private val unsubscribeService: UnsubscribeService,
    browserService: BrowserController,
    private val spamRepository: SpamRepository
) : ViewModel() {

    /**
     * Starts true because init starts loading at once.
     */
    private val loading = MutableStateFlow(true)
    val loadingState = loading.asStateFlow()
    val senders = MutableStateFlow(emptyList<SenderInfo>())
    val sendersState = senders.asStateFlow()
    val selectedSender = MutableStateFlow<String?>(null)
    val selectedSenderState = selectedSender.asStateFlow()
    val progress = unsubscribeService.progress
    val resultState = MutableStateFlow<UnsubscribeResult?>(null)
    val result = resultState.asStateFlow()
    val processedSenders: StateFlow<Set<String>> = MutableStateFlow(emptySet<String>()).asStateFlow()
    val selectionMode = MutableStateFlow(false)
    val selectionModeState = selectionMode.asStateFlow()
    val selectedSenders = MutableStateFlow(emptySet<String>())
    val selectedSendersState = selectedSenders.asStateFlow()
    val filterState = MutableStateFlow<UnsubscribeScreenFilterOption>(UnsubscribeScreenFilterOption.All)
    val filter = filterState.asStateFlow()
    val allSenders = MutableStateFlow(emptyList<SenderInfo>())
    val unsubscribing = MutableStateFlow(false)
    val unsubscribingState = unsubscribing.asStateFlow()

    init {
        loadData()
    }

    // Uses the display name of "Name <address>", else the local part of the address.
    private fun extractSenderName(input: String): String {
        val name = Regex("^(.+?)\\s*<[^>]+>$").find(input)?.groupValues?.get(1)?.trim()
        if (name != null && !name.isBlank()) {
            return name
        }
        val address = Regex("<([^>]+)>").find(input)?.groupValues?.get(1) ?: input
        return address.substringBefore("@")
    }

    /**
     * Passing a sender replaces any earlier selection with that sender alone; null turns the mode
     * on and keeps the current set.
     */
    fun enterSelectionMode(sender: String?) {
        selectionMode.value = true
        if (sender != null) {
            selectedSenders.value = setOf(sender)
        }
    }

    fun loadData() {
        viewModelScope.launch {
            loading.value = true
            // The same list goes to both flows, so senders starts unfiltered.
            val loaded = emailDao.getSenders()
            allSenders.value = loaded
            senders.value = loaded
            loading.value = false
        }
    }

    /**
     * Unsubscribes from [sender] by its link through UnsubscribeService (the in-app browser's
     * automation); result tells how it went (a page needing the user, or a failure, sends the
     * screen to the browser with the link). Then [action] follows: "block", "spam" or "none".
     */
    fun unsubscribe(sender: SenderInfo, action: String) {
        // A sender without an unsubscribe link is ignored and no state changes.
        val link = sender.unsubscribeLink ?: return
        viewModelScope.launch {
            unsubscribing.value = true
            selectedSender.value = sender.id
            resultState.value = UnsubscribeResult.InProgress
            var failure: String? = null
            // An exception counts as not done, and its message is kept for the fallback failure
            // below.
            val done = try {
                unsubscribeService.unsubscribe(link)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failure = e.message ?: e.toString()
                false
            }
            resultState.value = if (done) {
                UnsubscribeResult.Success
            } else {
                // Read after the call ends, so the service's last progress state decides the
                // result; if it is neither state, the caught message or an empty string is used.
                when (val state = progress.value) {
                    is NeedsUserAction -> UnsubscribeResult.RequiresLogin(link)
                    is FailedState -> UnsubscribeResult.Failed(state.error)
                    else -> UnsubscribeResult.Failed(failure ?: "")
                }
            }
            // The follow-up runs whatever the result, failures included.
            applyAction(sender, action)
            unsubscribing.value = false
            // Reloads the senders so the list shows the changes the action made.
            loadData()
        }
    }

    /**
     * What follows an unsubscribe: "block" blocks the sender's domain (its mail goes to spam),
     * "spam" marks the domain as spam (its mail is deleted), "none" leaves the mail.
     */
    suspend fun applyAction(sender: SenderInfo, action: String) {
        // If no domain can be taken from the address nothing happens; an action other than "block"
        // or "spam" also does nothing.
        val domain = SpamRepository.extractDomain(sender.address) ?: return
        when (action) {
            "block" -> spamRepository.blockDomain(domain)
            "spam" -> spamRepository.markAsSpam(domain)
        }
    }
}
