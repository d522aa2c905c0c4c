/*
 * Shows the waiting screen for a space until the user is admitted, refused or leaves, and reports
 * that outcome to the parent through a fragment result. onViewCreated subscribes to view-model
 * LiveData and to the login-session and Logan space listeners, and onDestroyView removes the
 * latter two. Every outcome ends in setResult, which packs the space id, the auxiliary flag and a
 * WaitingRoomResult under WAITING_ROOM_REQUEST. While the waiting-room service runs, mute and
 * camera changes are pushed to it. The top-level FragmentManager extensions add and remove the
 * fragment by the tag "WaitingRoomFragment", and Bundle.waitingRoomResult reads the outcome back.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.jaltatia.android.spaces.utilities.getDrawableCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.changeWaitingRoomServiceParams
import com.jaltatia.spaces.isWaitingRoomServiceRunning
import com.jaltatia.spaces.model.WaitingRoomEventsListener
import com.jaltatia.spaces.util.htmlMode
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import android.os.Build
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.jaltatia.spaces.api.json.CompanyLogo
import com.jaltatia.spaces.model.LoginType

@Suppress("TooManyFunctions")
class WaitingRoomFragment : AbstractPreMeetingFragment(), WaitingRoomEventsListener, SpaceListener {

    @Inject
    protected lateinit var loganApi: LoganAPI

    override val viewModel: WaitingRoomViewModel by viewModels { viewModelFactory }

    override val layoutResId: Int = R.layout.waiting_room_fragment

    /**
     * These lazy lookups run on first use, which must come after the view exists, because
     * requireView throws before then.
     */
    private val logoImageView: ImageView by lazy {
        requireView().findViewById(R.id.logo_image_view)
    }

    private val waitingInSpaceNotice: TextView by lazy {
        requireView().findViewById(R.id.in_waiting_room_notice)
    }

    private val exitWaitingRoomButton: MaterialButton by lazy {
        requireView().findViewById(R.id.exit_waiting_room_button)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they stop with the view. LiveData hands
        // a new observer its latest value, so these handlers can run straight away.
        viewModel.audioMutedLiveData.observe(viewLifecycleOwner, ::onAudioMuteStateChanged)
        viewModel.selectedCameraName.observe(viewLifecycleOwner, ::onSelectedCameraNameChanged)
        viewModel.currentAudioDevice.observe(viewLifecycleOwner, audioDeviceManager::setAudioDevice)
        // Each registration here is paired with a removal in onDestroyView, so keep the two in
        // step when adding listeners.
        viewModel.loginSession.registerWaitingRoomEventsListener(this)
        loganApi.addSpaceListener(this)

        // Switch to the camera passed in the arguments, if any.
        requireArguments().getString("INITIAL_CAMERA")?.let {
            webrtcSession.switchCamera(this, it)
        }
    }

    override fun onDestroyView() {
        viewModel.loginSession.unregisterWaitingRoomEventsListener(this)
        loganApi.removeSpaceListener(this)
        super.onDestroyView()
    }

    override fun setResultForMissingSpace() {
        setResult(WaitingRoomResult.WAITING_ROOM_SPACE_NOT_FOUND)
    }

    override fun initializeViews() {
        val toolbar = toolbar
        toolbar.title = getString(
            R.string.space_name_waiting_room,
            viewModel.getSpaceTitleString(toolbar.resources)
        )
        // Anonymous users get no navigation icon, so they see no back arrow. The exit button set
        // below still works for them.
        toolbar.navigationIcon = if (isAnonymousUser()) {
            null
        } else {
            requireContext().getDrawableCompat(R.drawable.ic_arrow_collapse_white_24dp)
        }
        toolbar.setNavigationOnClickListener { setResult(WaitingRoomResult.USER_NAVIGATED_AWAY) }

        waitingInSpaceNotice.text = HtmlCompat.fromHtml(
            getString(R.string.in_waiting_room, viewModel.getSpaceTitleString(resources)),
            htmlMode
        )

        exitWaitingRoomButton.setOnClickListener { setResult(WaitingRoomResult.USER_CHOSE_EXIT) }

        // The dark logo wins when both exist. If neither exists, logoAddress is null.
        val companyLogo = space.darkCompanyLogo ?: space.lightCompanyLogo
        val logoAddress = companyLogo?.let { logo ->
            logo.logoUrl(viewModel.loginSession.googleCloudServicesUrl)
        }

        // If the load fails, the wide spaces logo set as the error drawable is shown instead.
        Glide.with(logoImageView)
            .load(logoAddress)
            .error(R.drawable.spaces_logo_wide)
            .into(logoImageView)
    }

    /**
     * The service takes the full set of video, audio and camera values each time. So each of the
     * three handlers passes its own new value directly and reads the other two from the view
     * model.
     */
    override fun onVideoMuteStateChanged(blocked: Boolean) {
        super.onVideoMuteStateChanged(blocked)
        val context = requireContext()
        // Nothing is sent when the service is not running, so these changes reach it only while it
        // is active.
        if (context.isWaitingRoomServiceRunning()) {
            context.changeWaitingRoomServiceParams(
                spaceId,
                auxiliary,
                blocked,
                viewModel.audioMuted,
                viewModel.selectedCameraName.value
            )
        }
    }

    private fun onAudioMuteStateChanged(muted: Boolean) {
        val context = requireContext()
        if (context.isWaitingRoomServiceRunning()) {
            context.changeWaitingRoomServiceParams(
                spaceId,
                auxiliary,
                viewModel.videoBlocked,
                muted,
                viewModel.selectedCameraName.value
            )
        }
    }

    private fun onSelectedCameraNameChanged(cameraName: String) {
        val context = requireContext()
        if (context.isWaitingRoomServiceRunning()) {
            context.changeWaitingRoomServiceParams(
                spaceId,
                auxiliary,
                viewModel.videoBlocked,
                viewModel.audioMuted,
                cameraName
            )
        }
    }

    override fun onWaitingRoomAccessGranted(spaceId: String) {
        setResult(WaitingRoomResult.ACCESS_GRANTED_TO_USER)
    }

    override fun onWaitingRoomAccessDenied(spaceId: String) {
        setResult(WaitingRoomResult.ACCESS_DENIED_TO_USER)
    }

    override fun onSpaceDeleted(space: Space) {
        // Logan reports deletions of any space, so only a match on this fragment's spaceId closes
        // the waiting room.
        if (space.identity == spaceId) {
            log.debug("Closing waiting room fragment because space is no longer found")
            setResult(WaitingRoomResult.WAITING_ROOM_SPACE_NOT_FOUND)
        }
    }

    /**
     * Every exit path funnels here, whether it is navigation, the exit button, access granted or
     * denied, or a missing or deleted space.
     */
    private fun setResult(result: WaitingRoomResult) {
        // The fragment result is only delivered while this fragment is attached.
        viewModel.doneWithCamera = true

        // doneWithCamera is set even when the fragment is detached, but the bundle is sent only
        // while it is added. The parent's listener for WAITING_ROOM_REQUEST receives the bundle.
        // If two results are set before it reads one, the later result replaces the earlier.
        if (isAdded) {
            val bundle = bundleOf(
                "SPACE_ID" to spaceId,
                "AUXILIARY_SESSION" to auxiliary,
                EXTRA_WAITING_ROOM_RESULT to result
            )
            setFragmentResult(WAITING_ROOM_REQUEST, bundle)
        }
    }

    companion object {
        const val TAG = "WaitingRoomFragment"
        const val WAITING_ROOM_REQUEST = "WAITING_ROOM_REQUEST"
        const val EXTRA_WAITING_ROOM_RESULT = "WAITING_ROOM_RESULT"

        fun newInstance(
            spaceId: String,
            auxiliary: Boolean,
            videoMuted: Boolean,
            audioMuted: Boolean,
            initialCamera: String?
        ) = WaitingRoomFragment().apply {
            // INITIAL_CAMERA may be null, in which case onViewCreated switches no camera.
            arguments = bundleOf(
                "SPACE_ID" to spaceId,
                "AUXILIARY_SESSION" to auxiliary,
                "VIDEO_MUTE_EXTRA" to videoMuted,
                "AUDIO_MUTE_EXTRA" to audioMuted,
                "INITIAL_CAMERA" to initialCamera
            )
        }
    }
}

