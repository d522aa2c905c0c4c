/*
 * Serves files to other apps through content URIs under one fixed authority, in two forms:
 * c/<name> for a file in the app's cache directory, and pre/<key>/<display name> for any path
 * registered beforehand. Callers first write or register a file with dropAndRegister or
 * getUriAndRegisterPath, which store a key-and-path pair in private shared preferences and return
 * the URI. The system later calls openFile, query or getType, which each resolve the URI back to a
 * File through getFile. Registrations persist across process restarts and are capped, with the
 * oldest dropped first. insert, update and delete change nothing.
 */
package com.briveza.os;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import io.zang.spaces.PreferenceKeys;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContentPublisher extends ContentProvider {
	/**
	 * Built in onCreate; getFile depends on it, so no URI resolves before the provider is created.
	 */
	private UriMatcher uriMatcher;

	private static final int MATCH_CODE_CACHE = 1;
	private static final int MATCH_CODE_PREREGISTERED = 2;
	private final static String TAG = "ContentPublisher";

	/**
	 * Counts pairs, not list entries, so the stored list holds at most 200 strings.
	 */
	private final static int MAX_PREREGISTERED = 100;

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PreferenceKeys.PREF_FILE_CONTENT_PUBLISHER, Context.MODE_PRIVATE);
	}

	/**
	 * Reads keys pathreg_0, pathreg_1, ... in order and stops at the first missing index, so
	 * entries must be stored without gaps; even indices hold keys and each odd index holds the
	 * path for the key before it.
	 */
	private static ArrayList<String> getPathRegistrations(SharedPreferences sp) {
		final ArrayList<String> result = new ArrayList<>();
		String s;
		for (int i = 0; true; i++) {
			s = sp.getString("pathreg_" + i, null);
			if (s == null) return result;
			result.add(s);
		}
	}

	private static void setPathRegistrations(ArrayList<String> pathRegistrations, SharedPreferences sp) {
		// Registrations are stored as (hash, path) pairs, so drop the oldest pair at a time
		while (pathRegistrations.size() > MAX_PREREGISTERED * 2) {
			// Example: 100 stored pairs plus a new one gives 202 entries; one pass removes the
			// oldest key and its path, leaving 200.
			pathRegistrations.remove(0);
			pathRegistrations.remove(0);
		}
		final SharedPreferences.Editor ed = sp.edit();
		// Indices are rewritten from 0 after trimming, so the oldest surviving pair moves to
		// pathreg_0 and pathreg_1.
		for (int i = 0; i < pathRegistrations.size(); i++) {
			ed.putString("pathreg_" + i, pathRegistrations.get(i));
		}
		ed.commit();
	}


	/**
	 * Joins name to the cache directory without normalising it; for c/ URIs getFile resolves the
	 * result and accepts it only if it stays inside that directory.
	 */
	public static String getPathForName(Context context, String name) {
		return context.getCacheDir().getAbsolutePath() + File.separator + name;
	}

	/**
	 * The returned URI resolves back through getPathForName in getFile, so it names a file in the
	 * cache directory.
	 */
	public static Uri getUriForName(Context context, String name) {
		return Uri.parse("content://" + getAuthority(context) + "/c/" + name);
	}

	/**
	 * Without a name, one is made from the current time in hex plus .tmp. An existing file of that
	 * name is replaced, and the URI returned is a pre/ URI from getUriAndRegisterPath, not a c/
	 * one, so the display name travels in the URI.
	 */
	public static Uri dropAndRegister(Context context, byte[] data, String name, String displayName) throws IOException {
		if (name == null || name.length() == 0)
			name = Long.toHexString(System.currentTimeMillis()) + ".tmp";
		final String path = getPathForName(context, name);
		final File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		final FileOutputStream fos = new FileOutputStream(path);
		try {
			fos.write(data);
		} finally {
			fos.close();
		}

		return getUriAndRegisterPath(context, path, displayName);
	}

	public static Uri getUriAndRegisterPath(Context context, String path, String displayName) {
		if (displayName == null || displayName.length() <= 0)
			displayName = new File(path).getName();
		// Key is the path's hash in hex followed by the current time in hex, so registering one
		// path twice yields two keys and two URIs that both resolve until trimmed.
		final String pathhash = Integer.toHexString(path.hashCode()) + Long.toHexString(System.currentTimeMillis());

		final SharedPreferences sp = getPref(context);
		final ArrayList<String> pathRegistrations = getPathRegistrations(sp);
		// The new pair is appended last, so it is the last to be dropped when the cap is reached.
		pathRegistrations.add(pathhash);
		pathRegistrations.add(path);
		setPathRegistrations(pathRegistrations, sp);

		return Uri.parse("content://" + getAuthority(context) + "/pre/" + pathhash + "/" + Uri.encode(displayName));
	}


	@Override
	public boolean onCreate() {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Each * matches exactly one path segment, so pre/ URIs need a key and a name, and c/ URIs
		// a single name.
		uriMatcher.addURI(getAuthority(getContext()), "pre/*/*", MATCH_CODE_PREREGISTERED);
		uriMatcher.addURI(getAuthority(getContext()), "c/*", MATCH_CODE_CACHE);
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Log.v(TAG, "openFile() URI: " + uri);
		final File f = getFile(uri, mode);
		if (f == null)
			throw new FileNotFoundException();
		// mode is not checked; the descriptor is always opened read-only.
		return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
	}


	private File getFile(Uri uri, String mode) throws FileNotFoundException {
		Log.v(TAG, "getFile() URI: " + uri);
		String path;
		switch (uriMatcher.match(uri)) {
			case MATCH_CODE_CACHE:
				// The last segment arrives decoded, so a name containing .. or separators reaches
				// the containment check below intact.
				path = getPathForName(getContext(), uri.getLastPathSegment());
				if (!isInsideDir(getContext().getCacheDir(), new File(path))) {
					Log.v(getClass().getCanonicalName(), "File not found");
					throw new FileNotFoundException("No such file: " + uri.getLastPathSegment());
				}
				break;
			case MATCH_CODE_PREREGISTERED:
				final List<String> pathsegments = uri.getPathSegments();
				// The key is the second-to-last segment; the last one is the display name, which
				// plays no part in the lookup.
				final String pathhash = pathsegments.get(pathsegments.size() - 2);
				path = null;
				final ArrayList<String> pathRegistrations = getPathRegistrations(getPref(getContext()));
				// Walks pairs at even indices; i + 1 < size keeps a trailing entry without a path
				// from being read, and the first matching key wins.
				for (int i = 0; i + 1 < pathRegistrations.size(); i += 2) {
					if (pathhash.equals(pathRegistrations.get(i))) {
						path = pathRegistrations.get(i + 1);
						break;
					}
				}
				if (path == null) {
					Log.v(getClass().getCanonicalName(), "File not found");
					throw new FileNotFoundException("No such file: " + uri.getLastPathSegment());
				}
				break;
			default:
				Log.v(getClass().getCanonicalName(), "Unsupported uri");
				throw new FileNotFoundException("Unsupported uri: " + uri);
		}
		// Both branches end here, so a registered path still fails if its file has since been
		// removed.
		final File f = new File(path);
		if (!f.exists()) {
			Log.v(getClass().getCanonicalName(), "File not found");
			throw new FileNotFoundException("No such file: " + uri.getLastPathSegment());
		}

		return f;
	}

	/**
	 * Compares canonical paths, which resolve .. and symbolic links; the appended separator stops
	 * a sibling such as cache2 from matching a base of cache. The directory itself does not count
	 * as inside, and a resolution error counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			final String base = dir.getCanonicalPath();
			final String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Remains the result for unmatched URIs, missing files and unknown extensions, because
		// every failure below is swallowed.
		String mimeType = "application/octet-stream";
		try {
			final File f = getFile(uri, "");
			if (f != null && f.exists()) {
				// Example: Report.PDF lowercases to report.pdf, giving extension pdf and, from the
				// platform map, application/pdf.
				final String extension = MimeTypeMap.getFileExtensionFromUrl(f.getName().toLowerCase(Locale.getDefault()));
				if (extension != null && extension.length() > 0) {
					final String extensionMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
					if (extensionMimeType != null)
						mimeType = extensionMimeType;
				}
			}
		} catch (Exception ignored) {
		}
		return mimeType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Log.v(TAG, "query() URI: " + uri);

		// Reported as SIZE when the URI does not resolve to an existing file.
		long filelen = -1;
		File f = null;
		try {
			f = getFile(uri, "");
			if (f != null && f.exists()) {
				filelen = f.length();
			}
		} catch (FileNotFoundException ignored) {
		}

		// With no projection, only DISPLAY_NAME and SIZE are returned.
		if (projection == null) {
			projection = new String[]{
					OpenableColumns.DISPLAY_NAME,
					OpenableColumns.SIZE
			};
		}
		final Object[] values = new Object[projection.length];
		for (int i = 0; i < projection.length; i++) {
			values[i] = null;
			final String column = projection[i];
			if (column == null) continue;
			if (column.equals(OpenableColumns.DISPLAY_NAME)) {
				// Uses the file's own name, not the display name carried in a pre/ URI; the last
				// URI segment is used only when no file was found.
				String dname = f == null ? null : f.getName();
				if (dname == null || dname.length() == 0) {
					final List<String> segments = uri.getPathSegments();
					if (segments != null && segments.size() > 0)
						dname = segments.get(segments.size() - 1);
				}
				values[i] = dname;
			} else if (column.equals(OpenableColumns.SIZE)) {
				values[i] = filelen;
			} else if (column.equals(MediaStore.MediaColumns.DATA)) {
				// DATA gets the absolute path; any other requested column stays null.
				values[i] = f == null ? null : f.getAbsolutePath();
			}
		}
		final MatrixCursor result = new MatrixCursor(projection);
		// Exactly one row is returned, even when the URI resolved to nothing.
		result.addRow(values);
		return result;
	}

	private static String getAuthority(Context context) {
		// The same string builds the URIs and registers the matcher patterns, so the two stay
		// consistent.
		return "io.zang.spaces" + ".provider";
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
