/*
 * Holds the sign-in flow's state: the entered email, OTP code, name and password, the current
 * step, loading and error values, legal documents and plan display, plus a pending Google token
 * and ticket with otpSentAt. The data class equals compares only the 18 constructor properties.
 * The hand-written hashCode and toString also include two constant properties. Because those
 * constants never vary, equal states still hash alike.
 */
package app.ui.compose

import com.ixrovio.raiemail.data.models.LegalDocSummary

/**
 * UI state of the sign-in flow.
 */
data class AuthUiState(
    val isLoading: Boolean,
    val isGoogleLoading: Boolean,
    val email: String,
    val otpCode: String,
    val name: String,
    val errorMessage: String?,
    val currentStep: AuthStep,
    val isNewUser: Boolean,
    val showLegal: Boolean,
    val legalDocs: List<LegalDocSummary>,
    val legalKind: String,
    val legalText: String?,
    val showPlanSelection: Boolean,
    val pendingGoogleIdToken: String?,
    val otpSentAt: Long,
    val pendingTicket: String?,
    val secondFactorFromGoogle: Boolean,
    val password: String
) {
    // Fixed values, still reported by toString and hashCode.
    val isPasswordVisible: Boolean get() = false
    /**
     * Always true, just as isPasswordVisible is always false; neither can be set through the
     * constructor or copy.
     */
    val isLoginMode: Boolean get() = true

    /**
     * Folds each property in declared order with a multiplier of 31; Boolean true hashes to 1231
     * and false to 1237, so a loading state starts at 1231.
     */
    override fun hashCode(): Int {
        var result = isLoading.hashCode()
        result = result * 31 + isGoogleLoading.hashCode()
        result = result * 31 + email.hashCode()
        result = result * 31 + otpCode.hashCode()
        result = result * 31 + name.hashCode()
        // A null errorMessage, like any null property below, contributes 0.
        result = result * 31 + (errorMessage?.hashCode() ?: 0)
        result = result * 31 + currentStep.hashCode()
        result = result * 31 + isNewUser.hashCode()
        result = result * 31 + showLegal.hashCode()
        result = result * 31 + legalDocs.hashCode()
        result = result * 31 + legalKind.hashCode()
        result = result * 31 + (legalText?.hashCode() ?: 0)
        result = result * 31 + showPlanSelection.hashCode()
        result = result * 31 + (pendingGoogleIdToken?.hashCode() ?: 0)
        result = result * 31 + otpSentAt.hashCode()
        result = result * 31 + (pendingTicket?.hashCode() ?: 0)
        result = result * 31 + secondFactorFromGoogle.hashCode()
        result = result * 31 + password.hashCode()
        result = result * 31 + isPasswordVisible.hashCode()
        result = result * 31 + isLoginMode.hashCode()
        return result
    }

    /**
     * Lists every property in declared order, with nullable ones shown as null.
     */
    override fun toString(): String =
        "AuthUiState(isLoading=$isLoading, isGoogleLoading=$isGoogleLoading, email=$email, otpCode=$otpCode, " +
            "name=$name, errorMessage=$errorMessage, currentStep=$currentStep, isNewUser=$isNewUser, " +
            "showLegal=$showLegal, legalDocs=$legalDocs, legalKind=$legalKind, legalText=$legalText, " +
            "showPlanSelection=$showPlanSelection, pendingGoogleIdToken=$pendingGoogleIdToken, " +
            "otpSentAt=$otpSentAt, pendingTicket=$pendingTicket, secondFactorFromGoogle=$secondFactorFromGoogle, " +
            "password=$password, isPasswordVisible=$isPasswordVisible, isLoginMode=$isLoginMode)"
}
