package motion

/** Whether the system animator scale turns animations off; MainActivity reads it at start. */
object MotionSettings {
    @Volatile
    var animationsDisabled: Boolean = false
}
