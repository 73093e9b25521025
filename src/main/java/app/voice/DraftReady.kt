/*
 * Voice event that carries a drafted email body, its tone and its subject.
 */
package app.voice

import app.email.detail.EmailTone

data class DraftReady(
  val draft: String,
  val tone: EmailTone,
  val subject: String,
) : VoiceEvent()
