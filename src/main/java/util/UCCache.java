/*
 * Keeps file caches in folders under the app's cache directory, with one shared instance per
 * route, and also hands out numbered scratch-file names. Files enter the cache by being moved in
 * with addFile and are looked up with getFile. Both methods first map the id to a file-system-safe
 * name. Entries older than the age limit are deleted when an instance is built and when getFile
 * finds them stale. A single static lock guards the instance pool and the temp-file counter.
 */
package util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class UCCache {
	private static String tempDir = null;
	/**
	 * Maps each route to its instance, so the first caller's limits are kept and later calls get
	 * that same instance.
	 */
	private static HashMap<String,UCCache> cachePool = new HashMap<String,UCCache>();
	private static int tempFileNo = 0;
	private static Object cacheGlobalLock = new Object();
	private int maxSizeLimit;
	private int maxAgeMinutes;
	private String cacheDir;
	private ArrayList<File> cachedFiles = new ArrayList<File>();

	private UCCache(Context c, String route, int qos, int membernum, int smallCacheRate) {
		this.maxSizeLimit = qos;
		// The age limit, in minutes, is taken from smallCacheRate.
		this.maxAgeMinutes = smallCacheRate;
		cacheDir = c.getCacheDir().getAbsolutePath() + File.separator + "c-" + route;
		File d = new File(cacheDir);
		if (!d.exists()) {
			d.mkdirs();
		}
		cleanup();
	}

	public static UCCache getNamed(Context c, String route, int qos, int membernum, int smallCacheRate) {
		if (route == null || route.length() == 0) {
			return null;
		}
		synchronized (cacheGlobalLock) {
			UCCache rval = cachePool.get(route);
			if (rval == null) {
				rval = new UCCache(c, route, qos, membernum, smallCacheRate);
				cachePool.put(route, rval);
			}
			return rval;
		}
	}

	public static String getTempFileName(Context c) {
		synchronized (cacheGlobalLock) {
			if (tempDir == null) {
				tempDir = c.getCacheDir().getAbsolutePath() + File.separator + "tmpFiles";
				File d = new File(tempDir);
				if (d.exists()) {
					File[] existTemp = d.listFiles();
					// Since tempDir is static, leftover temp files are wiped only on the first
					// call in a process.
					for (int i = 0; i < existTemp.length; i++) {
						existTemp[i].delete();
					}
				} else {
					d.mkdirs();
				}
			}
			// Names are sequential integers, for example tmpFiles/0 and then tmpFiles/1.
			return tempDir + File.separator + tempFileNo++;
		}
	}

	private long getAgeLimit() {
		long ageMS = maxAgeMinutes;
		// The value is widened to long before multiplying, so 30 minutes gives 1,800,000 ms and
		// the cutoff is now minus that.
		ageMS *= 60000;
		return System.currentTimeMillis() - ageMS;
	}

	private void cleanup() {
		File d = new File(cacheDir);
		File[] dirList = d.listFiles();
		long timeLimit = getAgeLimit();
		for (File f : dirList) {
			if (f.lastModified() < timeLimit) {
				f.delete();
			}
		}
	}

	public int getSizeLimit() {
		return maxSizeLimit;
	}

	private String translateName(String name) {
		if (name == null) {
			return null;
		}
		boolean needsTranslate = false;
		StringBuilder sb = null;
		// First pass only detects a disallowed character; the second pass escapes them
		do {
			needsTranslate = false;
			for (int i = 0; i < name.length(); i++) {
				char c = name.charAt(i);
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-') {
					if (sb != null) {
						sb.append(c);
					}
				} else {
					// On the first disallowed character the builder is created and the scan
					// restarts, so the allowed characters before it get appended too.
					if (sb == null) {
						sb = new StringBuilder();
						needsTranslate = true;
						break;
					}
					// For example, a space becomes %20, while a character above 255 becomes %x
					// followed by four hex digits.
					if (c <= 255) {
						sb.append(String.format("%%%02x", ((int) c)));
					} else {
						sb.append(String.format("%%x%04x", ((int) c)));
					}
				}
			}
			if (sb == null) {
				return name;
			}
		} while (needsTranslate);
		// Escaped names longer than 60 characters are replaced by the md5 of the original id.
		if (sb.length() > 60) {
			return StringUtil.md5(name);
		} else {
			return sb.toString();
		}
	}

	public String getFile(String id, int smallCacheRate) {
		id = translateName(id);
		File f = new File(cacheDir + File.separator + id);
		if (f.exists()) {
			long ageLimit = getAgeLimit();
			// A stale entry is deleted and reported as missing.
			if (f.lastModified() < ageLimit) {
				f.delete();
			} else {
				return f.getAbsolutePath();
			}
		}
		return null;
	}

	public String addFile(String id, String fromFile) {
		id = translateName(id);
		if (id == null) {
			return null;
		}
		File f = new File(fromFile);
		File to = new File(cacheDir + File.separator + id);
		FileIo.move(f, to);
		return to.getAbsolutePath();
	}
}
