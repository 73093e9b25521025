/*
 * Holds the resumable state of MainActivity.storeUserName. Each resume stores the result, marks
 * the label and calls storeUserName again with this same object, so it can continue from where it
 * stopped. The suppressions allow subclassing the standard library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import com.ixrovio.raiemail.MainActivity
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation

class MainActivityContinuation(
    val activity: MainActivity,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * The fields up to pageIndex are only declared here; storeUserName reads and writes them when
     * it is re-entered.
     */
    var emails: List<*>? = null
    var currentEmailId: String? = null
    var iterationState: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
    var emailIterator: Iterator<*>? = null
    var email: String? = null
    var activityRef: MainActivity? = null
    var resumeLabel: Int = 0
    var startTime: Long = 0
    var retryCount: Int = 0
    var pageIndex: Int = 0
    var resultValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resultValue = result
        // Flags the call as a resumption so the suspended function continues from its saved label.
        this.resumeLabel = this.resumeLabel or Int.MIN_VALUE
        return MainActivity.storeUserName(activity, null, this)
    }
}
