package app.mail

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The application context, injected where the app's assets are read (as the legal texts are).
 */
@Singleton
class ContextHolder @Inject constructor(@ApplicationContext val context: Context)
