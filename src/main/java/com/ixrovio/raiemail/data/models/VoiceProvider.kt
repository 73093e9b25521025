/*
 * Voice providers, each pairing a lowercase wire string with a display label; DEFAULT is OPENAI.
 */
package com.ixrovio.raiemail.data.models

enum class VoiceProvider(val wire: String, val label: String) {
    OPENAI("openai", "OpenAI"),
    GROK("grok", "Grok");

    companion object {
        val DEFAULT: VoiceProvider = OPENAI
    }
}
