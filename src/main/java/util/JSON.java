/*
 * Reads and writes values inside org.json trees by path strings such as "a.b[2].c" or
 * "items[id=7].name", and adds file, text and byte helpers plus chainable setters. getUni walks a
 * path segment by segment, recursing on the rest. getStringValue, both get overloads and set all
 * resolve through it; set splits off the last segment and writes into the container getUni finds
 * for the remainder. Array segments go through parseArrayIndex, which takes a number or a
 * key=value selector. A missing segment or a wrong container type yields null, and set reports it
 * as false.
 */
package util;

import android.text.TextUtils;

import com.briveza.log.UcLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Extending JSONObject lets the instance set overloads chain, while the static helpers accept any
 * JSONObject.
 */
public class JSON extends JSONObject {

	// Accepts either a numeric index or a "key=value" selector matching an object element
	private static int parseArrayIndex(JSONArray array, String name, boolean appendIndex) {
		if (array != null && !TextUtils.isEmpty(name)) {
			try {
				int index = Integer.parseInt(name);
				// With appendIndex the upper bound grows by one so set can append: on a 3-element
				// array "3" passes only then, and negative numbers give -1.
				return index >= 0 && index < (appendIndex ? array.length() + 1 : array.length()) ? index : -1;
			} catch (NumberFormatException e) {
				// Selector form: "id=7" splits at the first '=' into key "id" and value "7"; no
				// '=', an empty key or an empty value gives -1.
				int idx = name.indexOf('=');
				if (idx <= 0) return -1;
				String id = name.substring(0, idx);
				String val = name.substring(idx + 1);
				if (val.isEmpty()) return -1;
				for (idx = 0; idx < array.length(); idx++) {
					Object obj = array.opt(idx);
					if (obj instanceof JSONObject) {
						JSONObject element = (JSONObject)obj;
						// The first JSONObject element whose value for the key equals the text
						// wins; elements of other types and those lacking the key are skipped.
						String elementValue = element.optString(id, null);
						if (Objects.equals(elementValue, val)) return idx;
					}
				}
				return -1;
			}
		}
		return -1;
	}

	private static Object extractFromArray(JSONArray array, String name) {
		int index = parseArrayIndex(array, name, false);
		return index < 0 ? null : array.opt(index);
	}

	/**
	 * Plain key lookup without path parsing; JSONObject.NULL is not turned into null here.
	 */
	public static <T> T getValue(JSONObject obj, String name, Class<T> cl) {
		return obj != null && !TextUtils.isEmpty(name) ? cl.cast(obj.opt(name)) : null;
	}

	public static String getStringValue(JSONObject obj, String path) {
		Object o = getUni(obj, path);
		return o instanceof String ? (String)o : null;
	}

	/**
	 * The path must start with an index such as "[0]", since a leading name applied to the array
	 * gives null.
	 */
	public static <T> T get(JSONArray array, String path, Class<T> cl) {
		Object o = getUni(array, path);
		// NULL.equals also matches a plain null, so a missing path and a JSON null both give null.
		return NULL.equals(o) ? null : cl.cast(o);
	}

