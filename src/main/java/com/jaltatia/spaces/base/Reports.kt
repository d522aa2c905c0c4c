package com.jaltatia.spaces.base

import android.content.Context
import android.net.Uri
import androidx.core.app.ShareCompat
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import org.slf4j.LoggerFactory
import org.threeten.bp.Instant

/**
 * Clean up any report files that were previously created by client app.
 */
fun Context.cleanupOldReportFile() {
    // listFiles returns null when the directory can't be listed, and that case is treated as
    // nothing to delete.
    val reportFiles = cacheDir.listFiles { _, filename -> matchesReportFilename(filename) } ?: emptyArray()
    reportFiles.forEach { file ->
        try {
            // A false result from delete is ignored. Only a thrown RuntimeException is logged, and
            // the loop goes on with the remaining files.
            file.delete()
        } catch (e: RuntimeException) {
            val log = LoggerFactory.getLogger("Reports")
            log.error("Failed to cleanup old report file: {}", e.getExceptionSummary())
        }
    }
}

/**
 * The prefix is matched ignoring case, while the suffix is matched with case.
 */
private fun matchesReportFilename(filename: String) =
    filename.startsWith("Spaces", true) && filename.endsWith(REPORT_FILE_EXT)

private const val REPORT_FILE_EXT = ".report.zip"

/** Create a timestamp string to include in the name of a client generated report. */
fun getTimestampForReport(): String = Instant.now().toString()

fun Context.openShareDialogForReport(subject: String, report: Uri, reportText: CharSequence) {
    // Construct the correct implicit email intent
    val shareIntentBuilder = ShareCompat.IntentBuilder(this)
        .setType("application/zip")
        .addEmailTo(SUPPORT_EMAIL_ADDRESS)
        .setText(reportText)
        .setStream(report)
        .setSubject(subject)
    shareIntentBuilder.startChooser()
}

const val SUPPORT_EMAIL_ADDRESS = "helpdesk@support.example"
