package app.di

import app.mail.ExchangeAutodiscover
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Mail services that are Kotlin objects, which Hilt cannot construct itself. */
@Module
@InstallIn(SingletonComponent::class)
object MailModule {

    @Provides
    fun provideExchangeAutodiscover(): ExchangeAutodiscover = ExchangeAutodiscover
}
