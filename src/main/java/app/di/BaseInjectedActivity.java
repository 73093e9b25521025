/*
 * Abstract Hilt base of MainActivity. Its constructor registers an ActivityInjector so the fields
 * are injected as soon as a context exists, and componentManager() lazily creates the
 * ActivityComponentManager that generatedComponent() reads. The default ViewModel factory is
 * wrapped by Hilt's activity factory. onCreate fetches the saved-state holder and seeds its
 * extras, and onDestroy clears that holder.
 */
package app.di;

import android.os.Bundle;

import androidx.lifecycle.a1_2;

import com.ixrovio.raiemail.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of {@link MainActivity}: injects it once a context is available and owns its
 * component manager and saved-state holder.
 */
public abstract class BaseInjectedActivity extends androidx.fragment.app.i0_2
    implements
        GeneratedComponentManagerHolder {

  /**
   * volatile lets the double-checked locking in componentManager() publish a fully built manager
   * to other threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  /**
   * Read and set only by ActivityInjector; once true, later context-available callbacks skip
   * injection.
   */
  public boolean injected = false;

  public BaseInjectedActivity() {
    // The cast requires every subclass to be a MainActivity; any other subclass would throw
    // ClassCastException during construction.
    addOnContextAvailableListener(new ActivityInjector((MainActivity) this));
  }

  /** @return The {@code ActivityComponentManager} that manages the component. */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final a1_2 getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the application is not a GeneratedComponentManager, savedStateHolder stays null and
    // onDestroy skips the clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports itself invalid.
      if (savedStateHolder.isInvalid()) {
        savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public SavedStateHandleHolder savedStateHolder;

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }
}
