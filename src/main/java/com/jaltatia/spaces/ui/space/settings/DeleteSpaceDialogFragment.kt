package com.jaltatia.spaces.ui.space.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space

/**
 * Broadcasts confirmation of deletion of a particular space as result on fragment manager.
 * Public api for space deletion confirmation dialog fragment.
 *
 * @see DeleteSpaceDialogFragment.newInstance
 */
class DeleteSpaceDialogFragment : DialogFragment() {

    private var spaceId: SpaceId? = null

    private var spaceName: SpaceName? = null

    private var isDirect: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        spaceId = arguments?.getString(SPACE_ID)
        spaceName = arguments?.getString(SPACE_NAME)
        // Falls back to false when arguments are absent, which selects the non-direct wording.
        isDirect = arguments?.getBoolean(SPACE_DIRECT) ?: false
    }

    /**
     * Direct spaces get their own confirmation and note, each filled with the name. Every variant
     * ends with the shared warning, blocks separated by blank lines, e.g.
     * "confirmation\n\nnote\n\nwarning".
     */
    private fun getDialogMessage(): String {
        return (
            if (isDirect)
                getString(R.string.delete_space_confirmation, spaceName) + "\n\n" + getString(R.string.delete_space_note, spaceName)
            else
                getString(R.string.delete_confirmation, spaceName) + "\n\n" + getString(R.string.delete_note)
            ) + "\n\n" + getString(R.string.delete_warning)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getDialogMessage())
            .setPositiveButton(R.string.delete) { _, _ -> reportConfirmation() }
            .setNegativeButton(R.string.cancel) { _, _ -> dismiss() }
            .create()

    /**
     * With no space id nothing is sent, so a listener never receives a null under
     * DELETE_SPACE_CONFIRMED. The cancel button sends no result either.
     */
    private fun reportConfirmation() {
        spaceId?.let {
            setFragmentResult(
                DELETE_SPACE_REQUEST,
                bundleOf(
                    DELETE_SPACE_CONFIRMED to it
                )
            )
        }
    }

    companion object {

        /**
         * Tag used when showing the dialog.
         */
        const val TAG = "DeleteSpaceDialogFragment"

        /**
         * Key used for passing space id.
         */
        private const val SPACE_ID = "SPACE_ID"

        /**
         * Key used for passing space name.
         */
        private const val SPACE_NAME = "SPACE_NAME"

        /**
         * Key used for passing space direct type.
         */
        private const val SPACE_DIRECT = "SPACE_DIRECT"

        /**
         * Key used for checking the dialog confirmation.
         */
        const val DELETE_SPACE_CONFIRMED = "DELETE_SPACE_CONFIRMED"

        /**
         * Key used for receiving [DELETE_SPACE_CONFIRMED] result on fragment manager
         * after confirmation.
         */
        const val DELETE_SPACE_REQUEST = "DELETE_SPACE_REQUEST"

        /**
         * Creates the new instance of the [DeleteSpaceDialogFragment] with the given arguments.
         *
         * @param space the space which has to be deleted.
         * @return new instance of the [DeleteSpaceDialogFragment].
         */
        @JvmStatic
        fun newInstance(space: Space) = newInstance(
            space.identity,
            space.title,
            space.isDirect,
        )

        /**
         * Creates the new instance of the [DeleteSpaceDialogFragment] with the given arguments.
         *
         * @param spaceId the id of the space.
         * @param spaceTitle the title of the space.
         * @return new instance of the [DeleteSpaceDialogFragment].
         */
        @JvmStatic
        fun newInstance(
            spaceId: SpaceId,
            spaceTitle: SpaceName?,
            isDirect: Boolean = false,
        ): DeleteSpaceDialogFragment {
            // isDirect defaults to false, so callers passing only an id and title get the
            // regular-space message. Arguments are kept in a Bundle so they survive recreation.
            return DeleteSpaceDialogFragment().apply {
                arguments = bundleOf(
                    SPACE_ID to spaceId,
                    SPACE_NAME to spaceTitle,
                    SPACE_DIRECT to isDirect,
                )
            }
        }
    }
}