	public static <T> T get(JSONObject obj, String path, Class<T> cl) {
		Object o = getUni(obj, path);
		// JSONObject.NULL is reported as null. An array asked for as JSONArray comes back as it is;
		// otherwise as a shallow List copy whose elements stay org.json objects, and any cast
		// failure there gives null.
		if (NULL.equals(o)) {
			return null;
		} else if (o instanceof JSONArray && cl != JSONArray.class) {
			try {
				JSONArray array = (JSONArray)o;
				List<Object> list = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					list.add(array.get(i));
				}
				return cl.cast(list);
			} catch (Exception e) {
				return null;
			}
		} else {
			// Non-array values are cast directly, so asking for the wrong class throws
			// ClassCastException.
			return cl.cast(o);
		}
	}

	/**
	 * Examples: "a.b" puts key b into the object at "a"; "list[2]" sets element 2 of the array at
	 * "list", appending if it has two elements; "list[id=7]" replaces the matching element.
	 * Parents are never created, so a missing one gives false.
	 */
	public static boolean set(JSONObject obj, String path, Object value) {
		if (obj == null || TextUtils.isEmpty(path)) return false;

		int idx = -1, eidx = -1;
		// The backward scan stops at the last '.' or '['; eidx ends at the first ']' after it,
		// since each ']' met earlier in the scan is overwritten.
		for (int i = path.length() - 1; i >= 0; i--) {
			char c = path.charAt(i);
			if (c == '.' || c == '[') {
				idx = i;
			} else if (c == ']') {
				eidx = i;
			}
			if (idx >= 0) break;
		}
		if (idx < 0) {
			try {
				obj.put(path, value);
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			boolean isArray = path.charAt(idx) == '[';
			String opath, key;
			if (isArray) {
				if (eidx < idx) return false;
				if (eidx == path.length() - 1) {
					//array, last key
					opath = path.substring(0, idx);
					key = path.substring(idx + 1, path.length() -  1);
				} else {
					//array, subobject
					opath = path.substring(0, eidx + 1);
					// So "a[0]name" puts key "name" into the object at "a[0]", while "a[0].name"
					// takes the dictionary branch instead.
					key = path.substring(eidx + 1);
					isArray = false;
				}
			} else {
				//dictionary key
				opath = path.substring(0, idx);
				key = path.substring(idx + 1);
			}

			if (isArray) {
				Object a = getUni(obj, opath);
				JSONArray array = a instanceof JSONArray ? (JSONArray)a : null;
				if (array == null) return false;
				int index = parseArrayIndex(array, key, true);
				if (index < 0) return false;
				try {
					array.put(index, value);
				} catch (JSONException e) {
					e.printStackTrace();
					return false;
				}
			} else {
				Object p = getUni(obj, opath);
				JSONObject parent = p instanceof JSONObject ? (JSONObject)p : null;
				if (parent == null) return false;
				try {
					parent.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Trace of "items[id=7].name" on {"items":[{"id":"7","name":"a"}]}: name "items", idx "id=7",
	 * next "name"; the array is fetched, element 0 is selected, and the recursion returns "a".
	 */
	private static Object getUni(Object o, String path) {
		if (o == null || TextUtils.isEmpty(path)) return null;
		int pos = -1;
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if (c == '.' || c == '[') {
				pos = i;
			}
			if (pos >= 0) break;
		}
		String name = null;
		String next = null;
		String idx = null;
		if (pos < 0) {
			name = path;
		} else {
			name = path.substring(0, pos);
			next = path.substring(pos + 1);
			if (path.charAt(pos) == '[') {
				//array field
				pos = next.indexOf("]");
				idx = next.substring(0, pos);
				next = next.substring(pos + 1);
				if (next.startsWith(".")) next = next.substring(1);
			}
		}
		// An empty name, as in the "[1]" left over from "m[0][1]", keeps o so the recursion
		// indexes it directly.
		if (!name.isEmpty()) {
			o = o instanceof JSONObject ? ((JSONObject)o).opt(name) : null;
		}
		// Empty brackets "[]" skip indexing and leave o as it is.
		if (!TextUtils.isEmpty(idx)) {
			if (o instanceof JSONArray) {
				o = extractFromArray((JSONArray)o, idx);
			} else {
				return null;
			}
		}
		if (!TextUtils.isEmpty(next)) {
			o = getUni(o, next);
		}
		return o;
	}

	public static boolean writeToFile(File path, JSONArray obj) {
		return FileIo.writeToFile(path, obj.toString());
	}

	public static boolean writeToFile(File path, JSONObject obj) {
		return FileIo.writeToFile(path, obj.toString());
	}

	/**
	 * Lines are rejoined with '\n' before parsing; any exception is logged and gives null, as does
	 * a top-level value that is not a cl.
	 */
	public static <T> T readFromFile(File path, Class<T> cl) {
		try {
			BufferedReader r = new BufferedReader(new FileReader(path));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(line);
			}
			r.close();
			Object json = new JSONTokener(sb.toString()).nextValue();
			return json != null && cl.isInstance(json) ? cl.cast(json) : null;
		} catch (Exception e) {
			UcLog.ex(e);
		}
		return null;
	}

	public static JSONObject parse(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		} else {
			try {
				Object json = new JSONTokener(text).nextValue();
				// Only a top-level object is returned; array or scalar text gives null.
				return json instanceof JSONObject ? (JSONObject) json : null;
			} catch (JSONException e) {
				UcLog.ex(e);
			}
			return null;
		}
	}

	public static byte[] toBytes(JSONObject json) {
		String s = json.toString();
		try {
			return s.getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			UcLog.ex(e);
		}
		return null;
	}

	public JSON set(String name, boolean value) {
		try {
			super.put(name, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public JSON set(String name, int value) {
		try {
			super.put(name, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public JSON set(String name, long value) {
		try {
			super.put(name, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * org.json rejects NaN and infinities, so such a value is not stored and this is still
	 * returned.
	 */
	public JSON set(String name, double value) {
		try {
			super.put(name, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public JSON set(String name, Object value) {
		try {
			// Mapping null to NULL keeps the key with a JSON null rather than removing it, as
			// put(name, null) would.
			super.put(name, value == null ? NULL : value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;

	}

	public byte[] toBytes() {
		return toBytes(this);
	}
}
