/*
 * Syncs one Gmail inbox into local storage and returns a count of stored messages. It lists one
 * page of inbox messages, drops ids already in the database, and fetches the rest in full through
 * a shared six-permit limit. Results are stored in two rounds: up to ten first, then the rest. A
 * session generation captured at the start gates the later rounds, the inbox reconcile, the
 * content queueing and the worker enqueue, so a sign-out mid-sync stops further work. Embedding
 * indexing and the sent-mail sync follow, and any sent count is added to the result.
 */
package app.mail

import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.service.AutoGenerateWorker
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.model.Message
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore

/**
 * Syncs the inbox of an account. The first 10 new messages are fetched and stored
 * before the remaining ones.
 */
class GmailSyncCoroutine(
  private val repository: GmailRepository,
  private val daysBack: Int?,
  private val accountName: String?,
  private val maxResults: Int
) {
  /**
   * Returns the number of newly stored inbox emails plus the count from the sent reply sync.
   */
  suspend operator fun invoke(): Result<Int> {
    val userSession = repository.userSession
    // Later steps compare against this generation; once the user signs out or switches, it no
    // longer matches and they are skipped or fail.
    val sessionGeneration = userSession.captureGeneration()
    val gmailAuthManager = repository.gmailAuthManager
    val syncState = repository.syncState
    val contactStore = repository.contactStore

    val resolvedAccountName: String? = accountName
    return try {
      val lookbackInfo = daysBack?.let { " (looking back $it days)" } ?: ""

      // Get authenticated Gmail service
      val gmail = if (resolvedAccountName != null) {
        gmailAuthManager.getGmailService(resolvedAccountName)
      } else {
        gmailAuthManager.getGmailService()
      }

      if (gmail == null) {
        Log.w("GmailRepository", "Gmail service not available for account: ${resolvedAccountName ?: "primary"}")
        return Result.failure(Exception("Not signed in to Gmail"))
      }

      // A null accountName falls back to the last signed-in account's email, which is then used
      // for mapping, reconciling and the sent sync.
      val currentAccountId = resolvedAccountName
        ?: gmailAuthManager.getLastSignedInAccount()?.email
        ?: ""

      // Build the query
      val query = if (daysBack != null) {
        // With daysBack = 7 the calendar moves back seven days from now. The date is formatted
        // with Locale.US so the query keeps ASCII digits in yyyy/MM/dd form.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -daysBack)
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
        val afterDate = dateFormat.format(calendar.time)
        "in:inbox after:$afterDate"
      } else {
        "in:inbox"
      }

      // Only a single page of at most maxResults messages is requested. Its nextPageToken later
      // tells the reconcile whether this listing covered the whole query.
      val response = gmail.users().messages().list("me")
        .setMaxResults(maxResults.toLong())
        .setQ(query)
        .execute()

      val messages = response.messages ?: emptyList()

      // Skip messages that are already stored
      val messageIds = messages.map { it.id }
      // The database lookup is skipped when the listing is empty.
      val existingIdsInDb: Set<String> = if (messageIds.isNotEmpty()) {
        repository.emailDao.findExistingIds(messageIds).toSet()
      } else {
        emptySet()
      }
      // For example, 25 listed with 5 already stored leaves 20 new ones. Ten go in the first round
      // and ten in the second.
      val newMessages = messages.filter { it.id !in existingIdsInDb }

      val fetcher = EmailFetcher(
        accountName = null,
        gmail = gmail,
        userEmail = currentAccountId,
        repository = repository
      )

      val allResults = mutableListOf<EmailEntity>()
      val batchSize = 10
      val firstBatch = newMessages.take(batchSize)
      // coroutineScope waits for every async fetch. filterNotNull drops messages whose fetch
      // failed or whose sender is blocked.
      val firstFetched = coroutineScope {
        firstBatch.map { message ->
          async { fetcher.fetchEmail(gmail, message, "message") }
        }.awaitAll().filterNotNull()
      }
      // Storing the first round before fetching the rest makes those messages available sooner.
      allResults.addAll(repository.processEmails(firstFetched, "message", sessionGeneration))

      // Fetch the remaining new messages only while the session is still current
      if (newMessages.size > batchSize && userSession.isCurrentGeneration(sessionGeneration)) {
        // The remaining messages are fetched only if more than ten are new and the session is
        // still current.
        val remainingBatch = newMessages.drop(batchSize)
        val remainingFetched = coroutineScope {
          remainingBatch.map { message ->
            async { fetcher.fetchEmail(gmail, message, "message") }
          }.awaitAll().filterNotNull()
        }
        allResults.addAll(repository.processEmails(remainingFetched, "message", sessionGeneration))
      }

      // This counts the entities processEmails returned, which can be fewer than the messages
      // fetched.
      val insertedCount = allResults.size

      if (!userSession.isCurrentGeneration(sessionGeneration)) {
        return Result.failure(Exception("Signed out"))
      }

      // Reconcile the inbox against the listed messages; failures here are non-fatal
      try {
        // Gets the ids of every listed message, including already stored ones. fullSync is true
        // only when the listing had no further page.
        repository.syncUnreadState(
          gmail = gmail,
          accountEmail = currentAccountId,
          query = query,
          maxResults = maxResults,
          fetchedIds = messageIds,
          fullSync = response.nextPageToken == null,
          generation = sessionGeneration
        )
      } catch (e: UserRecoverableAuthIOException) {
        // Rethrown so the outer handler can propagate it for user consent rather than logging it
        // as non-fatal.
        throw e
      } catch (e: Exception) {
        Log.w("GmailRepository", "Inbox reconcile failed for $currentAccountId (non-fatal)", e)
      }

      var autoGenEnabled = false
      if (allResults.isNotEmpty() && contactStore != null && syncState != null) {
        try {
          // Only the first emitted value is read. A null flow or a failed read leaves
          // auto-generation off.
          autoGenEnabled = syncState.autoGenerateSetting?.first() == true
        } catch (e: Exception) {
          Log.w("GmailRepository", "Failed to read auto-generate setting", e)
        }
      }

      // Generate semantic embeddings for the newly synced emails and queue pre-generated content
      for (email in allResults) {
        try {
          // Indexing failures are logged per email and do not stop the loop.
          repository.emailEmbeddingService.indexEmail(email, sessionGeneration)
        } catch (e: Exception) {
          Log.w("GmailRepository", "Failed to generate embedding for email ${email.id}", e)
        }

        if (autoGenEnabled && contactStore != null) {
          try {
            // Queueing runs only while the session generation is current.
            userSession.runIfCurrentGeneration(sessionGeneration) {
              repository.queuePreGeneratedContent(email)
            }
          } catch (e: Exception) {
            Log.w("GmailRepository", "Failed to queue pre-generated content for ${email.id}", e)
          }
        }
      }

      // A failure here reaches the outer handler and turns the whole sync into a failure, even
      // though inbox emails were already stored.
      val sentCount = repository.syncSentEmails(gmail, currentAccountId, maxResults, sessionGeneration)
      val totalCount = insertedCount + sentCount

      if (insertedCount > 0 && userSession.isCurrentGeneration(sessionGeneration)) {
        try {
          // The setting is read again here, independently of the earlier read.
          if (syncState?.autoGenerateSetting?.first() == true) {
            val workRequest = OneTimeWorkRequestBuilder<AutoGenerateWorker>()
              .addTag(AutoGenerateWorker.TAG)
              .build()
            WorkManager.getInstance(repository.context).enqueue(workRequest)
          }
        } catch (e: Exception) {
          Log.w("GmailRepository", "Failed to enqueue AutoGenerateWorker", e)
        }
      }

      Result.success(totalCount)
    } catch (e: UserRecoverableAuthIOException) {
      Log.e("GmailRepository", "Failed to sync emails - needs user consent", e)
      throw e
    } catch (e: kotlinx.coroutines.CancellationException) {
      // Cancellation is rethrown so it is not wrapped into Result.failure by the general handler
      // below.
      throw e
    } catch (e: Exception) {
      Log.e("GmailRepository", "Failed to sync emails", e)
      Result.failure(e)
    }
  }
}

/**
 * Fetches listed inbox messages in full and maps them with [GmailMessageMapper] for [userEmail].
 * All fetches of one fetcher share six permits, as the repository's other batch fetches do.
 */
class EmailFetcher(
  accountName: String?,
  gmail: Gmail,
  userEmail: String,
  repository: GmailRepository,
) {
  /**
   * Caps concurrent fetches through this fetcher at six, across both rounds.
   */
  private val permits = Semaphore(6)
  /**
   * The mapper is keyed by accountName when given, otherwise by userEmail. The sync passes null,
   * so userEmail is used.
   */
  private val mapper = GmailMessageMapper(repository, gmail, accountName ?: userEmail)

  /** The stored form of [message], or null when the fetch failed or the sender is blocked. */
  suspend fun fetchEmail(gmail: Gmail, message: Message, tag: String): EmailEntity? =
    FetchEmail(permits, gmail, message, mapper::invoke, tag).fetch()
}
