/*
 * Supplies twenty-two composable content lambdas for the voice screens, each a shared instance of
 * one class that picks its content by the integer index it was built with. Indexes 0 to 5 list
 * command items through VoiceCommandViews.CommandItem, and 10 to 15 list help items through
 * VoiceHelpViews.HelpItem. Index 6 lays out a scrolling column of six command sections, and 7 to 9
 * and 16 to 21 draw button labels. A caller passes a receiver, a composer and a changed-bits
 * number to invoke; the receiver type each branch expects differs, and every call returns Unit.
 * Instances hold no state besides their index.
 */
package app.voice

import com.ixrovio.raiemail.R
import voicecommands.VoiceCommandViews
import voicehelp.VoiceHelpViews

/**
 * Implements Function3, so one instance can be passed wherever a three-argument content lambda is
 * expected. The index is fixed at construction and alone decides the branch taken in invoke. Any
 * index outside 0 to 20, including negatives or values above 21, falls into the else branch and
 * draws the done label.
 */
class VoiceScreenContent(val index: Int) : Function3<Any?, Any?, Any?, Any> {
    /**
     * Holds one shared instance for each index from 0 to 21, with no index repeated. Each name
     * matches the branch its index reaches in invoke.
     */
    companion object {
        val commandSectionInbox = VoiceScreenContent(0)
        val commandSectionCompose = VoiceScreenContent(1)
        val commandSectionReply = VoiceScreenContent(2)
        val commandSectionShow = VoiceScreenContent(3)
        val commandSectionSummarize = VoiceScreenContent(4)
        val commandSectionRefresh = VoiceScreenContent(5)
        val commandSectionMenu = VoiceScreenContent(6)
        /**
         * Indexes 7 to 9 and 16 to 21 expect a d0.m1_2 receiver, while the list sections expect
         * d0.v_2 and index 6 expects d0.e1_2. Passing the wrong receiver type throws
         * ClassCastException inside invoke.
         */
        val cancelButton = VoiceScreenContent(7)
        val tryAgainButton = VoiceScreenContent(8)
        val gotItButton = VoiceScreenContent(9)
        /**
         * Help sections 10 to 15 reuse the command string resources but render them with
         * VoiceHelpViews.HelpItem. Several of them carry fewer entries than the matching command
         * section.
         */
        val helpSectionInbox = VoiceScreenContent(10)
        val helpSectionCompose = VoiceScreenContent(11)
        val helpSectionReply = VoiceScreenContent(12)
        val helpSectionShow = VoiceScreenContent(13)
        val helpSectionSummarize = VoiceScreenContent(14)
        val helpSectionRefresh = VoiceScreenContent(15)
        val openSettingsButton = VoiceScreenContent(16)
        val doneSpeakingButton = VoiceScreenContent(17)
        val cancelOutlinedButton = VoiceScreenContent(18)
        val modifyButton = VoiceScreenContent(19)
        val sendButton = VoiceScreenContent(20)
        val doneButton = VoiceScreenContent(21)
    }

