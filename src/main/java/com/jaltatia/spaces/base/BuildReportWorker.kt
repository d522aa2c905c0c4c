/*
 * Zips the app's log files into a timestamped archive in a background WorkManager job and reports
 * the outcome through output Data. Callers start the job with startReportWorker, which passes the
 * user text as input and observes the job's WorkInfo under a lifecycle owner. Observers then read
 * progress via PROGRESS, and read reportPath, reportText or reportError from the output. Progress
 * is set only to 0 and 100, and a failure carries one of the two FAILURE_ constants.
 */
package com.jaltatia.spaces.base

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream

import org.slf4j.LoggerFactory
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.BufferedInputStream
import java.util.zip.ZipEntry

class BuildReportWorker(context: Context, parameters: WorkerParameters) :
	CoroutineWorker(context, parameters) {

	private val log = LoggerFactory.getLogger("Spaces")

	private val filenameFormatter = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss").withZone(ZoneOffset.UTC)
	/**
	 * Evaluated on each access in UTC, so each call yields a name for the current second.
	 */
	private val reportFilename
		get() = "Spaces_${filenameFormatter.format(Instant.now())}.report.zip"

	override suspend fun doWork(): Result {
		setProgress(workDataOf("Progress" to 0))

		var logFiles = applicationContext.logFiles
		// No log files, including a logs directory that is missing or unreadable, ends the job
		// with FAILURE_NO_LOGS before any archive is created.
		if (logFiles.isEmpty()) {
			return failureResult("No Logs")
		}

		log.logSupportData(applicationContext)

		var reportFile = applicationContext.reportFile(reportFilename)

		// Pack all log files into a single zip archive
		try {
			// use closes the stream, which finishes the archive even when an entry fails; any
			// exception becomes a FAILURE_CANNOT_COMPRESS result.
			ZipOutputStream(BufferedOutputStream(FileOutputStream(reportFile))).use { zipOut ->
				for (file in logFiles) {
					zipOut.addFile(file)
				}
			}
		} catch (e: Exception) {
			return failureResult("Cannot compress")
		}

		setProgress(workDataOf("Progress" to 100))

		// A missing input text is passed on as an empty string, so a successful result always
		// carries reportText.
		return successResult(inputData.reportText ?: "", reportFile)
	}

	private fun successResult(
		reportText: String,
		reportPath: File
	): Result =
		Result.success(
			Data.Builder()
				.putString("reportText", reportText)
				.putString("reportPath", reportPath.absolutePath)
				.build()
		)

	private fun failureResult(
		failureType: String
	): Result =
		Result.failure(
			Data.Builder()
				.putString("reportError", failureType)
				.build()
		)
}

fun FragmentActivity.startReportWorker(text: String, observer: Observer<WorkInfo>) {
    val buildReportWorkRequest = createBuildReportWorkRequest(text)
    val workManager = WorkManager.getInstance(applicationContext)
    workManager.enqueue(buildReportWorkRequest)
    workManager.getWorkInfoByIdLiveData(buildReportWorkRequest.id).observe(this, observer)
}

/**
 * viewLifecycleOwner requires the fragment's view to exist, so call this between onCreateView and
 * onDestroyView; the observer is removed when that view is destroyed.
 */
fun Fragment.startReportWorker(text: String, observer: Observer<WorkInfo>) {
    val buildReportWorkRequest = createBuildReportWorkRequest(text)
    val workManager = WorkManager.getInstance(requireContext().applicationContext)
    workManager.enqueue(buildReportWorkRequest)
    workManager.getWorkInfoByIdLiveData(buildReportWorkRequest.id).observe(viewLifecycleOwner, observer)
}

private fun createBuildReportWorkRequest(text:String): OneTimeWorkRequest {
    return OneTimeWorkRequest.Builder(BuildReportWorker::class.java)
            .setInputData(Data.Builder().putString(REPORT_TEXT, text).build())
            .build()
}

val Data.reportPath: String? get() = getString(REPORT_PATH)

val Data.reportText: String? get() = getString(REPORT_TEXT)

val Data.reportError: String? get() = getString(REPORT_ERROR)

const val PROGRESS = "Progress"

const val FAILURE_NO_LOGS = "No Logs"
const val FAILURE_CANNOT_COMPRESS = "Cannot compress"

private const val REPORT_PATH = "reportPath"

private const val REPORT_TEXT = "reportText"

private const val REPORT_ERROR = "reportError"

internal val Context.logFiles: List<File> get() = File(filesDir, "logs").listFiles()?.asList() ?: emptyList()

internal fun Context.reportFile(name: String) = File(cacheDir, name)

internal fun ZipOutputStream.addFile(file: File) {
    file.inputStream().use { fis ->
        BufferedInputStream(fis).use { origin ->
            putNextEntry(ZipEntry(file.name))
            origin.copyTo(this)
        }
    }
}
