package navigation

/** The screen a scaffold shows (the app's screen types). */
typealias Screen = app.mail.ScreenType
