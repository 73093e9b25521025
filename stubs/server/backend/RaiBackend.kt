/*
 * Stands in for the RAI backend that the app reaches over HTTP through AuthApiService,
 * BillingApiService and RelayApiService: sign-in by e-mail code (and second factor, Google, password
 * and refresh), the profile, account deletion by code, the legal documents and their acceptance,
 * billing, and the AI relay. Compiled for tests only; it listens on 127.0.0.1 on a free port and
 * keeps everything in memory. Its accessors stand in for the user's mailbox (the codes it mails)
 * and authenticator app (the second-factor code).
 *
 * What it cannot have, it says so instead of pretending:
 * - billing takes no payment: every account is on FREE and unpaid; checkout answers with a page on
 *   this server, and verify-session reports the session unpaid;
 * - the relay has no AI model: chat answers with the user's last turn and its word count, followed
 *   by every "key: value" line of the data the app put in its system messages (tool results);
 *   chat/stream sends that same answer as server-sent events, a word a chunk; a summary is
 *   the first two sentences of the body (extractive); token counts are characters / 4;
 * - voice/token issues a voice room token (checked by livekit/rtc/validate); there is no voice room
 *   server for the rest: voice/session, voice/url and voice/end answer 503.
 * - speech (chat/transcribe, chat/tts, called with the user's X-API-Key) has no speech model:
 *   chat/transcribe answers with the words registered by [speech] for the uploaded audio's bytes
 *   (keyed by their SHA-256; unknown audio is heard as no words), chat/tts answers with a WAV tone
 *   (16 kHz mono) lasting 60 ms per character of the text.
 * - liveness/challenge issues a one-use nonce (or, after [refuseLiveness], answers 403), and
 *   liveness/register takes a proof for an issued nonce, keeps it in [livenessProofs] and answers a
 *   token with its verify page on this server.
 * complete-signup records the current legal documents as accepted: the app asks for it only from its
 * terms step. While an account's tokens for the month are spent, every metered call (the relay's chat, summary
 * and voice calls, and billing's subscription, verify-session and renewal calls) answers 402.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixrovio.raiemail.data.models.AuthResponse
import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.data.models.ChatResponse
import com.ixrovio.raiemail.data.models.VoiceTokenResponse
import com.ixrovio.raiemail.data.models.CheckoutRequest
import com.ixrovio.raiemail.data.models.CheckoutResponse
import com.ixrovio.raiemail.data.models.Choice
import com.ixrovio.raiemail.data.models.CompleteSignupRequest
import com.ixrovio.raiemail.data.models.ConfirmDeleteAccountRequest
import com.ixrovio.raiemail.data.models.ConfirmDeleteAccountResponse
import com.ixrovio.raiemail.data.models.DeleteAccountResponse
import com.ixrovio.raiemail.data.models.EmailSummarizeRequest
import com.ixrovio.raiemail.data.models.EmailSummaryResponse
import com.ixrovio.raiemail.data.models.GoogleAuthRequest
import com.ixrovio.raiemail.data.models.GoogleAuthResponse
import com.ixrovio.raiemail.data.models.LegalAcceptRequest
import com.ixrovio.raiemail.data.models.LegalAcceptResponse
import com.ixrovio.raiemail.data.models.LegalAcceptance
import com.ixrovio.raiemail.data.models.LegalDocSummary
import com.ixrovio.raiemail.data.models.LegalDocumentsResponse
import com.ixrovio.raiemail.data.models.LegalStatus
import com.ixrovio.raiemail.data.models.LivenessChallengeResponse
import com.ixrovio.raiemail.data.models.LivenessRegisterRequest
import com.ixrovio.raiemail.data.models.LivenessRegisterResponse
import com.ixrovio.raiemail.data.models.Message
import com.ixrovio.raiemail.data.models.PlanDto
import com.ixrovio.raiemail.data.models.PlanLimits
import com.ixrovio.raiemail.data.models.PlanPricing
import com.ixrovio.raiemail.data.models.PlansResponse
import com.ixrovio.raiemail.data.models.PortalResponse
import com.ixrovio.raiemail.data.models.QuotaInfo
import com.ixrovio.raiemail.data.models.RefreshTokenRequest
import com.ixrovio.raiemail.data.models.RefreshTokenResponse
import com.ixrovio.raiemail.data.models.RegisterRequest
import com.ixrovio.raiemail.data.models.SecondFactorRequest
import com.ixrovio.raiemail.data.models.SelectPlanRequest
import com.ixrovio.raiemail.data.models.SelectPlanResponse
import com.ixrovio.raiemail.data.models.SendOtpRequest
import com.ixrovio.raiemail.data.models.SendOtpResponse
import com.ixrovio.raiemail.data.models.Stats30Days
import com.ixrovio.raiemail.data.models.StatsInfo
import com.ixrovio.raiemail.data.models.SubscriptionResponse
import com.ixrovio.raiemail.data.models.SummaryUsage
import com.ixrovio.raiemail.data.models.Usage
import com.ixrovio.raiemail.data.models.UsageInfo
import com.ixrovio.raiemail.data.models.UsageStatsResponse
import com.ixrovio.raiemail.data.models.UserInfo
import com.ixrovio.raiemail.data.models.UserProfileResponse
import com.ixrovio.raiemail.data.models.VerifyOtpRequest
import com.ixrovio.raiemail.data.models.VerifyOtpResponse
import com.ixrovio.raiemail.data.models.VerifySessionResponse
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The RAI backend stand-in; [start] it, point the app at [baseUrl], [close] it after the test. */
class RaiBackend : AutoCloseable {

