/*
 * Builds the inbox dropdown items in a fixed order. Each item is drawn by one t0.k_2.b call that
 * takes a label and icon from InboxMenuComposables and a click handler. Each handler wraps one of
 * the caller's callbacks together with menuState, and it is kept across invocations until that
 * callback changes. Four flags shape the list: showInclude adds the first item, isCompact picks
 * Done or Cancel, and isSidebar with isLoading choose between the banner call-to-action and the
 * dismiss item at the end.
 */
package app.inbox

import app.actions.StatefulCallback
import t0.k3_2

/**
 * Content of the inbox dropdown menu. Every item's click callback is wrapped in a
 * remembered handler that also receives [menuState].
 */
class InboxMenuContent(
    @JvmField val showInclude: Boolean,
    @JvmField val onInclude: ka.a_2,
    @JvmField val onDontInclude: ka.a_2,
    @JvmField val isCompact: Boolean,
    @JvmField val onDone: ka.a_2,
    @JvmField val onCancel: ka.a_2,
    @JvmField val onForward: ka.a_2,
    @JvmField val onAddAccount: ka.a_2,
    @JvmField val onPastDue: ka.a_2,
    @JvmField val isSidebar: Boolean,
    @JvmField val isLoading: Boolean,
    @JvmField val onDismissBanner: ka.a_2,
    @JvmField val onBannerCta: ka.a_2,
    @JvmField val menuState: x0.t0_2,
) : ka.f_2 {

    /**
     * scope is never read. The method returns w9.z_2.a on both the skip path and the drawing path.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as x0.p_2
        val changed = (changedArg as Number).toInt()
        // All items are skipped only when the bits of changed under 0x11 (17) equal 16 and
        // composer.E() is true. For example, changed = 16 gives 16 and 17 = 16, so the skip can
        // happen; changed = 17 or 0 gives 17 or 0, so the items are always drawn.
        if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            // This group is closed by the q(false) after the showInclude check, which runs on both
            // paths, so that call must stay outside the if.
            composer.X(-128152991)
            // Sentinel compared by identity with the value N returns, so the handler is also built
            // when nothing matching has been stored.
            val empty = x0.l_2.a
            // menuState is read once and handed to every wrapper built below.
            val state = menuState
            if (showInclude) {
                val includeText = InboxMenuComposables.includeText
                composer.X(-128146970)
                val includeCallback = onInclude
                // The wrapper is rebuilt when f reports a change for onInclude or N returns the
                // sentinel. Otherwise the stored wrapper is reused, so the handler passed to the
                // item keeps its identity while onInclude stays the same.
                val includeChanged = composer.f(includeCallback)
                var includeCached = composer.N()
                if (includeChanged || includeCached === empty) {
                    // The third argument is a per-item tag: include through past-due use 23 to 29
                    // in drawing order, one per item.
                    includeCached = StatefulCallback(includeCallback, state, 23)
                    // h0 receives the new wrapper only on the rebuild path; the reuse path leaves
                    // the stored value as it was.
                    composer.h0(includeCached)
                }
                val includeClick = includeCached as ka.a_2
                // Closes this item's handler group before the item is drawn. Every item repeats
                // the same sequence: X, then f and N with h0 when rebuilding, then q(false), then
                // the draw call.
                composer.q(false)
                // Every item call in this method passes the same trailing values, 3078 and 500.
                t0.k_2.b(includeText, includeClick, null, InboxMenuComposables.includeIcon, null, false, null, null, composer, 3078, 500)
            }
            composer.q(false)

            // The don't-include item is drawn whatever showInclude says.
            val dontIncludeText = InboxMenuComposables.dontIncludeText
            composer.X(-128130980)
            val dontIncludeCallback = onDontInclude
            val dontIncludeChanged = composer.f(dontIncludeCallback)
            var dontIncludeCached = composer.N()
            if (dontIncludeChanged || dontIncludeCached === empty) {
                dontIncludeCached = StatefulCallback(dontIncludeCallback, state, 24)
                composer.h0(dontIncludeCached)
            }
            val dontIncludeClick = dontIncludeCached as ka.a_2
            composer.q(false)
            t0.k_2.b(dontIncludeText, dontIncludeClick, null, InboxMenuComposables.dontIncludeIcon, null, false, null, null, composer, 3078, 500)

            // isCompact selects Done (tag 25) or Cancel (tag 26). Each branch opens its own outer
            // group under a distinct key and closes it after drawing, so exactly one of the two
            // items appears.
            if (isCompact) {
                composer.X(323343057)
                val doneText = InboxMenuComposables.doneText
                composer.X(-128111641)
                val doneCallback = onDone
                val doneChanged = composer.f(doneCallback)
                var doneCached = composer.N()
                if (doneChanged || doneCached === empty) {
                    doneCached = StatefulCallback(doneCallback, state, 25)
                    composer.h0(doneCached)
                }
                val doneClick = doneCached as ka.a_2
                composer.q(false)
                t0.k_2.b(doneText, doneClick, null, InboxMenuComposables.doneIcon, null, false, null, null, composer, 3078, 500)
                composer.q(false)
            } else {
                composer.X(323868197)
                val cancelText = InboxMenuComposables.cancelText
                composer.X(-128095067)
                val cancelCallback = onCancel
                val cancelChanged = composer.f(cancelCallback)
                var cancelCached = composer.N()
                if (cancelChanged || cancelCached === empty) {
                    cancelCached = StatefulCallback(cancelCallback, state, 26)
                    composer.h0(cancelCached)
                }
                val cancelClick = cancelCached as ka.a_2
                composer.q(false)
                t0.k_2.b(cancelText, cancelClick, null, InboxMenuComposables.cancelIcon, null, false, null, null, composer, 3078, 500)
                composer.q(false)
            }

            // Forward, add-account and past-due follow unconditionally in that order, with tags
            // 27, 28 and 29.
            val forwardText = InboxMenuComposables.forwardText
            composer.X(-128079304)
            val forwardCallback = onForward
            val forwardChanged = composer.f(forwardCallback)
            var forwardCached = composer.N()
            if (forwardChanged || forwardCached === empty) {
                forwardCached = StatefulCallback(forwardCallback, state, 27)
                composer.h0(forwardCached)
            }
            val forwardClick = forwardCached as ka.a_2
            composer.q(false)
            t0.k_2.b(forwardText, forwardClick, null, InboxMenuComposables.forwardIcon, null, false, null, null, composer, 3078, 500)

            val addAccountText = InboxMenuComposables.addAccountText
            composer.X(-128065185)
            val addAccountCallback = onAddAccount
            val addAccountChanged = composer.f(addAccountCallback)
            var addAccountCached = composer.N()
            if (addAccountChanged || addAccountCached === empty) {
                addAccountCached = StatefulCallback(addAccountCallback, state, 28)
                composer.h0(addAccountCached)
            }
            val addAccountClick = addAccountCached as ka.a_2
            composer.q(false)
            t0.k_2.b(addAccountText, addAccountClick, null, InboxMenuComposables.addAccountIcon, null, false, null, null, composer, 3078, 500)

            val pastDueText = InboxMenuComposables.pastDueText
            composer.X(-128050786)
            val pastDueCallback = onPastDue
            val pastDueChanged = composer.f(pastDueCallback)
            var pastDueCached = composer.N()
            if (pastDueChanged || pastDueCached === empty) {
                pastDueCached = StatefulCallback(pastDueCallback, state, 29)
                composer.h0(pastDueCached)
            }
            val pastDueClick = pastDueCached as ka.a_2
            composer.q(false)
            t0.k_2.b(pastDueText, pastDueClick, null, InboxMenuComposables.pastDueIcon, null, false, null, null, composer, 3078, 500)

            // Called with no callback between the past-due item and the final banner item, so its
            // place in the sequence fixes where its output sits among the items.
            k3_2.h(null, 0.0f, 0L, composer, 0, 7)

            // The call-to-action appears only when both isSidebar and isLoading are false. For
            // example, isSidebar false and isLoading true leads to the dismiss item.
            if (!isSidebar && !isLoading) {
                composer.X(326468570)
                val bannerCtaText = InboxMenuComposables.bannerCtaText
                composer.X(-128008888)
                val bannerCtaCallback = onBannerCta
                val bannerCtaChanged = composer.f(bannerCtaCallback)
                var bannerCtaCached = composer.N()
                if (bannerCtaChanged || bannerCtaCached === empty) {
                    // The banner items are wrapped with InboxMenuCallback instead of
                    // StatefulCallback, using tag 1 here and 0 for dismiss.
                    bannerCtaCached = InboxMenuCallback(bannerCtaCallback, state, 1)
                    composer.h0(bannerCtaCached)
                }
                val bannerCtaClick = bannerCtaCached as ka.a_2
                composer.q(false)
                t0.k_2.b(bannerCtaText, bannerCtaClick, null, InboxMenuComposables.bannerCtaIcon, null, false, null, null, composer, 3078, 500)
                composer.q(false)
            } else {
                // As with the Done and Cancel pair, this branch opens its outer group under a
                // different key from the call-to-action branch.
                composer.X(325851732)
                val dismissBannerText = InboxMenuComposables.dismissBannerText
                composer.X(-128027861)
                val dismissBannerCallback = onDismissBanner
                val dismissBannerChanged = composer.f(dismissBannerCallback)
                var dismissBannerCached = composer.N()
                if (dismissBannerChanged || dismissBannerCached === empty) {
                    dismissBannerCached = InboxMenuCallback(dismissBannerCallback, state, 0)
                    composer.h0(dismissBannerCached)
                }
                val dismissBannerClick = dismissBannerCached as ka.a_2
                composer.q(false)
                t0.k_2.b(dismissBannerText, dismissBannerClick, null, InboxMenuComposables.dismissBannerIcon, null, false, null, null, composer, 3078, 500)
                composer.q(false)
            }
        }
        return w9.z_2.a
    }
}
