/*
 * Records a phone string that was used in a given area (country, admin area, subarea) along with
 * its last-use time. It converts each record to and from one SEP-separated line so it can be
 * stored as a single string. checkUsedPhone finds a record by phone and treats null or empty area
 * levels as wildcards. indexIn instead requires an exact match on phone and all three area fields,
 * including nulls.
 */
package com.briveza.projectkale.geophones;

import com.briveza.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UsedPhone {
	public String phone;
	/**
	 * area is never null after construction, because both the field initializer and the null check
	 * in the one-argument constructor supply a fresh OccurrenceArea.
	 */
	public OccurrenceArea area = new OccurrenceArea();
	/**
	 * Set to System.currentTimeMillis() by BuildPhoneList.addUsedPhone and copied into xLastUsedOn
	 * there so phones can be sorted by time.
	 */
	public long timestampLastUse;

	public UsedPhone() { }
	public UsedPhone(OccurrenceArea area) {
		if (area == null)
		     this.area = new OccurrenceArea();
		else this.area = area;
	}
	/**
	 * Returns the first entry whose phone equals source and whose area matches each given level.
	 * For example, adminArea "X" with adminSubarea null matches every record in X, whatever its
	 * subarea. source must be non-null because equals is called on it.
	 */
	public static UsedPhone checkUsedPhone(List<UsedPhone> usedPhones, String source, String countryCode, String adminArea, String adminSubarea) {
		for (int i = 0; i < usedPhones.size(); i++) {
			UsedPhone usedPhone = usedPhones.get(i);
			if (source.equals(usedPhone.phone) &&
					(adminSubarea == null || adminSubarea.length() <= 0 || adminSubarea.equals(usedPhone.area.adminSubarea)) &&
					(adminArea == null || adminArea.length() <= 0 || adminArea.equals(usedPhone.area.adminArea)) &&
					(countryCode == null || countryCode.length() <= 0 || countryCode.equals(usedPhone.area.countryCode))) {
				return usedPhone;
			}
		}
		return null;
	}

	/**
	 * Reverses toString. The -1 limit keeps empty fields, so nulls written as "" come back as "",
	 * and the trailing SEP gives a sixth empty part that is ignored. Fewer than five parts or a
	 * non-numeric fifth part throws, and loadPhones catches it.
	 */
	public static UsedPhone fromString(String usedPhoneStr) {
		String[] parts = usedPhoneStr.split(StringUtil.SEP, -1);
		UsedPhone usedPhone = new UsedPhone();
		usedPhone.phone = parts[0];
		usedPhone.area.countryCode = parts[1];
		usedPhone.area.adminArea = parts[2];
		usedPhone.area.adminSubarea = parts[3];
		usedPhone.timestampLastUse = Long.valueOf(parts[4]);
		return usedPhone;
	}

	@Override
	public String toString() {
		// Null fields are written as empty strings, so after a round trip null and "" cannot be
		// told apart.
		return StringUtil.s(phone)                   + StringUtil.SEP +
			   StringUtil.s(area.countryCode)        + StringUtil.SEP +
			   StringUtil.s(area.adminArea)          + StringUtil.SEP +
			   StringUtil.s(area.adminSubarea)       + StringUtil.SEP +
			   timestampLastUse                      + StringUtil.SEP;
	}

	private boolean equalsNullSafe(String str1, String str2) {
		if (str1 == null)
			return (str2 == null);
		if (str2 == null)
			return false;
		return str1.equals(str2);
	}

	/**
	 * Compares exact values: null matches only null, empty levels are not wildcards, and the
	 * timestamp is ignored. Returns -1 when there is no match.
	 */
	public int indexIn(ArrayList<UsedPhone> usedPhones) {
		for (int i = 0; i < usedPhones.size(); i++)
			if (equalsNullSafe(phone               , usedPhones.get(i).phone               ) &&
				equalsNullSafe(area.countryCode    , usedPhones.get(i).area.countryCode    ) &&
				equalsNullSafe(area.adminArea      , usedPhones.get(i).area.adminArea      ) &&
				equalsNullSafe(area.adminSubarea   , usedPhones.get(i).area.adminSubarea   ))
				return i;
		return -1;
	}
}
