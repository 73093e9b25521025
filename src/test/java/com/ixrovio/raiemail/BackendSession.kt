package com.ixrovio.raiemail

import auth.lock.AuthStorage
import backend.RaiBackend
import org.robolectric.RuntimeEnvironment

/**
 * Points the app at this backend stand-in and stores a session it issued for [email] (an existing
 * account) with its API key, as the app does after sign-in; the next [AppScreen.launch] starts signed in.
 */
fun RaiBackend.signInApp(email: String) {
    AppScreen.online(baseUrl)
    AppScreen.signIn(email)
    val session = session(email)
    val storage = AuthStorage(RuntimeEnvironment.getApplication())
    storage.setUserSnapshot(session.accessToken!!, session.user)
    storage.setRefreshToken(session.refreshToken!!)
    session.user?.apiKey?.let { storage.setApiKey(it) }
}
