/*
 * Shows a dialog that lets the user name a shortcut to a space and ask the launcher to pin it.
 * onCreateDialog reads the space id argument set by newInstance and inflates the title field and
 * video checkbox. onStart then fetches the space off the main thread and passes it to
 * initializeWithSpace on the main thread. That method fills in the title, the checkbox label and
 * the checkbox state, and keeps the OK button enabled only while the title is non-empty. Until the
 * space has loaded, OK closes the dialog without pinning; after that it builds a ShortcutInfo and
 * requests the pin.
 */
package com.jaltatia.spaces.ui

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.getAsEditable
import com.jaltatia.android.spaces.utilities.getLayoutInflater
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.viewIntent
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.util.createShortcutForSpace
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import dagger.android.support.DaggerDialogFragment
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PinSpaceDialogFragment: DaggerDialogFragment() {

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    /**
     * Read fresh on every access and throws if currentUserManager has no login session at that
     * moment.
     */
    private val loginSession: LoginSession
        get() = currentUserManager.loginSession!!

    private val environment: SpacesEnvironment
        get() = loginSession.environment

    private lateinit var spaceId: String
    /**
     * Set once by initializeWithSpace; the OK handler checks isInitialized on it to tell whether
     * the fetch has finished.
     */
    private lateinit var space: Space

    private lateinit var titleInputLayout: TextInputLayout
    private lateinit var withVideoCheckBox: CheckBox

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the argument that newInstance puts in the bundle; a fragment created any other
        // way throws here.
        spaceId = requireArguments().getString(SPACE_ID_ARG)!!

        val view = requireContext().getLayoutInflater().inflate(R.layout.pin_space_dialog_fragment, null, false)

        titleInputLayout = view.findViewById(R.id.title_text_input)
        withVideoCheckBox = view.findViewById(R.id.with_video_checkbox)

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.add_shortcut)
            .setView(view)
            .setPositiveButton(R.string.ok) { _, _ ->
                if (!this::space.isInitialized) return@setPositiveButton
                // Reached only once the space is loaded; each tap passes a new random UUID string
                // as the last argument.
                val shortcutInfo = requireContext().createShortcutForSpace(
                    space,
                    currentUserManager.userIdentity!!,
                    environment,
                    titleInputLayout.editText!!.text.toString(),
                    space.viewIntent(withVideoCheckBox.isChecked, environment),
                    UUID.randomUUID().toString()
                )
                // A null callback means the app gets no notice of whether the launcher accepted
                // the pin.
                ShortcutManagerCompat.requestPinShortcut(requireContext(), shortcutInfo, null)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setCancelable(false)
            .create()

        return dialog
    }

    override fun onStart() {
        super.onStart()

        // Fetch the space off the main thread, then fill in the dialog on the main thread
        lifecycleScope.launch(Dispatchers.Default) {
            // If fetchSpaceFast returns null, nothing is filled in and OK keeps closing the dialog
            // without pinning.
            loginSession.fetchSpaceFast(spaceId)?.let { space ->
                withContext(Dispatchers.Main) {
                    initializeWithSpace(space)
                }
            }
        }
    }

    private fun initializeWithSpace(space: Space) {
        // onStart runs again whenever the fragment restarts, so later fetch results are ignored
        // once space is set.
        if (this::space.isInitialized) return
        this.space = space

        // Without a dialog the space is still stored, so OK can pin, but the fields stay unfilled.
        val dialog = dialog as AlertDialog? ?: return
        titleInputLayout.editText!!.text = space.getTitleString(resources, currentUserManager.userIdentity).getAsEditable()

        // Sets the starting enabled state, since the watcher below reacts only to later edits.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
            it.isEnabled = titleInputLayout.editText!!.text.isNotEmpty()
        }

        titleInputLayout.editText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
                    it.isEnabled = !s.isNullOrEmpty()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Group and direct conversations get the call wording; all other spaces get the meeting
        // wording.
        withVideoCheckBox.text = requireContext().getString(if (space.isGroupDM || space.isDirect) {
            R.string.call_when_joining
        } else {
            R.string.start_meeting_when_joining
        })
        // For a personal space that is not my meeting room, the box is ticked and locked, so the
        // shortcut always includes video; in every other case it starts unticked and stays
        // editable.
        withVideoCheckBox.isChecked = (space.isPersonal && !space.isMyMeetingRoom)
        withVideoCheckBox.isEnabled = !(space.isPersonal && !space.isMyMeetingRoom)
    }

    companion object {
        private const val SPACE_ID_ARG = "SPACE_ID_ARG"

        const val TAG = "PinSpaceDialogFragment"

        fun newInstance(spaceId: String): PinSpaceDialogFragment {
            return PinSpaceDialogFragment().apply {
                arguments = bundleOf(
                    SPACE_ID_ARG to spaceId
                )
            }
        }
    }

}
