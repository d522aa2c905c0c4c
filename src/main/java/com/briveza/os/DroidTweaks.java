/*
 * Static helpers for an Android app: permission request codes, device and app version strings,
 * soft keyboard control, cache files, preview bitmaps and shutdown. Activities add and remove
 * themselves from a shared list through registerActivity and unregisterActivity; shutdown later
 * finishes every listed activity, or exits the process when none are listed. App version and build
 * are read from the package manager once and cached in static fields.
 */
package com.briveza.os;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltatia.spaces.util.ThreadsKt;
import com.briveza.log.UcLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DroidTweaks {
	private DroidTweaks() {
	}

	/**
	 * Handed out as 1, 2, 3, ... in call order.
	 */
	private static int nextPermissionRequestCode = 1;
	public static int getPermissionRequestCode() {
		final int r = nextPermissionRequestCode;
		nextPermissionRequestCode++;
		return r;
	}

	/**
	 * Builds semicolon-terminated tag:value fields; essential yields only model and release, as
	 * m:<model>;r:<release>;, otherwise five more fields follow.
	 */
	public static String platform(final boolean essential) {
		final StringBuilder sb = new StringBuilder(256);
		sb.append("m:").append(Build.MODEL).append(';');
		sb.append("r:").append(Build.VERSION.RELEASE).append(';');

		if (!essential) {
			sb.append("M:").append(Build.MANUFACTURER).append(';');
			sb.append("B:").append(Build.BRAND).append(';');
			sb.append("I:").append(Build.ID).append(';');
			sb.append("d:").append(Build.DEVICE).append(';');
			sb.append("p:").append(Build.PRODUCT).append(';');
		}
		return sb.toString();
	}

	private static boolean _loaded = false;
	private static String _appVersion = null;
	private static String _appBuild = null;

	/**
	 * _loaded is set before the lookup, so a failed lookup is never retried and both getters then
	 * return empty strings.
	 */
	private static void _appBuildUpdate(Context context) {
		if (_loaded) return;
		_loaded = true;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			_appVersion = pInfo.versionName;
			_appBuild = Integer.toString(pInfo.versionCode);
		} catch (Exception ignored) {
		}
	}

	private static String appVersion(Context context) {
		_appBuildUpdate(context);
		return _appVersion == null ? "" : _appVersion;
	}

	private static String appBuild(Context context) {
		_appBuildUpdate(context);
		return _appBuild == null ? "" : _appBuild;
	}

	/**
	 * Example: versionName 2.1 and versionCode 57 give 2.1/57; if the lookup failed, the result is
	 * just /.
	 */
	public static String appVersionAndBuild(Context context) {
		return appVersion(context) + "/" + appBuild(context);
	}

	public static void hideKeyboard(View v) {
		if (v == null) return;
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both keyboard helpers do nothing for a null view or a missing input method service.
		if (imm != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static void showKeyboard(View v) {
		if (v == null) return;
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.showSoftInput(v, 0);
	}

	public static File getFileCache(Context context, String filename) {
		return new File(context.getApplicationContext().getCacheDir(), filename);
	}

	public static class SizeInt {
		final public int w;
		final public int h;

		public SizeInt(final int w, final int h) {
			this.w = w;
			this.h = h;
		}
	}


	@Deprecated
	public static Bitmap getPreviewBitmap(Bitmap src, int destw, int desth) {
		// Example: a 400x200 source into 100x100 gives factor min(0.25, 0.5) = 0.25, so 100x50,
		// centred with 25 px above and below.
		final SizeInt d = recalculatePictureSize(src.getWidth(), src.getHeight(), destw, desth, 1f);
		final Bitmap bitmapResized = Bitmap.createScaledBitmap(src, d.w, d.h, true);
		// When scaling already fills the box exactly, as with a matching aspect ratio, no canvas
		// copy is made.
		if (bitmapResized.getWidth() == destw && bitmapResized.getHeight() == desth)
			return bitmapResized;

		// Center the scaled bitmap on a canvas of the requested size
		final Bitmap result = Bitmap.createBitmap(destw, desth, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmapResized, (destw - bitmapResized.getWidth()) / 2f, (desth - bitmapResized.getHeight()) / 2f, new Paint());

		return result;
	}

	/**
	 * scale multiplies the fitted size, and each side is clamped to at least 1 px so
	 * createScaledBitmap never gets a zero size.
	 */
	private static SizeInt recalculatePictureSize(int srcw, int srch, int destw, int desth, float scale) {
		float iw = srcw;
		float ih = srch;
		// Fit inside the destination box keeping the aspect ratio
		float factor = Math.min(destw / iw, desth / ih) * scale;
		return new SizeInt(Math.max((int) (iw * factor), 1), Math.max((int) (ih * factor), 1));
	}

	public static void shutdown() {
		ThreadsKt.runOnUiThread(DroidTweaks::shutdownInternal);
	}

	private static void shutdownInternal() {
		// The log is flushed before any activity finishes or the process exits.
		UcLog.flush();
		final List<Activity> toFinish;
		// The list is copied and cleared under the lock, then finished outside it, so
		// unregisterActivity calls made meanwhile cannot change the list being walked.
		synchronized (activities) {
			toFinish = new ArrayList<>(activities.size());
			if (!activities.isEmpty()) {
				toFinish.addAll(activities);
				activities.clear();
			}
		}
		if (!toFinish.isEmpty()) {
			for (Activity a : toFinish) {
				try {
					a.finish();
				} catch (Exception ignored) {
				}
			}
		} else {
			// Only when no activity is registered does the process exit outright.
			System.exit(0);
		}
	}

	/**
	 * Every access synchronizes on this list itself.
	 */
	private static final List<Activity> activities = new ArrayList<>();

	public static void registerActivity(Activity a) {
		synchronized (activities) {
			activities.add(a);
		}
	}

	public static void unregisterActivity(Activity a) {
		synchronized (activities) {
			activities.remove(a);
		}
	}
}
