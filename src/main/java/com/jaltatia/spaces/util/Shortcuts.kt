package com.jaltatia.spaces.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.core.app.Person
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.jaltatia.android.spaces.utilities.sizeFromDp
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.ui.GroupSpaceIconView
import com.jaltatia.spaces.ui.getTitleString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

private const val SHARING_TARGET_CATEGORY = "com.jaltatia.spaces.SHARING_TARGET"

/**
 * Returns the existing dynamic shortcut for the given space ID, if one exists.
 *
 * @param spaceId The identity of the space to find the shortcut for.
 * @return The [ShortcutInfoCompat] if found, null otherwise.
 */
fun Context.existingShortcutForSpace(spaceId: String): ShortcutInfoCompat? {
    // This is a linear search of the dynamic shortcuts. It only matches shortcuts whose ID equals
    // the space identity, which is the default shortcutId.
    return ShortcutManagerCompat.getDynamicShortcuts(this).find { it.id == spaceId }
}

/**
 * Removes the dynamic shortcut for the given space ID.
 *
 * @param spaceId The identity of the space to remove the shortcut for.
 */
fun Context.removeShortcutForSpace(spaceId: String) {
    // Removal is requested only when a matching dynamic shortcut exists.
    if (existingShortcutForSpace(spaceId) != null) {
        ShortcutManagerCompat.removeDynamicShortcuts(this, listOf(spaceId))
    }
}

/**
 * Creates a [ShortcutInfoCompat] for the given [Space].
 *
 * The shortcut includes the given label, an icon (generated based on space type),
 * and the given intent to launch.
 *
 * @param space The space to create the shortcut for.
 * @param loggedInUserIdentity The identity of the currently logged-in user, used for naming direct
 *                             spaces.
 * @param environment The current Spaces environment.
 * @param label The display name for the shortcut.
 * @param intent The intent to launch when the shortcut is used.
 * @param shortcutId The unique ID for the shortcut. Defaults to the space identity.
 * @param categories A Set of [String], representing the shortcut's categories, usually its capabilities.
 * @return A [ShortcutInfoCompat] object.
 */
fun Context.createShortcutForSpace(
        space: Space,
        loggedInUserIdentity: String,
        environment: SpacesEnvironment,
        label: CharSequence,
        intent: Intent,
        shortcutId: String = space.identity,
        categories: Set<String> = emptySet(),
): ShortcutInfoCompat {

    // The Person key is always the space identity, even when a different shortcutId is passed.
    val spacesPerson = Person.Builder()
            .setName(space.getTitleString(resources, loggedInUserIdentity))
            .setKey(space.identity)
            .setUri(space.getSpaceUrl(environment))
            .build()

    // runBlocking holds the calling thread until the icon bitmap is built, including any picture
    // loading done while rendering it.
    val shortcutAdaptiveIconBitmap = runBlocking(Dispatchers.Default) {
        space.createAdaptiveIconBitmap(applicationContext)
    }

    return ShortcutInfoCompat.Builder(this, shortcutId)
            .setShortLabel(label)
            .setLongLabel(label)
            .setPerson(spacesPerson)
            .setLongLived(true)
            .setIcon(IconCompat.createWithAdaptiveBitmap(shortcutAdaptiveIconBitmap))
            .setIntent(intent)
            .setCategories(categories)
            .build()
}

private suspend fun Space.createAdaptiveIconBitmap(context: Context): Bitmap {
    // Adaptive icon geometry is 108dp overall with an 18dp inset on each side, leaving 108 - 2*18
    // = 72dp for the avatar. At density 2 that is 216px - 72px = 144px.
    val adaptiveIconSizePx = context.sizeFromDp(108f)
    val adaptiveIconSamplePx = context.sizeFromDp(18f)
    val adaptiveIconBitmapSize = adaptiveIconSizePx - adaptiveIconSamplePx * 2
    // The avatar is rendered at 90dp and then scaled into the 72dp area by the drawable bounds
    // below.
    val adaptiveIconAvatarSize = context.sizeFromDp(90f)

    val spaceAvatarBitmap = when {
        isGroupDM -> R.drawable.ic_group_dm_avatar_square.asBitmap(context, adaptiveIconAvatarSize, adaptiveIconAvatarSize)
        isDirect -> directOtherParty?.userInfo?.pictureUrl.asBitmap(context, R.drawable.ic_common_avatar_36dp, adaptiveIconAvatarSize, adaptiveIconAvatarSize)
        else -> {
            // The view is measured and laid out first so it has a size before its pictures are
            // set.
            val avatarSpaceIconView = GroupSpaceIconView(context).apply {
                measure(
                        View.MeasureSpec.makeMeasureSpec(adaptiveIconAvatarSize, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(adaptiveIconAvatarSize, View.MeasureSpec.EXACTLY)
                )
                layout(0, 0, measuredWidth, measuredHeight)
            }
            val urls = getPictureUrls(4)

            // Pictures are set before the second measure, layout and draw, so they appear in the
            // captured bitmap.
            avatarSpaceIconView.setPicturesSync(urls)
            avatarSpaceIconView.measure(
                    View.MeasureSpec.makeMeasureSpec(adaptiveIconAvatarSize, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(adaptiveIconAvatarSize, View.MeasureSpec.EXACTLY)
            )
            avatarSpaceIconView.layout(0, 0, avatarSpaceIconView.measuredWidth, avatarSpaceIconView.measuredHeight)

            // The bitmap takes the measured size of the view, which is exactly the avatar size
            // because of the EXACTLY specs.
            Bitmap.createBitmap(avatarSpaceIconView.measuredWidth, avatarSpaceIconView.measuredHeight, Bitmap.Config.ARGB_8888).apply {
                avatarSpaceIconView.draw(Canvas(this))
            }
        }
    }

    // The full 108dp canvas is created here; everything outside the inset avatar square stays
    // transparent.
    val adaptiveIconBitmap = Bitmap.createBitmap(adaptiveIconSizePx, adaptiveIconSizePx, Bitmap.Config.ARGB_8888)
    val adaptiveIconCanvas = Canvas(adaptiveIconBitmap)
    val adaptiveIconRectangle = Rect(0, 0, adaptiveIconSizePx, adaptiveIconSizePx)
    val adaptiveIconPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.TRANSPARENT
    }
    adaptiveIconCanvas.drawRect(adaptiveIconRectangle, adaptiveIconPaint)
    val bitmapDrawable = BitmapDrawable(context.resources, spaceAvatarBitmap)
    // The avatar is centred inside the inset border. At density 2 the bounds are (36, 36, 180,
    // 180) on a 216px canvas.
    bitmapDrawable.setBounds(adaptiveIconSamplePx, adaptiveIconSamplePx, adaptiveIconSamplePx + adaptiveIconBitmapSize, adaptiveIconSamplePx + adaptiveIconBitmapSize)
    bitmapDrawable.draw(adaptiveIconCanvas)
    return adaptiveIconBitmap
}

/**
 * The set of category strings for this [Space] to be used in dynamic shortcuts.
 *
 * Personal spaces, except for "My Meeting Room", return an empty set.
 * Other spaces (Group, Direct, and "My Meeting Room") return a set containing
 * [SHARING_TARGET_CATEGORY].
 *
 */
val Space.dynamicShortcutCategories: Set<String>
    get() {
        // Personal spaces are not offered as sharing targets, except My Meeting Room.
        return if (isPersonal && !isMyMeetingRoom) {
            emptySet()
        } else {
            // For other spaces, add a category to make it a sharing target.
            setOf(SHARING_TARGET_CATEGORY)
        }
    }
