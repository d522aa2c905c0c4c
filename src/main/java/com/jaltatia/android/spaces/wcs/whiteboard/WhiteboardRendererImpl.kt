/*
 * Keeps an ordered list of shapes behind a lock and paints them onto a fixed-size ARGB bitmap
 * through a single canvas. Adding a shape draws only that shape on top. Moving, replacing,
 * removing or cleaning first washes the canvas with the background paint, then redraws every shape
 * in list order, so later shapes land above earlier ones. Free-form lines are built in steps:
 * startDrawShapeProgress adds an in-progress lines shape, later LinesEventData from the same owner
 * extends it, and endDrawShapeProgress closes it and gives it an id.
 */
package com.jaltatia.android.spaces.wcs.whiteboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.Shape
import com.jaltatia.android.spaces.utilities.removeIfCompat
import com.jaltatia.android.spaces.wcs.CircleEventData
import com.jaltatia.android.spaces.wcs.DeleteShapeEventData
import com.jaltatia.android.spaces.wcs.DrawTextEventData
import com.jaltatia.android.spaces.wcs.LinesEventData
import com.jaltatia.android.spaces.wcs.MoveShapeEventData
import com.jaltatia.android.spaces.wcs.ShapeEventData
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.LinesShape
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.OvalShape
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.TextShape
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * height and width size the bitmap. selfAttendeeId is compared with shape owners to recognise
 * events for shapes this attendee drew.
 */
