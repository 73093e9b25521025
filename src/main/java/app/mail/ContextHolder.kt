package app.mail

import android.content.Context

/**
 * Holding an Activity context here keeps that Activity alive while this holder lives.
 */
class ContextHolder(val context: Context)
