/*
 * Collects a free-text description from the user. On tap, a trimmed text equal to a fixed code
 * toggles developer tools; other non-blank text starts a background report worker whose WorkInfo
 * updates are then observed. A succeeded result carrying both report text and a file path shares
 * that file through a FileProvider URI and finishes the activity, while a failed result shows a
 * toast with a mapped error message. A TextWatcher and onResume keep the button label in step with
 * the text. The views are bound in onViewCreated, so every handler relies on that having run
 * first.
 */
package com.jaltatia.spaces.ui.report

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.WorkInfo
import com.jaltatia.android.spaces.utilities.showKeyboard
import com.jaltatia.spaces.R
import com.jaltatia.spaces.base.reportError
import com.jaltatia.spaces.base.reportPath
import com.jaltatia.spaces.base.reportText
import com.jaltatia.spaces.base.getTimestampForReport
import com.jaltatia.spaces.base.openShareDialogForReport
import com.jaltatia.spaces.base.startReportWorker
import com.jaltatia.spaces.base.toggleDeveloperToolsEnabled
import com.jaltatia.spaces.ui.showToast
import java.io.File

/**
 * UI workflow for report builder.
 */
class SendReportFragment : Fragment() {
    private lateinit var textView: EditText
    private lateinit var sendButton: Button
    /**
     * It is lazy so requireContext is called only on first use, which happens from a tap after the
     * fragment is attached.
     */
    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_send_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        textView = view.findViewById(R.id.text)
        // The watcher is added after this setText, so the prefilled text does not update the label
        // here; onResume sets it instead.
        arguments?.getString("MESSAGE_TEXT")?.let { textView.setText(it) }
        textView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateButtonLabel(s!!.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        sendButton = view.findViewById(R.id.button_ok)
        sendButton.setOnClickListener { handleOkButtonTapped(it) }
    }

    override fun onResume() {
        super.onResume()
        updateButtonLabel(textView.text.toString())
        textView.requestFocus()
        // The keyboard request is posted to the view's queue to run 100 ms later, outside onResume
        // itself.
        textView.postDelayed({ textView.showKeyboard() }, 100)
    }

    private fun updateButtonLabel(text: String) {
        // Compares trimmed text as the tap handler does, so the label matches what a tap will do.
        sendButton.setText(
            if ("@@@@@@" == text.trim()) R.string.toggle_dev_tools else R.string.send
        )
    }

    private fun handleOkButtonTapped(view: View) {
        val text = textView.text.toString().trim()
        // The code check comes first, so the code is never sent as a report. Whitespace-only input
        // trims to empty and falls through to the toast.
        when {
            text == "@@@@@@" -> enableDeveloperTools()
            !text.isBlank() -> startReportWorker(text)
            else -> requireContext().showToast(R.string.please_enter_description)
        }
    }

    private fun enableDeveloperTools() {
        preferences.toggleDeveloperToolsEnabled()
        sendButton.setText(R.string.send)
        // Clearing the text also fires the watcher, which sets the same send label again.
        textView.setText("")
        activity?.finish()
    }

    private fun startReportWorker(text: String) {
        // Passes onWorkInfoNotification as the callback that receives each WorkInfo update from
        // the imported startReportWorker extension.
        this.startReportWorker(text, ::onWorkInfoNotification)
    }

    private fun onWorkInfoNotification(workInfo: WorkInfo) {
        // Only SUCCEEDED and FAILED act; every other state, including CANCELLED, is ignored.
        when (workInfo.state) {
            WorkInfo.State.SUCCEEDED -> onWorkSucceeded(workInfo.outputData)
            WorkInfo.State.FAILED -> handleWorkFailed(workInfo.outputData)
            else -> Unit
        }
    }

    private fun onWorkSucceeded(outputData: Data) {
        val reportText = outputData.reportText
        val reportPath = outputData.reportPath
        // Both values must be non-empty; otherwise a success does nothing and the screen stays
        // open.
        if (!reportText.isNullOrEmpty() && !reportPath.isNullOrEmpty()) {
            requireContext().showToast(reportPath)
            // The authority is the package name plus ".provider", so com.example.app gives
            // com.example.app.provider. It must match a declared FileProvider whose paths cover
            // the report file, or getUriForFile throws.
            val authority = requireContext().packageName + ".provider"
            val uri = FileProvider.getUriForFile(requireContext(), authority, File(reportPath))
            startShareLogsIntent(uri, reportText)
            // Finishes right after launching the share dialog, closing this screen behind it.
            activity?.finish()
        }
    }

    private fun startShareLogsIntent(report: Uri, reportText: String) {
        requireContext().openShareDialogForReport(
            subject = getString(R.string.app_name_full) + " " + getTimestampForReport(),
            report = report,
            reportText = reportText)
    }

    private fun handleWorkFailed(outputData: Data) {
        requireContext().showToast((getString(R.string.failed_prepare_report) + " " + getErrorMessage(outputData)))
    }

    /**
     * A null error becomes empty, so the toast ends with the prefix and a trailing space. The two
     * known worker codes map to localized strings, and any other text is shown verbatim.
     */
    private fun getErrorMessage(errorMessage: Data): String {
        val error = errorMessage.reportError ?: ""
        return when (error) {
            "No Logs" -> getString(R.string.log_file_empty)
            "Cannot compress" -> getString(R.string.build_process_failed)
            else -> error
        }
    }

    companion object {
        /**
         * Arguments are set only for non-null text, so with null onViewCreated finds no
         * MESSAGE_TEXT and leaves the field empty.
         */
        fun newInstance(messageText: String? = null): SendReportFragment {
            return SendReportFragment().apply {
                if (messageText != null) {
                    arguments = bundleOf(
                        "MESSAGE_TEXT" to messageText
                    )
                }
            }
        }

    }
}
