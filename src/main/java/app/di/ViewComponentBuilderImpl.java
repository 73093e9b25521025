/*
 * Builder for view-level containers that also offers keyboard and focus helpers working on its
 * optional View. The view comes from the constructor or from view; build checks it through
 * checkInitialized and returns an empty ServiceViewComponentImpl that does not keep it.
 */
package app.di;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.data.dao.ComposeHelpersKt;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

public class ViewComponentBuilderImpl implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {

    public View view;

    public ViewComponentBuilderImpl(View view) {
        this.view = view;
    }

    public void hideSoftInput() {
        View view = this.view;
        // With no view set nothing happens; otherwise the view's window token is used, and flag 0
        // requests no special hide behavior.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void requestInputFocus() {
        View view = this.view;
        if (view != null) {
            View requestFocus;
            // Edit-mode and text-editor views take focus themselves; any other view defers to
            // whatever is already focused in its window, falling back to the root content view
            // when nothing is focused.
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                requestFocus = view.getRootView().findFocus();
            } else {
                view.requestFocus();
                requestFocus = view;
            }
            View view2 = requestFocus;
            if (requestFocus == null) {
                view2 = view.getRootView().findViewById(android.R.id.content);
            }
            if (view2 != null && view2.hasWindowFocus()) {
                view2.post(new androidx.activity.e_2(view2, 14));
            }
        }
    }

    // Serves both the view and the view-with-fragment builder interfaces.
    @Override
    public ServiceViewComponentImpl build() {
        ComposeHelpersKt.checkInitialized(this.view, View.class);
        return new ServiceViewComponentImpl();
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
        // getClass throws NullPointerException on null, so a null view is rejected here rather
        // than at build time.
        view.getClass();
        this.view = view;
        return this;
    }

    public ViewComponentBuilderImpl() {
    }
}
