/*
 * Builds and drives a banner shown beneath the first Toolbar of a view hierarchy, optionally
 * mirrored on an external presentation display. The Builder collects settings into a BannerSpec,
 * and the constructor validates them and starts observing the external presentation LiveData.
 * show() creates the main view controller, applies the spec to it and starts coroutine timers for
 * auto-minimize and auto-dismiss. The same setup is applied to an external controller whenever a
 * created presentation is observed. Dismissal, by call or by timer, tears down both controllers,
 * removes the observer and notifies the listener. A banner can be shown at most once, and
 * dismiss() requires a prior show().
 */
package com.jaltatia.spaces.ui

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.conference.model.ExternalPresentation
import com.jaltatia.spaces.ui.UnderToolbarBanner.CloseButtonBehavior.DISMISS
import com.jaltatia.spaces.ui.UnderToolbarBanner.CloseButtonBehavior.MINIMIZE
import com.jaltatia.spaces.ui.UnderToolbarBanner.Time.IMMEDIATE
import com.jaltatia.spaces.ui.UnderToolbarBanner.Time.LONG
import com.jaltatia.spaces.ui.UnderToolbarBanner.Time.SHORT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Display informational messages under the Toolbar.
 *
 * Use the [Builder] class to customize the banner settings.
 */
class UnderToolbarBanner(private val spec: BannerSpec) {

    /**
     * Called from performDismiss with the banner being dismissed, whether the dismissal came from
     * dismiss(), the close button or the auto-dismiss timer.
     */
    fun interface OnBannerDismissedListener {
        fun onBannerDismissed(banner: UnderToolbarBanner)
    }

    /**
     * The Builder maps SHORT to 2000 ms and LONG to 3500 ms. IMMEDIATE maps to -1, which
     * setUpBanner treats as "start minimized" when it is the minimize time.
     */
    enum class Time { IMMEDIATE, SHORT, LONG }

    enum class CloseButtonBehavior { DISMISS, MINIMIZE }

    /**
     * Main-dispatcher scope for the timers launched in show(); dismiss() cancels it as a whole,
     * which also stops any timer still pending.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    /**
     * Kept so that minimize() can cancel the auto-minimize timer when the banner is minimized
     * early, for example from the close button.
     */
    private var autoMinimizeJob: Job? = null

    /**
     * Set only at the end of a successful show(); show() and dismiss() both rely on whether it is
     * initialized.
     */
    private lateinit var mainViewController: BannerViewController
    /**
     * Non-null only while a created external presentation is being observed; reset to null when
     * the presentation goes away.
     */
    private var externalViewController: BannerViewController? = null

    /**
     * Held in a field so that the same instance can be removed again in performDismiss.
     */
    private val externalPresentationObserver = Observer<ExternalPresentation> { onExternalPresentationChanged(it) }

    private val log: Logger = LoggerFactory.getLogger(objectIdentity)

    /**
     * Read-through accessors onto spec, so the spec stays the single source of these values.
     */
    internal val dismissTimeMs: Int get() = spec.dismissTimeMs
    internal val minimizeTimeMs: Int get() = spec.minimizeTimeMs
    internal val showCloseButton: Boolean get() = spec.showCloseButton
    internal val closeButtonBehavior: CloseButtonBehavior get() = spec.closeButtonBehavior
    internal val iconId: Int? get() = spec.iconId
    internal val text: String get() = spec.text
    internal val bannerDismissListener: OnBannerDismissedListener? get() = spec.bannerDismissListener

    /**
     * Mutable builder whose setters return the builder for chaining. build() passes the current
     * values into a new BannerSpec, so setter calls made after build() do not change a banner that
     * was already built.
     */
    class Builder(private val context: Context) {

        private var backgroundColorId: Int? = null
        /**
         * 0 means no timer, because show() only schedules a timer when the value is positive.
         */
        private var dismissTimeMs: Int = 0
        private var minimizeTimeMs: Int = 0
        private var showCloseButton = true
        private var closeButtonBehavior = DISMISS
        private var closeButtonTintId: Int? = null
        private var iconId: Int? = null
        private var text: String = ""
        private var textColorId: Int? = null
        private var externalPresentation: LiveData<ExternalPresentation>? = null
        private var dismissListener: OnBannerDismissedListener? = null

