package com.jaltatia.spaces.ui

import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.conference.model.ActiveCallMonitor
import com.jaltatia.spaces.conference.model.ActiveCallMonitorListener
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory
import com.jaltatia.spaces.conference.ui.MinimizedConferenceHost
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.attachment.AttachmentDownloader
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.ui.attachment.FileInfo
import com.jaltatia.spaces.ui.attachment.PictureCapturer
import com.jaltatia.spaces.ui.common.MentionsListAdapter
import com.google.android.material.button.MaterialButton
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.linkedin.android.spyglass.ui.MentionsEditText
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.EditableList
import io.zang.spaces.widgets.MemberChooser
import io.zang.spaces.widgets.MemberChooserListener
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDate
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.source.SourceViewEditText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener
import java.text.SimpleDateFormat
import javax.inject.Inject

class CreateTaskActivity : DaggerAppCompatActivity(), MessageListener, MessageModifiedListener, CorporatePoliciesProvider,
    ForegroundNotificationHandler, MemberChooserListener, IAztecToolbarClickListener {

    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity())

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    protected lateinit var sharedPreferences: SharedPreferences
    @Inject
    protected lateinit var currentUserManager: CurrentUserManager
    @Inject
    protected lateinit var api: LoganAPI
    @Inject
    protected lateinit var activeCallMonitor: ActiveCallMonitor
    @Inject
    protected lateinit var conferenceHostFactory: ConferenceHostFactory
    @Inject
    protected lateinit var networkStatusMonitor: NetworkStatusMonitor
    @Inject
    protected lateinit var attachmentDownloader: AttachmentDownloader
    private var minimizedConferenceHost: MinimizedConferenceHost? = null

    /**
     * Lazy because viewModelFactory is injected during onCreate, after property initializers run;
     * creating the model eagerly would read an uninitialized lateinit.
     */
    private val viewModel: MessageViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(MessageViewModel::class.java)
    }

    /**
     * A click is only logged; nothing is opened or downloaded here.
     */
    private val attachmentClickAction: (FileInfo) -> Unit = { fileInfo ->
        log.debug("Attachment clicked: {}", fileInfo)
    }

    /**
     * Year, month and day are zero padded: four digits for the year, two each for month and day.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd") }
    /**
     * Lazy because it reads post, which is assigned after construction; touching this before post
     * is set throws UninitializedPropertyAccessException.
     */
    private val mentionsEditableFactory by lazy { DefaultMentionClickEditableFactory(post, supportFragmentManager) }

    /**
     * Relies on the interface's default members; any abstract member added there must be
     * overridden here.
     */
    private val messageListener: MessageFragmentListener = object : MessageFragmentListener {
    }

    private lateinit var post: NonMeetingMessageData

    private lateinit var root : ViewGroup
    private lateinit var scroll : NestedScrollView
    private lateinit var titleRo : TextView
    internal lateinit var titleRw: EditText
    private lateinit var status : MaterialButton
    private var completed = false
    private lateinit var date: MaterialButton
    private var dueDate: LocalDate? = null
    private lateinit var descRo: TextView
    internal lateinit var descRw: AztecText
    private lateinit var assigneeView: View
    private lateinit var assigneeIcon : ImageView
    private lateinit var assigneeLabel: TextView
    private var assigneeMember: Member? = null
    private var selectedAssigneeMember: Member? = null
    private lateinit var activityHeader : View
    private lateinit var activityContainer : ViewGroup
    private lateinit var activityList: EditableList
    private lateinit var attachmentsHeader : View
    private lateinit var attachmentsButton: ImageView
    private lateinit var assigneeDialog : MemberChooser
    private lateinit var attachmentsList: EditableList
    private var attachmentsTmp: List<Attachment>? = null
    private var attachForComment = false
    /**
     * Upload progress is accumulated here and starts at zero.
     */
    private var totalUploadAttachmentProgress = 0
    // chat stuff

    private lateinit var attachmentsContainer: ViewGroup
    private lateinit var camera: PictureCapturer
    internal lateinit var chatInput: ChatInput
    private lateinit var attachmentsOverlay: ViewGroup
    private lateinit var messages: List<ChatMessageData>
    private lateinit var outgoingStatusTextView: TextView
    private var keyboardOpen = false
    private var editableRecommendedHeight = 0

    // Mentions in chat
    private lateinit var commentsSuggestionsView: RecyclerView
    private lateinit var commentsSuggestionsNotAvailable: TextView
    private lateinit var commentsOverlay: ViewGroup
    private lateinit var commentsMentionsEditText: AztecText
    private lateinit var alphaView: View

    /**
     * The same list instance goes to the token receiver and to the binding call, so mentions added
     * through one are seen by the other.
     */
    internal val descriptionMentions =  mutableListOf<MessageMentionData>()

    private var isUserInsertedMention = false
    // Mentions in Description
    private lateinit var descriptionSuggestionsView: RecyclerView
    private lateinit var descriptionSuggestionsNotAvailable: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var rteToolbarAztec: AztecToolbar
    private lateinit var visualEditor: SourceViewEditText

    private val commentsMentionWatcher: MentionsEditText.MentionWatcher = object : MentionsEditText.MentionWatcher {

        // Every query change starts a new fetch; results come back through the suggestions result
        // listener.
        override fun onMentionQueryChanged(query: String) {
            viewModel.fetchSuggestionsFromQuery(query)
        }

        override fun onQueryReceiverHidden() {
            commentsSuggestionsView.visible = false
        }

        override fun onQueryReceiverDisplayed() {
            commentsSuggestionsView.visible = true
        }

    }

    /**
     * Hidden suggestions use GONE rather than INVISIBLE, so the list takes no layout space while
     * closed.
     */
    private val commentsSuggestionsVisibilityManager: SuggestionsVisibilityManager = object : SuggestionsVisibilityManager {
        override fun isDisplayingSuggestions(): Boolean {
            return commentsSuggestionsView.visibility == View.VISIBLE
        }

        override fun displaySuggestions(display: Boolean) {
            // Visibility here must agree with isDisplayingSuggestions, which checks only for
            // VISIBLE.
            commentsSuggestionsView.visibility = if (display) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each suggestion is cast to Member, so any other suggestion type throws ClassCastException.
     */
    private val commentsSuggestionsResultListener = SuggestionsResultListener { _, result ->
        onMentionSuggestionsLoaded(result.map { UserData(it as Member) })
        mentionsEditableFactory.bindSymbolMentions(commentsMentionsEditText, chatInput.mentions)
    }

    private val commentsQueryTokenReceiver = QueryTokenReceiver { token ->
        onMentionTokenReceived(token, chatInput.mentions)
        mentionsEditableFactory.bindSymbolMentions(commentsMentionsEditText, chatInput.mentions)
        // Spyglass takes the returned list as the bucket names this receiver answers for; this
        // receiver always names a single bucket.
        listOf("@_user_")
    }

    /**
     * Swaps the typed query range, start inclusive and end exclusive, for the display name. The
     * trailing space ends the mention, so further typing stays outside it. Nothing happens if
     * there is no editable text.
     */
    private val commentsMentionSelectionListener = MentionSelectionListener { mentionName, mentionDisplayName, stringStart, stringEnd ->
        commentsMentionsEditText.editableText?.replace(stringStart, stringEnd, "@$mentionDisplayName ")
    }

    private val descriptionMentionWatcher: MentionsEditText.MentionWatcher = object : MentionsEditText.MentionWatcher {

        override fun onMentionQueryChanged(query: String) {
            viewModel.fetchSuggestionsFromQuery(query)
        }

        override fun onQueryReceiverHidden() {
            descriptionSuggestionsView.visible = false
        }

        override fun onQueryReceiverDisplayed() {
            descriptionSuggestionsView.visible = true
        }

    }

    private val descriptionSuggestionsVisibilityManager: SuggestionsVisibilityManager = object : SuggestionsVisibilityManager {
        override fun isDisplayingSuggestions(): Boolean {
            return descriptionSuggestionsView.visibility == View.VISIBLE
        }

        override fun displaySuggestions(display: Boolean) {
            descriptionSuggestionsView.visibility = if (display) View.VISIBLE else View.GONE
        }
    }

    private val descriptionSuggestionsResultListener = SuggestionsResultListener { _, result ->
        onMentionSuggestionsLoaded(result.map { UserData(it as Member) })
        mentionsEditableFactory.bindSymbolMentions(commentsMentionsEditText, descriptionMentions)
    }

    private val descriptionQueryTokenReceiver = QueryTokenReceiver { token ->
        onMentionTokenReceived(token, descriptionMentions)
        mentionsEditableFactory.bindSymbolMentions(commentsMentionsEditText, descriptionMentions)
        listOf("@_user_")
    }

    private val descriptionMentionSelectionListener = MentionSelectionListener { mentionName, mentionDisplayName, stringStart, stringEnd ->
        commentsMentionsEditText.editableText?.replace(stringStart, stringEnd, "@$mentionDisplayName ")
    }

    /**
     * Kotlin initializes properties in declaration order, so the receivers, selection listeners
     * and visibility managers passed here must stay declared above these adapters.
     */
    private val commentsMentionSuggestionsAdapter: MentionsListAdapter =
        MentionsListAdapter(commentsQueryTokenReceiver,
                commentsMentionSelectionListener,
                commentsSuggestionsVisibilityManager)

    private val descriptionMentionSuggestionsAdapter: MentionsListAdapter =
        MentionsListAdapter(descriptionQueryTokenReceiver,
                descriptionMentionSelectionListener,
                descriptionSuggestionsVisibilityManager)
    private lateinit var aztec: Aztec
    private lateinit var aztecDescription: Aztec
    /**
     * Minimizing and disconnecting both change whether the banner should show, so both refresh it.
     */
    private val activeCallMonitorListener: ActiveCallMonitorListener = object : ActiveCallMonitorListener {
        override fun onActiveCallMinimized() {
            refreshActiveCallBannerVisibility()
        }

        override fun onActiveCallDisconnected() {
            refreshActiveCallBannerVisibility()
        }
    }

    /**
     * Like messageListener, this uses only default members of the interface.
     */
    private val chatInputListener = object : ChatInputListener {
    }
}
