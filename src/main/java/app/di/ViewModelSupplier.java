/*
 * Each instance is bound to one index and, on get, constructs a new ViewModel of the type that
 * index selects, passing the current values of the application component's providers.
 * ActivityViewModelHolder creates the 22 instances and maps class names to them, so the index
 * numbering here and there must match. Two cases also pass the holder's saved-state handle, and
 * four take the application context from the app module. Any index outside 0 to 21 throws an
 * AssertionError.
 */
package app.di;

import com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel;
import com.ixrovio.raiemail.ui.auth.AuthViewModel;
import com.ixrovio.raiemail.ui.browser.BrowserViewModel;
import com.ixrovio.raiemail.ui.chat.ChatViewModel;
import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel;
import com.ixrovio.raiemail.ui.compose.ComposeViewModel;
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel;
import com.ixrovio.raiemail.ui.drafts.DraftsViewModel;
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;
import com.ixrovio.raiemail.ui.htmlcompose.HtmlComposeViewModel;
import com.ixrovio.raiemail.ui.inbox.InboxViewModel;
import com.ixrovio.raiemail.ui.legal.LegalGateViewModel;
import com.ixrovio.raiemail.ui.pending.PendingActionsViewModel;
import com.ixrovio.raiemail.ui.rules.RulesViewModel;
import com.ixrovio.raiemail.ui.sent.SentViewModel;
import com.ixrovio.raiemail.ui.settings.SettingsViewModel;
import com.ixrovio.raiemail.ui.settings.SpamListViewModel;
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel;
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel;
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel;
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel;
import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/** Creates the ViewModel selected by index from the application component's providers. */
public final class ViewModelSupplier implements l9.e_2 {
  /**
   * Read only for savedStateHandle, by the chat and inbox cases.
   */
  public final ActivityViewModelHolder holder;
  public final ApplicationComponentImpl component;
  /**
   * Fixed per instance; selects the switch case in get().
   */
  public final int index;

  public ViewModelSupplier(
      ApplicationComponentImpl component, ActivityViewModelHolder holder, int index) {
    this.component = component;
    this.holder = holder;
    this.index = index;
  }

  @Override
  public final Object get() {
    switch (index) {
      case 0: // com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel
        // Arguments must follow the ViewModel's constructor order; provider0 and provider5 are the
        // same providers ActivityInjector reads for settingsRepository and emailDao.
        return new AnalyticsViewModel(component.provider5.get(), component.provider7.get(), component.provider19.get(), component.provider4.get(), component.provider0.get());

      case 1: // com.ixrovio.raiemail.ui.auth.AuthViewModel
        // provider20 is the provider ActivityInjector uses for authRepository.
        return new AuthViewModel(component.provider20.get(), component.provider4.get(), component.provider18.get(), component.provider42.get(), component.provider27.get());

      case 2: // com.ixrovio.raiemail.ui.browser.BrowserViewModel
        return new BrowserViewModel(component.provider43.get(), component.provider44.get());

      case 3: // com.ixrovio.raiemail.ui.chat.ChatViewModel
        // The saved-state handle is read from the holder at call time, after the holder's
        // constructor has set it.
        return new ChatViewModel(component.provider45.get(), component.provider48.get(), component.provider0.get(), component.provider1.get(), holder.savedStateHandle, component.provider11.get());

      case 4: // com.ixrovio.raiemail.ui.compose.ComposeViewModel
        // The context comes from the app module rather than a provider; 18 arguments in a fixed
        // order, so a reordered constructor needs this list changed to match.
        return new ComposeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.provider3.get(), component.provider4.get(), component.provider33.get(), component.provider18.get(), component.provider7.get(), component.provider52.get(), component.provider0.get(), component.provider5.get(), component.provider34.get(), component.provider32.get(), component.provider35.get(), component.provider53.get(), component.provider27.get(), component.provider46.get(), component.provider54.get(), component.provider55.get(), component.provider36.get());

      case 5: // com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
        // provider9 and delegateProvider are the providers ActivityInjector uses for
        // embeddingService and vectorDatabase.
        return new ConversationListViewModel(component.provider48.get(), component.provider0.get(), component.provider9.get(), component.delegateProvider.get());

      case 6: // com.ixrovio.raiemail.ui.drafts.DraftsViewModel
        return new DraftsViewModel(component.provider34.get(), component.provider27.get());

      case 7: // com.ixrovio.raiemail.ui.email.EmailDetailViewModel
        // 17 provider values, all resolved now, in constructor order.
        return new EmailDetailViewModel(component.provider5.get(), component.provider7.get(), component.provider19.get(), component.provider34.get(), component.provider18.get(), component.provider3.get(), component.provider33.get(), component.provider52.get(), component.provider57.get(), component.provider0.get(), component.provider46.get(), component.provider16.get(), component.provider12.get(), component.provider58.get(), component.provider54.get(), component.provider55.get(), component.provider15.get());

      case 8: // com.ixrovio.raiemail.ui.htmlcompose.HtmlComposeViewModel
        return new HtmlComposeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.provider53.get(), component.provider3.get(), component.provider4.get(), component.provider33.get(), component.provider18.get(), component.provider0.get(), component.provider32.get(), component.provider60.get(), component.provider5.get());

