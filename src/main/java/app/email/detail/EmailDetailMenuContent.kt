/*
 * Lays out the email detail menu entries for a column, invoked with a ColumnScope, the composer
 * and an integer flags value. Every entry runs the same steps: composer.X with a fixed key, a
 * change check on the handler's inputs, then the handler stored in composer.N, which is replaced
 * through h0 when a check reports true or N returns l_2.a, then composer.q(false), then k_2.b with
 * two ComposeSlots values and the handler. Which entries appear depends on emailState's archived
 * and spam flags, showExtraActions and whether unsubscribeInfo holds a value, and every handler
 * captures dismissState.
 */
package app.email.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat.ViewActions
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.models.UnsubscribeInfo
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import f1.a_2
import t0.k3_2
import t0.k_2
import x0.l_2
import x0.p_2

/**
 * The handlers capture viewModel, dismissState and the callbacks and states passed to them.
 * showExtraActions, emailState and enabledState are only read while the entries are laid out.
 */
class EmailDetailMenuContent(
    private val viewModel: EmailDetailViewModel,
    private val showExtraActions: Boolean,
    private val onUnsubscribe: (String) -> Unit,
    private val unsubscribeInfo: State<UnsubscribeInfo?>,
    private val emailId: String,
    private val onSubmit: () -> Unit,
    private val emailState: MutableState<EmailEntity?>,
    private val dismissState: MutableState<Any?>,
    private val spamState: MutableState<Any?>,
    private val notSpamState: MutableState<Any?>,
    private val enabledState: State<Boolean>,
    private val onPending: MutableState<Any?>,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any {
        val scope = p1 as ColumnScope
        val composer = p2 as p_2
        // p3 arrives as Any?, so any Number is accepted and narrowed to Int before the bit test
        // below.
        val flags = (p3 as Number).toInt()
        // Nothing changed since the last composition: skip the menu items
        if (flags and 0x11 == 16 && composer.E()) {
            // The test needs bit 0x10 set and bit 0x01 clear, so flags 16 can skip and 17 cannot.
            // Returning here comes before any X call, so no entry's key or handler is touched on a
            // skipped pass.
            composer.R()
            return Unit
        }
        // This value is read once, only for the archive choice. A null email fails the isArchived
        // == true test and gets the slot12 entry, the same as an email that is not archived.
        val emailEntity = emailState.value
        var composable: a_2

        // Each item keeps its remembered click handler until its inputs change
        if (emailEntity?.isArchived == true) {
            // The two branches use different X keys, and each ends with its own q(false), so
            // whichever one runs leaves its X and q calls paired. Archived emails get
            // slot10/slot11 with EmailActionLambda tag 2, and all others get slot12/slot13 with
            // tag 6.
            composer.X(1910065295)
            composable = ComposeSlots.slot10
            composer.X(1724188969)
            // Only viewModel is checked, so a new dismissState instance on its own does not
            // replace the stored handler. The handler keeps the dismissState it captured when it
            // was built.
            var slot10Changed = composer.h(viewModel)
            var slot10Remembered = composer.N()
            if (slot10Changed || slot10Remembered === l_2.a) {
                slot10Remembered = EmailActionLambda(viewModel, dismissState, 2)
                composer.h0(slot10Remembered)
            }
            composer.q(false)
            val slot10OnClick = slot10Remembered as () -> Unit

            k_2.b(
                composable,
                slot10OnClick,
                null,
                ComposeSlots.slot11,
                null,
                false,
                null,
                null,
                composer,
                3078,
                500,
            )
            composer.q(false)
        } else {
            composer.X(1910687651)
            composable = ComposeSlots.slot12
            composer.X(1724208679)
            var slot12Changed = composer.h(viewModel)
            var slot12Remembered = composer.N()
            if (slot12Changed || slot12Remembered === l_2.a) {
                slot12Remembered = EmailActionLambda(viewModel, dismissState, 6)
                composer.h0(slot12Remembered)
            }
            composer.q(false)
            val slot12OnClick = slot12Remembered as () -> Unit

            k_2.b(
                composable,
                slot12OnClick,
                null,
                ComposeSlots.slot13,
                null,
                false,
                null,
                null,
                composer,
                3078,
                500,
            )
            composer.q(false)
        }

        // This X call and its q(false) below sit outside the if, so they run whether or not the
        // extra entry is shown. Only the slot14 entry, with tag 7, depends on showExtraActions.
        composer.X(1724225680)
        if (showExtraActions) {
            composable = ComposeSlots.slot14
            composer.X(1724231817)
            var slot14Changed = composer.h(viewModel)
            var slot14Remembered = composer.N()
            if (slot14Changed || slot14Remembered === l_2.a) {
                slot14Remembered = EmailActionLambda(viewModel, dismissState, 7)
                composer.h0(slot14Remembered)
            }
            composer.q(false)
            val slot14OnClick = slot14Remembered as () -> Unit

            k_2.b(
                composable,
                slot14OnClick,
                null,
                ComposeSlots.slot15,
                null,
                false,
                null,
                null,
                composer,
                3078,
                500,
            )
        }
        composer.q(false)

        composer.X(1724249175)
        // The unsubscribe entry appears only while the State holds a non-null value. The check
        // passes the State object, not its value, so a new value inside the same State does not by
        // itself rebuild the ViewActions handler, which is built with tag 11.
        if (unsubscribeInfo.value != null) {
            composable = ComposeSlots.slot16
            composer.X(1724255900)
            // Kotlin's Boolean or does not short-circuit, so both f calls run on every pass even
            // when the first returns true. The same holds for the three-way checks below.
            var slot16Changed = (composer.f(onUnsubscribe)) or (composer.f(unsubscribeInfo))
            var slot16Remembered = composer.N()
            if (slot16Changed || slot16Remembered === l_2.a) {
                slot16Remembered = ViewActions(onUnsubscribe, unsubscribeInfo, dismissState, 11)
                composer.h0(slot16Remembered)
            }
            composer.q(false)
            val slot16OnClick = slot16Remembered as () -> Unit
            k_2.b(
                composable,
                slot16OnClick,
                null,
                ComposeSlots.slot17,
                null,
                false,
                null,
                null,
                composer,
                3078,
                500,
            )
        }
        composer.q(false)

        // The slot18 and slot20 entries are always shown and build ResetClickAction with tags 0
        // and 1. Their checks cover viewModel, emailId and onSubmit, while spamState and
        // notSpamState are captured but never checked.
        composable = ComposeSlots.slot18
        composer.X(1724278195)
        var slot18Changed = (composer.h(viewModel)) or (composer.f(emailId)) or
            (composer.f(onSubmit))
        var slot18Remembered = composer.N()
        if (slot18Changed || slot18Remembered === l_2.a) {
            slot18Remembered = ResetClickAction(viewModel, dismissState, emailId, onSubmit, spamState, notSpamState, 0)
            composer.h0(slot18Remembered)
        }
        composer.q(false)
        val slot18OnClick = slot18Remembered as () -> Unit

        k_2.b(
            composable,
            slot18OnClick,
            null,
            ComposeSlots.slot19,
            null,
            false,
            null,
            null,
            composer,
            3078,
            500,
        )

        composable = ComposeSlots.slot20
        composer.X(1724298933)
        var slot20Changed = (composer.h(viewModel)) or (composer.f(emailId)) or
            (composer.f(onSubmit))
        var slot20Remembered = composer.N()
        if (slot20Changed || slot20Remembered === l_2.a) {
            slot20Remembered = ResetClickAction(viewModel, dismissState, emailId, onSubmit, spamState, notSpamState, 1)
            composer.h0(slot20Remembered)
        }
        composer.q(false)
        val slot20OnClick = slot20Remembered as () -> Unit

        k_2.b(
            composable,
            slot20OnClick,
            null,
            ComposeSlots.slot21,
            null,
            false,
            null,
            null,
            composer,
            3078,
            500,
        )

        // This call is made again with the same arguments after the slot26 entry, so the two calls
        // split the entries into three runs.
        k3_2.h(null, 0.0f, 0L, composer, 0, 7)

        // This reads emailState.value afresh instead of using emailEntity, so a null email again
        // takes the else side. A spam email gets slot22/slot23 with ResetClickAction tag 2, and
        // any other gets slot24/slot25 with tag 3.
        if (emailState.value?.isSpam == true) {
            composable = ComposeSlots.slot22
            // This side makes two X calls before building its handler. They are matched by the
            // q(false) after the check and the one that closes the branch.
            composer.X(1914241150)
            composer.X(1724323398)
            var slot22Changed = (composer.h(viewModel)) or (composer.f(emailId)) or
                (composer.f(onSubmit))
            var slot22Remembered = composer.N()
            if (slot22Changed || slot22Remembered === l_2.a) {
                slot22Remembered = ResetClickAction(viewModel, dismissState, emailId, onSubmit, spamState, notSpamState, 2)
                composer.h0(slot22Remembered)
            }
            composer.q(false)
            val slot22OnClick = slot22Remembered as () -> Unit

            k_2.b(
                composable,
                slot22OnClick,
                null,
                ComposeSlots.slot23,
                null,
                false,
                null,
                null,
                composer,
                3078,
                500,
            )
            composer.q(false)
        } else {
            composer.X(1914912610)
            composable = ComposeSlots.slot24
            composer.X(1724345187)
            var slot24Changed = (composer.h(viewModel)) or (composer.f(emailId)) or
                (composer.f(onSubmit))
            var slot24Remembered = composer.N()
            if (slot24Changed || slot24Remembered === l_2.a) {
                slot24Remembered = ResetClickAction(viewModel, dismissState, emailId, onSubmit, spamState, notSpamState, 3)
                composer.h0(slot24Remembered)
            }
            composer.q(false)
            val slot24OnClick = slot24Remembered as () -> Unit

            k_2.b(
                composable,
                slot24OnClick,
                null,
                ComposeSlots.slot25,
                null,
                false,
                null,
                null,
                composer,
                3078,
                500,
            )
            composer.q(false)
        }

        // This entry is shown for every email, as are the slot28 and slot30 entries after it. They
        // use EmailActionLambda tags 3, 4 and 5, and each is checked only on viewModel.
        composable = ComposeSlots.slot26
        composer.X(1724367198)
        var slot26Changed = composer.h(viewModel)
        var slot26Remembered = composer.N()
        if (slot26Changed || slot26Remembered === l_2.a) {
            slot26Remembered = EmailActionLambda(viewModel, dismissState, 3)
            composer.h0(slot26Remembered)
        }
        composer.q(false)
        val slot26OnClick = slot26Remembered as () -> Unit
        k_2.b(
            composable,
            slot26OnClick,
            null,
            ComposeSlots.slot27,
            null,
            false,
            null,
            null,
            composer,
            3078,
            500,
        )

        k3_2.h(null, 0.0f, 0L, composer, 0, 7)

        composable = ComposeSlots.slot28
        composer.X(1724387518)
        var slot28Changed = composer.h(viewModel)
        var slot28Remembered = composer.N()
        if (slot28Changed || slot28Remembered === l_2.a) {
            slot28Remembered = EmailActionLambda(viewModel, dismissState, 4)
            composer.h0(slot28Remembered)
        }
        composer.q(false)
        val slot28OnClick = slot28Remembered as () -> Unit
        // Unlike its neighbours, this call passes enabledState.value instead of false as the sixth
        // argument and 468 instead of 500 as the last, reading the state each time the menu is
        // laid out.
        k_2.b(
            composable,
            slot28OnClick,
            null,
            ComposeSlots.slot29,
            null,
            enabledState.value,
            null,
            null,
            composer,
            3078,
            468,
        )

        composable = ComposeSlots.slot30
        composer.X(1724406690)
        var slot30Changed = composer.h(viewModel)
        var slot30Remembered = composer.N()
        if (slot30Changed || slot30Remembered === l_2.a) {
            slot30Remembered = EmailActionLambda(viewModel, dismissState, 5)
            composer.h0(slot30Remembered)
        }
        composer.q(false)
        val slot30OnClick = slot30Remembered as () -> Unit
        k_2.b(
            composable,
            slot30OnClick,
            null,
            ComposeSlots.slot31,
            null,
            false,
            null,
            null,
            composer,
            3078,
            500,
        )

        composable = ComposeSlots.slot32
        composer.X(1724423935)
        // There is no change check here. The ResetStateAction with tag 1 is built only when N
        // returns l_2.a, so it keeps the onPending and dismissState it first captured even if
        // later passes supply new instances.
        var slot32Remembered = composer.N()
        if (slot32Remembered === l_2.a) {
            slot32Remembered = ResetStateAction(onPending, dismissState, 1)
            composer.h0(slot32Remembered)
        }
        composer.q(false)
        val slot32OnClick = slot32Remembered as () -> Unit
        // The second-to-last argument here is 3126, not the 3078 used by every other entry.
        k_2.b(
            composable,
            slot32OnClick,
            null,
            ComposeSlots.slot33,
            null,
            false,
            null,
            null,
            composer,
            3126,
            500,
        )

        return Unit
    }
}
