/*
 * Empty Hilt entry point installed in the activity component and tied to MainActivity through its
 * originating-element annotation; it declares no accessors.
 */
package app.di;

import com.ixrovio.raiemail.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = MainActivity.class)
public interface ActivityEntryPoint {
}
