/*
 * Activity-level dependency container linked to the application and activity-retained containers,
 * handing out builders for the scopes below it. Fragment builders receive all three parent
 * containers, while view model builders receive only the application and retained containers, so
 * view model graphs are not tied to this activity object. The view model factory pairs a fixed set
 * of view model class names with such a builder. Each builder method creates a new object on every
 * call, so callers never share builder state.
 */
package app.di;

import app.common.FragmentComponentBuilderImpl;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Set;

public final class ActivityComponentImpl extends RunMaintenanceContinuation {

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ApplicationComponentImpl appComponent;

    /**
     * Set to this in the constructor and never changed, so passing self or this hands children the
     * same instance.
     */
    public final ActivityComponentImpl self;

    public ActivityComponentImpl(ApplicationComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.self = this;
        this.appComponent = appComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Fields are assigned directly instead of through a constructor, giving the fragment
        // builder references to the application, retained and activity containers.
        FragmentComponentBuilderImpl componentBuilder = new FragmentComponentBuilderImpl();
        componentBuilder.appComponent = this.appComponent;
        componentBuilder.activityRetainedComponent = this.activityRetainedComponent;
        componentBuilder.activityComponent = this.self;
        return componentBuilder;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A separate ViewModelComponentBuilderImpl is created here rather than reusing
        // getViewModelComponentBuilder, so the factory holds builder state no other caller
        // touches.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(this.appComponent, this.activityRetainedComponent));
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(this.appComponent, this.activityRetainedComponent);
    }

    @Override
    public final Set getViewModelKeys() {
        // Returns 22 fully qualified class names, six passed as separate arguments and sixteen in
        // the trailing array; they are compared with view model class names, so moving or renaming
        // a view model means updating its string here.
        return j8.l_2.u("com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel", 
        "com.ixrovio.raiemail.ui.auth.AuthViewModel", 
        "com.ixrovio.raiemail.ui.browser.BrowserViewModel", 
        "com.ixrovio.raiemail.ui.chat.ChatViewModel", 
        "com.ixrovio.raiemail.ui.compose.ComposeViewModel", 
        "com.ixrovio.raiemail.ui.conversations.ConversationListViewModel", 
        new String[]{"com.ixrovio.raiemail.ui.drafts.DraftsViewModel", 
        "com.ixrovio.raiemail.ui.email.EmailDetailViewModel", 
        "com.ixrovio.raiemail.ui.htmlcompose.HtmlComposeViewModel", 
        "com.ixrovio.raiemail.ui.inbox.InboxViewModel", 
        "com.ixrovio.raiemail.ui.legal.LegalGateViewModel", 
        "com.ixrovio.raiemail.ui.pending.PendingActionsViewModel", 
        "com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel", 
        "com.ixrovio.raiemail.ui.rules.RulesViewModel", 
        "com.ixrovio.raiemail.ui.sent.SentViewModel", 
        "com.ixrovio.raiemail.ui.settings.SettingsViewModel", 
        "com.ixrovio.raiemail.ui.norvino.NorviNoViewModel", 
        "com.ixrovio.raiemail.ui.settings.SpamListViewModel", 
        "com.ixrovio.raiemail.ui.settings.SpamManageViewModel", 
        "com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel", 
        "com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel", 
        "com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel"});
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilderImpl();
    }
}
