/*
 * Shows a WebRTC video stream in a floating rectangle that the user can drag within this view,
 * keeping the rectangle's size and position as fractions of the parent. The inflated layout
 * surrounds the renderer with weighted spacer views above, below, left and right of it. applySizes
 * turns the fractions into weights out of MAX_RES. A touch that starts on the renderer either
 * drags it through startMotion, applyMotion and stopMotion, or fires onClick if it moves 8 px or
 * less. A global layout listener detects an on-screen keyboard and holds the renderer height while
 * it shows. Instances come from create, because the views and fractions stay unset until init
 * runs.
 */
package com.jaltatia.spaces.conference.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;

import com.jaltatia.spaces.R;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

import util.Callback1P;
import util.UiUtil;

public class AVVideoPort extends LinearLayout implements VideoSink, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Total weight shared along each axis; a fraction f becomes weight f*2000, so 0.25 becomes
	 * 500.
	 */
	private static final int MAX_RES = 2000;
	/**
	 * Amount of window height, in dp, that must be hidden by the visible display frame before a
	 * keyboard is taken to be showing.
	 */
	private static final int MIN_KEYBOARD_HEIGHT_DP = 100;

	private SurfaceViewRenderer renderer;
	private View vTop, vMiddleVertical, vBottom;
	private View vLeft, vRight, vMiddleHorizontal;

	private final Point motionP = new Point();
	private float motionXStart, motionYStart;
	private float motionXCur, motionYCur;
	private boolean trackingStarted, motionStarted;
	private int mActivePointerId;

	/**
	 * Fractions from 0 to 1 of this view for the renderer's size and its committed top-left
	 * corner; fixSizes keeps them in range.
	 */
	private float widthPercentage, heightPercentage, leftPercentage, topPercentage;
	/**
	 * Offset of a drag in progress, added to left and top until stopMotion folds it in.
	 */
	private float dleftPercentage, dtopPercentage;
	private boolean isKeyboardVisible = false;
	private float screenDensity;

	/**
	 * Last renderer height in pixels seen while no keyboard was visible, used to keep its size
	 * while the keyboard shows.
	 */
	private int rendererHeight;

	private SharedPreferences preferences;

	public Callback1P<AVVideoPort> onClick;

	public AVVideoPort(Context context) {
		super(context);
	}

	public AVVideoPort(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AVVideoPort(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * w, h, l and t are percentages from 0 to 100 and are divided by 100; k names the preferences
	 * file, so each port keeps its own saved layout.
	 */
	public static AVVideoPort create(Context context, EglBase eglBase, String k,
	                                 float w, float h, float l, float t) {
		AVVideoPort videoPort = (AVVideoPort) LayoutInflater.from(context).inflate(R.layout.videoport, null);
		videoPort.init(eglBase, k, w/100.0f, h/100.0f, l/100.0f, t/100.0f);
		return videoPort;
	}

	/**
	 * Sets each spacer's weight from the clamped fractions, with each weight floored at 1; for
	 * example, top 0.1 and height 0.3 give weights 200, 600 and a remaining 1200 for the bottom
	 * spacer.
	 */
	private void applySizes() {
		fixSizes();
		LayoutParams lpTop = (LayoutParams) vTop.getLayoutParams();
		lpTop.weight = (int) ((topPercentage+dtopPercentage) * MAX_RES);
		if (lpTop.weight < 1) lpTop.weight = 1;
		vTop.setLayoutParams(lpTop);
		LayoutParams lpMVertical = (LayoutParams) vMiddleVertical.getLayoutParams();
		// While the keyboard shows, this view shrinks, so the middle weight is rebuilt from the
		// remembered pixel height; 600 px in a 1200 px view gives 600*2000/1200 = 1000.
		if (isKeyboardVisible) {
			if (getHeight() > 0)
				//height that won't be changed when we resize keyboard
				lpMVertical.weight = rendererHeight * MAX_RES / getHeight();
			else
				//we're not ready, but set as much realistic as possible
				lpMVertical.weight = (int) (heightPercentage * MAX_RES);
		} else {
			// Heights of 0 or 1 mean the renderer is not laid out yet and are not recorded.
			if (renderer != null) {
				int rHeight = renderer.getHeight();
				if (rHeight > 1)
					rendererHeight = rHeight;
			}
			lpMVertical.weight = (int) (heightPercentage * MAX_RES);
		}
		if (lpMVertical.weight < 1) lpMVertical.weight = 1;
		vMiddleVertical.setLayoutParams(lpMVertical);
		LayoutParams lpBottom = (LayoutParams) vBottom.getLayoutParams();
		// Reads the stored weights back so that the floor of 1 applied above is counted in the
		// remainder.
		lpBottom.weight = MAX_RES - ((LayoutParams) vTop.getLayoutParams()).weight - ((LayoutParams) vMiddleVertical.getLayoutParams()).weight;
		if (lpBottom.weight < 1) lpBottom.weight = 1;
		vBottom.setLayoutParams(lpBottom);
		LayoutParams lpLeft = (LayoutParams) vLeft.getLayoutParams();
		lpLeft.weight = (int) ((leftPercentage+dleftPercentage) * MAX_RES);
		if (lpLeft.weight < 1) lpLeft.weight = 1;
		vLeft.setLayoutParams(lpLeft);
		LayoutParams lpMHorizontal = (LayoutParams) vMiddleHorizontal.getLayoutParams();
		lpMHorizontal.weight = (int) (widthPercentage * MAX_RES);
		if (lpMHorizontal.weight < 1) lpMHorizontal.weight = 1;
		vMiddleHorizontal.setLayoutParams(lpMHorizontal);
		LayoutParams lpRight = (LayoutParams) vRight.getLayoutParams();
		// fixSizes keeps left+dleft+width at or below 1, so this remainder is not negative before
		// the floor.
		lpRight.weight = (int) ((1-leftPercentage-dleftPercentage-widthPercentage) * MAX_RES);
		if (lpRight.weight < 1) lpRight.weight = 1;
		vRight.setLayoutParams(lpRight);
		requestLayout();
	}

	/**
	 * Clamps the size to 0.1–1.0 first, because the position limits depend on it, then the corner
	 * and the drag offset so the rectangle stays inside; width 0.4 with left 0.8 gives left 0.6.
	 */
	private void fixSizes() {
		if (widthPercentage < 0.1F) {
			widthPercentage = 0.1F;
		} else if (widthPercentage > 1.0F) {
			widthPercentage = 1.0F;
		}
		if (heightPercentage < 0.1F) {
			heightPercentage = 0.1F;
		} else if (heightPercentage > 1.0F) {
			heightPercentage = 1.0F;
		}
		if (leftPercentage < 0.0F) {
			leftPercentage = 0.0F;
		} else if (leftPercentage + widthPercentage > 1.0F) {
			leftPercentage = 1.0F - widthPercentage;
		}
		if (topPercentage < 0.0F) {
			topPercentage = 0.0F;
		} else if (topPercentage + heightPercentage > 1.0F) {
			topPercentage = 1.0F - heightPercentage;
		}
		if (leftPercentage + dleftPercentage < 0.0F) {
			dleftPercentage = -leftPercentage;
		} else if (leftPercentage + dleftPercentage + widthPercentage > 1.0F) {
			dleftPercentage = 1.0F - widthPercentage - leftPercentage;
		}
		if (topPercentage + dtopPercentage < 0.0F) {
			dtopPercentage = -topPercentage;
		} else if (topPercentage + dtopPercentage + heightPercentage > 1.0F) {
			dtopPercentage = 1.0F - heightPercentage - topPercentage;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches go to super while the renderer is released or hidden.
		if (renderer == null) return super.onTouchEvent(ev);

		if (renderer.getVisibility() != VISIBLE) return super.onTouchEvent(ev);

		final int action = MotionEventCompat.getActionMasked(ev);

		if (!trackingStarted && action != MotionEvent.ACTION_DOWN) return super.onTouchEvent(ev);

		final int p = MotionEventCompat.getActionIndex(ev);
		final int pointerId = MotionEventCompat.getPointerId(ev, p);
		final float x = MotionEventCompat.getX(ev, p);
		final float y = MotionEventCompat.getY(ev, p);

		if (!trackingStarted && action == MotionEvent.ACTION_DOWN) {

			motionP.x = (int) x;
			motionP.y = (int) y;

			// Converts the down point into renderer coordinates; downs outside the renderer fall
			// through to super.
			UiUtil.translateFromTo(motionP, this, renderer);

			if (motionP.x >= 0 && motionP.x <= renderer.getWidth() && motionP.y >= 0 && motionP.y <= renderer.getHeight()) {
				trackingStarted = true;
				motionStarted = false;
				mActivePointerId = pointerId;
				motionXStart = x;
				motionYStart = y;
				return true;
			}
		}

		// Only the pointer that began tracking drives the drag; events from other pointers fall
		// through to super.
		if (trackingStarted && mActivePointerId == pointerId) {

			switch (action) {

				case MotionEvent.ACTION_MOVE :

					if (!motionStarted) {
						final float dx = x - motionXStart;
						final float dy = y - motionYStart;
						// A drag begins once the pointer moves more than 8 px on either axis;
						// smaller movement still ends as a click.
						motionStarted = Math.abs(dx) > 8F || Math.abs(dy) > 8F;
						if (motionStarted) {
							startMotion();
						}
					}

					if (motionStarted) {
						motionXCur = x;
						motionYCur = y;
						applyMotion();
					}

					return true;

				// Cancel ends tracking and commits any drag without a click.
				case MotionEvent.ACTION_CANCEL :

					mActivePointerId = -1;
					trackingStarted = false;
					if (motionStarted) {
						stopMotion();
					}
					motionStarted = false;
					return true;

				case MotionEvent.ACTION_UP :

				case MotionEvent.ACTION_POINTER_UP :

					// For ACTION_POINTER_UP, the pointer id check above means only lifting the
					// tracked pointer ends the gesture.
					boolean isClick = trackingStarted && !motionStarted;

					mActivePointerId = -1;
					trackingStarted = false;
					if (motionStarted) {
						stopMotion();
					}
					motionStarted = false;

					if (isClick) {
						if (onClick != null) {
							onClick.onCallback(this);
						}
					}

					return true;
			}

			return true;
		}

		return super.onTouchEvent(ev);
	}

	private void startMotion() {
		dleftPercentage = 0.0F;
		dtopPercentage = 0.0F;
	}

	/**
	 * The offset is the movement since the down point divided by this view's size; 120 px right in
	 * a 1200 px wide view gives dleft 0.1.
	 */
	private void applyMotion() {
		final float dx = motionXCur-motionXStart, dy = motionYCur-motionYStart;
		dleftPercentage = dx/getWidth();
		dtopPercentage = dy/getHeight();
		applySizes();
	}

	/**
	 * Commits the offset to the corner, writes l and t synchronously with commit, then lays out
	 * again with a zero offset.
	 */
	private void stopMotion() {
		leftPercentage += dleftPercentage;
		topPercentage += dtopPercentage;
		dleftPercentage = 0.0F;
		dtopPercentage = 0.0F;
		preferences.edit().putFloat("l", leftPercentage).putFloat("t", topPercentage).commit();
		applySizes();
	}

	/**
	 * Saved w, h, l and t override the given defaults; when Build.PRODUCT matches the fixed value,
	 * the default width is multiplied by 1.6 and the default height divided by 1.6.
	 */
	private void init(EglBase base, String k, float w, float h, float l, float t) {

		float multiplier = 1.0F;

		if (Build.PRODUCT.equals("K175")) {
			multiplier = 1.6F;
		}

		preferences = getContext().getSharedPreferences("avport."+k, Context.MODE_PRIVATE);

		widthPercentage = preferences.getFloat("w", w*multiplier);
		heightPercentage = preferences.getFloat("h", h/multiplier);
		leftPercentage = preferences.getFloat("l", l);
		topPercentage = preferences.getFloat("t", t);

		renderer = (SurfaceViewRenderer) findViewById(R.id.container_h);
		vTop = findViewById(R.id.top);
		vMiddleVertical = findViewById(R.id.container_v);
		vBottom = findViewById(R.id.bottom);
		vLeft = findViewById(R.id.left);
		vRight = findViewById(R.id.right);
		// The renderer itself is the horizontal middle cell, so its weight sets the video width.
		vMiddleHorizontal = renderer;
		applySizes();

		// The renderer is set up for drawing only when an EGL context is available.
		EglBase.Context c = base.getEglBaseContext();
		if (c != null) {
			renderer.init(c, null);
			renderer.setZOrderMediaOverlay(true);
			renderer.setEnableHardwareScaler(true);
			renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
		}
	}

	@Override
	public void onFrame(VideoFrame frame) {
		// Frames that arrive after detach are dropped because the renderer is null by then.
		if (renderer != null) {
			renderer.onFrame(frame);
		}
	}

	public void setMirror(boolean mirror) {
		if (renderer != null) {
			renderer.setMirror(mirror);
		}
	}

	public void hide(boolean hide) {
		if (renderer != null) {
			renderer.setVisibility(hide ? GONE : VISIBLE);
		}
		setVisibility(hide ? GONE : VISIBLE);
	}

	@Override
	protected void onAttachedToWindow() {
		if (renderer != null) {
			// The listener is added at attach and removed at detach; density is cached for the dp
			// conversion in onGlobalLayout.
			renderer.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
		screenDensity = getResources().getDisplayMetrics().density;
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (renderer != null) {
			renderer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			// Releasing and nulling the renderer makes later frames, mirror calls, touches and
			// layout callbacks skip renderer work.
			renderer.release();
			renderer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onGlobalLayout() {

		if (renderer == null) return;

		final Rect r = new Rect();
		renderer.getWindowVisibleDisplayFrame(r);
		// heightDiff holds the visible frame height; root 2000 px, visible 1200 px and density 2
		// give 400 dp hidden, which is above 100, so the keyboard counts as visible.
		int heightDiff = r.bottom - r.top;
		final boolean nowVisible = (renderer.getRootView().getHeight() - heightDiff) / screenDensity > MIN_KEYBOARD_HEIGHT_DP;
		if (!nowVisible) {
			int rHeight = renderer.getHeight();
			if (rHeight > 1)
				rendererHeight = rHeight;
		}
		// Sizes are applied again only when the keyboard state changes.
		if (nowVisible != isKeyboardVisible) {
			isKeyboardVisible = nowVisible;
			applySizes();
		}
	}
}
