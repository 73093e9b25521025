/*
 * Empty abstract type that gathers the application-wide SingletonComponent with the entry points
 * of the application, a notification action receiver, two workers and the fragment context fix
 * flag, plus the builders for activity-retained and service components, marked with
 * GeneratedComponent.
 */
package app.di;

import com.ixrovio.raiemail.receiver.NotificationActionReceiver;
import com.ixrovio.raiemail.service.AutoGenerateWorker;
import com.ixrovio.raiemail.service.EmailSyncWorker;

import app.di2.AppEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * It declares no methods, so any accessor comes from one of these interfaces.
 */
public abstract class ServiceComponentHolder implements ApplicationEntryPoint, AppEntryPoint, NotificationActionReceiver.ReceiverEntryPoint, AutoGenerateWorker.WorkerEntryPoint, EmailSyncWorker.WorkerEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
}
