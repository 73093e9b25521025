/*
 * Room row for a saved HTML email template, with a plain-text version, its theme and style
 * settings, and a preview snippet.
 */
package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "html_templates")
data class HtmlTemplateEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val htmlBody: String,
    val plainTextBody: String,
    val colorTheme: String,
    val templateStyle: String,
    val isDarkMode: Boolean,
    val previewSnippet: String,
    val createdAt: Long
)
