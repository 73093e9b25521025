/*
 * Empty Hilt entry point installed in the application-wide SingletonComponent and tied to
 * RAIApplication through its originating-element annotation; it declares no accessors.
 */
package app.di;

import com.ixrovio.raiemail.RAIApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({SingletonComponent.class})
@OriginatingElement(topLevelClass = RAIApplication.class)
public interface ApplicationEntryPoint {
}