/**
 * The auxiliary flag comes from the login type: LoginType.AUXILIARY gives true, and any other type
 * gives false.
 */
fun FragmentManager.addWaitingRoomFragment(
    @IdRes containerViewId: Int,
    space: Space,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    initialCameraName: String?,
) {
    addWaitingRoomFragment(
        containerViewId,
        space.identity,
        space.loginType == LoginType.AUXILIARY,
        cameraMuted,
        audioMuted,
        initialCameraName
    )
}

fun FragmentManager.addWaitingRoomFragment(
    @IdRes containerViewId: Int,
    spaceId: String,
    auxiliary: Boolean,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    initialCameraName: String?
) {
    // commit only schedules the add, so findFragmentByTag may not see the fragment until the
    // transaction runs.
    commit {
        add(
            containerViewId,
            WaitingRoomFragment.newInstance(
                spaceId,
                auxiliary,
                cameraMuted,
                audioMuted,
                initialCameraName
            ),
            "WaitingRoomFragment"
        )
    }
}

/**
 * REQUIRED: Use the same [FragmentManager] instance for [removeWaitingRoomFragment] that was used in [addWaitingRoomFragment]
 */
fun FragmentManager.removeWaitingRoomFragment() {
    // Running pending transactions first lets a just-scheduled add be found by its tag. commitNow
    // then finishes the removal before this function returns.
    executePendingTransactions()
    findFragmentByTag("WaitingRoomFragment")?.let { fragment ->
        beginTransaction().remove(fragment).commitNow()
    }
}

/**
 * Returns true if [WaitingRoomFragment] is displayed
 */
fun FragmentManager.isWaitingRoomFragmentVisible(): Boolean {
    // This is true whenever this manager holds a fragment with the tag. An add that is still
    // pending is not counted.
    return findFragmentByTag("WaitingRoomFragment") != null
}

val Bundle.waitingRoomResult: WaitingRoomResult
    get() {
        // API 33 and later use the typed getSerializable, and older versions cast the untyped
        // result. Both throw through !! when the key is absent.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable("WAITING_ROOM_RESULT", WaitingRoomResult::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            getSerializable("WAITING_ROOM_RESULT")!! as WaitingRoomResult
        }
    }

fun CompanyLogo.logoUrl(googleCloudServicesUrl: String?): String {
    // googleCloudServicesUrl is placed as the host and fileKey as the path, with no escaping of
    // either.
    return "https://$googleCloudServicesUrl/$fileKey"
}
