/*
 * Tests membership in a JSONArray with equals, either statically for any array or on this
 * instance.
 */
package util;

import org.json.JSONArray;

public class JSONArr extends JSONArray {

	public static boolean contains(JSONArray arr, Object o) {
		// A null argument or null element never matches.
		if (arr != null && o != null) {
			for (int i = 0; i < arr.length(); i++) {
				Object element = arr.opt(i);
				if (element != null && element.equals(o)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean contains(Object o) {
		return contains(this, o);
	}
}
