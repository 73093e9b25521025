package app.emailui

import android.content.ContentValues
import android.content.Context
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// The e-mail export of EmailUiKt.kt (PDF per e-mail, zip with attachments, saved to Downloads),
// moved so that it compiles while that file's explicit-composer UI stays out; only its read of
// bodyHtml became htmlBody, the entity's name for the HTML body.

@Throws(IOException::class)
fun renderEmailPdf(email: EmailEntity): ByteArray {
    val recipients = email.to
    val document = PdfDocument()
    var pageNumber = 1
    var page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, 1).create())
    var canvas = page.canvas
    val titlePaint = Paint()
    titlePaint.textSize = 16.0f
    titlePaint.isFakeBoldText = true
    titlePaint.isAntiAlias = true
    val headerPaint = Paint()
    headerPaint.textSize = 11.0f
    headerPaint.color = -12303292
    headerPaint.isAntiAlias = true
    val bodyPaint = Paint()
    bodyPaint.textSize = 12.0f
    bodyPaint.isAntiAlias = true
    var y = 40.0f
    for (line in wrapText(email.subject, titlePaint)) {
        // 802 is the 842 page height minus the 40 bottom margin. A line that would end past it
        // starts a new page with y back at the top margin. The same check guards the header and
        // body loops below.
        if (y + 16.0f > 802.0f) {
            document.finishPage(page)
            pageNumber++
            page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, pageNumber).create())
            canvas = page.canvas
            y = 40.0f
        }
        canvas.drawText(line, 40.0f, y, titlePaint)
        // Title lines advance 20 units; header and body lines advance 16.
        y += 20.0f
    }
    y += 8.0f
    val date = SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault()).format(Date(email.date))
    val headerLines = listOf(
        "From: " + email.from,
        if (recipients != null && !recipients.isBlank()) "To: " + recipients else null,
        "Date: " + date
    ).filterNotNull()
    for (line in headerLines) {
        if (y + 16.0f > 802.0f) {
            document.finishPage(page)
            pageNumber++
            page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, pageNumber).create())
            canvas = page.canvas
            y = 40.0f
        }
        canvas.drawText(line, 40.0f, y, headerPaint)
        y += 16.0f
    }
    y += 8.0f
    // The rule runs from the left margin to 555, which is 595 minus the 40 right margin.
    canvas.drawLine(40.0f, y, 555.0f, y, headerPaint)
    y += 16.0f
    // htmlBody is preferred. A plain body goes through the same tag stripping, which leaves text
    // without tags unchanged.
    val html = email.htmlBody ?: email.body ?: ""
    // Turn the HTML body into plain text with line breaks
    // Style and script blocks are dropped with their contents, which are not body text.
    val withoutBlocks = Regex(
        "<(style|script)\\b[^>]*>.*?</\\1\\s*>",
        setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
    ).replace(html, "")
    val withBreaks = Regex("<br\\s*/?>", RegexOption.IGNORE_CASE).replace(withoutBlocks, "\n")
    val withParagraphs = Regex("<p[^>]*>", RegexOption.IGNORE_CASE).replace(withBreaks, "\n")
    val withParagraphEnds = Regex("</p>", RegexOption.IGNORE_CASE).replace(withParagraphs, "\n")
    val withDivs = Regex("<div[^>]*>", RegexOption.IGNORE_CASE).replace(withParagraphEnds, "\n")
    // Closing divs are removed outright, since each opening div already produced a newline.
    val withoutDivEnds = Regex("</div>", RegexOption.IGNORE_CASE).replace(withDivs, "")
    val withoutTags = Regex("<[^>]+>").replace(withoutDivEnds, "")
    val decoded = withoutTags.replace("&nbsp;", " ").replace("&amp;", "&").replace("&lt;", "<")
        .replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
    // Runs of three or more newlines shrink to two, so at most one blank line separates blocks.
    val collapsed = Regex("\n{3,}").replace(decoded, "\n\n")
    for (line in wrapText(collapsed.trim(), bodyPaint)) {
        if (y + 16.0f > 802.0f) {
            document.finishPage(page)
            pageNumber++
            page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, pageNumber).create())
            canvas = page.canvas
            y = 40.0f
        }
        canvas.drawText(line, 40.0f, y, bodyPaint)
        y += 16.0f
    }
    document.finishPage(page)
    val stream = ByteArrayOutputStream()
    // Every page is finished before writeTo. The document is closed only after its bytes are
    // written to the stream.
    document.writeTo(stream)
    document.close()
    return stream.toByteArray()
}

