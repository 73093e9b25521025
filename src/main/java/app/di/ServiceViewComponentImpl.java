/*
 * Stateless container with no bindings; one empty class satisfies the service, view and
 * view-with-fragment component interfaces together with GeneratedComponent.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ServiceViewComponentImpl implements ServiceComponent, GeneratedComponent, ViewComponent, ViewWithFragmentComponent {

    public ServiceViewComponentImpl() {
    }
}
