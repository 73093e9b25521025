package app.di2

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class RetryInterceptor : Interceptor {

    /**
     * Three delays allow four attempts, with a worst-case total wait of 600 + 1,400 + 3,000 =
     * 5,000 ms.
     */
    private val delaysMillis: List<Long> = listOf(
        600L,
        1_400L,
        3_000L,
    )

    // Waits the given number of milliseconds between attempts.
    private val delayer: (Long) -> Unit = { millis -> Thread.sleep(millis) }

    override fun intercept(chain: Interceptor.Chain): Response {
        val sleeper = delayer
        val original: Request = chain.request()

        var lastResult: Response? = null
        var lastError: IOException? = null

        // The range is inclusive, so the final attempt has no delay and is never retried.
        for (attemptIdx in 0..delaysMillis.size) {
            val isLastAttempt = attemptIdx == delaysMillis.size
            try {
                val response = chain.proceed(original)
                lastResult = response

                val contentType = response.header("Content-Type").orEmpty()
                val isJsonResponse = contentType.contains("json", ignoreCase = true)
                // Retries only on 502, 503 or 504, and only when SpamScreens.isRetryable allows
                // this method and path.
                val shouldRetry = retryStatusCodes.contains(response.code) &&
                    !isLastAttempt &&
                    isRetryable(
                        method = original.method,
                        path = original.url.encodedPath,
                        code = response.code,
                        isJson = isJsonResponse,
                    )

                if (!shouldRetry) {
                    return response
                }

                // The discarded response must be closed before proceeding again, or its connection
                // leaks.
                response.close()
                // Thread.sleep blocks the calling thread for the whole delay.
                sleeper.invoke(delaysMillis[attemptIdx])
            } catch (e: IOException) {
                lastError = e
                // I/O failures are retried unless the call was cancelled; code 0 stands for "no
                // HTTP status".
                val canRetry = !chain.call().isCanceled() &&
                    !isLastAttempt &&
                    isRetryable(
                        method = original.method,
                        path = original.url.encodedPath,
                        code = 0,
                        isJson = false,
                    )
                if (!canRetry) {
                    throw e
                }
                sleeper.invoke(delaysMillis[attemptIdx])
            }
        }

        lastError?.let { throw it }
        return lastResult!!
    }

    companion object {
        val retryStatusCodes: Set<Int> = setOf(502, 503, 504)
        val authPathPattern = Regex("^/auth/(send-otp|register|complete-signup|me/delete-code|logout-all)$")

        /**
         * Whether a failed attempt may be sent again. Reads may always be repeated, and so may
         * every call outside [authPathPattern]. Those auth calls mail a code, create an account or
         * sign out everywhere, so they are repeated only when a proxy turned them away before
         * they reached the backend: a 502 or 503 that carries no JSON body.
         */
        fun isRetryable(method: String, path: String, code: Int, isJson: Boolean): Boolean {
            if (method == "GET" || method == "HEAD") return true
            if (!authPathPattern.matches(path)) return true
            return (code == 502 || code == 503) && !isJson
        }
    }
}
