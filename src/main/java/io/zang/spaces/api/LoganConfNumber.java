/*
 * A single dial-in number read from JSON and exposed through the PhoneNumber interface. Only
 * number is required, no PIN is offered, and toString prefers the description over the number.
 */
package io.zang.spaces.api;

import com.briveza.extra.BoolRef;
import com.briveza.projectkale.geophones.PhoneNumber;

import org.json.JSONObject;

public class LoganConfNumber extends LoganObject implements PhoneNumber
{
	public String country;
	public String number;
	public String desc;
	public String flag;

	@Override
	public <T extends LoganPageable> T fromJson(JSONObject jo)
	{
		// The parent parse runs first, and a null result there aborts before any field is read.
		if (super.fromJson(jo) == null)
		{
			return null;
		}


		BoolRef fail = new BoolRef(false);
		// Any parse failure sets fail and rejects the whole object; only number is mandatory.
		country	= jsonParseOptional(jo, "country", String.class, fail);										if (fail.val) return null;
		number = jsonParseMandatory(jo, "number", String.class, fail);											if (fail.val) return null;
		desc = jsonParseOptional(jo, "description", String.class, fail);										if (fail.val) return null;
		flag = jsonParseOptional(jo, "flag", String.class, fail);												if (fail.val) return null;

		return (T)this;
	}

	@Override
	public String toString()
	{
		// An empty description falls through to the number: with desc "" and number "555", the
		// result is "555". When both are null or empty, the parent's text is used.
		if (this.desc != null && this.desc.length() > 0)
		{
			return this.desc;
		}
		if (this.number != null && this.number.length() > 0)
		{
			return this.number;
		}
		return super.toString();
	}

	@Override
	public String getPin()
	{
		// Always null, and it is paired with respectPin returning false.
		return null;
	}

	@Override
	public boolean respectPin()
	{
		return false;
	}

	@Override
	public String getSourceNoExt()
	{
		return number;
	}
}