class WhiteboardRendererImpl(private val height: Int = DEFAULT_WHITEBOARD_HEIGHT,
                             private val width: Int = DEFAULT_WHITEBOARD_WIDTH,
                             override val group: String = "",
                             override val maxPrimitiveShapes: Int,
                             private val selfAttendeeId: String) : WhiteboardRenderer {

    override val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    /**
     * All drawing and erasing goes through this canvas, so it all lands in bitmap.
     */
    private var canvas: Canvas = Canvas(bitmap)

    /**
     * List order is paint order, and findLast lookups favour the most recently added match.
     */
    private val shapes = mutableListOf<Shape>()

    /**
     * Reentrant, so updateLinesShapeCoordinates can take it again while insertShape already holds
     * it.
     */
    private val shapesLock = ReentrantLock()

    init {
        // Starts the bitmap with the background paint rather than its initial pixels.
        eraseAllShapes()
    }

    override val currentPrimitiveShapes: Int get() {
        shapesLock.withLock {
            // Local shapes add 0. For example, remote shapes with 3 and 2 primitives plus a local
            // shape with 4 give 5.
            return shapes.fold(0) { result: Int , shape: Shape ->
                result + if (shape.isLocal) 0 else shape.primitiveShapesNumber
            }
        }
    }

    override fun startDrawShapeProgress(shapeEventData: ShapeEventData) {
        // Only lines can be drawn progressively. Any other event type throws
        // IllegalArgumentException.
        require(shapeEventData is LinesEventData)
        val linesShape = shapeEventData.asProgressiveLinesShape
        // A null shape is ignored. A stored shape is not drawn here; it is drawn when later line
        // data for its owner redraws it.
        linesShape?.let {
            shapesLock.withLock {
                shapes.add(linesShape)
            }
        }
    }

    override fun endDrawShapeProgress(shapeId: String, owner: String) {
        shapesLock.withLock {
            // Picks the newest in-progress lines shape of this owner. If there is none, nothing
            // changes.
            val linesToClear = shapes.findLast { it is LinesShape && it.owner.compareTo(owner) == 0 && it.freeFormInProgress }

            if (linesToClear != null) {
                (linesToClear as LinesShape).freeFormInProgress = false
                linesToClear.shapeId = shapeId
            }
        }
    }

    override fun insertShape(shapeEventData: ShapeEventData) {
        when {
            // Lines from an owner with an open in-progress shape extend that shape. Otherwise they
            // become a new shape.
            shapeEventData is LinesEventData -> {
                var existingLinesShape = false
                shapesLock.withLock {
                    val existingShape = shapes.findLast { it is LinesShape && it.owner == shapeEventData.eventFrom && it.freeFormInProgress }
                    if (existingShape != null) {
                        updateLinesShapeCoordinates(existingShape as LinesShape, shapeEventData.coordinates)
                        existingLinesShape = true
                    }
                }
                if (!existingLinesShape) {
                    insertLines(shapeEventData)
                }
            }
            // Event types not matched here are ignored.
            shapeEventData is CircleEventData -> insertCircle(shapeEventData)
            shapeEventData is DrawTextEventData -> insertText(shapeEventData)
        }
    }

    /**
     * Appends the points, then redraws this shape and every shape after it, so the longer stroke
     * stays beneath later shapes. For example, with [A, L, B] and L extended, L and then B are
     * drawn.
     */
    private fun updateLinesShapeCoordinates(shape: LinesShape, coordinatesToAdd: List<Coordinate>) {
        shape.coordinates.addAll(coordinatesToAdd)
        shapesLock.withLock {
            val startIndex = shapes.indexOf(shape)
            val succeeding = shapes.subList(startIndex, shapes.size)
            for(eachShape in succeeding)
                eachShape.draw(canvas)
        }
    }

    /**
     * Only the first shape with the id gets the new offset. An unknown id still causes a full
     * erase and redraw.
     */
    override fun moveShape(moveShapeEventData: MoveShapeEventData) {
        eraseAllShapes()
        shapesLock.withLock {
            val shapeToMove: Shape? = shapes.firstOrNull { it.shapeId == moveShapeEventData.shapeId }

            shapeToMove?.let {
                it.positionOffset = moveShapeEventData.moveTo
            }
        }
        drawAllShapes()
    }

    override fun removeShape(deleteShapeEventData: DeleteShapeEventData) {
        eraseAllShapes()
        shapesLock.withLock {
            // Removes every shape with this id, not just the first.
            shapes.removeIfCompat { it.shapeId == deleteShapeEventData.shapeId }
        }
        drawAllShapes()
    }

    override fun insertShape(shape: Shape) {
        shapesLock.withLock {
            shapes.add(shape)
        }
        shape.draw(canvas)
    }

    override fun updateShape(shape: Shape) {
        eraseAllShapes()
        shapesLock.withLock {
            // A remote shape replaces the newest entry with its id in place, which keeps its paint
            // order. If no entry has that id, the update is dropped.
            if (!shape.isLocal) {
                val lastShapeToReplaceIndex = shapes.indexOfLast { it.shapeId == shape.shapeId }
                if (lastShapeToReplaceIndex >= 0) {
                    shapes[lastShapeToReplaceIndex] = shape
                }
            }
            else {
                // A local shape moves to the end of the list, so it repaints above all others.
                shapes.removeIfCompat { it.shapeId == shape.shapeId }
                shapes.add(shape)
            }
        }
        drawAllShapes()
    }

    override fun removeShape(shape: Shape) {
        eraseAllShapes()
        shapesLock.withLock {
            shapes.removeIfCompat { it.shapeId == shape.shapeId }
        }
        drawAllShapes()
    }

    override fun cleanWhiteboard() {
        eraseAllShapes()
        shapesLock.withLock {
            // Free-form lines still being drawn survive the clean
            val linesShapes = shapes.filter { it is LinesShape && it.freeFormInProgress }
            shapes.clear()
            shapes.addAll(linesShapes)
        }
        drawAllShapes()
    }

    override fun getShapeInCoordinate(coordinate: Coordinate): Shape? {
        shapesLock.withLock {
            // Only non-local shapes can be hit. The newest shape containing the point wins, which
            // matches the topmost painted one.
            return shapes.findLast { !it.isLocal && it.contains(coordinate) }
        }
    }

    private fun insertLines(linesEventData: LinesEventData) {
        val line = linesEventData.asLinesShape
        if (line != null) {
            // For a shape from this attendee, local previews with the same style and points are
            // dropped first, so the returning event does not add a duplicate.
            if (isFromMe(line)) {
                shapesLock.withLock {
                    shapes.removeIfCompat {
                        it is LinesShape && it.isLocal &&
                                it.color == line.color && it.alpha == line.alpha &&
                                it.strokeWidth == line.strokeWidth &&
                                it.coordinates == line.coordinates
                    }
                }
            }
            shapesLock.withLock {
                shapes.add(line)
            }
            // Only the new shape is drawn, on top, with no full redraw.
            line.draw(canvas)
        }
    }

    private fun insertCircle(circleEventData: CircleEventData) {
        val circle = circleEventData.asOvalShape
        if (circle != null) {
            // Same handling as insertLines, matched on both corner points.
            if (isFromMe(circle)) {
                shapesLock.withLock {
                    shapes.removeIfCompat {
                        it is OvalShape && it.isLocal &&
                                it.color == circle.color && it.alpha == circle.alpha &&
                                it.strokeWidth == circle.strokeWidth &&
                                it.point1 == circle.point1 && it.point2 == circle.point2
                    }
                }
            }
            shapesLock.withLock {
                shapes.add(circle)
            }
            circle.draw(canvas)
        }
    }

    private fun insertText(textEventData: DrawTextEventData) {
        val text = textEventData.asTextShape
        if (text != null) {
            // Same handling as insertLines, matched on font size, text and start position.
            if (isFromMe(text)) {
                shapesLock.withLock {
                    shapes.removeIfCompat {
                        it is TextShape && it.isLocal &&
                                it.color == text.color && it.alpha == text.alpha &&
                                it.strokeWidth == text.strokeWidth &&
                                it.fontSize == text.fontSize && it.text == text.text &&
                                it.startPosition == text.startPosition
                    }
                }
            }
            shapesLock.withLock {
                shapes.add(text)
            }
            text.draw(canvas)
        }
    }

    /**
     * Paints the whole canvas white at WHITEBOARD_BACKGROUND_ALPHA. Callers follow this with
     * drawAllShapes to repaint the list.
     */
    private fun eraseAllShapes() {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.alpha = WHITEBOARD_BACKGROUND_ALPHA
        canvas.drawPaint(paint)
    }

    private fun drawAllShapes() {
        shapesLock.withLock {
            // Drawing under the lock keeps the list stable while it is iterated.
            shapes.forEach { it.draw(canvas) }
        }
    }

    /**
     * Compares owner and attendee id with string equality.
     */
    private fun isFromMe(shape: Shape) = shape.owner == selfAttendeeId

}
