/*
 * Container one level below the application container: it creates activity builders that carry
 * both itself and the application container, and exposes an ActivityRetainedLifecycle read through
 * lifecycleProvider.
 */
package app.di;

import app.common.ActivityComponentBuilderImpl;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentHolder {

    public final l9.e_2 lifecycleProvider;

    public final ApplicationComponentImpl appComponent;

    public final ActivityRetainedComponentImpl self;

    public ActivityRetainedComponentImpl(ApplicationComponentImpl appComponentImpl) {
        this.self = this;
        this.appComponent = appComponentImpl;
        // ActivityRetainedLifecycleProvider is wrapped by l9.b_2.b before being stored;
        // getActivityRetainedLifecycle reads through that wrapper and casts the result.
        this.lifecycleProvider = l9.b_2.b(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilderImpl(this.appComponent, this.self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
