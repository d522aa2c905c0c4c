package com.jaltatia.spaces.ui.space.settings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.jaltatia.spaces.R

/**
 * Broadcasts choice of user selected as a new owner of Space as a result on fragment manager.
 * Use [newInstance] to construct new instance of this fragment and then show it over FragmentManager:
 *
 * ```
 * val dialog = ChangeOwnerDialogFragment.newInstance("<memberId>", "<memberName>")
 * dialog.show(getSupportFragmentManager(), ChangeOwnerDialogFragment.TAG)
 * ```
 */
class ChangeOwnerDialogFragment : DialogFragment() {

    private lateinit var memberId: MemberId
    private lateinit var memberName: MemberName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fail fast here, so both lateinit fields are set before onCreateDialog
        // reads them. Create this fragment only through newInstance.
        memberId = arguments?.getString(MEMBER_ID) ?: throw IllegalArgumentException("EXTRA_MEMBER_ID must be specified")
        memberName = arguments?.getString(MEMBER_NAME) ?: throw IllegalArgumentException("EXTRA_MEMBER_NAME must be specified")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext()).setTitle(R.string.please_confirm)
            .setMessage(getString(R.string.change_space_owner, memberName))
            .setPositiveButton(R.string.ok) { _, _ -> reportConfirmation(memberId) }
            .setNegativeButton(R.string.cancel) { _, _ -> reportConfirmation(null) }
            .create()
    }

    /**
     * Cancelling reports null, just like the negative button. A listener therefore gets a result
     * for either button and for a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        reportConfirmation(null)
    }

    /**
     * A null under CHANGE_OWNER_KEY means declined. A confirmed choice carries the chosen member's
     * id.
     */
    private fun reportConfirmation(memberId: MemberId?) {
        setFragmentResult(
            CHANGE_OWNER_REQUEST,
            bundleOf(
                CHANGE_OWNER_KEY to memberId,
            )
        )
    }

    companion object {
        /**
         * Tag used when showing the dialog.
         */
        const val TAG = "ChangeOwnerDialogFragment"

        /**
         * [ChangeOwnerDialogFragment] will pass result with this key on success.
         */
        const val CHANGE_OWNER_KEY = "CHANGE_OWNER_KEY"

        /**
         * Fragment result request key, use it as key for observing fragment's results.
         */
        const val CHANGE_OWNER_REQUEST = "CHANGE_OWNER_REQUEST"

        private const val MEMBER_ID = "MEMBER_ID"
        private const val MEMBER_NAME = "MEMBER_NAME"

        /**
         * Creates the new instance of the ChangeOwnerDialogFragment.
         *
         * @param memberId member id as [MemberId] which will become new owner
         * @param memberName member name as [MemberName] of new owner
         * @return new instance of the [ChangeOwnerDialogFragment].
         */
        @JvmStatic
        fun newInstance(memberId: MemberId, memberName: MemberName): ChangeOwnerDialogFragment {
            return ChangeOwnerDialogFragment().apply {
                // Values travel in the arguments Bundle so they are restored when the system
                // recreates the fragment.
                arguments = bundleOf(
                    MEMBER_ID to memberId,
                    MEMBER_NAME to memberName
                )
            }
        }
    }
}
