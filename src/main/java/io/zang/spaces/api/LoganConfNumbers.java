/*
 * Parses conference numbers from a JSON object's data array and stamps the load time on the
 * monotonic elapsedRealtime clock, which age measures against.
 */
package io.zang.spaces.api;

import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;

/**
 * Conference dial-in numbers loaded from the server
 */
public class LoganConfNumbers extends LoganCollection<LoganConfNumber>
{
	public long loadedAt;

	public List<LoganConfNumber> getNumbers()
	{
		return this.items;
	}

	public long age()
	{
		// Before fromJson succeeds, loadedAt is 0, so age equals the milliseconds since boot.
		return SystemClock.elapsedRealtime() - this.loadedAt;
	}

	@Override
	public LoganConfNumbers fromJson(JSONObject jo)
	{
		if (jo == null)
		{
			return null;
		}

		// The items are parsed before the parent, so a missing or unparseable data array returns
		// null early.
		List<LoganConfNumber> numbers = jsonParseCollection(jo, "data", LoganConfNumber.class);

		if (numbers == null)
		{
			return null;
		}

		LoganConfNumbers me = super.fromJson(jo);
		if (me == null)
		{
			return null;
		}

		me.items = numbers;
		me.loadedAt = SystemClock.elapsedRealtime();

		return me;
	}



}
