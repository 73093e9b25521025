// Stands in for a user's own IMAP and SMTP mail server: GreenMail (a real mail server package,
// test scope) on 127.0.0.1 at free ports, IMAP over TLS (the app's login test connects with SSL)
// and SMTP, plain and over TLS (SMTPS). The JVM is made to trust GreenMail's own certificate. Tests only.
package mail

import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import com.icegreen.greenmail.util.ServerSetupTest
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class MailServer : AutoCloseable {

    val greenMail = GreenMail(ServerSetup.dynamicPort(arrayOf(ServerSetupTest.SMTP, ServerSetupTest.SMTPS, ServerSetupTest.IMAPS)))

    val host = "127.0.0.1"
    val imapPort: Int get() = greenMail.imaps.port
    val smtpPort: Int get() = greenMail.smtp.port
    val smtpsPort: Int get() = greenMail.smtps.port

    fun start(): MailServer = apply {
        trustCertificate()
        greenMail.start()
    }

    override fun close() = greenMail.stop()

    /** A mailbox for [email] that logs in with [password]. */
    fun addUser(email: String, password: String) {
        greenMail.setUser(email, email, password)
    }

    private fun trustCertificate() {
        val store = KeyStore.getInstance("PKCS12")
        GreenMail::class.java.getResourceAsStream("/greenmail.p12")!!.use { store.load(it, "changeit".toCharArray()) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) })
    }
}
