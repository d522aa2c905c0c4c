/*
 * Wires the conference screen's whiteboard toolbar to ConferenceViewModel. A main WhiteboardMenu
 * and four WhiteboardSubMenu instances turn button ids into writes to the view model's
 * whiteboardMode, and the main menu also opens the color picker, saves or clears the board. Dialog
 * results come back through fragment result listeners set up in init. Every change to
 * whiteboardMode closes the main menu. A shared closeAllWhiteboardSubmenus callback lets any menu
 * collapse all four submenus.
 */
package com.jaltatia.spaces.conference.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.work.WorkInfo
import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.wcs.whiteboard.view.WhiteboardTextDrawingPositionListener
import com.jaltatia.android.spaces.wcs.whiteboard.view.WhiteboardView
import com.jaltatia.android.spaces.wcs.whiteboard.view.WhiteboardView.WhiteboardViewMode
import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.ConferenceViewModel
import com.jaltatia.spaces.ui.screensharing.whiteboard.showWhiteboardClearAllDialog
import com.jaltatia.spaces.ui.screensharing.whiteboard.showWhiteboardTextInputDialog
import com.jaltatia.spaces.ui.showToast
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

/**
 * Must be constructed only after the fragment's view and view lifecycle owner exist, because both
 * are read during construction.
 */
