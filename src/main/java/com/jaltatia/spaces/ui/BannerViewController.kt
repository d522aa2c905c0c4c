/*
 * Builds a banner view and moves it between two tagged LinearLayouts that subclasses expose under
 * their parent view. The banner layout is inflated once at construction, then setters fill in
 * color, icon, text and close button, each skipping null resource ids. dismiss removes the full
 * banner and any minimized icon. minimize swaps the banner for a small icon copy, remembering it
 * so a later dismiss also removes it.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.getDrawableCompat
import com.jaltatia.android.spaces.utilities.getLayoutInflater
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Subclasses supply parent, which is only read in dismiss and minimize, not during construction.
 */
abstract class BannerViewController(protected val context: Context) {

    protected abstract val parent: ViewGroup

    /**
     * Stays null until minimize runs; dismiss passes this value to removeView.
     */
    private var minimizedIconView: ImageView? = null

    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)
    protected val layoutInflater = getLayoutInflater(context)
    /**
     * Inflated with no root, so the layout's own root layout_* attributes are not applied here.
     */
    protected val bannerView = layoutInflater.inflate(R.layout.ucbanner, null, false) as ViewGroup
    /**
     * Looked up on every access, unlike iconView, which is found once.
     */
    private val textView: TextView get() = bannerView.findViewById<TextView>(R.id.text)
    private val iconView: ImageView = bannerView.findViewById<ImageView>(R.id.icon)

    /**
     * A null id leaves the background unchanged.
     */
    fun setBackgroundColor(colorId:Int?) {
        colorId?.also {
            bannerView.setBackgroundColor(context.getColorCompat(colorId))
        }
    }

    fun setIcon(iconId:Int?) {
        iconId?.also {
            iconView.setImageDrawable(iconView.context.getDrawableCompat(iconId))
            // The icon is shown only when an id is given.
            iconView.isVisible = true
        }
    }

    fun setText(textMessage:String, textColorId:Int?) {
        with(textView) {
            text = textMessage
            textColorId?.also {
                setTextColor(context.getColorCompat(it))
            }
        }
    }

    fun setCloseButton(closeButtonColorTintId: Int?, closeButtonAction: View.OnClickListener) {
        bannerView.findViewById<ImageView>(R.id.close_button).apply {
            // The close button becomes visible only through this call.
            isVisible = true
            closeButtonColorTintId?.also {
                this.drawable.setTint(context.getColorCompat(closeButtonColorTintId))
            }
            setOnClickListener(closeButtonAction)
        }
    }


    open fun dismiss() {
        // Safe calls make dismiss a no-op for any container the parent lacks.
        parent.findViewWithTag<LinearLayout>("BANNERS_CONTAINER")?.apply {
            removeView(bannerView)
        }
        parent.findViewWithTag<LinearLayout>("MINIMIZED_BANNERS_CONTAINER")?.apply {
            removeView(minimizedIconView)
        }
    }

    fun minimize() {
        // Unlike dismiss, this throws if the banners container is missing.
        parent.findViewWithTag<LinearLayout>("BANNERS_CONTAINER")!!.apply {
            // remove bannerView from LinearLayout in top layout
            removeView(bannerView)
        }

        val minimizedIcon = ImageView(context)
        // add icon to another Layout in top layout
        val params = LinearLayout.LayoutParams(
            minimizedIcon.resources.getDimensionPixelSize(R.dimen.banner_icon_size),
            minimizedIcon.resources.getDimensionPixelSize(R.dimen.banner_icon_size)
        ).apply {
            // Copies the banner icon's margins so the minimized icon keeps the same spacing.
            this.marginEnd = iconView.marginEnd
            this.marginStart = iconView.marginStart
            this.bottomMargin = iconView.marginBottom
            this.topMargin = iconView.marginTop
        }
        minimizedIcon.layoutParams = params
        // Reuses the banner icon's drawable object rather than loading it again.
        minimizedIcon.setImageDrawable(iconView.drawable)
        // Kept so dismiss can later remove this icon.
        minimizedIconView = minimizedIcon
        addMinimizedBannerIcon(parent, minimizedIcon)
    }


}
