/*
 * Turns whiteboard event data into drawable shapes, each created with isLocal false and owner
 * taken from eventFrom. Every conversion first resolves its color through assertedColor. An event
 * with neither color nor fillColor therefore yields null instead of a shape, so callers must
 * handle that null.
 */
package com.jaltatia.android.spaces.wcs.whiteboard

import com.jaltatia.android.spaces.utilities.copyOnWriteArrayListOf
import com.jaltatia.android.spaces.wcs.CircleEventData
import com.jaltatia.android.spaces.wcs.DrawTextEventData
import com.jaltatia.android.spaces.wcs.LinesEventData
import com.jaltatia.android.spaces.wcs.ShapeEventData
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.LinesShape
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.OvalShape
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.TextShape

// Falls back to the fill color when no color is set
private val ShapeEventData.assertedColor get() = color ?: fillColor

/**
 * Same as asLinesShape except that freeFormInProgress is true, marking a stroke still being drawn.
 * toTypedArray builds a new array from the event's coordinates, and that array fills the shape's
 * CopyOnWriteArrayList.
 */
internal val LinesEventData.asProgressiveLinesShape get() = assertedColor?.let { assertedColor ->
    LinesShape(
        alpha = alpha,
        color = assertedColor,
        strokeWidth = width,
        coordinates = copyOnWriteArrayListOf(*coordinates.toTypedArray()),
        freeFormInProgress = true,
        shapeId = shapeId,
        owner = eventFrom,
        isLocal = false
    )
}

internal val LinesEventData.asLinesShape get() = assertedColor?.let { assertedColor ->
    LinesShape(
        alpha = alpha,
        color = assertedColor,
        strokeWidth = width,
        coordinates = copyOnWriteArrayListOf(*coordinates.toTypedArray()),
        freeFormInProgress = false,
        shapeId = shapeId,
        owner = eventFrom,
        isLocal = false
    )
}

/**
 * The two points pass through unordered; OvalShape sorts them into corners when it draws.
 */
internal val CircleEventData.asOvalShape get() = assertedColor?.let { assertedColor ->
    OvalShape(
        alpha = alpha,
        color = assertedColor,
        strokeWidth = width,
        point1 = point1,
        point2 = point2,
        shapeId = shapeId,
        owner = eventFrom,
        isLocal = false
    )
}


/**
 * startPoint becomes startPosition, and startPositionCorner keeps its TOP_LEFT default.
 */
internal val DrawTextEventData.asTextShape get() = assertedColor?.let { assertedColor ->
    TextShape(
        alpha = alpha,
        color = assertedColor,
        strokeWidth = width,
        fontSize = fontSize,
        text = text,
        startPosition = startPoint,
        shapeId = shapeId,
        owner = eventFrom,
        isLocal = false
    )
}
