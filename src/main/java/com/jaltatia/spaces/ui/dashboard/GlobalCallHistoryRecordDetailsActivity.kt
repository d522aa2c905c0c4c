/*
 * Shows one call-history record on its own screen. onCreate reads the record id from the launching
 * intent, attaches the calls list, observes the view model's record LiveData and then asks the
 * view model to load that id. Each record that arrives goes through handleHeaderData. That method
 * fills the title, avatar, contact line and call list. The contact line's text, icon and click
 * action depend on the record's call type and space type.
 */
package com.jaltatia.spaces.ui.dashboard

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.getDrawableCompat
import com.jaltatia.android.spaces.utilities.setDrawableEnd
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.CallHistoryCallType
import com.jaltatia.spaces.call.PhoneCallMaker
import com.jaltatia.spaces.db.history.GlobalCallHistorySpaceType
import com.jaltatia.spaces.ui.GroupSpaceIconView
import com.bumptech.glide.Glide
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class GlobalCallHistoryRecordDetailsActivity : DaggerAppCompatActivity() {

    /**
     * Filled by Dagger when onCreate runs, so this and phoneCallMaker must not be read before
     * super.onCreate.
     */
    @Inject protected lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject protected lateinit var phoneCallMaker: PhoneCallMaker

    /**
     * Created on first access in onCreate, which reads the injected factory at that point; it
     * outlives configuration changes.
     */
    private val globalCallHistoryRecordDetailsViewModel by viewModels<GlobalCallHistoryRecordDetailsViewModel> { viewModelFactory }
    /**
     * Each lookup runs once on first read and its result is kept, so these views must only be read
     * after setContentView.
     */
    private val titleTextView by lazy { findViewById<TextView>(R.id.title) }
    private val avatarPicture by lazy { findViewById<ImageView>(R.id.avatar_picture) }
    private val groupSpaceAvatarContainer by lazy { findViewById<View>(R.id.group_space_avatar_container) }
    private val groupSpaceAvatar by lazy { findViewById<GroupSpaceIconView>(R.id.group_space_avatar) }
    private val contactTextView by lazy { findViewById<TextView>(R.id.phone_email_text_field) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.calls_recycler_view) }
    /**
     * Attached to the RecyclerView in onCreate and given the record's calls in handleHeaderData.
     */
    private val adapter = CallDetailsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException before any layout is set when the id extra is missing.
        require(intent.hasExtra(HISTORY_RECORD_ID_EXTRA)) { "GlobalCallHistoryRecordDetailsActivity invoked with no history record id" }
        setContentView(R.layout.activity_global_call_history_record_details)
        supportActionBar?.title = getString(R.string.history)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        val liveData = globalCallHistoryRecordDetailsViewModel.historyRecordLiveData
        // Registered before loadData and bound to this activity's lifecycle, so the loaded record
        // reaches handleHeaderData once the screen is started.
        liveData.observe(this, { data: GlobalCallHistoryRecord -> handleHeaderData(data) })
        val headerId =
            intent.getStringExtra(HISTORY_RECORD_ID_EXTRA)!! // we have the requirement above
        // Runs on every onCreate, including after a rotation, so the record is read again each
        // time.
        this.globalCallHistoryRecordDetailsViewModel.loadData(headerId)
    }

    /**
     * Both up-navigation paths end in onBackPressed.
     */
    override fun onNavigateUp() = onSupportNavigateUp()

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Contact text example: an AURA call shows phoneNumber whatever the space type; a non-AURA
     * call in a DIRECT space shows username; any other record repeats the title.
     */
    fun handleHeaderData(record: GlobalCallHistoryRecord) {
        titleTextView.text = record.title
        setupAvatarPicture(record.profileUrls, record.callType, record.spaceType)
        val contactText = when {
            record.callType == CallHistoryCallType.AURA -> record.phoneNumber
            record.spaceType == GlobalCallHistorySpaceType.DIRECT -> record.username
            else -> record.title
        }
        contactTextView.text = contactText
        // Phone icon for AURA calls, video icon for every other call type.
        contactTextView.setDrawableEnd(
            getDrawableCompat(
                this@GlobalCallHistoryRecordDetailsActivity,
                if (record.callType == CallHistoryCallType.AURA) R.drawable.ic_call_32dp else R.drawable.ic_video_on_32dp
            )
        )
        // What a tap does is decided by the record, given this activity and the injected
        // phoneCallMaker.
        contactTextView.setOnClickListener(
            record.getClickListener(
                this@GlobalCallHistoryRecordDetailsActivity,
                phoneCallMaker
            )
        )
        // Replaces the whole calls list with the one from this record.
        adapter.submitList(record.calls)
    }

    private fun setupAvatarPicture(
        profileUrls: List<String>,
        callType: CallHistoryCallType,
        spaceType: GlobalCallHistorySpaceType
    ) {
        // A group space hides the single avatar but keeps its space, and shows the group
        // container; every other space type removes the container from the layout.
        val isGroupSpace = spaceType == GlobalCallHistorySpaceType.GROUP
        avatarPicture.isInvisible = isGroupSpace
        groupSpaceAvatarContainer.isGone = !isGroupSpace
        // AURA is checked first, so it wins over any space type. Without a profile picture the
        // fallback loads null, which shows the common avatar.
        when {
            callType == CallHistoryCallType.AURA -> avatarPicture.setImageResource(R.drawable.ic_aura_call_24dp)
            // Group spaces pass every profile URL, not only the first.
            spaceType == GlobalCallHistorySpaceType.GROUP -> groupSpaceAvatar.setPictures(
                profileUrls
            )
            spaceType == GlobalCallHistorySpaceType.GROUP_DM -> avatarPicture.setImageResource(R.drawable.ic_group_dm_avatar)
            else -> Glide.with(avatarPicture)
                .load(profileUrls.firstOrNull())
                .error(R.drawable.ic_common_avatar_24dp)
                .circleCrop()
                .into(avatarPicture)
        }
    }

    companion object {
        /**
         * The value is read with getStringExtra, so callers must put a String under this key.
         */
        const val HISTORY_RECORD_ID_EXTRA = "HISTORY_RECORD_ID"
    }
}