    /** Thrown by a handler to answer with [status] and a JSON body {"error", "message"}. */
    private class Reject(val status: Int, val error: String, override val message: String) : Exception(message)

    private class User(
        val id: String,
        val email: String,
        var name: String?,
        val createdAt: Instant,
        /** The authenticator secret when the account has a second factor. */
        val totpSecret: ByteArray? = null,
        val passwordHash: String? = null,
    ) {
        val plan = "FREE"
        val apiKey = "rk_" + hex(12)
        val accepted = LinkedHashMap<String, LegalAcceptance>()
        var tokensUsed = 0
        var requestsUsed = 0
        var totalDurationMs = 0L
        var lastSeen: Instant = createdAt
    }

    /** A mailed code: the sign-in code, or the code that confirms deleting the account. */
    private class Code(val code: String, val issuedAt: Long) {
        var wrongTries = 0
    }

    /** Sign-in that passed the e-mail (or Google) step and waits for the second factor. */
    private class Ticket(val email: String, val issuedAt: Long) {
        var wrongTries = 0
    }

    private class CheckoutSession(val id: String, val userId: String, val plan: String, val interval: String)

    private val gson = Gson()
    private val lock = Any()
    private val users = LinkedHashMap<String, User>()
    private val signInCodes = HashMap<String, Code>()
    private val codesSent = HashMap<String, Int>()
    private val verifiedEmails = HashMap<String, Long>()
    private val deleteCodes = HashMap<String, Code>()
    private val tickets = HashMap<String, Ticket>()
    private val accessTokens = HashMap<String, String>()
    private val refreshTokens = HashMap<String, String>()
    private val checkouts = HashMap<String, CheckoutSession>()
    private val livenessNonces = HashSet<String>()
    private val voiceRooms = HashMap<String, String>()
    private val spoken = HashMap<String, String>()
    private val legalDocs = LinkedHashMap<String, LegalDocSummary>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The voice room each issued voice token joins (the user's own room). */
    fun voiceRoom(token: String): String? = synchronized(lock) { voiceRooms[token] }

    /** Every chat request the relay received (chat and chat/stream), in order. */
    val chatRequests: MutableList<ChatRequest> = java.util.Collections.synchronizedList(mutableListOf())

    /** Every e-mail summary request the relay received, in order. */
    val summaryRequests: MutableList<EmailSummarizeRequest> = java.util.Collections.synchronizedList(mutableListOf())

    /** Every liveness proof registered, in order. */
    val livenessProofs: MutableList<LivenessRegisterRequest> = java.util.Collections.synchronizedList(mutableListOf())

    /** Set: liveness/challenge refuses every caller. */
    @Volatile var refuseLiveness = false

    /** Every call received, as "METHOD path", in order. */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The API base URL the app takes in the "settings" preference `api_base_url`; ends in '/'. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        for (kind in LegalStatus.KINDS) publishLegal(kind, "2025-06-01", "")
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun start(): RaiBackend = apply { server.start() }

    /** What the recording [audio] says, as chat/transcribe will hear it. */
    fun speech(audio: ByteArray, words: String) = synchronized(lock) { spoken[sha256(audio)] = words }

    override fun close() = server.stop(0)

    // ---- what tests read or set up (the mailbox, the authenticator app, the operator) ----

    /** The last sign-in code mailed to [email], or null when none is outstanding. */
    fun signInCode(email: String): String? = synchronized(lock) { signInCodes[norm(email)]?.code }

    /** How many sign-in codes were mailed to [email]. */
    fun signInCodesSent(email: String): Int = synchronized(lock) { codesSent[norm(email)] ?: 0 }

    /** The code mailed to confirm deleting [email]'s account. */
    fun deleteCode(email: String): String? = synchronized(lock) { deleteCodes[norm(email)]?.code }

    /** What [email]'s authenticator app shows at [atMillis] (RFC 6238: HMAC-SHA1, 30 s, 6 digits). */
    fun authenticatorCode(email: String, atMillis: Long = System.currentTimeMillis()): String {
        val secret = synchronized(lock) { users[norm(email)]?.totpSecret } ?: error("$email has no second factor")
        return totp(secret, atMillis / 30_000)
    }

    /**
     * Creates an account; with [secondFactor] it has an authenticator, and with [acceptedTerms] it
     * has accepted the current legal documents.
     */
    fun addUser(email: String, name: String? = null, secondFactor: Boolean = false, acceptedTerms: Boolean = true) {
        synchronized(lock) {
            val user = createUser(email, name, if (secondFactor) random(20) else null, null)
            if (acceptedTerms) legalDocs.values.forEach { user.accepted[it.kind] = LegalAcceptance(it.version, Instant.now().toString()) }
        }
    }

    fun hasUser(email: String): Boolean = synchronized(lock) { norm(email) in users }

    /** Signs [email] in as the app would after a code, and returns the session the app stores. */
    fun session(email: String): AuthResponse = synchronized(lock) { issueTokens(users.getValue(norm(email)), false) }

    /** Publishes a new [version] of a legal document; accounts must accept it again if required. */
    fun publishLegal(kind: String, version: String, summary: String) {
        synchronized(lock) {
            val title = LegalStatus.TITLES[kind] ?: kind
            legalDocs[kind] = LegalDocSummary(
                kind = kind,
                version = version,
                title = title,
                url = "${baseUrl}legal/${kind.lowercase()}",
                effectiveAt = "${version}T00:00:00Z",
                summary = summary,
                acceptanceRequired = kind != "PRIVACY",
                contentMarkdown = "# $title\n\nVersion $version. This is the $title of RAI.",
            )
        }
    }

    /** The version of [kind] that [email] accepted, or null. */
    fun acceptedVersion(email: String, kind: String): String? = synchronized(lock) { users[norm(email)]?.accepted?.get(kind)?.version }

    /** Uses up [email]'s tokens for the month. */
    fun spendTokens(email: String) = synchronized(lock) { users.getValue(norm(email)).let { it.tokensUsed = limitsOf(it.plan).maxTokensPerMonth } }

    // ---- HTTP ----

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        calls += "${exchange.requestMethod} $path"
        val (status, body, type) = try {
            val result = synchronized(lock) { route(exchange.requestMethod, path, exchange) }
            if (result is ByteArray) Triple(200, result, "audio/wav") else
            if (result is Sse) Triple(200, result.body, "text/event-stream") else
            if (result is String && result.startsWith("<")) Triple(200, result, "text/html") else Triple(200, gson.toJson(result), "application/json")
        } catch (e: Reject) {
            Triple(e.status, gson.toJson(mapOf("error" to e.error, "message" to e.message)), "application/json")
        } catch (e: Exception) {
            Triple(400, gson.toJson(mapOf("error" to "bad_request", "message" to (e.message ?: "Bad request"))), "application/json")
        }
        val bytes = if (body is ByteArray) body else body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", if (body is ByteArray) type else "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, exchange: HttpExchange): Any {
        val raw = exchange.requestBody.readBytes()
        val body = raw.toString(Charsets.UTF_8)
        fun user() = bearerUser(exchange)
        return when ("$method $path") {
            "POST auth/send-otp" -> sendOtp(read(body))
            "POST auth/verify-otp" -> verifyOtp(read(body))
            "POST auth/second-factor" -> secondFactor(read(body))
            "POST auth/register" -> register(read(body))
            "POST auth/complete-signup" -> completeSignup(read(body))
            "POST auth/google" -> google(read(body))
            "POST auth/refresh" -> refresh(read(body))
            "GET user/profile" -> profile(user())
            "POST auth/me/delete-code" -> requestDelete(user())
            "POST auth/me/delete" -> confirmDelete(user(), read(body))
            "GET legal/documents" -> LegalDocumentsResponse(legalDocs.values.map { it.copy(contentMarkdown = "") })
            "POST legal/accept" -> acceptLegal(user(), read(body))
            "GET billing/plans" -> PlansResponse(PLANS, "EUR")
            "GET billing/subscription" -> metered(user()).let {
                SubscriptionResponse(it.plan, "free", false, null, false, false, it.tokensUsed.toLong(), limitsOf(it.plan).maxTokensPerMonth.toLong())
            }
            "POST billing/select-plan" -> selectPlan(user(), read(body))
            "POST billing/checkout" -> checkout(user(), read(body))
            "POST billing/portal" -> PortalResponse("${baseUrl}portal/${user().id}")
            "POST billing/cancel-renewal", "POST billing/resume-renewal" -> {
                metered(user())
                throw Reject(400, "no_subscription", "You have no paid subscription to change.")
            }
            "GET billing/verify-session" -> verifySession(user(), query(exchange)["session_id"])
            "GET health" -> mapOf("status" to "ok")
            "POST chat" -> chat(metered(user()), read(body))
            "POST chat/stream" -> chatStream(metered(user()), read(body))
            "POST email/summarize" -> summarize(metered(user()), read(body))
            "GET user/stats" -> stats(user())
            "POST chat/transcribe" -> transcribe(metered(keyUser(exchange)), exchange, raw)
            "POST chat/tts" -> tts(metered(keyUser(exchange)), JsonParser.parseString(body).asJsonObject.get("text").asString)
            "GET voice/token" -> voiceToken(metered(user()))
            "GET livekit/rtc/validate" -> voiceRooms[query(exchange)["access_token"]]?.let { mapOf("success" to true) }
                ?: throw Reject(401, "invalid_token", "Unknown voice token")
            "POST voice/session", "GET voice/url", "POST voice/end" -> {
                metered(user())
                throw Reject(503, "voice_unavailable", "No voice server runs here.")
            }
            "GET liveness/challenge" -> user().let {
                if (refuseLiveness) throw Reject(403, "liveness_refused", "Liveness proofs are refused")
                LivenessChallengeResponse(hex(16).also { livenessNonces += it })
            }
            "POST liveness/register" -> livenessRegister(user(), read(body))
            else -> when {
                method == "GET" && path.startsWith("legal/documents/") -> legalDocs[path.substringAfterLast('/')]
                    ?: throw Reject(404, "not_found", "No such document")
                method == "GET" && path.startsWith("legal/") ->
                    legalDocs.values.firstOrNull { it.kind.lowercase() == path.substringAfter('/') }?.let { page(it.title, it.contentMarkdown) }
                        ?: throw Reject(404, "not_found", "No such document")
                method == "GET" && path.startsWith("checkout/") -> checkouts[path.substringAfter('/')]?.let {
                    page("Checkout", "${it.plan} (${it.interval}): this stand-in takes no payment.")
                } ?: throw Reject(404, "not_found", "No such checkout")
                method == "GET" && path.startsWith("portal/") -> page("Billing portal", "No paid subscription.")
                else -> throw Reject(404, "not_found", "No route $method $path")
            }
        }
    }

