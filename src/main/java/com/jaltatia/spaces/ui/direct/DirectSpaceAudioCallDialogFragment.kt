/*
 * Bottom-sheet dialog for starting an audio call in a direct space. It relies on the shared base
 * sheet, which loads the space by id and re-runs updateViews on resume, on connectivity changes
 * and on space updates. This subclass answers each refresh by rebuilding the phone-number rows, or
 * closes itself once no space is held.
 */
package com.jaltatia.spaces.ui.direct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.jaltatia.spaces.R

class DirectSpaceAudioCallDialogFragment : DirectSpaceBottomSheetDialogFragment() {

    companion object {
        const val TAG = "DirectSpaceAudioCallDialogFragment"

        @JvmStatic
        fun newInstance(topicId: String): DirectSpaceAudioCallDialogFragment {
            return DirectSpaceAudioCallDialogFragment().apply {
                // The key must match the one the base class reads in onCreate, so topicId becomes
                // the space id it looks up.
                arguments = bundleOf("SPACE_ID" to topicId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_direct_space_audio_call, container, false)
    }

    override fun updateViews() {
        val space = space
        // Reached on resume or a later refresh when the id did not resolve to a space in the login
        // session.
        if (space == null) dismiss()
        else {
            addPhoneNumbersToMenu()
        }
    }
}

fun FragmentManager.showAudioCallActionsDialogFragment(
    topicId: String
) = DirectSpaceAudioCallDialogFragment.newInstance(topicId).show(this, DirectSpaceAudioCallDialogFragment.TAG)
