package app.di

import app.mail.ExchangeAutodiscover
import app.sensor.HardwareAttestation
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Services that are Kotlin objects (mail, the liveness proof's attestation), which Hilt cannot construct itself. */
@Module
@InstallIn(SingletonComponent::class)
object MailModule {

    @Provides
    fun provideExchangeAutodiscover(): ExchangeAutodiscover = ExchangeAutodiscover

    @Provides
    fun provideHardwareAttestation(): HardwareAttestation = HardwareAttestation
}