    // ---- auth ----

    private fun sendOtp(request: SendOtpRequest): SendOtpResponse {
        val email = norm(request.email)
        if (!EMAIL.matches(email)) throw Reject(400, "invalid_email", "Invalid email address")
        signInCodes[email] = Code(digits(6), now())
        codesSent[email] = (codesSent[email] ?: 0) + 1
        return SendOtpResponse("Code sent to $email")
    }

    private fun verifyOtp(request: VerifyOtpRequest): VerifyOtpResponse {
        val email = norm(request.email)
        checkCode(signInCodes, email, request.otp)
        signInCodes.remove(email)
        val user = users[email]
        return when {
            user == null -> {
                verifiedEmails[email] = now()
                VerifyOtpResponse(isNewUser = true, message = "Email verified; complete signup")
            }
            user.totpSecret != null -> VerifyOtpResponse(isNewUser = false, totpRequired = true, ticket = newTicket(email))
            else -> issueTokens(user, false).let { VerifyOtpResponse(false, it.accessToken, it.refreshToken, it.user) }
        }
    }

    private fun secondFactor(request: SecondFactorRequest): AuthResponse {
        val ticket = tickets[request.secondFactorToken]
        if (ticket == null || now() - ticket.issuedAt > TICKET_TTL) {
            tickets.remove(request.secondFactorToken)
            throw Reject(401, "ticket_expired", "Sign-in expired")
        }
        val user = users.getValue(ticket.email)
        val step = now() / 30_000
        if ((step - 1..step + 1).none { totp(user.totpSecret!!, it) == request.code }) {
            if (++ticket.wrongTries >= MAX_TRIES) {
                tickets.remove(request.secondFactorToken)
                throw Reject(429, "too_many_tries", "Too many wrong codes")
            }
            throw Reject(400, "wrong_code", "Wrong code")
        }
        tickets.remove(request.secondFactorToken)
        return issueTokens(user, false)
    }