internal class WhiteboardMenuViewController(
    conferenceFragment: ConferenceFragment,
    private val conferenceViewModel: ConferenceViewModel,
) {
    /**
     * requireView throws IllegalStateException if the fragment has no view yet, so building this
     * controller earlier fails immediately.
     */
    private val parentView: View = conferenceFragment.requireView()
    private val whiteboardColorButton: FloatingActionButton = parentView.findViewById(R.id.whiteboard_controls_color_button)

    /**
     * The opened-button icon comes from the current mode's iconRes, so the main button shows
     * whichever tool is active.
     */
    private val whiteboardMenu = WhiteboardMenu(
        parentView = parentView,
        whiteboardMenuButtonId = R.id.whiteboard_controls_menu_button,
        menuButtonsContainerId = R.id.whiteboard_menu_buttons,
        displayOpenedButtonIcon = {
            conferenceViewModel.whiteboardMode.value.iconRes
        },
        closeSubmenu = this::closeAllWhiteboardSubmenus,
        handleChildButtonClick = { viewId: Int ->
            when (viewId) {
                R.id.whiteboard_controls_pan_and_zoom_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.PAN_AND_ZOOM
                R.id.whiteboard_controls_color_button -> {
                    // A new picker is built on every tap, seeded with the current whiteboard color
                    // and with no alpha slider.
                    val colorPickerDialog: ColorPickerDialog = ColorPickerDialog.newBuilder()
                        .setColor(conferenceViewModel.whiteboardColor.value.toInt())
                        .setShowAlphaSlider(false)
                        .create()

                    // The shared listener instance is attached so that a dialog restored later can
                    // be given the same listener in init.
                    colorPickerDialog.setColorPickerDialogListener(colorPickerDialogListener)
                    colorPickerDialog.show(conferenceFragment.childFragmentManager, COLOR_PICKER_DIALOG_TAG)
                }
                R.id.whiteboard_controls_move_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.MOVE
                R.id.whiteboard_controls_erase_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.ERASE
                R.id.whiteboard_controls_pencil_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.PENCIL
                R.id.whiteboard_controls_pointer_arrow_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.POINTER_ARROW
                R.id.whiteboard_controls_save_button -> {
                    // Each tap adds a new observer tied to the view lifecycle. SUCCEEDED leaves
                    // the whiteboard for chat, and FAILED or CANCELLED shows a toast. Other states
                    // are ignored, so only a terminal state triggers any action.
                    conferenceViewModel.saveWhiteboard().observe(conferenceFragment.viewLifecycleOwner) { workInfo ->
                        when (workInfo.state) {
                            WorkInfo.State.SUCCEEDED -> {
                                conferenceFragment.onReturnToChatTapped()
                            }
                            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED ->
                                conferenceFragment.requireContext().showToast(R.string.failed_to_save_whiteboard_toast)
                            else -> {}
                        }
                    }
                }
                R.id.whiteboard_controls_clean_button -> {
                    // When the warning flag is set, clearing waits for confirmation from the
                    // dialog, whose result is handled by the CLEAR_WHITEBOARD_REQUEST_KEY listener
                    // in init. Otherwise the board is cleared at once.
                    if (conferenceViewModel.whiteboardClearAllWarning) {
                        conferenceFragment.childFragmentManager.showWhiteboardClearAllDialog()
                    } else {
                        cleanWhiteboard()
                    }
                }
            }
        }
    )

    /**
     * Each submenu has a fixed opened icon and only switches whiteboardMode to one of its
     * variants. Ids not listed in its when are ignored.
     */
    private val rectangleSubmenu: WhiteboardSubMenu = WhiteboardSubMenu(
        parentView = parentView,
        whiteboardMenuButtonId = R.id.whiteboard_controls_rectangle_button,
        displayOpenedButtonIcon = { R.drawable.ic_whiteboard_rectangle_outlined_32dp },
        menuButtonsContainerId = R.id.whiteboard_rectangle_submenu_buttons,
        closeSubmenu = this::closeAllWhiteboardSubmenus,
        handleChildButtonClick =  { viewId: Int ->
            when (viewId) {
                R.id.whiteboard_controls_rectangle_filled_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.RECTANGLE_FILLED
                R.id.whiteboard_controls_rectangle_outlined_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.RECTANGLE_OUTLINED
            }
        }
    )

    private val ovalSubmenu: WhiteboardSubMenu = WhiteboardSubMenu(
        parentView = parentView,
        whiteboardMenuButtonId = R.id.whiteboard_controls_oval_button,
        menuButtonsContainerId = R.id.whiteboard_oval_submenu_buttons,
        displayOpenedButtonIcon = {
            R.drawable.ic_whiteboard_oval_outlined_32dp
        },
        closeSubmenu = this::closeAllWhiteboardSubmenus,
        handleChildButtonClick =  { viewId: Int ->
            when (viewId) {
                R.id.whiteboard_controls_oval_filled_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.OVAL_FILLED
                R.id.whiteboard_controls_oval_outlined_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.OVAL_OUTLINED
            }
        }
    )

    private val linesSubmenu: WhiteboardSubMenu = WhiteboardSubMenu(
        parentView = parentView,
        whiteboardMenuButtonId = R.id.whiteboard_controls_line_button,
        displayOpenedButtonIcon = {
            R.drawable.ic_whiteboard_line_placeholder_32dp
        },
        menuButtonsContainerId = R.id.whiteboard_line_submenu_buttons,
        closeSubmenu = this::closeAllWhiteboardSubmenus,
        handleChildButtonClick = { viewId: Int ->
            when (viewId) {
                R.id.whiteboard_controls_medium_line_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.LINE_MEDIUM
                R.id.whiteboard_controls_thin_line_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.LINE_THIN
                R.id.whiteboard_controls_thick_line_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.LINE_THICK
            }
        }
    )

    private val textSubmenu: WhiteboardSubMenu = WhiteboardSubMenu(
        parentView = parentView,
        whiteboardMenuButtonId = R.id.whiteboard_controls_text_button,
        displayOpenedButtonIcon = {
            R.drawable.ic_whiteboard_text_small_32dp
        },
        menuButtonsContainerId = R.id.whiteboard_text_submenu_buttons,
        closeSubmenu = this::closeAllWhiteboardSubmenus,
        handleChildButtonClick = { viewId: Int ->
            when (viewId) {
                R.id.whiteboard_controls_small_text_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.TEXT_SMALL
                R.id.whiteboard_controls_big_text_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.TEXT_BIG
                R.id.whiteboard_controls_medium_text_button -> conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.TEXT_MEDIUM
            }
        }
    )

    /**
     * Visibility is applied only to the main menu object; the submenus are not touched here.
     */
    fun setWhiteboardControlsVisible(visible: Boolean) {
        whiteboardMenu.isVisible = visible
    }

    fun setWhiteboardMenuEnabled(enabled: Boolean) {
        whiteboardMenu.isEnabled = enabled
    }

    /**
     * Kept as a field so the same instance can be given to new pickers and to a picker restored by
     * the fragment manager.
     */
    private val colorPickerDialogListener = object : ColorPickerDialogListener {
        override fun onDialogDismissed(dialogId: Int) {}

        // Stores the picked color and tints the color button, so the button keeps showing the
        // active drawing color.
        override fun onColorSelected(dialogId: Int, @ColorInt color: Int) {
            conferenceViewModel.whiteboardColor.value = color
            whiteboardColorButton.imageTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Passed as closeSubmenu to the main menu and every submenu, so whichever of them invokes it
     * closes all four submenus, including its own.
     */
    internal fun closeAllWhiteboardSubmenus() {
        rectangleSubmenu.closeMenu()
        ovalSubmenu.closeMenu()
        linesSubmenu.closeMenu()
        textSubmenu.closeMenu()
    }

    /**
     * Resetting the mode to PAN_AND_ZOOM after clearing also fires the whiteboardMode observer in
     * init, which closes the main menu.
     */
    private fun cleanWhiteboard() {
        conferenceViewModel.conference.cleanWhiteboard()
        conferenceViewModel.whiteboardMode.value = WhiteboardViewMode.PAN_AND_ZOOM
    }

    companion object {
        /**
         * The same tag is used to show the picker and to look it up again after the fragment is
         * recreated.
         */
        private const val COLOR_PICKER_DIALOG_TAG = "COLOR_PICKER"
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so every field
     * above, including colorPickerDialogListener, is already set when this block runs.
     */
    init {
        // Re-attach the listener to a color picker dialog restored by the fragment manager
        (conferenceFragment.childFragmentManager.findFragmentByTag(COLOR_PICKER_DIALOG_TAG) as ColorPickerDialog?)
            ?.setColorPickerDialogListener(colorPickerDialogListener)

        // Takes a result bundle holding the typed text, its size and the start coordinate, and
        // inserts that text into the whiteboard through the view model.
        conferenceFragment.childFragmentManager.setFragmentResultListener("INPUT_WHITEBOARD_TEXT_REQUEST", conferenceFragment.viewLifecycleOwner) { _: String, bundle: Bundle ->
            val textToInsert = bundle.getString("TEXT_TO_INSERT_RESULT")!!
            val textSize = bundle.getInt("TEXT_SIZE_RESULT")
            val startPoint = Coordinate(
                bundle.getFloat("START_POSITION_X_RESULT"),
                bundle.getFloat("START_POSITION_Y_RESULT")
            )
            conferenceViewModel.insertTextOnWhiteboard(textToInsert, textSize, startPoint)
        }

        conferenceFragment.childFragmentManager.setFragmentResultListener("CLEAR_WHITEBOARD_REQUEST_KEY", conferenceFragment.viewLifecycleOwner) { _: String, bundle: Bundle ->
            val confirmed = bundle.getBoolean("CLEAR_WHITEBOARD_CONFIRMED_RESULT")
            // A result that is not confirmed leaves both the board and the warning flag unchanged.
            if (confirmed) {
                // The flag is the negation of the do-not-show-again box. If the box was ticked,
                // the flag becomes false and the next clean tap clears the board without the
                // dialog.
                conferenceViewModel.whiteboardClearAllWarning = !bundle.getBoolean("WHITEBOARD_DO_NOT_SHOW_AGAIN_RESULT")
                cleanWhiteboard()
            }
        }

        // The whiteboard view reports where text should go and at what size; that position and
        // size are passed to the text input dialog.
        parentView.findViewById<WhiteboardView>(R.id.whiteboard_sharing_view)
            .whiteboardTextDrawingPositionListener = object : WhiteboardTextDrawingPositionListener {
                override fun onWhiteboardTextPosition(position: Coordinate, textSize: Int) =
                    conferenceFragment.childFragmentManager.showWhiteboardTextInputDialog(
                        position.x,
                        position.y,
                        textSize
                    )
            }

        // The new mode value is ignored; any mode change, whether from a main menu button, a
        // submenu or cleanWhiteboard, closes the main menu.
        conferenceViewModel.whiteboardMode.observe(conferenceFragment.viewLifecycleOwner) {
            whiteboardMenu.closeMenu()
        }

        // Sets the initial tint from the stored color; after that, only onColorSelected updates
        // it.
        whiteboardColorButton.imageTintList = ColorStateList.valueOf(conferenceViewModel.whiteboardColor.value)
    }
}

