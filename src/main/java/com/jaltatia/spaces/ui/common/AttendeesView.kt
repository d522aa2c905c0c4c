/*
 * Displays a horizontal strip with as many attendee avatars as fit its width, up to a cap, and
 * replaces the overflow with a counter. Fitting needs a measured width, so when the width is
 * unknown setAttendees only stores the list. The items are built later by onMeasure or by a
 * one-time global layout listener, whichever first sees a positive width. prepareAndSetItems
 * builds the list and hands it to AttendeesAdapter on the next animation frame.
 */
package com.jaltatia.spaces.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import kotlin.math.min

class AttendeesView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), ViewTreeObserver.OnGlobalLayoutListener {
        // This caps the avatars; with the counter added, the strip has at most MAX_AVATARS + 1 = 7
        // slots.
        private val MAX_AVATARS = 6
        private val recyclerView: RecyclerView
        private var itemWidth: Int
        private var itemMarginWidth: Int
        // -1 means not yet measured; any value above zero lets setAttendees build the items at
        // once.
        private var layoutWidth = -1
        private val rvAdapter: AttendeesAdapter
        // Holds the full avatar list from the last setAttendees call, so the items can be built
        // once a width is known.
        private var initialList: List<AttendeeListItem.AvatarItem> = emptyList()

        init {
            LayoutInflater.from(context).inflate(R.layout.view_attendees, this)
            recyclerView = findViewById(R.id.recycler_view)

            itemWidth = resources.getDimensionPixelOffset(R.dimen.attendees_view_avatar_size)
            itemMarginWidth = resources.getDimensionPixelOffset(R.dimen.small_margin)

            rvAdapter = AttendeesAdapter()
            recyclerView.setHasFixedSize(true)
            recyclerView.itemAnimator = null
            recyclerView.adapter = rvAdapter
            // This check keeps the spacing decoration attached only once.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(HorizontalItemOffsetsDecoration(itemMarginWidth))
            }
        }

        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int,
        ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            layoutWidth = measuredWidth
            // Only an empty adapter gets filled, so later measures do not rebuild the list, yet
            // attendees set before the first measure still appear.
            if (layoutWidth > 0 && initialList.isNotEmpty() && rvAdapter.itemCount == 0) {
                prepareAndSetItems()
            }
        }

        fun setAttendees(imageUrls: List<String?>) {
            initialList = imageUrls.map { imageUrl -> AttendeeListItem.AvatarItem(imageUrl) }
            if (layoutWidth > 0) {
                prepareAndSetItems()
            } else {
                // The width is not known yet; onGlobalLayout builds the items after layout and
                // then unregisters itself.
                viewTreeObserver.addOnGlobalLayoutListener(this)
            }
        }

        private fun prepareAndSetItems() {
            // Each slot is one avatar width plus one margin. For example, a 300 px wide list with
            // 36 px avatars and 8 px margins gives 300 / 44 = 6 slots, and the result is capped at
            // 7.
            val itemsToDisplayCount = min(recyclerView.width / (itemWidth + itemMarginWidth), MAX_AVATARS + 1)
            val listToDisplay =
                when {
                    // A list narrower than one slot shows nothing.
                    itemsToDisplayCount == 0 -> emptyList<AttendeeListItem>()
                    // The last visible slot shows how many attendees did not fit
                    itemsToDisplayCount > 0 && initialList.size > min(itemsToDisplayCount, MAX_AVATARS) -> {
                        (initialList.take(itemsToDisplayCount - 1).toMutableList<AttendeeListItem>()).apply {
                            // With 6 slots and 10 attendees, this shows 5 avatars and a counter of
                            // 5. With exactly 6 attendees, all 6 avatars are shown without a counter.
                            add(AttendeeListItem.CounterItem(initialList.size - this.size))
                        }
                    }
                    else -> initialList
                }
            // Posting moves the adapter update out of the current measure or layout pass and into
            // the next frame.
            postOnAnimation {
                rvAdapter.setItems(listToDisplay)
            }
        }

        // While registered, this runs after every layout, and it stays registered until it sees a
        // positive width.
        override fun onGlobalLayout() {
            layoutWidth = measuredWidth
            if (layoutWidth > 0) {
                prepareAndSetItems()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
