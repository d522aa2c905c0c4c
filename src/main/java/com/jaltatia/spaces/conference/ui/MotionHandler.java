/*
 * Turns the touch events a view forwards here into single-click and double-click callbacks with
 * the touch point. A tap is a down followed by an up within 150 ms, moving 16 px or less in total.
 * Two taps whose ups are under 200 ms apart call onDblClick; otherwise onClick is deferred by 200
 * ms and fires only if no newer tap replaced it.
 */
package com.jaltatia.spaces.conference.ui;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.jaltatia.spaces.util.ThreadsKt;

import util.Callback1P;

public class MotionHandler {

	/**
	 * Longest press, in ms, that still counts as a tap.
	 */
	private static final long DOUBLE_TAP_MAX_TIME = 150;
	private static final long DOUBLE_CLICK_MAX_DELAY = 200;
	private static final long SINGLE_CLICK_DELAY = DOUBLE_CLICK_MAX_DELAY;
	private static final float ANTI_TOUCHSCREEN = 16F;

	private float touchX, touchY;
	/**
	 * Time of the last down; 0 means no tap candidate is pending.
	 */
	private long lastTap = 0;
	private long lastClick = 0;
	private boolean singleClickPending = false;

	public Callback1P<PointF> onClick;
	public Callback1P<PointF> onDblClick;

	public boolean onTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);
		switch (action) {
			case MotionEvent.ACTION_DOWN :

				lastTap = SystemClock.elapsedRealtime();
				final int p = MotionEventCompat.getActionIndex(ev);
				touchX = ev.getX(p);
				touchY = ev.getY(p);
				singleClickPending = false;
				break;

			case MotionEvent.ACTION_UP :

			case MotionEvent.ACTION_POINTER_UP :

				if (lastTap != 0) {
					final long n = SystemClock.elapsedRealtime();
					final long dt = n - lastTap;
					lastTap = 0;
					if (dt < DOUBLE_TAP_MAX_TIME) {
						final PointF point = new PointF(ev.getX(), ev.getY());
						// Measured from the previous tap's release; lastClick is updated so a
						// deferred single click can see that a newer tap superseded it.
						final long dc = n - lastClick;
						lastClick = n;
						if (dc < DOUBLE_CLICK_MAX_DELAY) {
							if (onDblClick != null) {
								onDblClick.onCallback(point);
							}
						} else {
							singleClickPending = true;
							ThreadsKt.delayIfNotOnUiThread(
									SINGLE_CLICK_DELAY,
									() -> {
										// A newer tap changes lastClick, and a new down or a move
										// clears the flag; either cancels this single click.
										if (n == lastClick && singleClickPending) {
											lastClick = 0;
											singleClickPending = false;
											if (onClick != null) {
												onClick.onCallback(point);
											}
										}
									}
							);
						}
						return true;
					}
				}
				break;

			case MotionEvent.ACTION_MOVE :

				final int pointerIndex = MotionEventCompat.getActionIndex(ev);
				float fixTouchscreenX = Math.abs(touchX - ev.getX(pointerIndex));
				float fixTouchscreenY = Math.abs(touchY - ev.getY(pointerIndex));
				// The combined x and y distance from the down point must exceed 16 px before the
				// tap and pending click are cancelled.
				if (fixTouchscreenX + fixTouchscreenY > ANTI_TOUCHSCREEN) {
					singleClickPending = false;
					lastTap = 0;
				}
				break;

			case MotionEvent.ACTION_CANCEL :

				lastTap = 0;
				break;
		}
		// Returns true only when an up is recognised as a tap.
		return false;
	}
}