fun sanitizeFileName(name: String): String {
    // Each character outside letters, digits, dot, underscore, hyphen and space becomes an
    // underscore. Example: "Re: a/b" gives "Re_ a_b".
    val replaced = Regex("[^a-zA-Z0-9._\\- ]").replace(name, "_")
    // Trimming comes before the 60-character cut, so the result can still end in a space. An empty
    // subject yields an empty name.
    return replaced.trim().take(60)
}

fun saveToDownloads(context: Context, fileName: String, mimeType: String, bytes: ByteArray): Uri? {
    try {
        // Below API 29 the file is written straight into the public Downloads directory. From 29
        // on it goes through MediaStore with a relative path instead.
        if (Build.VERSION.SDK_INT < 29) {
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(downloads, fileName)
            file.writeBytes(bytes)
            return Uri.fromFile(file)
        }
        val resolver = context.contentResolver
        val values = ContentValues()
        // These are the MediaStore column names for display name, MIME type and relative path.
        values.put("_display_name", fileName)
        values.put("mime_type", mimeType)
        values.put("relative_path", Environment.DIRECTORY_DOWNLOADS)
        // A failed insert returns null, and so does any exception below, after it is logged.
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return null
        val stream = resolver.openOutputStream(uri) ?: return uri
        // use closes the stream even when the write throws.
        stream.use { it.write(bytes) }
        return uri
    } catch (e: Exception) {
        Log.e("EmailPdfExporter", "Failed to save to Downloads", e)
        return null
    }
}

/** Splits [text] into lines that fit the PDF text width when drawn with [paint]. */
fun wrapText(text: String, paint: Paint): ArrayList<String> {
    val lines = ArrayList<String>()
    for (paragraph in text.split("\n")) {
        // Blank paragraphs keep an empty line so paragraph spacing survives in the PDF.
        if (paragraph.isBlank()) {
            lines.add("")
            continue
        }
        var remaining = paragraph
        while (remaining.length > 0) {
            // Returns how many leading characters fit in 515 units: the 595 page width minus a 40
            // margin on each side.
            var breakAt = paint.breakText(remaining, true, 515.0f, null)
            // Zero happens when not even the first character fits. The rest of the paragraph is
            // then dropped rather than looping forever.
            if (breakAt <= 0) {
                break
            }
            // Only a line that doesn't reach the paragraph's end is moved back to a space. With no
            // space in range the word is split at the width.
            if (breakAt < remaining.length) {
                val lastSpace = remaining.lastIndexOf(' ', breakAt - 1)
                // A space at index 0 is ignored, as breaking there would yield an empty line.
                if (lastSpace > 0) {
                    // The break goes just after the space, so the space ends this line and trimEnd
                    // removes it.
                    breakAt = lastSpace + 1
                }
            }
            lines.add(remaining.substring(0, breakAt).trimEnd())
            // trimStart drops the spaces at the break, so the next line starts with a word.
            remaining = remaining.substring(breakAt).trimStart()
        }
    }
    return lines
}

@Throws(IOException::class)
fun exportEmails(context: Context, emails: List<EmailEntity>, attachmentFiles: Map<*, List<File>>): Uri? {
    val hasAttachments = attachmentFiles.values.any { it.isNotEmpty() }
    // A single email without attachment files is saved as a bare PDF. Anything else, including an
    // empty email list, produces a zip.
    if (emails.size == 1 && !hasAttachments) {
        val pdf = renderEmailPdf(emails.first())
        return saveToDownloads(context, sanitizeFileName(emails.first().subject) + ".pdf", "application/pdf", pdf)
    }
    val buffer = ByteArrayOutputStream()
    // The whole archive is built in memory before it is saved.
    ZipOutputStream(buffer).use { zip ->
        var index = 0
        for (email in emails) {
            index++
            val pdf = renderEmailPdf(email)
            val subject = email.subject
            // Entries for several emails carry a 1-based index, because different subjects can
            // sanitize to the same name.
            val entryName = if (emails.size == 1) {
                sanitizeFileName(subject) + ".pdf"
            } else {
                "email_" + index + "_" + sanitizeFileName(subject).take(40) + ".pdf"
            }
            zip.putNextEntry(ZipEntry(entryName))
            zip.write(pdf)
            zip.closeEntry()
            // Attachments are looked up by email.id. An email with no entry in the map gets none.
            val files = attachmentFiles[email.id] ?: emptyList()
            for (file in files) {
                val attachmentName = if (emails.size == 1) {
                    "attachments/" + file.name
                } else {
                    "email_" + index + "_attachments/" + file.name
                }
                // Two files with the same name under one email make ZipOutputStream throw
                // ZipException for a duplicate entry. That exception escapes as an IOException.
                zip.putNextEntry(ZipEntry(attachmentName))
                FileInputStream(file).use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
    val bytes = buffer.toByteArray()
    return saveToDownloads(
        context,
        "emails_export_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".zip",
        "application/zip", bytes
    )
}
