/*
 * Sets MainActivity's injected fields from the application component the first time the activity's
 * context becomes available. BaseInjectedActivity registers an instance of this class as its
 * context-available listener in its constructor. a() then checks and sets the activity's shared
 * injected flag, resolves the generated component and copies one provider result into each field.
 */
package app.di;

import com.ixrovio.raiemail.MainActivity;

import dagger.hilt.internal.UnsafeCasts;

/** Injects MainActivity's fields once, when its context becomes available. */
public final class ActivityInjector implements i.b_2 {
	public final MainActivity activity;

	public ActivityInjector(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void a(androidx.activity.q_2 context) {
		BaseInjectedActivity baseInjectedActivity = this.activity;
		// The flag makes a repeated callback a no-op, so the fields are assigned only once per
		// activity instance.
		if (!baseInjectedActivity.injected) {
			baseInjectedActivity.injected = true;
			// generatedComponent() creates the component manager lazily on first use; the cast on
			// the next steps assumes the component is an ActivityComponentImpl.
			ActivityEntryPoint activityEntryPoint = (ActivityEntryPoint) baseInjectedActivity.generatedComponent();
			MainActivity mainActivity = (MainActivity) UnsafeCasts.unsafeCast(baseInjectedActivity);
			ApplicationComponentImpl applicationComponentImpl = ((ActivityComponentImpl) activityEntryPoint).appComponent;
			// Each field gets whatever its provider returns now, so whether it shares an instance
			// with ViewModels built from the same provider depends on that provider.
			mainActivity.settingsRepository = applicationComponentImpl.provider0.get();
			mainActivity.authRepository = applicationComponentImpl.provider20.get();
			mainActivity.profileRepository = applicationComponentImpl.provider32.get();
			mainActivity.memoryStore = applicationComponentImpl.provider30.get();
			mainActivity.vectorDatabase = applicationComponentImpl.delegateProvider.get();
			mainActivity.embeddingService = applicationComponentImpl.provider9.get();
			mainActivity.appLockManager = applicationComponentImpl.provider37.get();
			mainActivity.sessionManager = applicationComponentImpl.provider38.get();
			mainActivity.conversationStore = applicationComponentImpl.provider39.get();
			mainActivity.onboardingRepository = applicationComponentImpl.provider2.get();
			mainActivity.subscriptionRepository = applicationComponentImpl.billingRepositoryProvider.get();
			mainActivity.emailDao = applicationComponentImpl.provider5.get();
		}
	}
}