        /** Set the background color of the banner. */
        fun setBackgroundColor(@ColorRes colorResId: Int) = apply {
            this.backgroundColorId = colorResId
        }

        /**
         * Set the time the banner takes to automatically dismiss itself. Defaults to 0.
         *
         * Setting the time to 0 would mean that the banner doesn't dismiss itself.
         */
        @Suppress("WeakerAccess")
        fun setAutoDismissTime(time: Time) = apply {
            this.dismissTimeMs = when (time) {
                IMMEDIATE -> -1
                SHORT -> 2000
                LONG -> 3500
            }
        }

        /**
         * Set the time the banner takes to automatically minimize itself. Defaults to 0.
         *
         * Setting the time to 0 would mean that the banner doesn't minimize itself.
         */
        @Suppress("WeakerAccess")
        fun setAutoMinimizeTime(time: Time) = apply {
            this.minimizeTimeMs = when (time) {
                IMMEDIATE -> -1
                SHORT -> 2000
                LONG -> 3500
            }
        }

        /** Set whether the close button is displayed. Defaults to `true`. */
        @Suppress("WeakerAccess")
        fun setShowCloseButton(showButton: Boolean) = apply { this.showCloseButton = showButton }

        /** Set the behavior of the close button. Defaults to [CloseButtonBehavior.DISMISS] */
        fun setCloseButtonBehavior(behavior: CloseButtonBehavior) = apply {
            this.closeButtonBehavior = behavior
        }

        /** Set the tint color of the close button. */
        @Suppress("WeakerAccess")
        fun setCloseButtonTint(@ColorRes colorResId: Int) = apply {
            this.closeButtonTintId = colorResId
        }

        /** Set the icon displayed on the left hand side of the banner. */
        fun setIcon(@DrawableRes drawableResId: Int) = apply { this.iconId = drawableResId }

        /** Set the banner's text. */
        fun setText(text: String) = apply { this.text = text }

        /** Set the banner's text. */
        fun setText(@StringRes stringResId: Int) = apply { this.text = context.getString(stringResId) }

        /** Set the color of the banner's text. */
        fun setTextColor(@ColorRes colorResId: Int) = apply { this.textColorId = colorResId }

        /** Set the banner on the external display. */
        fun setExternalPresentation(externalPresentation: LiveData<ExternalPresentation>) = apply {
            this.externalPresentation = externalPresentation
        }

        /** Set the listener to callback when the banner dismisses itself. */
        fun setDismissListener(listener: OnBannerDismissedListener) = apply {
            this.dismissListener = listener
        }

        /**
         * No validation happens here; the constructor's checks run inside build(), so invalid
         * settings throw from build().
         */
        fun build(): UnderToolbarBanner {
            return UnderToolbarBanner(
                    BannerSpec(
                            backgroundColorId, dismissTimeMs, minimizeTimeMs,
                            showCloseButton, closeButtonBehavior, closeButtonTintId,
                            iconId, text, textColorId, externalPresentation, dismissListener
                    )
            )
        }
    }

    init {
        log.debug("Starting banner")
        // The Builder's default text fails this check, so setText must be called before build().
        check(spec.text.isNotBlank()) { "A banner must contain text to display" }
        // Zero on either side skips the comparison. Example: minimize 3500 (LONG) with dismiss
        // 2000 (SHORT) fails, while minimize -1 (IMMEDIATE) with dismiss 2000 passes because -1 <=
        // 2000.
        check(dismissTimeMs == 0 || minimizeTimeMs == 0 || minimizeTimeMs <= dismissTimeMs) {
            "Minimize time cannot be greater than dismiss time"
        }
        // Registered at construction, before show(). observeForever must run on the main thread,
        // and it can deliver the current value right away, so an external controller may be set up
        // before the main one exists.
        spec.externalPresentation?.observeForever(externalPresentationObserver)
    }

