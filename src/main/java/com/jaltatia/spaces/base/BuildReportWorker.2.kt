package com.jaltatia.spaces.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.BufferedInputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

fun FragmentActivity.startReportWorker(text: String, observer: Observer<WorkInfo>) {
    val buildReportWorkRequest = createBuildReportWorkRequest(text)
    val workManager = WorkManager.getInstance(applicationContext)
    workManager.enqueue(buildReportWorkRequest)
    workManager.getWorkInfoByIdLiveData(buildReportWorkRequest.id).observe(this, observer)
}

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
