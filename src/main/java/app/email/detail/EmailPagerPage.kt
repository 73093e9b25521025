/*
 * Renders one page of a pager of emails through Compose composer calls. The page number plus
 * pageOffset picks an id from emailIds, a load task fills a per-page state, and the page shows
 * either a placeholder box while no email is available or a scrolling column with a header, a
 * summary panel and the body. The body is drawn in a hosted web view when
 * HtmlProcessor.looksLikeHtml accepts it, as a render-failure panel with a retry when the id is in
 * failedHtmlIds, or as plain text otherwise. Only the page whose position and id both match the
 * current selection fills the summary and shows attachments, the message thread and the reply
 * actions; other pages get null or false in their place. Each callback handed to the child
 * components is reused while its key checks report no change, and those without key checks are
 * built once, while web views, content heights, failed ids and the web view loaded and error
 * holders come from the constructor and are shared with the caller.
 */
package app.email.detail

import android.content.Context
import app.email.actions.ListItemAction
import app.email.actions.StateUpdateCallback
import app.email.actions.ViewModelStateCallback
import app.voice2.HtmlProcessor
import app.email.loader.EmailLoadTask
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import t0.b6_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.k3_2

/** Content of one page of the email detail pager. */
class EmailPagerPage(
  @JvmField val pageOffset: Int,
  @JvmField val emailIds: List<*>,
  @JvmField val pagerState: g0.d_2,
  @JvmField val emailsById: Map<String?, Any?>,
  @JvmField val viewModel: EmailDetailViewModel,
  @JvmField val selectedScrollState: y.l1_2,
  @JvmField val selectedEmailId: x0.t0_2,
  @JvmField val selectedEmail: x0.t0_2,
  @JvmField val failedHtmlIds: h1.t,
  @JvmField val webViews: Map<String?, Any?>,
  @JvmField val contentHeights: h1.w_2,
  @JvmField val maxContentHeight: Float,
  @JvmField val isLoading: x0.d2_2,
  @JvmField val replyBody: x0.d2_2,
  @JvmField val context: Context,
  @JvmField val summary: x0.d2_2,
  @JvmField val summaryError: x0.d2_2,
  @JvmField val isSummarizing: x0.d2_2,
  @JvmField val isAiProcessing: x0.d2_2,
  @JvmField val isSummaryExpanded: x0.d2_2,
  @JvmField val summaryState: x0.d2_2,
  @JvmField val summaryLanguage: x0.t0_2,
  @JvmField val isAiAvailable: x0.d2_2,
  @JvmField val dialogState: x0.t0_2,
  @JvmField val screenWidthDp: Int,
  @JvmField val webViewLoaded: x0.t0_2,
  @JvmField val webViewError: x0.t0_2,
  @JvmField val downloadingAttachmentId: x0.d2_2,
  @JvmField val sentThread: x0.d2_2,
  @JvmField val receivedThread: x0.d2_2,
  @JvmField val replyActionsBounds: x0.t0_2,
  @JvmField val replyMode: x0.t0_2,
  @JvmField val replyTo: x0.d2_2,
  @JvmField val replyCc: x0.d2_2,
  @JvmField val isCcVisible: x0.t0_2,
  @JvmField val isSendingReply: x0.d2_2,
  @JvmField val replySubject: x0.d2_2,
  @JvmField val draftSubject: x0.d2_2,
  @JvmField val draftText: x0.d2_2,
  @JvmField val signature: x0.d2_2,
  @JvmField val isImportant: x0.d2_2,
  @JvmField val labels: x0.d2_2,
  @JvmField val account: x0.d2_2,
  @JvmField val attachments: x0.d2_2,
  @JvmField val recipients: x0.d2_2,
  @JvmField val actionState: x0.d2_2,
) : ka.g_2 {

  // Called with the page number as page and the composer as composerArg; scope and changed are not
  // read. The whole page is built in one pass, top to bottom, in the order the children appear.
  override fun a(scope: Any?, page: Any?, composerArg: Any?, changed: Any?): Any? {
    // page must be a Number; its Int value is relative to pageOffset, not an absolute position in
    // emailIds.
    val pageIndex = (page as Number).toInt()
    val composer = composerArg as x0.p_2
    val boxAlignment = j1.b_2.f
    // Absolute position in emailIds: with pageOffset 20 and page 3 the index is 23. It must lie
    // within emailIds or the lookup on the next line throws.
    val index = pageOffset + pageIndex
    val emailId = emailIds[index] as String?
    val isSelected = pagerState.o() == pageIndex && emailId == selectedEmailId.getValue() as String?
    val emails = emailsById
    // initialEmail only seeds the loaded-email state the first time this page composes; afterwards
    // emailsById reaches the page through the loader built below, not through this value.
    val initialEmail = emails[emailId]

    // Loads the email of this page and keeps the result in a state
    composer.X(1724665964)
    // EmailLoadTask captures emailsById, emailId and viewModel, so the loader is rebuilt when any
    // of the three changes and otherwise reused.
    val loaderChanged = composer.h(emails) or composer.f(emailId)
    val loaderKeysChanged = loaderChanged or composer.h(viewModel)
    var loader = composer.N()
    // x0.l_2.a marks a slot that was never filled; every holder in this method is created when its
    // slot still holds this marker or when one of its key checks reports a change.
    val empty = x0.l_2.a
    if (loaderKeysChanged || loader === empty) {
      loader = EmailLoadTask(emails, emailId, viewModel, null, 6)
      composer.h0(loader)
    }
    val loadEmail = loader as ka.e_2
    composer.q(false)
    // This holder has no key check, so it is created once per page and then keeps its value across
    // recompositions, independent of later changes to emailsById.
    var stateHolder = composer.N()
    if (stateHolder === empty) {
      // initialEmail is null when emailsById has no entry for emailId; in that case the page
      // starts on the placeholder branch below.
      stateHolder = x0.d_2.N(initialEmail, x0.o0_2.k)
      composer.h0(stateHolder)
    }
    val loadedEmail = stateHolder as x0.t0_2
    // The effect object pairs loadEmail with loadedEmail and is rebuilt only when the loader
    // instance itself changes.
    val effectChanged = composer.h(loadEmail)
    var effect = composer.N()
    if (effectChanged || effect === empty) {
      effect = x0.a2_2(loadEmail, loadedEmail, null, 1)
      composer.h0(effect)
    }
    // emailId is passed next to the effect to x0.d_2.h, so a new id for this page is seen by that
    // call as well as a new loader.
    x0.d_2.h(emailId, effect as ka.e_2, composer)

    // The selected page prefers the selected email when it belongs to this page
    var email: EmailEntity?
    if (isSelected) {
      // Example: with emailId "a" selected but selectedEmail holding an email whose id is "b",
      // email is cleared and the page falls back to loadedEmail, so a stale selection is never
      // shown on the wrong page.
      email = selectedEmail.getValue() as EmailEntity?
      if (email != null) {
        if (email.id != emailId) {
          email = null
        }
        if (email == null) {
          email = loadedEmail.getValue() as EmailEntity?
        }
      } else {
        email = loadedEmail.getValue() as EmailEntity?
      }
    } else {
      // Pages that are not selected always show their own loaded state and never read
      // selectedEmail.
      email = loadedEmail.getValue() as EmailEntity?
    }
    composer.X(1724699417)
    // Only the selected page uses the caller's selectedScrollState; every other page takes the one
    // returned by q0.f_2.s, so the caller's scroll holder is driven by the selected page alone.
    val scrollState = if (isSelected) selectedScrollState else q0.f_2.s(composer)
    composer.q(false)

    // Neither the selection nor the load produced an email yet: a single box with a fill modifier
    // holds b6_2.a instead of the column.
    if (email == null) {
      composer.X(1926186566)
      val fillModifier = androidx.compose.foundation.layout.c_2.c
      val measurePolicy = d0.o_2.e(j1.b_2.j, false)
      val keyHash = composer.P
      val localMap = composer.m()
      val nodeModifier = j1.a_2.c(fillModifier, composer)
      val nodeFactory = i2.j_2.b
      // Node emission: the factory is called only when composer.O is true, otherwise k0 runs; then
      // measure policy, locals, key hash and modifier are applied through the i2.j_2 setters. The
      // column and both boxes below repeat this sequence.
      composer.b0()
      if (composer.O) {
        composer.l(nodeFactory)
      } else {
        composer.k0()
      }
      x0.d_2.V(measurePolicy, i2.j_2.f, composer)
      x0.d_2.V(localMap, i2.j_2.e, composer)
      val setKeyHash = i2.j_2.g
      // The key hash setter runs only when composer.O is true or the value read from the composer
      // differs from keyHash.
      if (composer.O || composer.N() != keyHash) {
        k0.p0.t(keyHash, composer, keyHash, setKeyHash)
      }
      x0.d_2.V(nodeModifier, i2.j_2.d, composer)
      b6_2.a(null, ma.a_2.N(composer), 0.0f, 0L, 0, composer, 0, 29)
      composer.q(true)
      composer.q(false)
    } else {
      // Kept aside as the fallback for an HTML body that is null or empty.
      val textBody = email.body
      composer.X(1927213069)
      // The column gets the scrollState picked above, so everything from the header through the
      // reply actions scrolls as one unit.
      val columnModifier = q0.f_2.x(
          androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c, 3f, 0.0f, 2),
          scrollState)
      // The column uses alignment j1.b_2.r, while the summary and reply boxes use boxAlignment,
      // read at the top of the method.
      val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
      val columnKeyHash = composer.P
      val columnLocals = composer.m()
      val columnNodeModifier = j1.a_2.c(columnModifier, composer)
      val nodeFactory = i2.j_2.b
      composer.b0()
      if (composer.O) {
        composer.l(nodeFactory)
      } else {
        composer.k0()
      }
      val setMeasurePolicy = i2.j_2.f
      x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
      val setLocals = i2.j_2.e
      x0.d_2.V(columnLocals, setLocals, composer)
      val setKeyHash = i2.j_2.g
      if (composer.O || composer.N() != columnKeyHash) {
        k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
      }
      val setModifier = i2.j_2.d
      x0.d_2.V(columnNodeModifier, setModifier, composer)
      // The header is the first child of the column and is shown on every page that has an email,
      // selected or not.
      EmailDetailComponents.EmailHeader(email, composer, 0)

      val baseModifier = j1.n.a
      // The summary box carries the tag "email_summary_panel", set through r7.b_2.a on the base
      // modifier.
      val summaryModifier = r7.b_2.a(baseModifier, "email_summary_panel")
      val summaryPolicy = d0.o_2.e(boxAlignment, false)
      val summaryKeyHash = composer.P
      val summaryLocals = composer.m()
      val summaryNodeModifier = j1.a_2.c(summaryModifier, composer)
      composer.b0()
      if (composer.O) {
        composer.l(nodeFactory)
      } else {
        composer.k0()
      }
      x0.d_2.V(summaryPolicy, setMeasurePolicy, composer)
      x0.d_2.V(summaryLocals, setLocals, composer)
      if (composer.O || composer.N() != summaryKeyHash) {
        k0.p0.t(summaryKeyHash, composer, summaryKeyHash, setKeyHash)
      }
      x0.d_2.V(summaryNodeModifier, setModifier, composer)
      // Summary text, error, summarizing flag, expanded flag and summary state are null or false
      // on pages that are not selected, so a neighbour page never shows the selected email's
      // summary. aiProcessing, loading, language and aiAvailable are read on every page.
      val summaryText = if (isSelected) summary.getValue() as String? else null
      val summaryErrorText: String?
      if (isSelected) {
        summaryErrorText = summaryError.getValue() as String?
      } else {
        summaryErrorText = null
      }
      val summarizing: Boolean
      if (isSelected) {
        summarizing = isSummarizing.getValue() as Boolean
      } else {
        summarizing = false
      }
      val aiProcessing = isAiProcessing.getValue() as Boolean
      val loading = isLoading.getValue() as Boolean
      val summaryExpanded: Boolean
      if (isSelected) {
        summaryExpanded = isSummaryExpanded.getValue() as Boolean
      } else {
        summaryExpanded = false
      }
      val currentSummaryState = if (isSelected) summaryState.getValue() as SummaryState? else null
      val language = summaryLanguage.getValue() as String?
      val aiAvailable = isAiAvailable.getValue() as Boolean

      composer.X(1048745265)
      // Every summary callback captures isSelected, so each key check includes it; without that, a
      // page that becomes selected would keep a callback built while it was unselected.
      val summarizeChanged = composer.g(isSelected) or composer.h(email) or composer.h(viewModel)
      var summarizeHolder = composer.N()
      if (summarizeChanged || summarizeHolder === empty) {
        // SummaryEmailAction also captures the email itself, so it is rebuilt whenever this page
        // shows a different email object.
        summarizeHolder = SummaryEmailAction(isSelected, email, viewModel, 1)
        composer.h0(summarizeHolder)
      }
      val onSummarize = summarizeHolder as ka.a_2
      composer.q(false)
      composer.X(1048749327)
      val toggleChanged = composer.g(isSelected) or composer.h(viewModel)
      var toggleHolder = composer.N()
      if (toggleChanged || toggleHolder === empty) {
        // The SummaryPanelAction instances differ only in their trailing number, which is passed
        // through as it stands.
        toggleHolder = SummaryPanelAction(isSelected, viewModel, 0)
        composer.h0(toggleHolder)
      }
      val onToggleSummary = toggleHolder as ka.a_2
      composer.q(false)
      composer.X(1048752335)
      val refreshChanged = composer.g(isSelected) or composer.h(viewModel)
      var refreshHolder = composer.N()
      if (refreshChanged || refreshHolder === empty) {
        refreshHolder = SummaryPanelAction(isSelected, viewModel, 1)
        composer.h0(refreshHolder)
      }
      val onRefreshSummary = refreshHolder as ka.a_2
      composer.q(false)
      composer.X(1048755683)
      // The copy callback captures only context, so it is rebuilt only when context changes and
      // does not depend on selection.
      val contextChanged = composer.h(context)
      var copyHolder = composer.N()
      if (contextChanged || copyHolder === empty) {
        copyHolder = ContextAction(context, 1)
        composer.h0(copyHolder)
      }
      val onCopySummary = copyHolder as ka.c_2
      composer.q(false)
      composer.X(1048772263)
      val translateChanged = composer.g(isSelected) or composer.h(viewModel)
      var translateHolder = composer.N()
      if (translateChanged || translateHolder === empty) {
        translateHolder = SummaryPanelAction(isSelected, viewModel, 3)
        composer.h0(translateHolder)
      }
      val onTranslateSummary = translateHolder as ka.a_2
      composer.t()
      composer.X(1048776136)
      val tasksChanged = composer.g(isSelected) or composer.h(viewModel)
      var tasksHolder = composer.N()
      if (tasksChanged || tasksHolder === empty) {
        tasksHolder = SummaryPanelAction(isSelected, viewModel, 4)
        composer.h0(tasksHolder)
      }
      val onExtractTasks = tasksHolder as ka.a_2
      composer.t()
      composer.X(1048780045)
      val suggestChanged = composer.g(isSelected) or composer.h(viewModel)
      var suggestHolder = composer.N()
      if (suggestChanged || suggestHolder === empty) {
        suggestHolder = SummaryPanelAction(isSelected, viewModel, 5)
        composer.h0(suggestHolder)
      }
      val onSuggestReply = suggestHolder as ka.a_2
      composer.t()
      composer.X(1048783121)
      val askChanged = composer.g(isSelected) or composer.h(viewModel)
      var askHolder = composer.N()
      if (askChanged || askHolder === empty) {
        askHolder = SummaryPanelAction(isSelected, viewModel, 6)
        composer.h0(askHolder)
      }
      val onAskAi = askHolder as ka.a_2
      composer.t()
      composer.X(1048791918)
      val showDialogChanged = composer.g(isSelected)
      var showDialogHolder = composer.N()
      if (showDialogChanged || showDialogHolder === empty) {
        // dialogState is not in the key check, so a new dialogState holder reaches this callback
        // and its counterpart with 0 below only when isSelected also changes.
        showDialogHolder = DialogVisibilityAction(1, dialogState, isSelected)
        composer.h0(showDialogHolder)
      }
      val onShowDialog = showDialogHolder as ka.a_2
      composer.t()
      composer.X(1048795120)
      val cancelChanged = composer.g(isSelected) or composer.h(viewModel)
      var cancelHolder = composer.N()
      if (cancelChanged || cancelHolder === empty) {
        cancelHolder = SummaryPanelAction(isSelected, viewModel, 7)
        composer.h0(cancelHolder)
      }
      val onCancelSummary = cancelHolder as ka.a_2
      composer.t()
      composer.X(1048798388)
      val clearChanged = composer.g(isSelected) or composer.h(viewModel)
      var clearHolder = composer.N()
      if (clearChanged || clearHolder === empty) {
        clearHolder = SummaryPanelAction(isSelected, viewModel, 2)
        composer.h0(clearHolder)
      }
      val onClearSummary = clearHolder as ka.a_2
      composer.t()
      composer.X(1048801870)
      val hideDialogChanged = composer.g(isSelected)
      var hideDialogHolder = composer.N()
      if (hideDialogChanged || hideDialogHolder === empty) {
        hideDialogHolder = DialogVisibilityAction(0, dialogState, isSelected)
        composer.h0(hideDialogHolder)
      }
      val onHideDialog = hideDialogHolder as ka.a_2
      composer.t()
      composer.X(1048804845)
      val retryChanged = composer.g(isSelected) or composer.h(viewModel)
      var retryHolder = composer.N()
      if (retryChanged || retryHolder === empty) {
        retryHolder = SummaryPanelAction(isSelected, viewModel, 8)
        composer.h0(retryHolder)
      }
      val onRetryAi = retryHolder as ka.a_2
      composer.t()
      // All 22 values and callbacks go to SummaryPanel in one call; the trailing zeros are passed
      // as they stand.
      EmailDetailComponents.SummaryPanel(
          summaryText, summaryErrorText, summarizing, aiProcessing, loading, summaryExpanded,
          currentSummaryState, language, aiAvailable, onSummarize, onToggleSummary, onRefreshSummary,
          onCopySummary, onTranslateSummary, onExtractTasks, onSuggestReply, onAskAi, onShowDialog,
          onCancelSummary, onClearSummary, onHideDialog, onRetryAi, composer, 0, 0, 0)
      composer.s()

      // horizontalPadding is reused for this call, the plain text body and the thread title, so
      // changing it moves all three together.
      val horizontalPadding = 16f
      k3_2.e(androidx.compose.foundation.layout.a_2.n(baseModifier, 0.0f, horizontalPadding, 1), 0.0f, 0L, composer, 6, 6)
      composer.V(-772610578, emailId)
      // HTML body falls back to the plain text body when missing or empty
      var html = email.htmlBody
      if (html != null) {
        if (html.length == 0) {
          html = textBody
        }
        if (html == null) {
          html = textBody
        }
      } else {
        html = textBody
      }
      // Branch order: a failed id is checked before the web view branch, so an HTML email in
      // failedHtmlIds shows HtmlRenderFailed instead of another web view for as long as emailId
      // stays in that set. Text that does not look like HTML skips both branches and is drawn as
      // plain text.
      val looksLikeHtml = HtmlProcessor.looksLikeHtml(html)
      val failedIds = failedHtmlIds
      if (looksLikeHtml && failedIds.contains(emailId)) {
        composer.X(1818846565)
        composer.X(-772606199)
        val idChanged = composer.f(emailId)
        var retryRenderHolder = composer.N()
        if (idChanged || retryRenderHolder === empty) {
          // The retry callback captures failedHtmlIds and emailId with the number 14; only emailId
          // is in its key check.
          retryRenderHolder = ListItemAction(14, failedIds, emailId)
          composer.h0(retryRenderHolder)
        }
        val onRetryRender = retryRenderHolder as ka.a_2
        composer.t()
        EmailDetailComponents.HtmlRenderFailed(onRetryRender, composer, 0)
        composer.t()
      } else if (looksLikeHtml) {
        composer.X(1819417709)
        composer.X(-772582533)
        var widthHolder = composer.N()
        if (widthHolder === empty) {
          // Created once: screenWidthDp 360 gives an initial width of 330. Later screenWidthDp
          // values do not reinitialize it; ContainerSizeListener receives this same holder below.
          widthHolder = x0.d_2.M(screenWidthDp - 30)
          composer.h0(widthHolder)
        }
        val contentWidth = widthHolder as x0.x0_2
        composer.t()
        // Density is read from the composition local j2.k1_2.f and is the only key of the size
        // listener below.
        val density = (composer.k(j2.k1_2.f) as d3.b_2).a()
        // The document is built from the current width value, the id and the body text; its
        // identity is checked by both the web view factory and the updater.
        val document = EmailDetailComponents.buildHtmlDocument(contentWidth.d(), emailId, html, composer)
        composer.X(-772567588)
        val webViewMap = webViews
        val clientKeysChanged = composer.h(webViewMap) or composer.f(emailId)
        var clientHolder = composer.N()
        val heights = contentHeights
        val pageLoaded = webViewLoaded
        val pageError = webViewError
        if (clientKeysChanged || clientHolder === empty) {
          // The client factory receives the caller's contentHeights and failedHtmlIds, the same
          // holders this page reads for the box height and for the failure branch above.
          clientHolder = WebViewClientFactory(webViewMap, emailId, heights, failedIds, pageLoaded, pageError, 0)
          composer.h0(clientHolder)
        }
        val onClientReady = clientHolder as ka.c_2
        // loadedDocument and isDocumentLoaded are created once per page, and the same two
        // instances go to WebViewFactory and WebViewUpdater, which therefore share them.
        var documentHolder = androidx.activity.b_2.l(-772546909, composer)
        if (documentHolder === empty) {
          documentHolder = x0.d_2.O("")
          composer.h0(documentHolder)
        }
        val loadedDocument = documentHolder as x0.t0_2
        var loadedFlagHolder = androidx.activity.b_2.l(-772537306, composer)
        if (loadedFlagHolder === empty) {
          loadedFlagHolder = x0.d_2.O(false)
          composer.h0(loadedFlagHolder)
        }
        val isDocumentLoaded = loadedFlagHolder as x0.t0_2
        composer.t()
        val webViewModifier = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.foundation.layout.c_2.f(baseModifier), 12f, 0.0f, 2)
        composer.X(-772314919)
        val densityChanged = composer.c(density)
        var sizeHolder = composer.N()
        if (densityChanged || sizeHolder === empty) {
          // Rebuilt when density changes, since the listener captures density together with the
          // width holder.
          sizeHolder = ContainerSizeListener(density, contentWidth, 1)
          composer.h0(sizeHolder)
        }
        val onSizeChanged = sizeHolder as ka.c_2
        composer.t()
        val clippedModifier = ma.a_2.r(androidx.compose.ui.layout.a_2.e(webViewModifier, onSizeChanged), j0.e_2.a(14))
        // Height recorded for this id, if any; with none yet the box is given 2000f, which does
        // not depend on maxContentHeight until a height is present.
        val height = heights.get(emailId) as Int?
        // Known content height is kept between 200 and the maximum height
        val sizedModifier = androidx.compose.foundation.layout.c_2.g(
            clippedModifier,
            if (height != null)
                (dc.d_2.B(d3.e_2.a(height.toFloat()), d3.e_2.a(200f), d3.e_2.a(maxContentHeight)) as d3.e_2).f
            else 2000f)
        composer.X(-772528024)
        // The factory captures many holders but is keyed only on emailId, document, onClientReady,
        // webViewMap, isLoading and isSelected; the remaining holders are either created once on
        // this page or come from the constructor.
        val factoryChanged = composer.f(emailId) or composer.f(document) or composer.f(onClientReady) or
            // The isLoading holder itself, not its value, is passed to the key check, so a new
            // holder rebuilds the factory while a new value in the same holder does not.
            composer.h(webViewMap) or composer.f(isLoading) or composer.g(isSelected)
        var factoryHolder = composer.N()
        if (factoryChanged || factoryHolder === empty) {
          factoryHolder = WebViewFactory(
              emailId, document, onClientReady, webViewMap, pageLoaded, selectedEmailId, loadedDocument,
              isDocumentLoaded, pageError, isSelected, isLoading, heights)
          composer.h0(factoryHolder)
        }
        val webViewFactory = factoryHolder as ka.c_2
        var resetHolder = androidx.activity.b_2.l(-772345133, composer)
        if (resetHolder === empty) {
          // The reset callback is created once with pageLoaded and the number 18.
          resetHolder = StateUpdateCallback(pageLoaded, 18)
          composer.h0(resetHolder)
        }
        val onReset = resetHolder as ka.c_2
        composer.t()
        composer.X(-772378335)
        // The updater is rebuilt when selection or the document changes, and gets the shared error
        // holder, loaded flag and loaded document.
        val updateChanged = composer.g(isSelected) or composer.f(document)
        var updateHolder = composer.N()
        if (updateChanged || updateHolder === empty) {
          updateHolder = WebViewUpdater(isSelected, document, pageError, isDocumentLoaded, loadedDocument)
          composer.h0(updateHolder)
        }
        val onUpdate = updateHolder as ka.c_2
        composer.t()
        // The factory, sized modifier, reset and update callbacks are passed in that order to
        // androidx.compose.ui.viewinterop.a_2.a.
        androidx.compose.ui.viewinterop.a_2.a(webViewFactory, sizedModifier, onReset, onUpdate, composer, 3072)
        composer.t()
      } else {
        composer.X(1829171921)
        val bodyStyle = (composer.k(h8_2.a) as g8_2).k
        c8_2.b(
            html, androidx.compose.foundation.layout.a_2.n(baseModifier, horizontalPadding, 0.0f, 2),
            (composer.k(t0.d1_2.a) as t0.b1_2).b(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            bodyStyle, composer, 48, 0, 65528)
        composer.t()
      }
      composer.q(false)

      composer.X(-772252926)
      // Attachments, the thread and the reply actions are emitted only for the selected page;
      // other pages end after the body.
      if (isSelected) {
        composer.X(-772255687)
        val emailChanged = composer.f(email)
        var attachmentHolder = composer.N()
        if (emailChanged || attachmentHolder === empty) {
          // The list comes from viewModel.currentEmail, not from this page's email, and is
          // recomputed only when the page's email changes; a change to currentEmail alone keeps
          // the earlier list.
          val current = viewModel.currentEmail.getValue() as EmailEntity?
          attachmentHolder = x9.a0_2.v(if (current != null) current.attachments else null)
          composer.h0(attachmentHolder)
        }
        val emailAttachments = attachmentHolder as List<*>
        composer.t()
        composer.X(-772252220)
        // An empty attachment list emits nothing, not even the spacer before it.
        if (!emailAttachments.isEmpty()) {
          d0.b_2.a(androidx.compose.foundation.layout.c_2.g(baseModifier, 12f), composer)
          val downloadingId = downloadingAttachmentId.getValue() as String?
          composer.X(-772239807)
          val attachmentVmChanged = composer.h(viewModel)
          var attachmentClickHolder = composer.N()
          if (attachmentVmChanged || attachmentClickHolder === empty) {
            // Code 11 is passed to ViewModelValueCallback; the callback is rebuilt only when
            // viewModel changes.
            attachmentClickHolder = ViewModelValueCallback(viewModel, 11)
            composer.h0(attachmentClickHolder)
          }
          val onAttachmentClick = attachmentClickHolder as ka.c_2
          composer.t()
          EmailDetailComponents.AttachmentList(emailAttachments, downloadingId, onAttachmentClick, composer, 0)
        }
        composer.t()

        // Thread: sent and received messages together, sorted
        composer.X(-772227756)
        val sentEmails = sentThread
        val noSentEmails = (sentEmails.getValue() as List<*>).isEmpty()
        val receivedEmails = receivedThread
        // The thread block is shown when either list is non-empty.
        if (!noSentEmails || !(receivedEmails.getValue() as List<*>).isEmpty()) {
          val threadFormat = a2.a_2.g(baseModifier, horizontalPadding, composer, R.string.email_thread, composer)
          val sentCount = (sentEmails.getValue() as List<*>).size
          // Example: 2 sent and 1 received give messageCount 3 and the plural label; exactly 1
          // message in total picks the singular label; 0 in both lists never reaches this point.
          val messageCount: Int = (receivedEmails.getValue() as List<*>).size + sentCount
          val sentCountAgain = (sentEmails.getValue() as List<*>).size
          val labelRes: Int
          if ((receivedEmails.getValue() as List<*>).size + sentCountAgain == 1) {
            composer.X(-772217389)
            labelRes = R.string.email_message_singular
          } else {
            composer.X(-772215694)
            labelRes = R.string.email_messages_plural
          }
          val messageLabel = a.a_2.U(labelRes, composer)
          composer.t()
          // threadFormat must take an integer first and a string second, matching messageCount and
          // messageLabel.
          val threadTitle = String.format(threadFormat, messageCount, messageLabel)
          val titleStyle = (composer.k(h8_2.a) as g8_2).i
          val titleWeight = q0.a_2.l()
          val itemSpacing = 8f
          c8_2.b(
              threadTitle, androidx.compose.foundation.layout.a_2.m(baseModifier, horizontalPadding, itemSpacing),
              0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196656, 0,
              65500)
          // Sent items are added first, then received ones, each with its own timestamp (sentAt or
          // receivedTime()); ThreadItemComparator(1) then fixes the order in which they are drawn.
          val threadItems = y9.b_2(10)
          for (entity in sentEmails.getValue() as List<SentEmailEntity>) {
            threadItems.add(SentThreadItem(entity, entity.sentAt))
          }
          for (entity in receivedEmails.getValue() as List<EmailEntity>) {
            threadItems.add(ReceivedThreadItem(entity, entity.receivedTime()))
          }
          for (item in x9.l_2.p0(q0.f_2.f(threadItems), ThreadItemComparator(1)) as List<ThreadItem>) {
            if (item is SentThreadItem) {
              composer.X(1049256744)
              EmailDetailComponents.SentThreadMessage(item.email, composer, 0)
              composer.t()
            } else {
              if (item !is ReceivedThreadItem) {
                composer.X(1049254146)
                composer.t()
                // An item of any other type ends composition here with an exception after its
                // group is closed.
                throw androidx.datastore.preferences.protobuf.e1_2(10)
              }
              composer.X(1049260486)
              EmailDetailComponents.ReceivedThreadMessage(item.email, composer, 0)
              composer.t()
            }
            // An 8f spacer follows every thread item, including the last.
            d0.b_2.a(androidx.compose.foundation.layout.c_2.g(baseModifier, itemSpacing), composer)
          }
        }
        composer.t()

        k3_2.e(androidx.compose.foundation.layout.a_2.n(baseModifier, 0.0f, 8f, 1), 0.0f, 0L, composer, 6, 6)
        composer.X(-772165219)
        var positionHolder = composer.N()
        if (positionHolder === empty) {
          // Created once with replyActionsBounds and attached to the reply box modifier through
          // androidx.compose.ui.layout.a_2.d, which ties that holder to the reply box.
          positionHolder = StateUpdateCallback(replyActionsBounds, 17)
          composer.h0(positionHolder)
        }
        val onReplyPositioned = positionHolder as ka.c_2
        composer.t()
        val replyBoxModifier = androidx.compose.ui.layout.a_2.d(baseModifier, onReplyPositioned)
        val replyPolicy = d0.o_2.e(boxAlignment, false)
        val replyKeyHash = x0.d_2.H(composer)
        val replyLocals = composer.A()
        val replyNodeModifier = j1.a_2.c(replyBoxModifier, composer)
        val replyFactory = i2.j_2.a()
        composer.b0()
        if (composer.D()) {
          composer.l(replyFactory)
        } else {
          composer.k0()
        }
        x0.d_2.V(replyPolicy, i2.j_2.c(), composer)
        x0.d_2.V(replyLocals, i2.j_2.e(), composer)
        val setReplyKeyHash = i2.j_2.b()
        if (composer.D() || composer.N() != replyKeyHash) {
          k0.p0.t(replyKeyHash, composer, replyKeyHash, setReplyKeyHash)
        }
        x0.d_2.V(replyNodeModifier, i2.j_2.d(), composer)
        composer.s()

        // The reply actions carry the tag "email_reply_actions".
        val replyActionsModifier = r7.b_2.a(baseModifier, "email_reply_actions")
        // All reply state is read from the constructor holders on each pass; nothing here caches
        // it.
        val currentReplyMode = replyMode.getValue() as ReplyMode?
        val replyToText = replyTo.getValue() as String?
        val replyCcText = replyCc.getValue() as String?
        val ccVisible = isCcVisible.getValue() as Boolean
        val sendingReply = isSendingReply.getValue() as Boolean
        val replySubjectText = replySubject.getValue() as String?
        val aiBusy = isAiProcessing.getValue() as Boolean
        val replyBodyState = replyBody
        val replyBodyText = replyBodyState.getValue() as String?
        val draftSubjectText = draftSubject.getValue() as String?
        val draftTextValue = draftText.getValue() as String?
        val signatureText = signature.getValue() as String?
        val important = isImportant.getValue() as Boolean
        val aiReady = isAiAvailable.getValue() as Boolean
        val labelList = labels.getValue() as List<*>?
        val currentAccount = account.getValue() as EmailAccountEntity?
        val attachmentList = attachments.getValue() as List<*>?
        val recipientList = recipients.getValue() as List<*>?
        val currentActionState = actionState.getValue() as ReplyActionState?

        composer.X(-772119193)
        // Each reply callback below is keyed on viewModel alone, except the body callback, which
        // also checks replyBodyState, and the two dialog callbacks, which have no key check and
        // are built once with dialogState.
        val accountVmChanged = composer.h(viewModel)
        var accountHolder = composer.N()
        if (accountVmChanged || accountHolder === empty) {
          accountHolder = ViewModelValueCallback(viewModel, 12)
          composer.h0(accountHolder)
        }
        val onAccountChange = accountHolder as ka.c_2
        val attachmentVmChanged = androidx.activity.b_2.w(composer, -772090008, viewModel)
        var attachmentChangeHolder = composer.N()
        if (attachmentVmChanged || attachmentChangeHolder === empty) {
          attachmentChangeHolder = ViewModelValueCallback(viewModel, 13)
          composer.h0(attachmentChangeHolder)
        }
        val onAttachmentChange = attachmentChangeHolder as ka.c_2
        val bodyKeysChanged = androidx.activity.b_2.w(composer, -772086493, viewModel) or composer.f(replyBodyState)
        var bodyHolder = composer.N()
        if (bodyKeysChanged || bodyHolder === empty) {
          // ViewModelStateCallback captures both viewModel and replyBodyState, so both are in its
          // key check.
          bodyHolder = ViewModelStateCallback(12, viewModel, replyBodyState)
          composer.h0(bodyHolder)
        }
        val onReplyBodyChange = bodyHolder as ka.c_2
        val recipientVmChanged = androidx.activity.b_2.w(composer, -772073545, viewModel)
        var recipientHolder = composer.N()
        if (recipientVmChanged || recipientHolder === empty) {
          recipientHolder = ViewModelValueCallback(viewModel, 14)
          composer.h0(recipientHolder)
        }
        val onRecipientChange = recipientHolder as ka.c_2
        val replyToVmChanged = androidx.activity.b_2.w(composer, -772067002, viewModel)
        var replyToHolder = composer.N()
        if (replyToVmChanged || replyToHolder === empty) {
          replyToHolder = ViewModelValueCallback(viewModel, 15)
          composer.h0(replyToHolder)
        }
        val onReplyToChange = replyToHolder as ka.c_2
        val replyCcVmChanged = androidx.activity.b_2.w(composer, -772064028, viewModel)
        var replyCcHolder = composer.N()
        if (replyCcVmChanged || replyCcHolder === empty) {
          replyCcHolder = ViewModelValueCallback(viewModel, 16)
          composer.h0(replyCcHolder)
        }
        val onReplyCcChange = replyCcHolder as ka.c_2
        val sendVmChanged = androidx.activity.b_2.w(composer, -772116224, viewModel)
        var sendHolder = composer.N()
        if (sendVmChanged || sendHolder === empty) {
          // ViewModelAction numbers 24 to 29 and ReplyViewModelAction numbers 0 and 1 are passed
          // through as they stand.
          sendHolder = ViewModelAction(viewModel, 24)
          composer.h0(sendHolder)
        }
        val onSendReply = sendHolder as ka.a_2
        val discardVmChanged = androidx.activity.b_2.w(composer, -772113468, viewModel)
        var discardHolder = composer.N()
        if (discardVmChanged || discardHolder === empty) {
          discardHolder = ViewModelAction(viewModel, 25)
          composer.h0(discardHolder)
        }
        val onDiscardReply = discardHolder as ka.a_2
        var openDialogHolder = androidx.activity.b_2.l(-772110495, composer)
        if (openDialogHolder === empty) {
          // Built once with the numbers 12 and 13 and the same dialogState holder; a replaced
          // dialogState is not picked up by either.
          openDialogHolder = DialogStateAction(dialogState, 12)
          composer.h0(openDialogHolder)
        }
        val onOpenReplyDialog = openDialogHolder as ka.a_2
        val saveVmChanged = androidx.activity.b_2.w(composer, -772107613, viewModel)
        var saveHolder = composer.N()
        if (saveVmChanged || saveHolder === empty) {
          saveHolder = ViewModelAction(viewModel, 26)
          composer.h0(saveHolder)
        }
        val onSaveDraft = saveHolder as ka.a_2
        val generateVmChanged = androidx.activity.b_2.w(composer, -772104665, viewModel)
        var generateHolder = composer.N()
        if (generateVmChanged || generateHolder === empty) {
          generateHolder = ViewModelAction(viewModel, 27)
          composer.h0(generateHolder)
        }
        val onGenerateReply = generateHolder as ka.a_2
        var closeDialogHolder = androidx.activity.b_2.l(-772101503, composer)
        if (closeDialogHolder === empty) {
          closeDialogHolder = DialogStateAction(dialogState, 13)
          composer.h0(closeDialogHolder)
        }
        val onCloseReplyDialog = closeDialogHolder as ka.a_2
        val ccToggleVmChanged = androidx.activity.b_2.w(composer, -772098848, viewModel)
        var ccToggleHolder = composer.N()
        if (ccToggleVmChanged || ccToggleHolder === empty) {
          ccToggleHolder = ViewModelAction(viewModel, 28)
          composer.h0(ccToggleHolder)
        }
        val onToggleCc = ccToggleHolder as ka.a_2
        val subjectVmChanged = androidx.activity.b_2.w(composer, -772096058, viewModel)
        var subjectHolder = composer.N()
        if (subjectVmChanged || subjectHolder === empty) {
          subjectHolder = ViewModelValueCallback(viewModel, 17)
          composer.h0(subjectHolder)
        }
        val onSubjectChange = subjectHolder as ka.c_2
        val draftSubjectVmChanged = androidx.activity.b_2.w(composer, -772061209, viewModel)
        var draftSubjectHolder = composer.N()
        if (draftSubjectVmChanged || draftSubjectHolder === empty) {
          draftSubjectHolder = ViewModelValueCallback(viewModel, 18)
          composer.h0(draftSubjectHolder)
        }
        val onDraftSubjectChange = draftSubjectHolder as ka.c_2
        val draftTextVmChanged = androidx.activity.b_2.w(composer, -772058297, viewModel)
        var draftTextHolder = composer.N()
        if (draftTextVmChanged || draftTextHolder === empty) {
          draftTextHolder = ViewModelValueCallback(viewModel, 19)
          composer.h0(draftTextHolder)
        }
        val onDraftTextChange = draftTextHolder as ka.c_2
        val signatureVmChanged = androidx.activity.b_2.w(composer, -772055352, viewModel)
        var signatureHolder = composer.N()
        if (signatureVmChanged || signatureHolder === empty) {
          signatureHolder = ViewModelValueCallback(viewModel, 20)
          composer.h0(signatureHolder)
        }
        val onSignatureChange = signatureHolder as ka.c_2
        val labelVmChanged = androidx.activity.b_2.w(composer, -772052253, viewModel)
        var labelHolder = composer.N()
        if (labelVmChanged || labelHolder === empty) {
          labelHolder = ViewModelValueCallback(viewModel, 21)
          composer.h0(labelHolder)
        }
        val onLabelChange = labelHolder as ka.c_2
        val replyVmChanged = androidx.activity.b_2.w(composer, -772049409, viewModel)
        var replyHolder = composer.N()
        if (replyVmChanged || replyHolder === empty) {
          replyHolder = ViewModelAction(viewModel, 29)
          composer.h0(replyHolder)
        }
        val onReply = replyHolder as ka.a_2
        val replyAllVmChanged = androidx.activity.b_2.w(composer, -772046755, viewModel)
        var replyAllHolder = composer.N()
        if (replyAllVmChanged || replyAllHolder === empty) {
          replyAllHolder = ReplyViewModelAction(viewModel, 0)
          composer.h0(replyAllHolder)
        }
        val onReplyAll = replyAllHolder as ka.a_2
        val forwardVmChanged = androidx.activity.b_2.w(composer, -772044255, viewModel)
        var forwardHolder = composer.N()
        if (forwardVmChanged || forwardHolder === empty) {
          forwardHolder = ReplyViewModelAction(viewModel, 1)
          composer.h0(forwardHolder)
        }
        val onForward = forwardHolder as ka.a_2
        composer.t()
        // All reply values and callbacks go to ReplyActions in one call together with
        // replyActionsModifier; the trailing numbers are passed as they stand.
        EmailDetailComponents.ReplyActions(
            currentReplyMode, replyToText, replyCcText, ccVisible, sendingReply, replySubjectText, aiBusy,
            replyBodyText, draftSubjectText, draftTextValue, signatureText, important, aiReady, labelList,
            currentAccount, onAccountChange, attachmentList, onAttachmentChange, onReplyBodyChange, recipientList,
            onRecipientChange, onReplyToChange, onReplyCcChange, onSendReply, onDiscardReply, onOpenReplyDialog,
            onSaveDraft, onGenerateReply, onCloseReplyDialog, onToggleCc, onSubjectChange, onDraftSubjectChange,
            onDraftTextChange, onSignatureChange, onLabelChange, onReply, onReplyAll, onForward, currentActionState,
            replyActionsModifier, composer, 0, 0, 100859904, 0, 0)
      }
      composer.t()
      // An 8f spacer ends the column on every page that has an email, selected or not.
      d0.b_2.a(androidx.compose.foundation.layout.c_2.g(baseModifier, 8f), composer)
      composer.s()
      composer.t()
    }
    // w9.z_2.a is returned after both the placeholder branch and the column branch.
    return w9.z_2.a
  }
}
