package app.mail

/**
 * The onboarding screens and coach-mark tours whose completion [OnboardingPrefs] remembers; [key]
 * names the stored flag.
 */
enum class ScreenType(val key: String) {
    WelcomeCarousel("welcome_carousel"),
    PermissionRationale("permission_rationale"),
    Inbox("inbox"),
    Compose("compose"),
    EmailDetail("email_detail"),
    Settings("settings"),
    Voice("voice"),
    NorviNo("norvino"),
    Drawer("drawer")
}
