/*
 * Lets the user pick a video layout and, for the THEME layout, a background theme, through two
 * sets of radio buttons, and hands the final choice to the subclass when the view is destroyed.
 * onViewCreated must run first, because it fills two enum-keyed maps from layout or theme to
 * button and looks up the theme label and group that later calls use. Click listeners record
 * layoutSelection and themeSelection. updateViews lets a subclass show stored values by checking
 * buttons without touching layoutSelection. The theme group is shown only while THEME is the
 * layout, and hiding it resets the theme to NONE.
 */
package com.jaltatia.spaces.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.BackgroundTheme
import com.jaltatia.spaces.api.json.VideoLayout
import dagger.android.support.DaggerFragment
import java.util.EnumMap

abstract class AbstractVideoLayoutFragment : DaggerFragment() {

    /**
     * Filled by initializeLayoutView; getCorrespondingView reads it with !!, so a layout whose
     * button was never registered fails there.
     */
    private val layoutViews: MutableMap<VideoLayout, RadioButton> = EnumMap(VideoLayout::class.java)

    private val themeViews: MutableMap<BackgroundTheme, RadioButton> = EnumMap(BackgroundTheme::class.java)

    /**
     * Set only by the click listeners, so it stays null until the user taps a button, and
     * onDestroyView saves nothing while it is null.
     */
    private var layoutSelection: VideoLayout? = null

    /**
     * Set to NONE whenever the theme group is hidden; it is null only before any listener or
     * updateViews has set it.
     */
    private var themeSelection: BackgroundTheme? = null

    private lateinit var immersiveRoomLabel: TextView

    private lateinit var immersiveRoomGroup: View


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_space_settings_video_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(false)
        // The automatic button is bound to SHOWCASE and the horizontal one to
        // AS_WITH_STRIP_LIMITED.
        initializeLayoutView(view, R.id.video_layout_automatic, VideoLayout.SHOWCASE)
        initializeLayoutView(view, R.id.video_layout_concert, VideoLayout.CONCERT_CENTER)
        initializeLayoutView(view, R.id.video_layout_grid, VideoLayout.GRID)
        initializeLayoutView(view, R.id.video_layout_lecture, VideoLayout.AS_LECTURE)
        initializeLayoutView(view, R.id.video_layout_horizontal, VideoLayout.AS_WITH_STRIP_LIMITED)

        initializeLayoutView(view, R.id.video_layout_immersive_room, VideoLayout.THEME)
        // These are looked up here, before any click can happen, because showThemeOptions and
        // hideThemeOptions dereference these lateinit views.
        immersiveRoomLabel = view.findViewById(R.id.background_theme_label)
        immersiveRoomGroup = view.findViewById(R.id.background_theme_group)
        initializeThemeView(view, R.id.background_theme_cafe, BackgroundTheme.CAFE)
        initializeThemeView(view, R.id.background_theme_classroom, BackgroundTheme.CLASSROOM)
        initializeThemeView(view, R.id.background_theme_conferenceroom, BackgroundTheme.CONFERENCEROOM)
        initializeThemeView(view, R.id.background_theme_avayaconfroom, BackgroundTheme.AVAYACONFROOM)
        initializeThemeView(view, R.id.background_theme_auditorium, BackgroundTheme.AUDITORIUM)
    }

    private fun initializeLayoutView(parentView: View, viewId: Int, layout: VideoLayout) {
        val button = parentView.findViewById<RadioButton>(viewId)
        button.setOnClickListener {
            layoutSelection = layout
            if (layout == VideoLayout.THEME) {
                showThemeOptions()
                // Choosing THEME with no theme yet picks CAFE and checks its button, so a fresh
                // switch to THEME saves CAFE rather than NONE.
                if (themeSelection == null || themeSelection == BackgroundTheme.NONE) {
                    themeSelection = BackgroundTheme.CAFE
                    themeViews[BackgroundTheme.CAFE]?.isChecked = true
                }
            } else {
                hideThemeOptions()
            }
        }

        layoutViews[layout] = button
    }

    private fun initializeThemeView(parentView: View, viewId: Int, theme: BackgroundTheme) {
        val button = parentView.findViewById<RadioButton>(viewId)
        button.setOnClickListener {
            // Tapping a theme also implies the THEME layout, even if the layout button itself was
            // not tapped.
            layoutSelection = VideoLayout.THEME
            themeSelection = theme
        }
        themeViews[theme] = button
    }

    protected fun updateViews(
        videoLayout: VideoLayout?,
        backgroundTheme: BackgroundTheme?,
        backgroundThemeLicensed: Boolean
    ) {
        // When the background theme is not licensed, the THEME layout button is hidden.
        getCorrespondingView(VideoLayout.THEME).isVisible = backgroundThemeLicensed

        // Setting isChecked does not fire the click listeners, so layoutSelection is not
        // changed here.
        val currentSelectionView: RadioButton? = if (videoLayout != null) getCorrespondingView(videoLayout) else null
        currentSelectionView?.isChecked = true

        if (videoLayout == VideoLayout.THEME) {
            // A NONE theme is shown on the CAFE button (see getCorrespondingView), while
            // themeSelection keeps the value passed in.
            val themeView = backgroundTheme?.let { getCorrespondingView(it) }
            themeView?.isChecked = true
            themeSelection = backgroundTheme
            showThemeOptions()
        } else {
            hideThemeOptions()
        }
    }

    protected fun showThemeOptions() {
        immersiveRoomLabel.isVisible = true
        immersiveRoomGroup.isVisible = true
    }

    protected fun hideThemeOptions() {
        immersiveRoomLabel.isVisible = false
        immersiveRoomGroup.isVisible = false
        // Because hiding always clears the theme, any non-THEME layout is saved together with
        // NONE.
        themeSelection = BackgroundTheme.NONE
    }

    override fun onDestroyView() {
        // Example: the user taps Grid and the view is destroyed, which calls saveUserSetting(GRID,
        // NONE). If nothing was tapped, nothing is saved, even if updateViews ran.
        layoutSelection?.let {
            saveUserSetting(it, themeSelection ?: BackgroundTheme.NONE)
        }
        super.onDestroyView()
    }

    protected fun getCorrespondingView(videoLayout: VideoLayout): RadioButton {
        return when (videoLayout) {
            VideoLayout.SHOWCASE -> layoutViews[VideoLayout.SHOWCASE]!!
            VideoLayout.GRID -> layoutViews[VideoLayout.GRID]!!
            VideoLayout.CONCERT_CENTER -> layoutViews[VideoLayout.CONCERT_CENTER]!!
            VideoLayout.AS_LECTURE -> layoutViews[VideoLayout.AS_LECTURE]!!
            VideoLayout.AS_WITH_STRIP_LIMITED -> layoutViews[VideoLayout.AS_WITH_STRIP_LIMITED]!!
            // This layout has no button on this screen, so asking for its view is rejected.
            VideoLayout.AI_COLLAB_OVERLAY -> throw IllegalArgumentException("AI_COLLAB_OVERLAY on user video layout selection screen")
            VideoLayout.THEME -> layoutViews[VideoLayout.THEME]!!
        }
    }

    protected fun getCorrespondingView(theme: BackgroundTheme): RadioButton {
        // NONE has no button of its own and maps to the CAFE button.
        val themeSelection = if (theme == BackgroundTheme.NONE) BackgroundTheme.CAFE else theme
        return themeViews[themeSelection]!!

    }

    abstract fun saveUserSetting(videoLayout: VideoLayout, backgroundTheme: BackgroundTheme)
}