    /** Show the banner. */
    fun show(activity: Activity) = show(activity.window.decorView.rootView as ViewGroup)

    /** Show the banner. */
    fun show(fragment: Fragment) = show(fragment.requireView() as ViewGroup)

    /** Show the banner in the [root] ViewGroup. */
    fun show(root: ViewGroup) {
        // A banner is single-use: this field is never reset, so a second show() throws, even after
        // dismiss.
        check(!::mainViewController.isInitialized) { "Trying to show a banner that's already in display" }
        // Throws IllegalArgumentException when root has no Toolbar. The field is assigned only
        // afterwards, so a failed show leaves the banner unshown.
        val newMainViewController = UnderToolbarBannerViewController(root)
        setUpBanner(newMainViewController)
        mainViewController = newMainViewController

        if (minimizeTimeMs > 0) {
            // After the delay, isActive guards against the job having been cancelled. minimize()
            // also cancels this job.
            autoMinimizeJob = coroutineScope.launch {
                delay(minimizeTimeMs.toLong())
                if (isActive) {
                    minimize()
                }
            }
        }
        // This job is not stored, so only cancelling the whole scope in dismiss() stops it.
        if (dismissTimeMs > 0) {
            coroutineScope.launch {
                delay(dismissTimeMs.toLong())
                if (isActive) {
                    performDismiss()
                }
            }
        }
    }

    private fun setUpBanner(viewController: BannerViewController) {
        viewController.setBackgroundColor(spec.backgroundColorId)
        viewController.setIcon(spec.iconId)
        viewController.setText(spec.text, spec.textColorId)
        if (spec.showCloseButton) {
            viewController.setCloseButton(spec.closeButtonColorTintId) {
                onCloseButtonTapped()
            }
        }
        // An IMMEDIATE minimize time (-1) makes the banner start minimized. This applies to the
        // external controller too, since both controllers are set up here.
        if (minimizeTimeMs == -1)
            viewController.minimize()
    }

    /** Dismiss the banner. */
    fun dismiss() {
        // Cancelling the scope first keeps a pending auto-dismiss from running performDismiss a
        // second time.
        check(::mainViewController.isInitialized) { "Trying to dismiss banner that's not in display" }
        coroutineScope.cancel()
        performDismiss()
    }

    /**
     * Shared by dismiss() and the auto-dismiss timer. Removing the observer stops later
     * presentation changes from building a new external banner after teardown.
     */
    private fun performDismiss() {
        mainViewController.dismiss()
        externalViewController?.dismiss()
        spec.externalPresentation?.removeObserver(externalPresentationObserver)
        bannerDismissListener?.onBannerDismissed(this)
    }

    private fun minimize() {
        // Cancelling here stops the timer from minimizing the banner again after an early
        // minimize.
        autoMinimizeJob?.cancel()
        mainViewController.minimize()
        externalViewController?.minimize()
    }

    private fun onCloseButtonTapped() {
        // A positive auto-minimize time overrides DISMISS. Example: with DISMISS and
        // minimizeTimeMs 2000, a tap minimizes the banner rather than dismissing it.
        if (closeButtonBehavior == MINIMIZE || minimizeTimeMs > 0) {
            minimize()
        }
        else if (closeButtonBehavior == DISMISS) {
            dismiss()
        }
    }

    /**
     * Builds the external controller once per created presentation. A null or not-created value
     * tears it down, so a later created value builds a fresh controller.
     */
    private fun onExternalPresentationChanged(presentation: ExternalPresentation?) {
        if (presentation != null && presentation.created) {
            if (externalViewController == null) {
                log.debug("Showing banner on external display {}", presentation)
                val presentationViewController = ExternalPresentationBannerViewController(presentation as android.app.Presentation)
                setUpBanner(presentationViewController)
                externalViewController = presentationViewController
            }
        }
        else {
            externalViewController?.dismiss()
            externalViewController = null
        }
    }

}