      case 9: // com.ixrovio.raiemail.ui.inbox.InboxViewModel
        // 16 arguments including the saved-state handle; billingRepositoryProvider is also the
        // source of MainActivity's subscriptionRepository.
        return new InboxViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), holder.savedStateHandle, component.provider3.get(), component.provider33.get(), component.provider18.get(), component.provider5.get(), component.provider57.get(), component.provider0.get(), component.provider4.get(), component.provider46.get(), component.provider35.get(), component.provider58.get(), component.provider12.get(), component.provider27.get(), component.billingRepositoryProvider.get(), component.provider11.get());

      case 10: // com.ixrovio.raiemail.ui.legal.LegalGateViewModel
        // Takes only provider20, the same source as MainActivity's authRepository.
        return new LegalGateViewModel(component.provider20.get());

      case 11: // com.ixrovio.raiemail.ui.pending.PendingActionsViewModel
        return new PendingActionsViewModel(component.provider3.get(), component.provider5.get(), component.provider52.get(), component.provider61.get(), component.provider62.get());

      case 12: // com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel
        return new RealtimeVoiceViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.provider46.get());

      case 13: // com.ixrovio.raiemail.ui.rules.RulesViewModel
        return new RulesViewModel(component.provider0.get());

      case 14: // com.ixrovio.raiemail.ui.sent.SentViewModel
        return new SentViewModel(component.provider7.get(), component.provider5.get(), component.provider3.get(), component.provider57.get(), component.provider27.get());

      case 15: // com.ixrovio.raiemail.ui.settings.SettingsViewModel
        // Passes the Application rather than a Context, plus 20 provider values, 21 arguments in
        // all.
        return new SettingsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.appModule), component.provider0.get(), component.provider26.get(), component.delegateProvider.get(), component.provider48.get(), component.provider49.get(), component.provider47.get(), component.provider46.get(), component.provider17.get(), component.provider16.get(), component.provider6.get(), component.provider8.get(), component.provider4.get(), component.provider63.get(), component.provider33.get(), component.billingRepositoryProvider.get(), component.provider20.get(), component.provider18.get(), component.provider64.get(), component.provider27.get(), component.provider11.get());

      case 16: // com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
        return new NorviNoViewModel(component.provider58.get());

      case 17: // com.ixrovio.raiemail.ui.settings.SpamListViewModel
        // SpamList and SpamManage take the same two providers in the same order.
        return new SpamListViewModel(component.provider12.get(), component.provider58.get());

      case 18: // com.ixrovio.raiemail.ui.settings.SpamManageViewModel
        return new SpamManageViewModel(component.provider12.get(), component.provider58.get());

      case 19: // com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
        return new SubscriptionViewModel(component.billingRepositoryProvider.get(), component.provider27.get());

      case 20: // com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel
        return new UnsubscribeViewModel(component.provider5.get(), component.provider14.get(), component.provider44.get(), component.provider43.get());

      case 21: // com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel
        return new VoiceEmailViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.provider52.get(), component.provider65.get(), component.provider0.get());

      // The error carries the bad index; an instance built with 22 throws AssertionError(22) on
      // get.
      default: throw new AssertionError(index);
    }
  }
}
