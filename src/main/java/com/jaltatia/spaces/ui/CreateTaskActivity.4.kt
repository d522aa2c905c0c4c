package com.jaltatia.spaces.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.MessageListener
import com.jaltatia.spaces.api.MessageModifiedListener
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.ui.common.MentionsListAdapter
import com.google.android.material.button.MaterialButton
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.linkedin.android.spyglass.ui.MentionsEditText
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.ui.space.CorporatePoliciesProvider
import io.zang.spaces.widgets.EditableList
import io.zang.spaces.widgets.MemberChooserListener
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.Constants
import org.wordpress.aztec.source.SourceViewEditText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

class CreateTaskActivity : DaggerAppCompatActivity(), MessageListener, MessageModifiedListener,
    CorporatePoliciesProvider, ForegroundNotificationHandler, MemberChooserListener,
    IAztecToolbarClickListener {

	/**
	 * This flag decides whether a picked file is attached to a comment or to the task itself.
	 */
	private var attachForComment: Boolean = false

	private lateinit var root: ViewGroup
	private lateinit var scroll: NestedScrollView

	lateinit var chatInput: ChatInput
	private lateinit var titleRo: TextView
	lateinit var titleRw: EditText

	private lateinit var status: MaterialButton
	private lateinit var date: MaterialButton
	private lateinit var assigneeView: View
	private lateinit var assigneeIcon: ImageView
	private lateinit var assigneeLabel: TextView

	private lateinit var descRo: TextView
	lateinit var descRw: AztecText

	private lateinit var activityContainer: ViewGroup
	private lateinit var activityHeader: View
	private lateinit var activityList: EditableList

	private lateinit var rteToolbarAztec: AztecToolbar

	private lateinit var visualEditor: SourceViewEditText

	private lateinit var attachmentsContainer: ViewGroup
	private lateinit var attachmentsHeader: View
	private lateinit var attachmentsList: EditableList
	private lateinit var attachmentsButton: ImageView

	private lateinit var alphaView: View
	private lateinit var progressBar: ProgressBar
	private lateinit var outgoingStatusTextView: TextView

	private lateinit var attachmentsOverlay: ViewGroup
	private lateinit var commentsOverlay: ViewGroup

	private lateinit var commentsSuggestionsView: RecyclerView
	private lateinit var commentsSuggestionsNotAvailable: TextView
	private lateinit var descriptionSuggestionsView: RecyclerView
	private lateinit var descriptionSuggestionsNotAvailable: TextView

	private lateinit var commentsMentionsEditText: AztecText

	private lateinit var aztec: Aztec

	/**
	 * This must run before setupViews and setupForMentions, otherwise their first use of a
	 * lateinit view throws UninitializedPropertyAccessException.
	 */
	private fun bindViews() {
		root = findViewById(R.id.root)
		scroll = findViewById(R.id.scroll)
		chatInput = findViewById(R.id.message_input_container)

		titleRo = findViewById(R.id.title_ro)
		titleRw = findViewById(R.id.title_rw)

		status = findViewById(R.id.status)
		date = findViewById(R.id.date)
		assigneeView = findViewById(R.id.assignee)
		assigneeIcon = findViewById(R.id.assignee_ico)
		assigneeLabel = findViewById(R.id.assignee_label)

		descRo = findViewById(R.id.desc_ro)
		descRw = findViewById(R.id.desc_rw)

		rteToolbarAztec = findViewById(R.id.areToolbar)
		visualEditor = findViewById(R.id.visualEditor)

		attachmentsButton = findViewById(R.id.header_att_button)
		attachmentsHeader = findViewById(R.id.header_att)
		attachmentsList = findViewById(R.id.section_att)

		activityHeader = findViewById(R.id.header_act)
		activityList = findViewById(R.id.section_act)

		alphaView = findViewById(R.id.unsent_message_alpha_view)
		outgoingStatusTextView = findViewById(R.id.outgoing_status_text_view)
		progressBar = findViewById(R.id.attachment_progress_bar)

		commentsOverlay = findViewById(R.id.drop_overlay_comments)
		attachmentsOverlay = findViewById(R.id.drop_overlay_attachments)

		activityContainer = findViewById(R.id.container_act)
		attachmentsContainer = findViewById(R.id.container_att)

		// The suggestion list and its fallback text exist both inside chatInput and at activity
		// level under the same ids, so the comment pair is looked up within chatInput to get that
		// copy.
		commentsSuggestionsView = chatInput.findViewById(R.id.rvSuggestions)
		commentsSuggestionsNotAvailable = chatInput.findViewById(R.id.txv_no_suggestions_available)
		descriptionSuggestionsView = findViewById(R.id.rvSuggestions)
		descriptionSuggestionsNotAvailable = findViewById(R.id.txv_no_suggestions_available)

		commentsMentionsEditText = chatInput.findViewById(R.id.edit)
	}

	private fun setupViews() {
		assigneeView.isEnabled = false

		configureRichTextToolbarForDescription()

		attachmentsButton.setOnClickListener {
			hideKeyboard(root)
			// A file picked from this button goes to the task's attachments, not to a comment.
			attachForComment = false
			attachCommentFileFilesystem()
		}

		chatInput.setListener(chatInputListener)
		chatInput.setCorporatePolicyProvider(this)
		// Camera attachments are offered only when no call is active at setup time.
		chatInput.enableCameraBasedAttachments(enabled = !activeCallMonitor.isActiveCall)

		// Scrolling hides the keyboard, except while the description editor has focus, so editing
		// the description is not interrupted.
		scroll.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
			if (!descRw.hasFocus()) {
				hideKeyboard(v)
			}
		})
	}

	private fun setupForMentions() {
		setupMentionsFragmentResultListeners()

		// Setup the RecyclerView
		commentsSuggestionsView.layoutManager = LinearLayoutManager(this)
		commentsSuggestionsView.adapter = commentsMentionSuggestionsAdapter

		descriptionSuggestionsView.layoutManager = LinearLayoutManager(this)
		descriptionSuggestionsView.adapter = descriptionMentionSuggestionsAdapter

		aztec = chatInput.getAztec()
		aztec.toolbar.resetToggleSelection()

		// The word tokenizer is a configurable mechanism of accepting and rejecting strings based on
		// user input
		val wordTokenizerConfig = WordTokenizerConfig.Builder()
			.setExplicitChars("@")
			.setMaxNumKeywords(4)
			.setThreshold(1)
			.setWordBreakChars(" .\n" + Constants.END_OF_BUFFER_MARKER)
			.build()

		// Mention span configs allow you to configure mention text color as well as background color
		val mentionSpanConfig = MentionSpanConfig.Builder()
			.setMentionTextColor(getColorCompat(R.color.chat_mention_foreground))
			.setMentionTextBackgroundColor(getColorCompat(R.color.chat_mention_background))
			.build()

		// Each editor gets its own tokenizer built from the shared config. The suggestion adapters
		// read back their own editor's tokenizer when a mention is picked.
		commentsMentionsEditText.setTokenizer(CustomWordTokenizer(wordTokenizerConfig))
		commentsMentionsEditText.setQueryTokenReceiver(commentsQueryTokenReceiver)
		commentsMentionsEditText.setSuggestionsVisibilityManager(commentsSuggestionsVisibilityManager)
		commentsMentionsEditText.addMentionWatcher(commentsMentionWatcher)
		commentsMentionsEditText.setMentionSpanConfig(mentionSpanConfig)

		descRw.setTokenizer(CustomWordTokenizer(wordTokenizerConfig))
		descRw.setQueryTokenReceiver(descriptionQueryTokenReceiver)
		descRw.setSuggestionsVisibilityManager(descriptionSuggestionsVisibilityManager)
		descRw.addMentionWatcher(descriptionMentionWatcher)
		descRw.setMentionSpanConfig(mentionSpanConfig)

		// These observers are tied to the activity lifecycle, so suggestion updates stop once it
		// is destroyed.
		viewModel.commentsMentionSuggestionsLiveData.observe(this, commentsMentionSuggestionsAdapter::setSuggestionUsers)
		viewModel.descriptionMentionSuggestionsLiveData.observe(this, descriptionMentionSuggestionsAdapter::setSuggestionUsers)
	}

	private val commentsMentionWatcher: MentionsEditText.MentionWatcher = object : MentionsEditText.MentionWatcher {

		override fun onMentionAdded(mention: Mentionable, text: String, start: Int, end: Int) {
		}

		// Removing a mention's text drops it from the view model. Added and partially deleted
		// mentions leave the view model unchanged.
		override fun onMentionDeleted(mention: Mentionable, text: String, start: Int, end: Int) {
			viewModel.delete(mention)
		}

		override fun onMentionPartiallyDeleted(mention: Mentionable, text: String, start: Int, end: Int) {
		}
	}

	private val descriptionMentionWatcher: MentionsEditText.MentionWatcher = object : MentionsEditText.MentionWatcher {

		override fun onMentionAdded(mention: Mentionable, text: String, start: Int, end: Int) {
		}

		// Same handling as in the comment editor: only a full deletion updates the view model.
		override fun onMentionDeleted(mention: Mentionable, text: String, start: Int, end: Int) {
			viewModel.delete(mention)
		}

		override fun onMentionPartiallyDeleted(mention: Mentionable, text: String, start: Int, end: Int) {
		}
	}

	private val commentsSuggestionsVisibilityManager: SuggestionsVisibilityManager = object: SuggestionsVisibilityManager {

		override fun isDisplayingSuggestions(): Boolean {
			return commentsSuggestionsView.isVisible
		}

		override fun displaySuggestions(display: Boolean) {
			commentsSuggestionsView.isVisible = display

			// Clearing the data on dismissal keeps stale matches from appearing the next time the
			// list opens.
			if (!display) {
				// the suggestions are dismissed, reset the suggestions data
				viewModel.resetCommentsMentionSuggestions()
			}
		}
	}

	/**
	 * Suggestions arrive later through commentsMentionSuggestionsLiveData, so nothing is returned
	 * here. The empty list tells the editor that no lookup is pending.
	 */
	private val commentsQueryTokenReceiver = QueryTokenReceiver { token ->
		viewModel.findSuggestionsForMentionCommentsQuery(token)
		emptyList()
	}

	private val descriptionSuggestionsVisibilityManager: SuggestionsVisibilityManager = object: SuggestionsVisibilityManager {

		override fun isDisplayingSuggestions(): Boolean {
			return descriptionSuggestionsView.isVisible
		}

		override fun displaySuggestions(display: Boolean) {
			descriptionSuggestionsView.isVisible = display

			// Clearing the data on dismissal keeps stale matches from appearing the next time the
			// list opens.
			if (!display) {
				// the suggestions are dismissed, reset the suggestions data
				viewModel.resetDescriptionMentionSuggestions()
			}
		}
	}

	/**
	 * Like the comment receiver, results come back through descriptionMentionSuggestionsLiveData
	 * rather than this return value.
	 */
	private val descriptionQueryTokenReceiver = QueryTokenReceiver { token ->
		viewModel.findSuggestionsForMentionDescriptionQuery(token)
		emptyList()
	}

	/**
	 * The click callback reads commentsMentionsEditText only when a suggestion is chosen, after
	 * bindViews has set it, so building the adapter during construction does not touch the
	 * lateinit.
	 */
	private val commentsMentionSuggestionsAdapter: MentionsListAdapter =
		MentionsListAdapter(commentsMentionSuggestionsNodeFactory) { mention ->
			viewModel.selectMentionFromCommentsSuggestions(mention, commentsMentionsEditText.getTokenizer())
		}

	private val descriptionMentionSuggestionsAdapter: MentionsListAdapter =
		MentionsListAdapter(descriptionMentionSuggestionsNodeFactory) { mention ->
			viewModel.selectMentionFromDescriptionSuggestions(mention, descRw.getTokenizer())
		}

	private val chatInputListener =
		object : ChatInputListener {
			override fun onSendClick() {
				// The third argument reports whether the comment's Aztec HTML is empty, alongside
				// the raw title and comment text.
				viewModel.send(
					titleRw.text,
					chatInput.getText(),
					isHtmlDataEmpty(chatInput.getAztecHtml())
				)
			}

			override fun onError(@StringRes messageResId: Int) {
				displayError(messageResId)
			}
	}
}
