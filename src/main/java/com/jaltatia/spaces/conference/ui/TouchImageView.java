package com.jaltatia.spaces.conference.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with pinch zoom between 1x and 3x and drag while the zoomed image exceeds the view. A
 * double tap toggles zoom, and a single tap is forwarded as a click.
 */
public class TouchImageView extends AppCompatImageView {

	// debug
	private final static boolean DEBUG_TOUCH_VIEW = false;

	// touch modes
	private enum ModeType { NONE, DRAG, ZOOM }
	private ModeType mode = ModeType.NONE;

	// the main TouchImageView motion handler
	private final MotionHandler motionHandler = new MotionHandler();

	// zoom and shift
	private static final float MAX_SCALE = 3.0f;
	private static final float MIN_SCALE = 1.0f;
	private float saveScale = 1.0f;

	// image matrix
	private final Matrix matrix = new Matrix();

	// touch handling
	private final PointF last = new PointF();
	private final ScaleGestureDetector scaleDetector;

	// image properties
	private float origWidth, origHeight;
	private int viewWidth, viewHeight;
	private int oldMeasuredWidth, oldMeasuredHeight;

	// bitmap bounds
	private int bitmapWidth, bitmapHeight;
	private int oldBitmapWidth, oldBitmapHeight;


	public TouchImageView(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		initialize();
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		initialize();
	}

	private void initialize() {

		setClickable(true);
		setImageMatrix(matrix);
		setScaleType(ImageView.ScaleType.MATRIX);

		motionHandler.onClick = e -> callOnClick();
		// A double tap zooms to MAX_SCALE from the unzoomed state and back to 1x otherwise, around
		// the tap point.
		motionHandler.onDblClick = p -> scale(updateScale(), p.x, p.y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Both detectors see every event before the switch. The scale listener sets ZOOM, so moves
		// during a pinch do not drag.
		scaleDetector.onTouchEvent(ev);
		motionHandler.onTouchEvent(ev);

		PointF point = new PointF(ev.getX(), ev.getY());

		switch (ev.getAction()) {

			case MotionEvent.ACTION_DOWN :

				last.set(point);
				mode = ModeType.DRAG;
				// This returns before the matrix is applied, so a press alone changes nothing.
				return true;

			case MotionEvent.ACTION_UP :

			case MotionEvent.ACTION_POINTER_UP :

				mode = ModeType.NONE;
				break;

			case MotionEvent.ACTION_MOVE :

				if (mode == ModeType.DRAG) {
					performDrag(point);
				}
				break;

		}

		setImageMatrix(matrix);
		invalidate();

		return true; // indicate event was handled
	}

	private void performDrag(PointF point) {
		float deltaX = point.x - last.x;
		float deltaY = point.y - last.y;
		// Drag is dropped on any axis where the scaled image fits the view, and fixTrans then
		// pulls the edges back.
		float transX = getFixDragTrans(deltaX, viewWidth, origWidth * saveScale);
		float transY = getFixDragTrans(deltaY, viewHeight, origHeight * saveScale);
		matrix.postTranslate(transX, transY);
		fixTrans();
		last.set(point.x, point.y);
	}

	private void scale(float scaleFactor, float focusX, float focusY) {
		// check if scale is in bounds
		float prevScale = saveScale;
		// saveScale is the total zoom, and the factor is cut so the total lands on the bound. For
		// example, 2.5 times 1.5 would be 3.75, so the factor becomes 1.2 and saveScale becomes 3.
		float tmpScale = scaleFactor * saveScale;
		if (tmpScale > MAX_SCALE) {
			saveScale = MAX_SCALE;
			scaleFactor = MAX_SCALE / prevScale;
		} else if (tmpScale < MIN_SCALE){
			saveScale = MIN_SCALE;
			scaleFactor = MIN_SCALE / prevScale;
		} else {
			saveScale = tmpScale;
		}

		// keep the focus only when the image fills the view in both directions
		if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) {
			// scale around the view center
			matrix.postScale(scaleFactor, scaleFactor, viewWidth/2, viewHeight/2);
		} else {
			matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
		}

		// translate image as it changes scale
		fixTrans();
	}

	private void fixTrans() {
		// get bounds of image from matrix
		float[] bounds = new float[9];
		matrix.getValues(bounds);
		float transX = bounds[Matrix.MTRANS_X];
		float transY = bounds[Matrix.MTRANS_Y];

		// Requested transform values
		float fixTransX = getFixTrans(transX, viewWidth, origWidth * saveScale);
		float fixTransY = getFixTrans(transY, viewHeight, origHeight * saveScale);

		if (fixTransX != 0 || fixTransY != 0) {
			matrix.postTranslate(fixTransX, fixTransY);
		}
	}

