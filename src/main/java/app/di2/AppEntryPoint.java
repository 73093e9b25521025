/*
 * Declares a Hilt entry point installed in the singleton component that exposes no methods.
 */
package app.di2;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn({SingletonComponent.class})
public interface AppEntryPoint {
}
