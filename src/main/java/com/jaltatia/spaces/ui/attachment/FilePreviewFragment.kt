/*
 * Shows a message attachment in a full-screen dialog, either as the downloaded image or as a
 * preview with the file name, a message and an open button. newInstance stores the message id and
 * attachment in the arguments, and onCreate passes them to FilePreviewViewModel before any view
 * exists. onViewCreated binds the views and routes toolbar, image and button clicks to the view
 * model. It then observes the view model's LiveData so each value drives one view, while one-off
 * actions such as closing, progress and toasts arrive through eventProvider. Saving checks
 * download permissions in a coroutine before asking the view model to write the file.
 */
package com.jaltatia.spaces.ui.attachment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.ui.showToast
import com.jaltatia.spaces.util.PermissionsResult
import com.jaltatia.spaces.util.haveMinimalDownloadAttachmentPermissions
import com.jaltatia.spaces.util.requestDownloadAttachmentsPermissions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import dagger.android.support.DaggerDialogFragment
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FilePreviewFragment : DaggerDialogFragment() {
    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))

    @Inject protected lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily on first access, which happens in onCreate; DaggerDialogFragment injects
     * viewModelFactory in onAttach, so the factory is already set by then.
     */
    private val viewModel by viewModels<FilePreviewViewModel> { viewModelFactory }

    private lateinit var root: ViewGroup
    private lateinit var appBar: AppBarLayout
    private lateinit var imageView: ImageView
    private lateinit var previewGroup: View
    private lateinit var preview: ImageView
    private lateinit var fileNameView: TextView
    private lateinit var messageView: TextView
    private lateinit var openButton: Button
    private lateinit var progressBar: ContentLoadingProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it belongs in onCreate.
        // STYLE_NO_FRAME drops the dialog frame, which lets the FullScreenDialogFragment theme
        // fill the screen.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialogFragment)

        // requireArguments and the !! operators throw if the fragment was built without
        // newInstance. Arguments survive recreation, so the view model gets the same id and
        // attachment again after a configuration change or process restart.
        val arguments = requireArguments()
        viewModel.setArguments(
            arguments.getString(ARG_MESSAGE_ID)!!,
            arguments.getParcelable<Attachment>(ARG_FILE)!!
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_file_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.findViewById(R.id.root)
        appBar = view.findViewById(R.id.app_bar)
        imageView = view.findViewById(R.id.image_view)
        previewGroup = view.findViewById(R.id.preview_group)
        preview = view.findViewById(R.id.preview)
        fileNameView = view.findViewById(R.id.file_name_view)
        messageView = view.findViewById(R.id.message_view)
        openButton = view.findViewById(R.id.button_open)
        progressBar = view.findViewById(R.id.progress_bar)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { viewModel.onCloseClicked() }
            inflateMenu(R.menu.menu_file_preview)
            setOnMenuItemClickListener { handleMenuItemClicked(it) }
        }
        imageView.setOnClickListener { viewModel.onImageViewClicked() }
        openButton.setOnClickListener { viewModel.onOpenClicked() }

        viewModel.run {
            // Observing with viewLifecycleOwner ties each observer to the view, so recreating the
            // view does not stack duplicate observers that would run handlers twice.
            eventProvider.observe(viewLifecycleOwner, { handleEvent(it) })
            appBarVisibility.observe(viewLifecycleOwner, { handleAppBarVisibility(it) })
            imageVisibility.observe(viewLifecycleOwner, { imageView.visible(it) })
            pathToImageFile.observe(viewLifecycleOwner, { handleSetImage(it) })
            previewGroupVisibility.observe(viewLifecycleOwner, { previewGroup.visible(it) })
            previewUrl.observe(viewLifecycleOwner, { handleSetPreview(it) })
            fileName.observe(viewLifecycleOwner, { fileNameView.text = it })
            message.observe(viewLifecycleOwner, { messageView.setText(it) })
            openButtonVisibility.observe(viewLifecycleOwner, { openButton.visible(it) })
        }
    }

    private fun handleEvent(event: FilePreviewScreenEvent) {
        when (event) {
            is FilePreviewScreenEvent.Close -> dismiss()
            is FilePreviewScreenEvent.ShowProgressBar -> progressBar.show()
            is FilePreviewScreenEvent.HideProgressBar -> progressBar.hide()
            is FilePreviewScreenEvent.DownloadSuccess -> showToast(R.string.attachment_download_finished)
            is FilePreviewScreenEvent.FileSharingFailure -> showToast(event.failure.getMessageId())
        }
    }

    private fun handleMenuItemClicked(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_share -> {
                log.info("User tapped Share menu item")
                viewModel.onShareClicked()
                true
            }
            R.id.item_save -> {
                log.info("User tapped Save menu item")
                // The permission request and save run in the fragment's lifecycleScope, so the
                // work is cancelled if the fragment is destroyed first.
                lifecycleScope.launch {
                    // Throws ClassCastException if the host activity is not an AppCompatActivity.
                    val activity = activity as AppCompatActivity
                    if (requireContext().haveMinimalDownloadAttachmentPermissions) {
                        viewModel.saveFileToDownloadsFolder(this@FilePreviewFragment)
                    } else {
                        val result = activity.requestDownloadAttachmentsPermissions()
                        // Any result other than SUFFICIENT shows the missing-permissions dialog,
                        // and nothing is saved.
                        if (result != PermissionsResult.SUFFICIENT) {
                            activity.supportFragmentManager.showDownloadAttachmentMissingPermissionsDialogFragment()
                        } else {
                            viewModel.saveFileToDownloadsFolder(this@FilePreviewFragment)
                        }
                    }
                }
                // Returns true at once to consume the click, before the launched coroutine has
                // finished.
                true
            }
            else -> false
        }
    }

    private fun handleSetImage(path: String) {
        // CENTER_INSIDE downsampling decodes the file no larger than needed to fit inside the view
        // while keeping its aspect ratio. A large photo is therefore never loaded at full
        // resolution.
        Glide.with(requireContext())
            .applyDefaultRequestOptions(RequestOptions.downsampleOf(DownsampleStrategy.CENTER_INSIDE))
            .load(File(path))
            .into(imageView)
    }

    /**
     * The path is passed to Glide as a plain string model rather than a File. If loading fails,
     * the generic file icon is shown in its place.
     */
    private fun handleSetPreview(path: String) {
        Glide.with(requireContext())
            .load(path)
            .error(R.drawable.ic_outline_insert_drive_file_24)
            .into(preview)
    }

    private fun showToast(stringResId: Int) = requireContext().showToast(stringResId)

    private fun handleAppBarVisibility(isVisible: Boolean) {
        // beginDelayedTransition records the current layout, so the visibility change on the
        // following line animates. Only appBar slides from the top, over 500 ms, easing in and
        // out.
        TransitionManager.beginDelayedTransition(
            root,
            Slide(Gravity.TOP).apply {
                duration = 500L
                interpolator = AccelerateDecelerateInterpolator()
                addTarget(appBar)
            }
        )
        // GONE rather than INVISIBLE lets the rest of the layout take the app bar's space while it
        // is hidden.
        appBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        const val TAG = "FilePreviewFragment"

        private const val ARG_MESSAGE_ID = "ARG_MESSAGE_ID"
        private const val ARG_FILE = "ARG_FILE"

        @JvmStatic
        fun newInstance(
            attachment: Attachment,
            messageId: String,
        ): FilePreviewFragment {
            return FilePreviewFragment().apply {
                // The attachment goes into the bundle as a Parcelable. onCreate reads it back
                // under the same keys, so these keys must stay in step with that code.
                arguments = bundleOf(ARG_MESSAGE_ID to messageId, ARG_FILE to attachment)
            }
        }
    }
}
