/*
 * Keeps a most-recent-first list of up to 50 used phones in shared preferences and uses it to
 * order parsed dial-in numbers. buildPhoneList parses every source number once per dialing code of
 * the area's country and merges duplicates by string form. It then fills the output in tiers:
 * phones used in the same locality, subregion and region, then phones local to the country, then
 * phones used anywhere, then the rest. Each tier removes its phones from the working list, so
 * every phone appears once. loadPhones produces the list that addUsedPhone later mutates and
 * persists.
 */
package io.zang.spaces;

import android.content.Context;
import android.content.SharedPreferences;

import com.briveza.log.UcLog;
import com.briveza.projectkale.geophones.DPE;
import com.briveza.projectkale.geophones.OccurrenceArea;
import com.briveza.projectkale.geophones.PhoneNumber;
import com.briveza.projectkale.geophones.PrefixHandling;
import com.briveza.projectkale.geophones.UsedPhone;
import com.briveza.util.TelephonyUtils;

import io.zang.spaces.api.LoganConfNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuildPhoneList {
	private final static String PREF_NAME        = "BuildPhoneList";
	/**
	 * Stored as a count under this key plus one record per index under the key with the index
	 * appended, e.g. used_phones_v20, used_phones_v21.
	 */
	private final static String PREF_PHONES_USED = "used_phones_v2";

	////////////////////////////////////////////////////////////////////
	//
	// ---------------------------- Storage
	//
	public static void addUsedPhone(Context context, ArrayList<UsedPhone> usedPhones, UsedPhone usedPhone) {
		// An existing entry with the same phone and area is removed first, so reusing it moves it
		// to the front instead of duplicating it.
		int i = usedPhone.indexIn(usedPhones);
		if (i >= 0)
			usedPhones.remove(i);
		usedPhone.timestampLastUse = System.currentTimeMillis();
		usedPhones.add(0, usedPhone);
		// Keeps at most 50 entries, dropping the oldest from the end.
		while (usedPhones.size() > 50)
			   usedPhones.remove(usedPhones.size()-1);
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		// The whole list is rewritten; keys past the stored count are never read by loadPhones.
		editor.putInt(PREF_PHONES_USED, usedPhones.size());
		for (i = 0; i < usedPhones.size(); i++) {
			editor.putString(PREF_PHONES_USED + i, usedPhones.get(i).toString());
		}
		editor.commit();
	}
	public static ArrayList<UsedPhone> loadPhones(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ArrayList<UsedPhone> usedPhones = new ArrayList<UsedPhone>();
		try {
			// A single malformed record empties the whole result instead of leaving a partial
			// list.
			int size = sharedPreferences.getInt(PREF_PHONES_USED, 0);
			for (int i = 0; i < size; i++) {
				String s = sharedPreferences.getString(PREF_PHONES_USED + i, "");
				if (s != null && s.length() > 0)
					usedPhones.add(UsedPhone.fromString(s));
			}
		}
		catch (Exception ex) {
			UcLog.ex(ex);
			usedPhones.clear();
		}
		return usedPhones;
	}

	////////////////////////////////////////////////////////////////////
	//
	// ---------------------------- Build phone list
	//
	public static DPE.Phones buildPhoneList(List<? extends PhoneNumber> phoneNumbers, List<UsedPhone> usedPhones, OccurrenceArea area, DPE parser, Context context) {
		//
		// Correct area if not specified
		//

		if (area == null) {
			// Network country is preferred to SIM country, and "US" is used when neither is known,
			// so area is never null after this block.
			String code = TelephonyUtils.getCurrentCountryCode(context);
			if (code == null)
				code = TelephonyUtils.getHomeCountryCode(context);
			if (code == null)
				code = "US"; // fallback
			if (code != null) {
				area = new OccurrenceArea();
				area.countryCode = code;
			}
		}

		// ///////////////////////////////////////////////////////////////
		//
		// Build list of valid phones
		//
		Object om = Debug.initTimeMark("OFFR");
		Debug.logTimeMark(om, "1");

		String countryCode    = (area == null ? null : area.countryCode);
		// The flags nest: subregion requires region and locality requires subregion, so a missing
		// country disables every area-based tier.
		boolean region        =  countryCode != null && countryCode.length() > 0;
		String  adminArea     = (area == null ? null : area.adminArea);
		boolean subregion     =  region      && adminArea != null && adminArea.length() > 0;
		String  adminSubarea  = (area == null ? null : area.adminSubarea);
		boolean locality      =  subregion   && adminSubarea != null && adminSubarea.length() > 0;
		UcLog.d("ActivityOffer", "Building phones for " + countryCode + "/" + adminArea + "/" + adminSubarea);

		Debug.logTimeMark(om, "4");
		ArrayList<String> codes = PrefixHandling.getCountryCodeForCountry(countryCode);
		Debug.logTimeMark(om, "5");
		// When the country has no dialing code, one pass still runs with an empty default country.
		if (codes.size() == 0)
			codes.add("");
		HashMap<String, DPE.Phone> phoneSet = new HashMap<String, DPE.Phone>();
		Debug.logTimeMark(om, "8");
		for (int countryIndex = 0; countryIndex < codes.size(); countryIndex++) {
			Debug.logTimeMark(om, "8.1");
			String        dialingCode = codes.get(countryIndex);
			// The shared parser is mutated, so the same source can parse differently per dialing
			// code; it stays set to the last code afterwards.
			parser.optDefault.defaultCountry = dialingCode;
			for (int phoneIndex = 0; phoneIndex < phoneNumbers.size(); phoneIndex++) {
				PhoneNumber phoneNumber = phoneNumbers.get(phoneIndex);
				DPE.Phones phones = parser.parse(phoneNumber.getSourceNoExt(), null);
				if (phones != null && phones.size() > 0) {
					for (DPE.Phone phone : phones) {
						phone.source = phoneNumber;
						// Phones with equal strings are merged and the first instance is kept, but
						// a later source that respects its pin can still overwrite
						// inheritedExtension.
						String key = phone.toString();
						DPE.Phone phoneEx = phoneSet.get(key);
						if (phoneEx == null) {
							phoneSet.put(key, phone);
						} else {
							phone = phoneEx;
						}
						if (phoneNumber.respectPin())
							phone.inheritedExtension = phoneNumber.getPin();
					}
				}
			}
		}
		Debug.logTimeMark(om, "8.4");
		DPE.Phones phones = new DPE.Phones(phoneSet.values());
		Debug.logTimeMark(om, "9");
		DPE.Phones out = new DPE.Phones(phones.size());

		// ///////////////////////////////////////////////////////////////
		//
		// Move used phones on top
		//
		if (locality) {
			// Tier with the tightest match (country, admin area and subarea); removing an element
			// and decrementing i keeps the loop on the next element.
			DPE.Phones usedPhoneList = new DPE.Phones();
			for (int i = 0; i < phones.size(); i++) {
				DPE.Phone phone = phones.get(i);
				UsedPhone usedPhone = UsedPhone.checkUsedPhone(usedPhones, phone.toString(), countryCode, adminArea, adminSubarea);
				if (usedPhone != null) {
					phone.xLastUsedOn = usedPhone.timestampLastUse;
					usedPhoneList.add(phone);
					phones.remove(i);
					i--;
				}
			}
			if (usedPhoneList.size() > 0) {
				usedPhoneList.sortByTime();
				out.addAll(usedPhoneList);
			}
		}
		if (subregion) {
			// Ignores subarea; phones already taken by the locality tier are no longer in phones.
			DPE.Phones usedPhoneList = new DPE.Phones();
			for (int i = 0; i < phones.size(); i++) {
				DPE.Phone phone = phones.get(i);
				UsedPhone usedPhone = UsedPhone.checkUsedPhone(usedPhones, phone.toString(), countryCode, adminArea, null);
				if (usedPhone != null) {
					phone.xLastUsedOn = usedPhone.timestampLastUse;
					usedPhoneList.add(phone);
					phones.remove(i);
					i--;
				}
			}
			if (usedPhoneList.size() > 0) {
				usedPhoneList.sortByTime();
				out.addAll(usedPhoneList);
			}
		}
		Debug.logTimeMark(om, "10");
		if (region) {
			DPE.Phones usedPhoneList = new DPE.Phones();
			for (int i = 0; i < phones.size(); i++) {
				DPE.Phone phone = phones.get(i);
				UsedPhone usedPhone = UsedPhone.checkUsedPhone(usedPhones, phone.toString(), countryCode, null, null);
				if (usedPhone != null) {
					phone.xLastUsedOn = usedPhone.timestampLastUse;
					usedPhoneList.add(phone);
					phones.remove(i);
					i--;
				}
			}
			if (usedPhoneList.size() > 0) {
				usedPhoneList.sortByTime();
				out.addAll(usedPhoneList);
			}
		}

		// ///////////////////////////////////////////////////////////////
		//
		// Move probable-local phones on top
		//
		if (region) {
			// Remaining phones whose digits suit the country come next, ordered by
			// sortByPhoneTollFree, ahead of phones used only in other areas.
			DPE.Phones localPhones = new DPE.Phones();
			Debug.logTimeMark(om, "10.20");
			for (int i = 0; i < phones.size(); i++) {
				DPE.Phone phone = phones.get(i);
				if (PrefixHandling.doesNumberSuitForCountry(phone.toXdigitsString(), countryCode, false)) {
					localPhones.add(phone);
					phones.remove(i);
					i--;
				}
			}
			Debug.logTimeMark(om, "10.40");
			if (localPhones.size() > 0) {
				localPhones.sortByPhoneTollFree();
				out.addAll(localPhones);
				Debug.logTimeMark(om, "10.60");
			}
		}

		if (phones.size() > 0) {
			// Matches by phone string alone, so phones used in any area are picked up here.
			DPE.Phones usedPhoneList = new DPE.Phones();
			for (int i = 0; i < phones.size(); i++) {
				DPE.Phone phone = phones.get(i);
				UsedPhone usedPhone = UsedPhone.checkUsedPhone(usedPhones, phone.toString(), null, null, null);
				if (usedPhone != null) {
					phone.xLastUsedOn = usedPhone.timestampLastUse;
					usedPhoneList.add(phone);
					phones.remove(i);
					i--;
				}
			}
			if (usedPhoneList.size() > 0) {
				usedPhoneList.sortByTime();
				out.addAll(usedPhoneList);
			}
		}
		// Everything left goes last, with the same toll-free ordering.
		if (phones.size() > 0) {
			phones.sortByPhoneTollFree();
			out.addAll(phones);
		}
		Debug.logTimeMark(om, "11 }");
		return out;
	}

	private static class Debug {
		public static Object initTimeMark(Object label) {
			return null;
		}

		public static void logTimeMark(Object mark, Object label) {

		}
	}
}
