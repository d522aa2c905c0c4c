package com.jaltatia.spaces.ui

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.isKeyboardVisible
import com.jaltatia.android.spaces.utilities.rootView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.conference.model.ActiveCallMonitor
import com.jaltatia.spaces.conference.model.ActiveCallMonitorListener
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory
import com.jaltatia.spaces.conference.ui.MinimizedConferenceHost
import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.attachment.AttachmentDownloader
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.linkedin.android.spyglass.ui.MentionsEditText
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.MemberChooserListener
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(), MessageListener, MessageModifiedListener, MemberChooserListener,
    ForegroundNotificationHandler, CorporatePoliciesProvider, IAztecToolbarClickListener {

    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))

    @Inject protected  lateinit var currentUserManager: CurrentUserManager
    @Inject protected  lateinit var networkStatusMonitor: NetworkStatusMonitor
    @Inject protected  lateinit var api: LoganAPI
    @Inject protected  lateinit var activeCallMonitor: ActiveCallMonitor
    @Inject protected  lateinit var attachmentDownloader: AttachmentDownloader
    @Inject protected  lateinit var sharedPreferences: SharedPreferences

    @Inject protected  lateinit var conferenceHostFactory: ConferenceHostFactory
    @Inject protected  lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory is injected during super.onCreate, so this view model must not be touched before
     * that call returns.
     */
    internal val viewModel: CreateTaskViewModel by viewModels { viewModelFactory }
    private lateinit var post: NonMeetingMessageData
    internal lateinit var chatInput : ChatInput
    private var keyboardOpen = false
    private var editableRecommendedHeight = 0
    private var minimizedConferenceHost: MinimizedConferenceHost? = null

    /**
     * It overrides nothing, so every callback runs the interface's own default body.
     */
    private val activeCallMonitorListener: ActiveCallMonitorListener = object : ActiveCallMonitorListener {}

    // A post is new when it has been loaded but has no identity yet.
    private val isNew: Boolean
        get() = ::post.isInitialized && post.identity.isEmpty()

    private val loginSession: LoginSession?
        get() = currentUserManager.loginSession
    private val spacesDatabase: SpacesDatabase
        get() = currentUserManager.spacesDatabase

    internal val readOnly: Boolean get() = viewModel.isSpaceReadOnly()

    private val taskButtonSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.task_button_size)

    /**
     * The pattern gives an unpadded day, the full month name, then 12-hour time with an AM/PM
     * marker, all in the device locale.
     */
    private val dateFormat: DateFormat by lazy { SimpleDateFormat("d MMMM yyyy, h:mma", Locale.getDefault()) }

    private val mentionsEditableFactory: MentionsEditText.MentionsEditableFactory by lazy {
        MentionsEditText.MentionsEditableFactory.getInstance()
    }

    /**
     * This is false until the post has been loaded.
     */
    private val canDeleteMessage: Boolean
        get() = if (::post.isInitialized) viewModel.canDeleteMessage(post) else false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.extras == null) {
            log.error("null intent extras")
            finish()
            return
        }

        // Both early exits come before the layout, the observers and the listener registration
        // below, so a finished activity never registers with the API or the call monitor.
        if (currentUserManager.loginSession == null) {
            log.warn("User not logged in, so can not edit a post or task")
            finish()
            return
        }

        setContentView(R.layout.activity_post_task)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }


        minimizedConferenceHost = conferenceHostFactory.createConferenceHost(this)
        // Starts at the task button size, in pixels.
        editableRecommendedHeight = taskButtonSize

        // Menu items depend on connectivity, the space and unsent messages, so each change
        // rebuilds the menu.
        networkStatusMonitor.connectivityLiveData.observe(this) { connected -> invalidateOptionsMenu() }


        // Null emissions are ignored, so the post stays as last loaded.
        viewModel.postMessageLiveData.observe(this) { message ->
            if (message != null) {
                handlePostMessageRetrieved(message)
            }
        }
        viewModel.spaceLiveData.observe(this) { space -> invalidateOptionsMenu() }

        viewModel.unsentMessagesLiveData.observe(this) { messages -> invalidateOptionsMenu() }

        viewModel.eventLiveData.observe(this) { event -> log.debug("Event: {}", event) }
        val messageId = intent.getStringExtra("MESSAGE_ID")

        if (messageId.isNullOrEmpty()) {
            // A missing MESSAGE_ID, or an empty one, means a new post. The space id must then be
            // present or this throws. The category may be null.
            viewModel.setNewMessage(intent.getStringExtra("messageSpaceId")!!,
                                    intent.getStringExtra("category"))
        } else {
            // If the extra is absent, the post opens with isEditing false.
            viewModel.getPostMessage(messageId, intent.getBooleanExtra("isEditing", false))
        }

        // The aztec and chatInput fields are lateinit. They are read right after this setup and in
        // the layout listener, so they must be assigned by then.
        bindViews()
        setupViews()
        setupForMentions()
        aztec.setOnFilePastedListener(object : AztecText.OnFilePastedListener {
            override fun onFilePasted(uri: Uri) {
                // The coroutine is cancelled with the activity. A URI that yields no DocumentFile
                // is dropped.
                lifecycleScope.launch {
                    DocumentFile.fromSingleUri(this@CreateTaskActivity, uri)?.let { addToPostAttachments(it) }
                }
            }
        })

        api.addMessageListener(this)
        api.addMessageModifiedListener(this)
        activeCallMonitor.addActiveCallListener(activeCallMonitorListener)

        // Register global listener to be notified of soft keyboard visibility changes.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val isVisible = rootView.isKeyboardVisible
            val changed = isVisible != keyboardOpen
            keyboardOpen = isVisible
            if (changed) {
                chatInput.onKeyboardVisibilityChanged()
            }
        }
    }

    private lateinit var aztec: Aztec

}
