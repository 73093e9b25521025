/*
 * Builds one ViewModelSupplier per ViewModel, each bound to this holder and an index from 0 to 21
 * that ViewModelSupplier.get switches on. getHiltViewModelMap exposes them as a map from fully
 * qualified class name to supplier. The saved-state handle kept here is read back by the suppliers
 * whose ViewModels take one. The assisted map is not built per holder but read from a static
 * field.
 */
package app.di;

import java.util.Map;

/** Holds the saved-state handle and one provider per ViewModel, keyed by class name. */
public final class ActivityViewModelHolder extends ViewModelC {
  public final ViewModelSupplier analyticsProvider;

  public final ViewModelSupplier authProvider;

  public final ViewModelSupplier browserProvider;

  public final ViewModelSupplier chatProvider;

  public final ViewModelSupplier composeProvider;

  public final ViewModelSupplier conversationListProvider;

  public final ViewModelSupplier draftsProvider;

  public final ViewModelSupplier emailDetailProvider;

  public final ViewModelSupplier htmlComposeProvider;

  public final ViewModelSupplier inboxProvider;

  public final ViewModelSupplier legalGateProvider;

  public final ViewModelSupplier pendingActionsProvider;

  public final ViewModelSupplier realtimeVoiceProvider;

  public final ViewModelSupplier rulesProvider;

  public final ViewModelSupplier sentProvider;

  public final ViewModelSupplier settingsProvider;

  public final ViewModelSupplier norviNoProvider;

  public final ViewModelSupplier spamListProvider;

  public final ViewModelSupplier spamManageProvider;

  public final ViewModelSupplier subscriptionProvider;

  public final ViewModelSupplier unsubscribeProvider;

  public final ViewModelSupplier voiceEmailProvider;

  public final androidx.lifecycle.q0_2 savedStateHandle;

  /**
   * Only component and savedStateHandle are kept; activityRetainedCImpl is not stored in any
   * field.
   */
  public ActivityViewModelHolder(
      ApplicationComponentImpl component,
      ActivityRetainedCImpl activityRetainedCImpl,
      androidx.lifecycle.q0_2 savedStateHandle) {
    // Each index must equal the case in ViewModelSupplier.get that builds the ViewModel named by
    // this field. For example inboxProvider gets 9, and case 9 constructs InboxViewModel; swapping
    // two numbers would hand out the wrong ViewModel under a class-name key.
    this.analyticsProvider = new ViewModelSupplier(component, this, 0);
    this.authProvider = new ViewModelSupplier(component, this, 1);
    this.browserProvider = new ViewModelSupplier(component, this, 2);
    this.chatProvider = new ViewModelSupplier(component, this, 3);
    this.composeProvider = new ViewModelSupplier(component, this, 4);
    this.conversationListProvider = new ViewModelSupplier(component, this, 5);
    this.draftsProvider = new ViewModelSupplier(component, this, 6);
    this.emailDetailProvider = new ViewModelSupplier(component, this, 7);
    this.htmlComposeProvider = new ViewModelSupplier(component, this, 8);
    this.inboxProvider = new ViewModelSupplier(component, this, 9);
    this.legalGateProvider = new ViewModelSupplier(component, this, 10);
    this.pendingActionsProvider = new ViewModelSupplier(component, this, 11);
    this.realtimeVoiceProvider = new ViewModelSupplier(component, this, 12);
    this.rulesProvider = new ViewModelSupplier(component, this, 13);
    this.sentProvider = new ViewModelSupplier(component, this, 14);
    this.settingsProvider = new ViewModelSupplier(component, this, 15);
    this.norviNoProvider = new ViewModelSupplier(component, this, 16);
    this.spamListProvider = new ViewModelSupplier(component, this, 17);
    this.spamManageProvider = new ViewModelSupplier(component, this, 18);
    this.subscriptionProvider = new ViewModelSupplier(component, this, 19);
    this.unsubscribeProvider = new ViewModelSupplier(component, this, 20);
    this.voiceEmailProvider = new ViewModelSupplier(component, this, 21);


    // The suppliers receive this holder before savedStateHandle is set, which works because they
    // read holder.savedStateHandle only inside get(), after the constructor has finished.
    this.savedStateHandle = savedStateHandle;;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Map getHiltViewModelMap() {
    // 22 equals the number of entries put below, one per supplier field, so both must change
    // together when a ViewModel is added or removed.
    ma.a_2.q(22, "expectedSize");
    c2.z_2 builder = new c2.z_2(22);
    // Each key must be the exact fully qualified name of the class its supplier builds, for
    // example the InboxViewModel key pairs with inboxProvider, index 9.
    builder.n("com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel", analyticsProvider);
    builder.n("com.ixrovio.raiemail.ui.auth.AuthViewModel", authProvider);
    builder.n("com.ixrovio.raiemail.ui.browser.BrowserViewModel", browserProvider);
    builder.n("com.ixrovio.raiemail.ui.chat.ChatViewModel", chatProvider);
    builder.n("com.ixrovio.raiemail.ui.compose.ComposeViewModel", composeProvider);
    builder.n("com.ixrovio.raiemail.ui.conversations.ConversationListViewModel", conversationListProvider);
    builder.n("com.ixrovio.raiemail.ui.drafts.DraftsViewModel", draftsProvider);
    builder.n("com.ixrovio.raiemail.ui.email.EmailDetailViewModel", emailDetailProvider);
    builder.n("com.ixrovio.raiemail.ui.htmlcompose.HtmlComposeViewModel", htmlComposeProvider);
    builder.n("com.ixrovio.raiemail.ui.inbox.InboxViewModel", inboxProvider);
    builder.n("com.ixrovio.raiemail.ui.legal.LegalGateViewModel", legalGateProvider);
    builder.n("com.ixrovio.raiemail.ui.pending.PendingActionsViewModel", pendingActionsProvider);
    builder.n("com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel", realtimeVoiceProvider);
    builder.n("com.ixrovio.raiemail.ui.rules.RulesViewModel", rulesProvider);
    builder.n("com.ixrovio.raiemail.ui.sent.SentViewModel", sentProvider);
    builder.n("com.ixrovio.raiemail.ui.settings.SettingsViewModel", settingsProvider);
    builder.n("com.ixrovio.raiemail.ui.norvino.NorviNoViewModel", norviNoProvider);
    builder.n("com.ixrovio.raiemail.ui.settings.SpamListViewModel", spamListProvider);
    builder.n("com.ixrovio.raiemail.ui.settings.SpamManageViewModel", spamManageProvider);
    builder.n("com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel", subscriptionProvider);
    builder.n("com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel", unsubscribeProvider);
    builder.n("com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel", voiceEmailProvider);
    // The map comes from builder.d() after all 22 entries are added.
    return builder.d();
  }

  @Override
  public final Map<String, Object> getHiltViewModelAssistedMap() {
    // No assisted entries are built here; every holder returns the same static value.
    return j8.z_2.l;
  }
}