    // Every branch skips its content when the changed bits show nothing new and the composer may skip.
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        // Dispatches on index. Each branch first casts its three untyped arguments, so a receiver
        // of the wrong type, or a changedArg that is not a Number, throws before anything is
        // drawn.
        when (index) {
            0 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                // Masking with 0x11 keeps bits 0 and 4. For example, changed = 0x10 gives 16 and
                // may skip, while 0x11 gives 17 and 0x00 gives 0, and both of those always render.
                // The skip also needs composer.E() to return true. Because of the &&, E() is not
                // called at all when the mask differs from 16.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Items render top to bottom in call order. Each takes a leading 0 flag and a
                    // title and description, both resolved through a.a_2.U with the composer.
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_inbox, composer), a.a_2.U(R.string.voice_cmd_inbox_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_sent, composer), a.a_2.U(R.string.voice_cmd_sent_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_drafts, composer), a.a_2.U(R.string.voice_cmd_drafts_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_settings, composer), a.a_2.U(R.string.voice_cmd_settings_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_saved, composer), a.a_2.U(R.string.voice_cmd_saved_desc, composer), composer)
                }
            }
            1 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The compose section lists four phrasings; the help counterpart at index 11
                    // shows only the first two.
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_compose_msg, composer), a.a_2.U(R.string.voice_cmd_compose_msg_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_compose_to, composer), a.a_2.U(R.string.voice_cmd_compose_to_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_send_to, composer), a.a_2.U(R.string.voice_cmd_send_to_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_email_to, composer), a.a_2.U(R.string.voice_cmd_email_to_desc, composer), composer)
                }
            }
            2 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // There are six reply phrasings here; help index 12 shows only reply_to,
                    // reply_say and respond, in that order.
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_reply_to, composer), a.a_2.U(R.string.voice_cmd_reply_to_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_reply_say, composer), a.a_2.U(R.string.voice_cmd_reply_say_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_reply_with, composer), a.a_2.U(R.string.voice_cmd_reply_with_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_reply_that, composer), a.a_2.U(R.string.voice_cmd_reply_that_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_respond, composer), a.a_2.U(R.string.voice_cmd_respond_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_write_back, composer), a.a_2.U(R.string.voice_cmd_write_back_desc, composer), composer)
                }
            }
            3 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Help index 13 repeats the first four of these entries but leaves out the
                    // find entry.
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_show_from, composer), a.a_2.U(R.string.voice_cmd_show_from_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_what_from, composer), a.a_2.U(R.string.voice_cmd_what_from_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_show_about, composer), a.a_2.U(R.string.voice_cmd_show_about_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_show_sent, composer), a.a_2.U(R.string.voice_cmd_show_sent_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_find, composer), a.a_2.U(R.string.voice_cmd_find_desc, composer), composer)
                }
            }
            4 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The help section at index 14 lists the same six entries in the same order.
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_summarize_current, composer), a.a_2.U(R.string.voice_cmd_summarize_current_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_daily, composer), a.a_2.U(R.string.voice_cmd_daily_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_last_n, composer), a.a_2.U(R.string.voice_cmd_last_n_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_last_week, composer), a.a_2.U(R.string.voice_cmd_last_week_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_last_month, composer), a.a_2.U(R.string.voice_cmd_last_month_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_summarize_from, composer), a.a_2.U(R.string.voice_cmd_summarize_from_desc, composer), composer)
                }
            }
            5 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Help index 15 mirrors these two entries.
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_refresh, composer), a.a_2.U(R.string.voice_cmd_refresh_desc, composer), composer)
                    VoiceCommandViews.CommandItem(0, a.a_2.U(R.string.voice_cmd_anything, composer), a.a_2.U(R.string.voice_cmd_anything_desc, composer), composer)
                }
            }
            6 -> {
                // The receiver here is a d0.e1_2. It feeds both the skip check below and the
                // modifier built for the column.
                val padding = receiver as d0.e1_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                // When bits 1 and 2 (mask 6) are both clear, changed gains 4 if
                // composer.f(padding) is true and 2 otherwise; the 0x13 mask must then equal
                // exactly 18. For example, changed = 0x10 with f false becomes 0x12, masks to 18
                // and may skip. With f true it becomes 0x14, masks to 16 and renders. A value such
                // as 0x12, which already has bit 1 set, is used unchanged.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.E()) {
                    composer.R()
                } else {
                    // The receiver is combined with androidx.compose.foundation.layout.c_2.c
                    // first, so the following modifier calls wrap this result.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c, padding)
                    // This one 16f value goes to androidx.compose.foundation.layout.a_2.n on the
                    // next line, to d0.i_2.h for the measure policy, and to the c_2.g call before
                    // the column closes. Changing it moves all three together.
                    val spacing = 16f
                    // q0.f_2.s(composer) runs on every pass that does not skip. Its result is
                    // combined with the inset modifier through q0.f_2.x, and the combined modifier
                    // is later passed to j1.a_2.c.
                    val scrollModifier = q0.f_2.x(androidx.compose.foundation.layout.a_2.n(paddedModifier, spacing, 0.0f, 2), q0.f_2.s(composer))
                    val measurePolicy = d0.s_2.a(d0.i_2.h(spacing), j1.b_2.r, composer, 6)
                    // These values are captured before composer.b0() runs. The hash is compared
                    // with composer.N() further down to decide whether it must be written.
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = j1.a_2.c(scrollModifier, composer)
                    val nodeFactory = i2.j_2.b
                    // Emits the column layout node and applies its measure policy, locals and modifier.
                    composer.b0()
                    // Exactly one of the two calls runs. composer.l receives nodeFactory only when
                    // composer.O is true; otherwise composer.k0() is called and nodeFactory goes
                    // unused.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    // The measure policy, local map and modifier are each passed with a different
                    // i2.j_2 member. The modifier goes last, after the key-hash step.
                    x0.d_2.V(measurePolicy, i2.j_2.f, composer)
                    x0.d_2.V(localMap, i2.j_2.e, composer)
                    val setCompoundKeyHash = i2.j_2.g
                    // The hash is written when composer.O is true or when composer.N() differs
                    // from the captured value; if neither holds, the write is skipped.
                    if (composer.O || composer.N() != compoundKeyHash) {
                        k0.p0.t(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
                    }
                    x0.d_2.V(materializedModifier, i2.j_2.d, composer)
                    // j1.n.a is the base modifier for the first section title and for the final
                    // c_2.g call.
                    val modifier = j1.n.a
                    // Only the first section title goes through x0.m_2.c with the modifier and a
                    // 4f value; the other five resolve their titles with a.a_2.U directly. All six
                    // calls pass a section lambda from VoiceScreenLambdas and 48 as the last
                    // argument, and they appear in the column in call order.
                    VoiceCommandViews.CommandSection(x0.m_2.c(modifier, 4f, composer, R.string.voice_cmd_navigation, composer), VoiceScreenLambdas.navigationSection, composer, 48)
                    VoiceCommandViews.CommandSection(a.a_2.U(R.string.voice_cmd_compose, composer), VoiceScreenLambdas.composeSection, composer, 48)
                    VoiceCommandViews.CommandSection(a.a_2.U(R.string.voice_cmd_reply, composer), VoiceScreenLambdas.replySection, composer, 48)
                    VoiceCommandViews.CommandSection(a.a_2.U(R.string.voice_cmd_search, composer), VoiceScreenLambdas.searchSection, composer, 48)
                    VoiceCommandViews.CommandSection(a.a_2.U(R.string.voice_cmd_summarize, composer), VoiceScreenLambdas.summarizeSection, composer, 48)
                    VoiceCommandViews.CommandSection(a.a_2.U(R.string.voice_cmd_other, composer), VoiceScreenLambdas.otherSection, composer, 48)
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, spacing), composer)
                    // This call must stay after every child, so that the six section calls and the
                    // c_2.g call all fall between composer.b0() and here.
                    composer.q(true)
                }
            }
            7 -> {
                val scope = receiver as d0.m1_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Indexes 7 and 18 produce identical calls: action_cancel text, every other
                    // text parameter left as null, 0 or false, and 131070 as the final argument.
                    t0.c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            8 -> {
                val scope = receiver as d0.m1_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The call shape is the same as index 7, differing only in the string
                    // resource.
                    t0.c8_2.b(a.a_2.U(R.string.voice_try_again, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            9 -> {
                val scope = receiver as d0.m1_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The call shape is again the same as index 7, here with the voice_got_it
                    // string.
                    t0.c8_2.b(a.a_2.U(R.string.voice_got_it, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            10 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // These are the same five entries, in the same order, as command index 0,
                    // drawn with HelpItem instead.
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_inbox, composer), a.a_2.U(R.string.voice_cmd_inbox_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_sent, composer), a.a_2.U(R.string.voice_cmd_sent_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_drafts, composer), a.a_2.U(R.string.voice_cmd_drafts_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_settings, composer), a.a_2.U(R.string.voice_cmd_settings_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_saved, composer), a.a_2.U(R.string.voice_cmd_saved_desc, composer), composer)
                }
            }
            11 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Only the first two of the four compose entries from index 1 appear here.
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_compose_msg, composer), a.a_2.U(R.string.voice_cmd_compose_msg_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_compose_to, composer), a.a_2.U(R.string.voice_cmd_compose_to_desc, composer), composer)
                }
            }
            12 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // This branch takes the first, second and fifth entries of command index 2.
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_reply_to, composer), a.a_2.U(R.string.voice_cmd_reply_to_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_reply_say, composer), a.a_2.U(R.string.voice_cmd_reply_say_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_respond, composer), a.a_2.U(R.string.voice_cmd_respond_desc, composer), composer)
                }
            }
            13 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_show_from, composer), a.a_2.U(R.string.voice_cmd_show_from_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_what_from, composer), a.a_2.U(R.string.voice_cmd_what_from_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_show_about, composer), a.a_2.U(R.string.voice_cmd_show_about_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_show_sent, composer), a.a_2.U(R.string.voice_cmd_show_sent_desc, composer), composer)
                }
            }
            14 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_summarize_current, composer), a.a_2.U(R.string.voice_cmd_summarize_current_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_daily, composer), a.a_2.U(R.string.voice_cmd_daily_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_last_n, composer), a.a_2.U(R.string.voice_cmd_last_n_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_last_week, composer), a.a_2.U(R.string.voice_cmd_last_week_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_last_month, composer), a.a_2.U(R.string.voice_cmd_last_month_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_summarize_from, composer), a.a_2.U(R.string.voice_cmd_summarize_from_desc, composer), composer)
                }
            }
            15 -> {
                val scope = receiver as d0.v_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_refresh, composer), a.a_2.U(R.string.voice_cmd_refresh_desc, composer), composer)
                    VoiceHelpViews.HelpItem(0, a.a_2.U(R.string.voice_cmd_anything, composer), a.a_2.U(R.string.voice_cmd_anything_desc, composer), composer)
                }
            }
            16 -> {
                val scope = receiver as d0.m1_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Unlike the other button labels, this text is a literal rather than a string
                    // resource, and the first number after the composer is 6 instead of 0.
                    t0.c8_2.b("Open Settings", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
            }
            17 -> {
                val scope = receiver as d0.m1_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The call shape matches the other label-only buttons; only the
                    // voice_done_speaking resource differs.
                    t0.c8_2.b(a.a_2.U(R.string.voice_done_speaking, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            18 -> {
                val scope = receiver as d0.m1_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    t0.c8_2.b(a.a_2.U(R.string.action_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            19 -> {
                val scope = receiver as d0.m1_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The icon is drawn before the label. The icon call gets an 18f value through
                    // c_2.l and the numbers 432 and 8. The label text comes from a2.a_2.B with the
                    // same base modifier and a 4f value.
                    val icon = a.a_2.K()
                    val modifier = j1.n.a
                    t0.z2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), 0L, composer, 432, 8)
                    t0.c8_2.b(a2.a_2.B(modifier, 4f, composer, R.string.voice_modify, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            20 -> {
                val scope = receiver as d0.m1_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The layout is the same as index 19, but the icon comes from q0.e_2.q() and
                    // the label from action_send.
                    val icon = q0.e_2.q()
                    val modifier = j1.n.a
                    t0.z2_2.b(icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 18f), 0L, composer, 432, 8)
                    t0.c8_2.b(a2.a_2.B(modifier, 4f, composer, R.string.action_send, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
            else -> {
                // This branch is reached for index 21 and for any other index not matched above.
                val scope = receiver as d0.m1_2
                val composer = composerArg as x0.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // The call shape matches index 7, with the voice_done resource as its text.
                    t0.c8_2.b(a.a_2.U(R.string.voice_done, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
            }
        }
        // Every branch ends here, skipped or not, and returns Unit, so the declared Any result
        // never carries content.
        return Unit
    }
}
