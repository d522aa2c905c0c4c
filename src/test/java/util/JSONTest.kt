/*
 * Tests the JSON helper on one object: a path naming an array comes back as a JSONArray with both
 * strings in order, and set returns false for a path that steps into a string value.
 */
package util

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Values are read and written by path. */
@RunWith(RobolectricTestRunner::class)
class JSONTest {

    private val profile = JSONObject("""{"tags":["a","b"],"name":"Ann"}""")

    @Test
    fun anArrayIsReadAsAJSONArray() {
        assertEquals(listOf("a", "b"), JSON.get(profile, "tags", JSONArray::class.java)?.let { tags -> List(tags.length()) { tags.get(it) } })
    }

    @Test
    fun aKeyIsNotWrittenIntoAString() {
        assertFalse(JSON.set(profile, "name.first", "Ann"))
    }
}