    private fun register(request: RegisterRequest): AuthResponse {
        val email = norm(request.email)
        if (!EMAIL.matches(email) || request.password.length < 8) throw Reject(400, "invalid", "Invalid email or password")
        if (email in users) throw Reject(409, "exists", "An account with this email already exists")
        return issueTokens(createUser(email, null, null, sha256(request.password)), true)
    }

    private fun completeSignup(request: CompleteSignupRequest): AuthResponse {
        val email = norm(request.email)
        val verifiedAt = verifiedEmails[email]
        if (!request.emailVerified || verifiedAt == null || now() - verifiedAt > CODE_TTL) {
            throw Reject(410, "verification_expired", "Verify your email again")
        }
        if (email in users) throw Reject(409, "exists", "An account with this email already exists")
        verifiedEmails.remove(email)
        val user = createUser(email, request.name?.takeIf { it.isNotBlank() }, null, null)
        // The app asks for the account only from its terms step, once the user accepted them.
        legalDocs.values.filter { it.acceptanceRequired }.forEach { user.accepted[it.kind] = LegalAcceptance(it.version, Instant.now().toString()) }
        return issueTokens(user, true)
    }

    /** The ID token's signature cannot be checked here (no Google keys); its claims are read. */
    private fun google(request: GoogleAuthRequest): GoogleAuthResponse {
        val claims = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(request.idToken.split('.')[1]))).asJsonObject
        }.getOrNull() ?: throw Reject(401, "invalid_token", "Invalid Google token")
        val email = norm(claims.get("email")?.asString ?: throw Reject(401, "invalid_token", "Token has no email"))
        val name = claims.get("name")?.asString
        val user = users[email]
        return when {
            user?.totpSecret != null -> GoogleAuthResponse(totpRequired = true, ticket = newTicket(email), email = email)
            user != null -> issueTokens(user, false).let { GoogleAuthResponse(it.accessToken, it.refreshToken, it.user, false) }
            !request.eulaAccepted -> throw Reject(400, "eula_required", "EULA required for new user")
            else -> {
                val created = createUser(email, name, null, null)
                request.legalVersions?.forEach { (kind, version) ->
                    if (legalDocs[kind]?.version == version) created.accepted[kind] = LegalAcceptance(version, Instant.now().toString())
                }
                issueTokens(created, true).let { GoogleAuthResponse(it.accessToken, it.refreshToken, it.user, true, newDevice = true) }
            }
        }
    }

    private fun refresh(request: RefreshTokenRequest): RefreshTokenResponse {
        val userId = refreshTokens.remove(request.refreshToken) ?: throw Reject(401, "invalid_refresh", "Refresh token not valid")
        val user = users.values.first { it.id == userId }
        return issueTokens(user, false).let { RefreshTokenResponse(it.accessToken!!, it.refreshToken!!, it.user) }
    }

    private fun profile(user: User): UserProfileResponse {
        val limits = limitsOf(user.plan)
        return UserProfileResponse(
            user.id, user.email, user.name, "user", user.plan, user.apiKey, limits,
            UsageInfo(user.requestsUsed, limits.maxRequestsPerMonth, user.tokensUsed, limits.maxTokensPerMonth),
            StatsInfo(user.requestsUsed, user.tokensUsed, if (user.requestsUsed == 0) 0.0 else user.totalDurationMs.toDouble() / user.requestsUsed),
            user.createdAt.toString(), user.lastSeen.toString(), legalStatus(user),
        )
    }

    private fun requestDelete(user: User): DeleteAccountResponse {
        deleteCodes[user.email] = Code(digits(6), now())
        return DeleteAccountResponse("A code was sent to ${user.email}")
    }

    private fun confirmDelete(user: User, request: ConfirmDeleteAccountRequest): ConfirmDeleteAccountResponse {
        checkCode(deleteCodes, user.email, request.code)
        deleteCodes.remove(user.email)
        users.remove(user.email)
        accessTokens.values.removeAll { it == user.id }
        refreshTokens.values.removeAll { it == user.id }
        return ConfirmDeleteAccountResponse(true, "Account deleted")
    }

    // ---- legal ----

    private fun legalStatus(user: User) = LegalStatus(
        needsAcceptance = legalDocs.values.filter { it.acceptanceRequired && user.accepted[it.kind]?.version != it.version },
        accepted = LinkedHashMap(user.accepted),
        current = LinkedHashMap(legalDocs),
    )

    private fun acceptLegal(user: User, request: LegalAcceptRequest): LegalAcceptResponse {
        val doc = legalDocs[request.kind] ?: throw Reject(400, "unknown_kind", "Unknown document ${request.kind}")
        if (request.version != null && request.version != doc.version) {
            throw Reject(409, "stale_version", "Version ${request.version} is not the current one")
        }
        user.accepted[doc.kind] = LegalAcceptance(doc.version, Instant.now().toString())
        return LegalAcceptResponse(legalStatus(user))
    }

    // ---- billing ----

    private fun selectPlan(user: User, request: SelectPlanRequest): SelectPlanResponse {
        if (request.plan != "FREE") throw Reject(400, "checkout_required", "Paid plans start at checkout.")
        return SelectPlanResponse(user.plan)
    }

    private fun checkout(user: User, request: CheckoutRequest): CheckoutResponse {
        if (request.plan !in listOf("PRO", "MAX")) throw Reject(400, "invalid_plan", "No such paid plan: ${request.plan}")
        if (request.interval !in listOf("month", "year")) throw Reject(400, "invalid_interval", "Interval is month or year")
        val session = CheckoutSession("cs_" + hex(12), user.id, request.plan, request.interval)
        checkouts[session.id] = session
        return CheckoutResponse(url = "${baseUrl}checkout/${session.id}", plan = user.plan, targetPlan = request.plan)
    }

    private fun verifySession(user: User, sessionId: String?): VerifySessionResponse {
        metered(user)
        val session = checkouts[sessionId]?.takeIf { it.userId == user.id } ?: throw Reject(404, "not_found", "No such checkout session")
        return VerifySessionResponse("open", "unpaid", session.plan, false)
    }

    // ---- relay ----

    /** A body of server-sent events. */
    private class Sse(val body: String)

    /**
     * The relay's answer, computed from [request]: the user's last turn and its word count, then
     * the "key: value" lines of the system messages (the tool data the app sent).
     */
    private fun answer(request: ChatRequest): String {
        chatRequests += request
        val question = request.messages.lastOrNull { it.role == "user" }?.content.orEmpty().trim()
        // An HTML design request (the app's HtmlEmailService) gets the JSON it asks for: its subject,
        // and its message laid out as an HTML document.
        if ("{\"html\": \"complete HTML document" in question) {
            val subject = Regex("Current Subject: (.*)").find(question)?.groupValues?.get(1).orEmpty()
            val message = Regex("Message: (.*)").find(question)?.groupValues?.get(1).orEmpty()
            fun esc(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            val html = "<!DOCTYPE html><html><body><h1>${esc(subject)}</h1><p>${esc(message)}</p></body></html>"
            return gson.toJson(mapOf("html" to html, "plainText" to message, "subject" to subject))
        }
        val words = question.split(Regex("\\s+")).count { it.isNotEmpty() }
        val data = request.messages.filter { it.role == "system" }.flatMap { it.content.lines() }.filter { DATA_LINE.matches(it) }
        return "You asked: $question ($words words)." + if (data.isEmpty()) "" else " Data: " + data.joinToString("; ")
    }

    private fun chatStream(user: User, request: ChatRequest): Sse {
        val reply = answer(request)
        use(user, request.messages.sumOf { it.content.length }, reply.length)
        val chunks = Regex("\\S+\\s*").findAll(reply).map { it.value }
        val events = chunks.joinToString("") { "data: " + gson.toJson(mapOf("choices" to listOf(mapOf("delta" to mapOf("content" to it))))) + "\n\n" }
        return Sse(events + "data: [DONE]\n\n")
    }

    /**
     * A LiveKit join token for the user's own room, with the URL of the room server (this server's
     * `livekit/`, whose `rtc/validate` accepts the tokens issued here).
     */
    private fun voiceToken(user: User): VoiceTokenResponse {
        val room = "voice_${user.id}"
        val token = "lk_" + sha256("$room:${user.email}:${hex(8)}")
        voiceRooms[token] = room
        return VoiceTokenResponse(token, baseUrl.replaceFirst("http", "ws") + "livekit")
    }

    private fun chat(user: User, request: ChatRequest): ChatResponse {
        val reply = answer(request)
        val usage = use(user, request.messages.sumOf { it.content.length }, reply.length)
        return ChatResponse(reply, "assistant", usage, request.model ?: MODEL, 1L, listOf(Choice(Message("assistant", reply))))
    }

    private fun summarize(user: User, request: EmailSummarizeRequest): EmailSummaryResponse {
        summaryRequests += request
        // An HTML body is read as its text.
        val text = request.body.replace(Regex("<[^>]+>"), " ").replace(Regex("\\s+"), " ")
        val summary = SENTENCE.findAll(text.trim()).take(2).joinToString(" ") { it.value.trim() }.take(300)
        val usage = use(user, request.body.length, summary.length)
        return EmailSummaryResponse(
            summary, request.emailId,
            SummaryUsage(usage.promptTokens, usage.completionTokens, usage.totalTokens, usage.totalTokens), 1L, MODEL,
        )
    }

    /** The "audio" part of the multipart upload, heard as the words registered for its bytes. */
    private fun transcribe(user: User, exchange: HttpExchange, raw: ByteArray): Map<String, String> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
            ?.takeIf { it.isNotEmpty() } ?: throw Reject(400, "bad_request", "Multipart body required")
        // ISO-8859-1 maps each byte to one char, so the audio bytes come back unchanged.
        val text = raw.toString(Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { it.contains("name=\"audio\"") }
            ?: throw Reject(400, "bad_request", "No audio part")
        val audio = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val words = spoken[sha256(audio)] ?: ""
        use(user, 0, words.length)
        return mapOf("text" to words)
    }

    /** A WAV of a 440 Hz tone, 16 kHz mono 16-bit, 60 ms per character of [text]. */
    private fun tts(user: User, text: String): ByteArray {
        use(user, text.length, 0)
        val samples = 16000 * 60 * text.length / 1000
        val out = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        out.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
        out.putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
        out.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) out.putShort((Math.sin(2 * Math.PI * 440 * i / 16000) * 8000).toInt().toShort())
        return out.array()
    }

    private fun stats(user: User): UsageStatsResponse {
        val limits = limitsOf(user.plan)
        return UsageStatsResponse(
            user.id, user.email,
            QuotaInfo(
                user.requestsUsed, limits.maxRequestsPerMonth, (limits.maxRequestsPerMonth - user.requestsUsed).coerceAtLeast(0),
                user.tokensUsed, limits.maxTokensPerMonth, (limits.maxTokensPerMonth - user.tokensUsed).coerceAtLeast(0),
            ),
            Stats30Days(user.requestsUsed, user.tokensUsed, 0, user.tokensUsed, if (user.requestsUsed == 0) 0 else (user.totalDurationMs / user.requestsUsed).toInt()),
        )
    }

    private fun livenessRegister(user: User, request: LivenessRegisterRequest): LivenessRegisterResponse {
        if (!livenessNonces.remove(request.serverNonce)) throw Reject(400, "invalid_nonce", "Unknown or used nonce")
        livenessProofs += request
        val token = "lv_" + hex(12)
        return LivenessRegisterResponse(token, "${baseUrl}verify/$token")
    }

    /** Counts one request of [inChars] in and [outChars] out against [user]'s month. */
    private fun use(user: User, inChars: Int, outChars: Int): Usage {
        val usage = Usage((inChars + 3) / 4, (outChars + 3) / 4, (inChars + 3) / 4 + (outChars + 3) / 4)
        user.tokensUsed += usage.totalTokens
        user.requestsUsed++
        user.totalDurationMs += 1
        return usage
    }

    // ---- helpers ----

    private fun bearerUser(exchange: HttpExchange): User {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val userId = accessTokens[token] ?: throw Reject(401, "unauthorized", "Please log in to continue")
        return users.values.first { it.id == userId }.also { it.lastSeen = Instant.now() }
    }

    /** The user whose API key the call carries (the speech calls' X-API-Key). */
    private fun keyUser(exchange: HttpExchange): User {
        val key = exchange.requestHeaders.getFirst("X-API-Key")
        return users.values.firstOrNull { it.apiKey == key }?.also { it.lastSeen = Instant.now() }
            ?: throw Reject(401, "unauthorized", "Invalid API key")
    }

    /** A metered call: refused with 402 while the month's tokens are spent. */
    private fun metered(user: User): User {
        if (user.tokensUsed >= limitsOf(user.plan).maxTokensPerMonth) {
            throw Reject(402, "token_limit", "Token limit exceeded. Please upgrade your plan.")
        }
        return user
    }

    private fun checkCode(codes: MutableMap<String, Code>, email: String, given: String) {
        val code = codes[email]
        if (code == null || now() - code.issuedAt > CODE_TTL) {
            codes.remove(email)
            throw Reject(401, "code_expired", "Code expired or not requested")
        }
        if (code.code != given.trim()) {
            if (++code.wrongTries >= MAX_TRIES) {
                codes.remove(email)
                throw Reject(429, "too_many_tries", "Too many wrong codes")
            }
            throw Reject(400, "wrong_code", "Wrong code")
        }
    }

    private fun createUser(email: String, name: String?, totpSecret: ByteArray?, passwordHash: String?): User {
        val user = User("u_" + hex(8), norm(email), name, Instant.now(), totpSecret, passwordHash)
        users[user.email] = user
        return user
    }

    private fun issueTokens(user: User, isNewUser: Boolean): AuthResponse {
        val access = "at_" + hex(24)
        val refresh = "rt_" + hex(24)
        accessTokens[access] = user.id
        refreshTokens[refresh] = user.id
        return AuthResponse(null, access, refresh, UserInfo(user.id, user.email, user.name, "user", user.plan, user.apiKey), isNewUser)
    }

    private fun newTicket(email: String): String = ("tk_" + hex(16)).also { tickets[it] = Ticket(email, now()) }

    private inline fun <reified T> read(body: String): T = gson.fromJson(body, T::class.java) ?: throw Reject(400, "bad_request", "Body required")

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun page(title: String, text: String) = "<html><head><title>$title</title></head><body><h1>$title</h1><p>$text</p></body></html>"

    private companion object {
        const val CODE_TTL = 10 * 60_000L
        const val TICKET_TTL = 5 * 60_000L
        const val MAX_TRIES = 5
        const val MODEL = "stand-in-echo"
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        val SENTENCE = Regex("[^.!?]+[.!?]*")
        val DATA_LINE = Regex("^[a-z_]+: .+$")
        val rng = SecureRandom()

        val PLANS = listOf(
            PlanDto("FREE", "Free", "Try RAI", listOf("Cloud AI with a monthly allowance"), PlanPricing(0, 0)),
            PlanDto("PRO", "Pro", "For daily mail", listOf("More AI tokens", "Realtime voice", "Streaming"), PlanPricing(900, 9000)),
            PlanDto("MAX", "Max", "For heavy use", listOf("Most AI tokens", "Realtime voice", "Priority queue"), PlanPricing(2900, 29000)),
        )

        fun limitsOf(plan: String): PlanLimits = when (plan) {
            "PRO" -> PlanLimits(60, 5_000, 2_000_000, true, true, true, 60, false)
            "MAX" -> PlanLimits(120, 20_000, 10_000_000, true, true, true, 240, true)
            else -> PlanLimits(10, 300, 100_000, false, false, false, 0, false)
        }

        fun norm(email: String) = email.trim().lowercase()
        fun now() = System.currentTimeMillis()
        fun random(n: Int) = ByteArray(n).also { rng.nextBytes(it) }
        fun hex(n: Int) = random(n).joinToString("") { "%02x".format(it) }
        fun digits(n: Int) = (1..n).joinToString("") { rng.nextInt(10).toString() }
        fun sha256(text: String) = sha256(text.toByteArray())
        fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

        /** RFC 6238 / RFC 4226 with HMAC-SHA1 and six digits. */
        fun totp(secret: ByteArray, step: Long): String {
            val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(secret, "HmacSHA1")) }
            val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
            val offset = hash.last().toInt() and 0x0f
            val binary = ((hash[offset].toInt() and 0x7f) shl 24) or ((hash[offset + 1].toInt() and 0xff) shl 16) or
                ((hash[offset + 2].toInt() and 0xff) shl 8) or (hash[offset + 3].toInt() and 0xff)
            return "%06d".format(binary % 1_000_000)
        }
    }
}
