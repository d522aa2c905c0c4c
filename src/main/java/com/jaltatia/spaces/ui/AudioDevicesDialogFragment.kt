/*
 * Shows a bottom sheet listing the audio devices and reports the one the user taps back to the
 * host. On view creation it builds the adapter and lets the view model apply an optional initial
 * device from the arguments. It then observes two LiveData streams, and whichever one changes, the
 * whole list is rebuilt from the latest value of both. A tap sets a fragment result under
 * SELECT_AUDIO_DEVICE_REQUEST that carries the device's androidType as an Int.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.injection.base.DaggerBottomSheetDialogFragment
import com.jaltatia.spaces.platform.AudioDevice
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

class AudioDevicesDialogFragment : DaggerBottomSheetDialogFragment() {

    private lateinit var audioDevicesList: RecyclerView
    private lateinit var audioDeviceListAdapter: AudioDevicesRecycleAdapter

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily through the injected factory, so viewModelFactory must already be set when
     * this is first read in onViewCreated.
     */
    private val audioDevicesDialogViewModel: AudioDevicesDialogViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutInflater = LayoutInflater.from(context)
        return layoutInflater.inflate(R.layout.list_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Show the bottom sheet fully expanded and not draggable
        view.viewTreeObserver.addOnGlobalLayoutListener {
            // The listener runs on every global layout pass of this view, so the expanded,
            // non-draggable state is applied again after each relayout. The cast and the !! throw
            // if the dialog is not a BottomSheetDialog or has no sheet frame.
            val dialog = dialog as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            behavior.peekHeight = 0
        }

        audioDeviceListAdapter = AudioDevicesRecycleAdapter(listener)
        audioDevicesList = requireView().findViewById<RecyclerView>(R.id.items_list).apply {
            adapter = audioDeviceListAdapter
        }

        // Runs before the observers are attached, so the first value delivered to
        // onAudioDeviceChanged already carries any initial device from the arguments.
        audioDevicesDialogViewModel.initializeWithArguments(arguments)

        // Each observer pairs its own new value with the other stream's current value, so the list
        // stays consistent whichever stream changes first.
        audioDevicesDialogViewModel.currentAudioDevice.observe(viewLifecycleOwner, this::onAudioDeviceChanged)
        audioDevicesDialogViewModel.availableAudioDevices.observe(viewLifecycleOwner, this::onAvailableAudioDevicesListChanged)
    }

    /**
     * The adapter calls this with the tapped row's deviceType. This code does not dismiss the
     * dialog.
     */
    private val listener = { deviceType: Int ->
        setFragmentResult(SELECT_AUDIO_DEVICE_REQUEST, bundleOf(RESULT_AUDIO_DEVICE_TYPE_NUMBER to deviceType))
    }

    private fun onAudioDeviceChanged(activeAudioDevice: AudioDevice) {
        audioDeviceListAdapter.submitList(
            buildAudioDeviceModel(
                audioDevicesDialogViewModel.availableAudioDevices.value,
                activeAudioDevice,
                resources
            )
        )
    }

    private fun onAvailableAudioDevicesListChanged(availableAudioDevices: List<AudioDevice>) {
        audioDeviceListAdapter.submitList(
            buildAudioDeviceModel(
                availableAudioDevices,
                audioDevicesDialogViewModel.currentAudioDevice.value,
                resources
            )
        )
    }

    companion object {
        const val TAG = "AudioDevicesDialogFragment"
        const val SELECT_AUDIO_DEVICE_REQUEST = "SELECT_AUDIO_DEVICE_REQUEST"
        const val RESULT_AUDIO_DEVICE_TYPE_NUMBER = "RESULT_AUDIO_DEVICE_TYPE_NUMBER"
        const val INITIAL_AUDIO_DEVICE_EXTRA = "INITIAL_AUDIO_DEVICE_EXTRA"

        /**
         * With a null device no arguments are set, so initializeWithArguments does nothing and the
         * manager's current device stays selected.
         */
        fun newInstance(initialAudioDevice: Int?): AudioDevicesDialogFragment {
            val audioDevicesDialogFragment = AudioDevicesDialogFragment()

            if (initialAudioDevice != null) {
                audioDevicesDialogFragment.arguments = bundleOf(INITIAL_AUDIO_DEVICE_EXTRA to initialAudioDevice)
            }

            return audioDevicesDialogFragment
        }
    }
}
