package com.jaltatia.spaces.ui.space.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R

/**
 * Broadcasts confirmation of archiving of a particular space as result on fragment manager.
 * Public api for space archive confirmation dialog fragment.
 *
 * @see ArchiveSpaceDialogFragment.newInstance
 */
class ArchiveSpaceDialogFragment : DialogFragment() {

    /**
     * Both values are read from the arguments in onCreate, so they survive the fragment being
     * recreated. They stay null when the arguments are missing.
     */
    private var spaceId: SpaceId? = null

    private var spaceName: SpaceName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        spaceId = arguments?.getString(SPACE_ID)
        spaceName = arguments?.getString(SPACE_NAME)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the positive button sets a result: spaceId under ARCHIVE_SPACE_CONFIRMED, sent on
        // ARCHIVE_SPACE_REQUEST. Cancelling or pressing back sends nothing, so listeners hear
        // about confirmations only.
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.archive_space_dialog_message, spaceName))
            .setPositiveButton(R.string.archive_space) { _, _ ->
                setFragmentResult(
                    ARCHIVE_SPACE_REQUEST,
                    bundleOf(
                        ARCHIVE_SPACE_CONFIRMED to spaceId
                    )
                )
            }
            .setNegativeButton(R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    companion object {

        /**
         * Tag used when showing the dialog.
         */
        const val TAG = "ArchiveSpaceDialogFragment"

        /**
         * Key used for passing space id.
         */
        private const val SPACE_ID = "SPACE_ID"

        /**
         * Key used for passing space name.
         */
        private const val SPACE_NAME = "SPACE_NAME"

        /**
         * Key used for checking the dialog confirmation.
         */
        const val ARCHIVE_SPACE_CONFIRMED = "ARCHIVE_SPACE_CONFIRMED"

        /**
         * Key used for receiving [ARCHIVE_SPACE_CONFIRMED] result on fragment manager
         * after confirmation.
         */
        const val ARCHIVE_SPACE_REQUEST = "ARCHIVE_SPACE_REQUEST"

        /**
         * Creates the new instance of the [ArchiveSpaceDialogFragment] with the given arguments.
         *
         * @param spaceId the id of the space.
         * @param spaceName the name of the space.
         * @return new instance of the [ArchiveSpaceDialogFragment].
         */
        @JvmStatic
        fun newInstance(spaceId: SpaceId, spaceName: SpaceName?): ArchiveSpaceDialogFragment {
            return ArchiveSpaceDialogFragment().apply {
                // Values travel in the arguments Bundle rather than the constructor, because the
                // system recreates fragments through the no-argument constructor.
                arguments = bundleOf(
                    SPACE_ID to spaceId,
                    SPACE_NAME to spaceName
                )
            }
        }
    }
}