	@Override
	public boolean performClick() {
		return false;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// remember the bitmap size so that onMeasure refits the image when it changes
		bitmapHeight = bm != null ? bm.getHeight() : 0;
		bitmapWidth = bm != null ? bm.getWidth() : 0;
		super.setImageBitmap(bm);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Refit is skipped when the view size is unchanged or not yet known, but only once a
		// fitted size exists and the bitmap size is the same.
		if ((isMeasuredSizeUnchanged() || isViewSizeUnknown()) && !isOriginalSizeUnknown() && isBitmapSizeUnchanged()) {
			return;
		}

		// Sizes are stored before the fit, so a missing drawable still counts as handled for these
		// sizes.
		oldBitmapHeight = bitmapHeight;
		oldBitmapWidth = bitmapWidth;

		oldMeasuredHeight = viewHeight;
		oldMeasuredWidth = viewWidth;

		// Rescale image to fit new bounds
		if (saveScale == MIN_SCALE) {
			// calculate the new scale and image offsets to scale image properly to maintain
			// aspect ratio
			Drawable drawable = getDrawable();

			if (drawable == null || drawable.getIntrinsicWidth() == 0 ||
					drawable.getIntrinsicHeight() == 0) {
				return; // nothing to do
			}

			// get width and height of image
			int drawableWidth = drawable.getIntrinsicWidth();
			int drawableHeight = drawable.getIntrinsicHeight();

			// get scale for width and height
			float scaleX = (float) viewWidth / (float) drawableWidth;
			float scaleY = (float) viewHeight / (float) drawableHeight;
			// The image is fit inside the view and centred. A 500x500 drawable in a 1000x800 view
			// gets scale 1.6, size 800x800 and a 100 px left offset.
			float fitScale = Math.min(scaleX, scaleY);
			matrix.setScale(fitScale, fitScale);

			// centre image to lay in center of view
			float redundantYSpace = (float) viewHeight - (fitScale * (float) drawableHeight);
			float redundantXSpace = (float) viewWidth - (fitScale * (float) drawableWidth);
			redundantYSpace /= 2;
			redundantXSpace /= 2;

			matrix.postTranslate(redundantXSpace, redundantYSpace);

			// This is the fitted size at 1x. All later bounds multiply it by saveScale.
			origWidth = viewWidth - 2 * redundantXSpace;
			origHeight = viewHeight - 2 * redundantYSpace;

			setImageMatrix(matrix);
		}
		// This also runs when zoomed; there the matrix is kept and only pulled back inside the
		// view.
		fixTrans();
	}

	private boolean isOriginalSizeUnknown() {
		return origWidth == 0 || origHeight == 0;
	}

	private boolean isViewSizeUnknown() {
		return viewWidth == 0 || viewHeight == 0;
	}

	private boolean isMeasuredSizeUnchanged() {
		return oldMeasuredWidth == viewWidth && oldMeasuredHeight == viewHeight;
	}

	private boolean isBitmapSizeUnchanged() {
		return (oldBitmapWidth == bitmapWidth && oldBitmapHeight == bitmapHeight);
	}

	private float updateScale() {
		// From any zoom above 1x the factor returns to 1x, so 2x gives 0.5. At 1x it jumps to
		// MAX_SCALE.
		if (saveScale > 1) {
			return 1.0f / saveScale;
		} else {
			return MAX_SCALE / saveScale;
		}
	}

	/**
	 * Get the delta transform that needs to be applied to
	 * the current translate if the position delta is applied.
	 *
	 * @param delta the position delta
	 * @param viewSize the view's size
	 * @param contentSize the content's size
	 * @return the delta transform that needs to be applied to
	 *      the current translate if the delta is applied
	 */
	private static float getFixDragTrans(float delta, float viewSize, float contentSize) {
		if (contentSize <= viewSize) return 0;
		return delta;
	}

	/**
	 * Get the absolute translate value that needs to be applied
	 * if we stop all movement on this axis.
	 *
	 * @param trans the current translate value
	 * @param viewSize the view's size
	 * @param contentSize the content's size
	 * @return the translate needed to stay inside the content
	 */
	private static float getFixTrans(float trans, float viewSize, float contentSize) {
		float minTrans, maxTrans;
		if (contentSize <= viewSize) {
			// image fits into the view, keep it inside
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			// image is bigger than view, keep the view covered
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}
		// With view 1000 and content 1500, the allowed translation is -500..0, so a translation of
		// -600 returns 100.
		if(trans < minTrans) {
			// too far left, shift to right
			return -trans + minTrans;
		}
		if(trans > maxTrans) {
			// too far right, shift to left
			return -trans + maxTrans;
		}
		// all OK
		return 0;
	}

	private class ScaleListener
			extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mode = ModeType.ZOOM;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			return true;
		}
	}
}
