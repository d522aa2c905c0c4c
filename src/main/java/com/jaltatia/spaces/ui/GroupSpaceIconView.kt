/*
 * Shows up to four avatar pictures from a list of URLs as a grid inside a TableLayout. The grid
 * rows come from the inflated layout, and the cells are icon1 to icon4. setPictures loads the
 * images with Glide, which fills them in later. setPicturesSync is a suspend function that turns
 * each URL into a bitmap with asBitmap and sets it directly. Both pick one of three cases: an
 * empty or null list, exactly three URLs, or any other count. Then setChildDimensions resizes the
 * cells from which icons are visible, and onMeasure does the same again after every measure pass.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import com.jaltatia.spaces.R
import com.jaltatia.spaces.util.asBitmap
import com.bumptech.glide.Glide

class GroupSpaceIconView : TableLayout {

    /**
     * The four grid cells, filled in order by the list handlers; which of them are VISIBLE decides
     * the sizes set in setChildDimensions.
     */
    private val icon1: ImageView
    private val icon2: ImageView
    private val icon3: ImageView
    private val icon4: ImageView

    constructor(context: Context) : super(context) {
        // Inflating with this view as root attaches the layout's rows to this TableLayout and
        // returns this view, so findViewById finds the icons.
        val rootView = LayoutInflater.from(getContext()).inflate(R.layout.group_space_icon, this)
        showDividers = SHOW_DIVIDER_MIDDLE
        gravity = Gravity.CENTER

        icon1 = rootView.findViewById(R.id.icon1)
        icon2 = rootView.findViewById(R.id.icon2)
        icon3 = rootView.findViewById(R.id.icon3)
        icon4 = rootView.findViewById(R.id.icon4)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val rootView = LayoutInflater.from(getContext()).inflate(R.layout.group_space_icon, this)
        showDividers = SHOW_DIVIDER_MIDDLE
        gravity = Gravity.CENTER

        icon1 = rootView.findViewById(R.id.icon1)
        icon2 = rootView.findViewById(R.id.icon2)
        icon3 = rootView.findViewById(R.id.icon3)
        icon4 = rootView.findViewById(R.id.icon4)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super.onMeasure has already measured the children with their old params, so sizes
        // written here only take effect on the next measure pass.
        setChildDimensions(measuredWidth, measuredHeight)
    }

    private fun setChildDimensions(rootWidth: Int, rootHeight: Int) {
        // Integer division: a 201x120 view gives 100x60 cells, while a lone icon1 gets the full
        // 201x120.
        val halfWidth = rootWidth / 2
        val halfHeight = rootHeight / 2
        val halfPair = Pair(halfWidth, halfHeight)

        applyNewDimensions(icon1.layoutParams, if (isOnlyIconOneVisible()) Pair(rootWidth, rootHeight) else halfPair)
        applyNewDimensions(icon2.layoutParams, halfPair)
        applyNewDimensions(icon3.layoutParams, halfPair)
        applyNewDimensions(icon4.layoutParams, halfPair)
    }

    /**
     * INVISIBLE counts as not visible here; this is true after an empty list or a single URL.
     */
    private fun isOnlyIconOneVisible(): Boolean =
        icon1.visibility == View.VISIBLE && icon2.visibility != View.VISIBLE
                && icon3.visibility != View.VISIBLE
                && icon4.visibility != View.VISIBLE

    /**
     * Glide fills the images in after this returns. Sizes are recomputed from the last measured
     * size, which is 0x0 before the first measure pass.
     */
    fun setPictures(pictureUrls: List<String>?) {
        if (pictureUrls.isNullOrEmpty()) {
            handleNullOrEmptyPicturesList()
            setChildDimensions(measuredWidth, measuredHeight)
            return
        }

        if (pictureUrls.size == 3) { // handle special case (3 user Space): display first picture on the top
            handleThreePicturesList(pictureUrls)
        } else {
            handlePicturesList(pictureUrls)
        }
        setChildDimensions(measuredWidth, measuredHeight)
    }

    /**
     * Makes the same case choices as setPictures, but each image is converted with asBitmap and
     * set before this function returns.
     */
    suspend fun setPicturesSync(pictureUrls: List<String>?) {
        if (pictureUrls.isNullOrEmpty()) {
            handleNullOrEmptyPicturesListSync()
            setChildDimensions(measuredWidth, measuredHeight)
            return
        }

        if (pictureUrls.size == 3) { // handle special case (3 user Space): display first picture on the top
            handleThreePicturesListSync(pictureUrls)
        } else {
            handlePicturesListSync(pictureUrls)
        }
        setChildDimensions(measuredWidth, measuredHeight)
    }

    private fun handleNullOrEmptyPicturesList() {
        icon1.visibility = View.VISIBLE
        icon2.visibility = View.GONE
        icon3.visibility = View.GONE
        icon4.visibility = View.GONE
        Glide.with(icon1)
            .load(R.drawable.ic_common_avatar_48dp)
            .into(icon1)
    }

    private suspend fun handleNullOrEmptyPicturesListSync() {
        icon1.visibility = View.VISIBLE
        icon2.visibility = View.GONE
        icon3.visibility = View.GONE
        icon4.visibility = View.GONE
        val bitmap = R.drawable.ic_common_avatar_48dp.asBitmap(icon1.context)
        icon1.setImageBitmap(bitmap)
    }

    /**
     * icon2 is GONE, so the three URLs go to icon1, icon3 and icon4 in order. All three keep half
     * size because icon1 is not the only visible icon.
     */
    private fun handleThreePicturesList(pictureUrls: List<String>) {
        icon1.visibility = View.VISIBLE
        icon2.visibility = View.GONE
        icon3.visibility = View.VISIBLE
        icon4.visibility = View.VISIBLE
        // error shows the default avatar when the URL fails to load.
        Glide.with(icon1)
            .load(pictureUrls[0])
            .error(R.drawable.ic_common_avatar_48dp)
            .into(icon1)
        Glide.with(icon3)
            .load(pictureUrls[1])
            .error(R.drawable.ic_common_avatar_48dp)
            .into(icon3)
        Glide.with(icon4)
            .load(pictureUrls[2])
            .error(R.drawable.ic_common_avatar_48dp)
            .into(icon4)
    }

    private suspend fun handleThreePicturesListSync(pictureUrls: List<String>) {
        icon1.visibility = View.VISIBLE
        icon2.visibility = View.GONE
        icon3.visibility = View.VISIBLE
        icon4.visibility = View.VISIBLE
        icon1.setImageBitmap(pictureUrls[0].asBitmap(icon1.context, R.drawable.ic_common_avatar_48dp))
        icon3.setImageBitmap(pictureUrls[1].asBitmap(icon3.context, R.drawable.ic_common_avatar_48dp))
        icon4.setImageBitmap(pictureUrls[2].asBitmap(icon4.context, R.drawable.ic_common_avatar_48dp))
    }

    /**
     * Walks the four cells: cell i shows pictureUrls[i] while i is below the list size, otherwise
     * it is GONE. With 5 URLs the fifth is not shown; with 2 URLs icon3 and icon4 are hidden.
     */
    private fun handlePicturesList(pictureUrls: List<String>) {
        val icons = arrayListOf(icon1, icon2, icon3, icon4)
        val iconsSize = icons.size
        var loopIterator = 0
        while (loopIterator < iconsSize) {
            if (loopIterator < pictureUrls.size) {
                icons[loopIterator].visibility = View.VISIBLE
                Glide.with(icons[loopIterator])
                    .load(pictureUrls[loopIterator])
                    .error(R.drawable.ic_common_avatar_48dp)
                    .into(icons[loopIterator])
            } else {
                icons[loopIterator].visibility = View.GONE
            }
            loopIterator++
        }
    }

    /**
     * Same walk as handlePicturesList, setting each bitmap directly instead of starting a Glide
     * request.
     */
    private suspend fun handlePicturesListSync(pictureUrls: List<String>) {
        val icons = arrayListOf(icon1, icon2, icon3, icon4)
        val iconsSize = icons.size
        var loopIterator = 0
        while (loopIterator < iconsSize) {
            if (loopIterator < pictureUrls.size) {
                icons[loopIterator].visibility = View.VISIBLE
                icons[loopIterator].setImageBitmap(
                    pictureUrls[loopIterator].asBitmap(icons[loopIterator].context, R.drawable.ic_common_avatar_48dp)
                )
            } else {
                icons[loopIterator].visibility = View.GONE
            }
            loopIterator++
        }
    }

    /**
     * Changes the existing params object in place and makes no requestLayout call, so the new
     * values are read at the next measure pass.
     */
    private fun applyNewDimensions(layoutParams: ViewGroup.LayoutParams, dimensions: Pair<Int, Int>) {
        layoutParams.width = dimensions.first
        layoutParams.height = dimensions.second
    }
}
