/*
 * Runs one of two startup routines as a suspend function of a CoroutineScope, picked by which
 * public constructor is used. Parameters ordered activity, email, navController give kind 0, and
 * activity, navController, email give kind 1. Kind 1 marks the permission rationale done, asks for
 * permissions, then hands off to navigateToStart. Kind 0 chooses the first screen, and each of its
 * routes pops auth inclusively through NavConfigurator kinds 4 to 7.
 */
package app.di

import androidx.navigation.NavController
import app.mail.ScreenType
import com.ixrovio.raiemail.MainActivity
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class StartupCoroutine private constructor(    private val kind: Int,    private val activity: MainActivity,    private val navController: NavController,    private val email: String?) : suspend (CoroutineScope) -> Unit {

    constructor(activity: MainActivity, email: String?, navController: NavController) : this(0, activity, navController, email)

    constructor(activity: MainActivity, navController: NavController, email: String?) : this(1, activity, navController, email)

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (kind != 0) {
            activity.onboardingRepository.markOnboardingComplete(ScreenType.PermissionRationale)

            MainActivity.requestPermissions(activity)

            MainActivity.navigateToStart(activity, navController, email)
        } else {
            // first() suspends until the flow gives its first value and then stops collecting.
            val shown = activity.onboardingRepository
                .observeOnboardingStep(ScreenType.WelcomeCarousel)
                .first()
            if (!shown) {
                // The welcome carousel has not been shown yet; the email is passed along.
                val pendingKey = URLEncoder.encode(email ?: "", StandardCharsets.UTF_8.toString())
                navController.navigate("welcome?pending=$pendingKey") { NavConfigurator(4).invoke(this) }
                return
            }
            if (email == null) {
                navController.navigate("inbox") { NavConfigurator(7).invoke(this) }
                return
            }
            // SELECT COUNT(*) FROM emails
            val emailCount = activity.emailDao.countAll()
            if (emailCount == 0) {
                navController.navigate("add_account") { NavConfigurator(5).invoke(this) }
            } else {
                navController.navigate("inbox") { NavConfigurator(6).invoke(this) }
            }
        }
    }
}
