/*
 * Collects a SavedStateHandle and a ViewModelLifecycle, then builds a ViewModelComponentImpl tied
 * to the application and activity-retained containers. Both setters are meant to run before build,
 * and the created component receives the two containers and the saved state handle.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import app.data.dao.ComposeHelpersKt;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ApplicationComponentImpl appComponent;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(ApplicationComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.appComponent = appComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    @Override
    public final ViewModelComponent build() {
        // Both values pass through checkInitialized before the component is created.
        ComposeHelpersKt.checkInitialized(this.savedStateHandle, SavedStateHandle.class);
        ComposeHelpersKt.checkInitialized(this.viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelComponentImpl(this.appComponent, this.activityRetainedComponent, this.savedStateHandle);
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // getClass rejects null with NullPointerException; a later call replaces the earlier
        // handle, and returning this allows chained calls.
        handle.getClass();
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        viewModelLifecycle.getClass();
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }
}
