package com.ixrovio.raiemail.data.models

/**
 * The user's legal state: documents still to accept, accepted versions by kind, and the current
 * document of each kind.
 */
data class LegalStatus(
    val needsAcceptance: List<LegalDocSummary> = emptyList(),
    val accepted: Map<String, LegalAcceptance> = emptyMap(),
    val current: Map<String, LegalDocSummary> = emptyMap()
) {
    companion object {
        val KINDS: List<String> = listOf("TERMS", "EULA", "USAGE", "PRIVACY")

        val TITLES: Map<String, String> = mapOf(
            "TERMS" to "Terms of Service",
            "EULA" to "EULA",
            "USAGE" to "Usage Policy",
            "PRIVACY" to "Privacy Policy"
        )
    }
}
