/*
 * Extracts phone numbers from free text by running regex rules, loaded once from the "rules.json"
 * asset into a static array, over a cleaned copy of the input. loadDefaultRules must run before
 * parse; otherwise parse logs an error and returns an empty list. Each matching rule yields a
 * Phone built from its capture groups, with country and area defaults from Opt, and a key set
 * shared across one parse call drops duplicates. parse then filters the results using hints from
 * the raw text (a leading '+' or digits before '(') and sorts them so the likeliest country comes
 * first.
 */
package com.briveza.projectkale.geophones;

import android.content.Context;

import com.briveza.log.UcLog;
import com.briveza.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import util.FileIo;

public class DPE {
    /**
     * Group fields are regex capture-group numbers; matchRule reads a group only when its number
     * is above 0, so the -1 default means the rule has no such part.
     */
    private static class Rule {
        public String idSuffix;
        public String country;
        public String area;
        public Pattern pattern;
        public int countryGroup;
        public int areaGroup;
        public int phoneGroup;
        public int extensionGroup;
        public int dialAsIsGroup;
    }

    /**
     * all skips the country check in matchRule, and dialAsIs lets a rule's dial-as-is group alone
     * produce a result.
     */
    public static class Opt {
        public String defaultCountry;
        public String defaultArea;
        public boolean noext = true; // drop results that have no phone part (extension only)
        public boolean intact = true; // keep +, ( and ) instead of dial characters when cleaning the input
        public boolean all = false;
        public boolean dialAsIs = true;
        public Opt(String defaultCountry) { this.defaultCountry = defaultCountry; }
    }

    /**
     * The two cached strings depend only on the final fields, so computing each once stays
     * correct; the x fields are mutable extras used for sorting.
     */
    public static class Phone implements Serializable {
        private static final long serialVersionUID = 8651494701720793698L;

        public final String country;
        public final String area;
        public final String phone;
        public final String extension;
        public final String dialAsIs;
        public String inheritedExtension;
        public Object source;
        public int xTollFreeRating = 0;
        public int xFlagId;
        public long xLastUsedOn;
        private String cachedString = null;
        private String cachedXdigitsString = null;

        public Phone(String country, String area, String phone, String extension, String dialAsIs) {
            this.country = country;
            this.area = area;
            this.phone = phone;
            this.extension = extension;
            this.dialAsIs = dialAsIs;
        }
        public String toXdigitsString() {
            if (cachedXdigitsString == null)
                cachedXdigitsString = toXdigitsStringInt();
            return cachedXdigitsString;
        }
        @Override
        public String toString() {
            if (cachedString == null)
                cachedString = toStringInt();
            return cachedString;
        }

        /**
         * A non-empty dialAsIs wins outright; otherwise X, Y and Z mark a missing country, area or
         * phone, e.g. country "1", no area, phone "5551234" gives "1Y5551234".
         */
        private String toXdigitsStringInt() {
            if (dialAsIs != null && dialAsIs.length() > 0)
                return "XYZ" + dialAsIs;

            StringBuilder sb = new StringBuilder();
            if (country != null && country.length() > 0)
                sb.append(country);
            else
                sb.append('X');
            if (area != null && area.length() > 0)
                sb.append(area);
            else
                sb.append('Y');
            if (phone != null && phone.length() > 0)
                sb.append(phone);
            else
                sb.append('Z');
            if (extension != null && extension.length() > 0) {
                if (sb.length() == 0)
                    return extension;
                else
                    sb.append(extension);
            }

            return sb.toString();
        }

        /**
         * Example: country "1", area "212", phone "5551234", extension "77" gives
         * "+1(212)5551234,77"; an extension with nothing else is returned bare.
         */
        private String toStringInt() {
            if (dialAsIs != null && dialAsIs.length() > 0)
                return dialAsIs;
            StringBuilder sb = new StringBuilder();
            if (country != null && country.length() > 0)
                sb.append('+').append(country);
            if (area != null && area.length() > 0)
                sb.append('(').append(area).append(')');
            if (phone != null && phone.length() > 0)
                sb.append(phone);
            if (extension != null && extension.length() > 0) {
                if (sb.length() == 0)
                    return extension;
                else
                    sb.append(',').append(extension);
            }

            return sb.toString();
        }
    }

    public static class Phones extends ArrayList<Phone> implements Serializable {
        private static final long serialVersionUID = 5112296086928342201L;

        public Phones() { super(); }
        public Phones(int i) { super(i); }
        public Phones(Collection< Phone > c) { super(c); }

        public void sortByTime() { Collections.sort(this, comparatorTime); }
        public void sortByPhone() { Collections.sort(this, comparatorPhone); }
        public void sortByPhoneTollFree() { Collections.sort(this, comparatorPhoneTollFree); }

        /**
         * Newest first: a larger xLastUsedOn sorts earlier, and equal times keep their relative
         * order because Collections.sort is stable.
         */
        private static final Comparator<Phone> comparatorTime = new Comparator<Phone>() {
            @Override public int compare(Phone lhs, Phone rhs) {
                if (lhs.xLastUsedOn == rhs.xLastUsedOn)
                    return 0;
                else
                    return (lhs.xLastUsedOn > rhs.xLastUsedOn) ? -1 : 1;
            }
        };

        private static final Comparator<Phone> comparatorPhone = new Comparator<Phone>() {
            @Override public int compare(Phone lhs, Phone rhs) {
                return lhs.toString().compareTo(rhs.toString());
            }
        };

        /**
         * The toll-free rating is computed lazily and stored on the Phone, with 0 meaning not yet
         * computed, so a rating of 0 is recomputed on each comparison; higher ratings sort first,
         * ties fall back to the text form.
         */
        private static final Comparator<Phone> comparatorPhoneTollFree = new Comparator<Phone>() {
            @Override public int compare(Phone lhs, Phone rhs) {
                if (lhs.xTollFreeRating == 0)
                    lhs.xTollFreeRating = PrefixHandling.tollFreePriority(lhs);
                if (rhs.xTollFreeRating == 0)
                    rhs.xTollFreeRating = PrefixHandling.tollFreePriority(rhs);
                if (lhs.xTollFreeRating != rhs.xTollFreeRating)
                    return lhs.xTollFreeRating < rhs.xTollFreeRating ? 1 : -1;
                return lhs.toString().compareTo(rhs.toString());
            }
        };
    };

    private final static String TAG = "DPE";

    /**
     * Strips everything but digits; parse uses it to pull a country hint from the text before the
     * first '('.
     */
    private static final Pattern notDigitPattern = Pattern.compile("[^0-9]");
    /**
     * Keeps digits and the dial characters # + * , p w P W.
     */
    private static final Pattern dialCharsPattern = Pattern.compile("[^0-9\\#\\+\\*\\,pwPW]");
    /**
     * Keeps digits, '+', '(' and ')', so parentheses survive for rules that match on them.
     */
    private static final Pattern intactCharsPattern = Pattern.compile("[^0-9\\+\\(\\)]");

    /**
     * Static, so every DPE instance shares one rule set, loaded at most once by loadDefaultRules.
     */
    private static Rule rules[] = null;
    public Opt optDefault = new Opt("");

    /**
     * Each JSON object supplies I (id suffix), C (country), A (area), R (regex) and a G object
     * whose C, A, P, E and D keys give the capture groups, each defaulting to -1 when absent.
     */
    private static ArrayList<Rule> loadRules(JSONArray ar) {
        UcLog.d(TAG, "loadRules Start");
        ArrayList<Rule> list = new ArrayList<>();
        for (int i = 0; i < ar.length(); i++) {
            JSONObject ob = ar.optJSONObject(i);
            Rule rule = new Rule();
            rule.idSuffix = StringUtil.optString(ob, "I");
            rule.country = StringUtil.optString(ob, "C");
            rule.area = StringUtil.optString(ob, "A");
            rule.pattern = Pattern.compile(StringUtil.optString(ob, "R"));
            JSONObject obGrp = ob.optJSONObject("G");
            rule.countryGroup = obGrp.optInt("C", -1);
            rule.areaGroup = obGrp.optInt("A", -1);
            rule.phoneGroup = obGrp.optInt("P", -1);
            rule.extensionGroup = obGrp.optInt("E", -1);
            rule.dialAsIsGroup = obGrp.optInt("D", -1);
            list.add(rule);
        }
        UcLog.d(TAG, "loadRules Stop");
        return list;
    }

    /**
     * Returns null after logging if the asset cannot be opened or parsed; the reader is closed in
     * every case.
     */
    private static JSONArray readAssetRules(Context context) {
        UcLog.d(TAG, "readAssetRules Start");
        BufferedReader reader = null;
        try {
            InputStream istr = context.getAssets().open("rules.json");
            reader = new BufferedReader(new InputStreamReader(istr));
            StringBuilder sb = new StringBuilder();
            String s;
            // Lines are joined with no separator, so the JSON must not rely on line breaks inside
            // values.
            while ((s = reader.readLine()) != null) {
                // turn /^...$/ regex literals into quoted JSON strings and escape backslashes
                sb.append(s.replace("/^", "'^").replace("$/", "$'").replace("\\", "\\\\"));
            }
            JSONArray ar = new JSONArray(sb.toString());
            UcLog.d(TAG, "readAssetRules Stop");
            return ar;
        } catch (Exception e) {
            UcLog.ex(e);
        } finally {
            FileIo.close(reader);
        }
        return null;
    }

    /**
     * Does nothing once rules are set, so repeated calls reuse the first load.
     */
    public void loadDefaultRules(Context context) {
        if (rules == null) {
            UcLog.d(TAG, "Loading rules");
            ArrayList<Rule> rulesArr = loadRules(readAssetRules(context));
            UcLog.d(TAG, "Rules count: " + (rulesArr == null ? -1 : rulesArr.size()));
            rules = new Rule[rulesArr.size()];
            rulesArr.toArray(rules);
        }
    }

    private boolean isNonEmpty(String s) { return (s != null && s.length() > 0); }

    private String firstNonEmpty(String a, String b) {
        if (isNonEmpty(a))
            return a;
        return b;
    }

    private String firstNonEmptyOrElse(String a, String b, String c) {
        if (isNonEmpty(a))
            return a;
        if (isNonEmpty(b))
            return b;
        return c;
    }

    /**
     * Returns null when the rule does not apply, does not match, yields nothing dialable, or
     * repeats an already found key; a new key is added to foundKeys as a side effect.
     */
    protected Phone matchRule(HashSet<String> foundKeys, String input, Rule rule, String defaultCountry, String defaultArea, boolean all, boolean dialAsIs) {
        // Unless all is set, a rule with a country applies only when defaultCountry starts with
        // it: rule "44" passes default "44" but is rejected for default "1" or an empty default.
        if (!all) {
            if (isNonEmpty(rule.country) && isNonEmpty(defaultCountry) && defaultCountry.indexOf(rule.country) != 0)
                return null;
            if (isNonEmpty(rule.country) && !(isNonEmpty(defaultCountry) && defaultCountry.indexOf(rule.country) == 0))
                return null;
        }
        // An area rule needs a default area to fill in, whatever the all flag.
        if (isNonEmpty(rule.area) && !isNonEmpty(defaultArea))
            return null;
        Matcher m = rule.pattern.matcher(input);
        // find rather than matches, so a rule may match anywhere in the input.
        if (!m.find())
            return null;
        String country = "";
        String area = "";
        String phone = "";
        String extension = "";
        String dialAsIsText = "";
        if (rule.countryGroup > 0)
            country = m.group(rule.countryGroup);
        // Country falls back from the captured group to the rule's country, then the default
        // country, then "1".
        if (!isNonEmpty(country))
            country = firstNonEmptyOrElse(rule.country, defaultCountry, "1");
        if (rule.areaGroup > 0)
            area = m.group(rule.areaGroup);
        else if (isNonEmpty(rule.area))
            area = firstNonEmpty(defaultArea, "");
        if (rule.phoneGroup > 0)
            phone = m.group(rule.phoneGroup);
        if (rule.extensionGroup > 0)
            extension = m.group(rule.extensionGroup);
        if (rule.dialAsIsGroup > 0) {
            dialAsIsText = m.group(rule.dialAsIsGroup);
        }
        // A result needs a phone or extension, or dial-as-is text when the option allows it.
        if (!(isNonEmpty(phone) || isNonEmpty(extension) || (isNonEmpty(dialAsIsText) && dialAsIs)))
            return null;
        // Example: country "1", area "212", phone "5551234", no extension or dial-as-is text gives
        // "P_1_2125551234_"; dial-as-is keys add the input and rule id suffix so distinct rules
        // stay apart.
        String key = "P_" + country + "_" + area + phone + "_" + (isNonEmpty(extension) ? extension : (isNonEmpty(dialAsIsText) ? input + rule.idSuffix : ""));
        if (foundKeys.contains(key))
            return null;
        foundKeys.add(key);
        return new Phone(country, area, phone, extension, dialAsIsText);
    }

    /**
     * text must not be null. A null opt uses optDefault.
     */
    public Phones parse(final String text, Opt opt) {
        if (opt == null)
            opt = optDefault;
        final Opt optFinal = opt;
        HashSet<String> foundPhones = new HashSet<>();
        Phones result = new Phones();
        // A leading '+' marks the text as international, which tightens filtering and sorting
        // below.
        final boolean e164 = (text.indexOf('+') == 0);
        int prbIdx = text.indexOf('(');
        // Digits before the first '(' form the country hint, e.g. "+44 (20) 7946" gives "44"; with
        // no '(' the hint is empty.
        final String countryHint = prbIdx < 0 ? "" : notDigitPattern.matcher(text.substring(0, prbIdx)).replaceAll("");
        final String cleanedText = opt.intact ? intactCharsPattern.matcher(text).replaceAll("") : dialCharsPattern.matcher(text).replaceAll("");
        ArrayList<String> inputs = new ArrayList<>();
        inputs.add(cleanedText);
        // Every rule is tried in array order, so unsorted results follow rule order.
        for (int j = 0; j < inputs.size(); j++) {
            String input = inputs.get(j);
            if (rules == null) {
                UcLog.e(TAG, "parse() rules == null");
                UcLog.flush();
            } else
                for (int i = 0; i < rules.length; i++) {
                    final Phone phone = matchRule(foundPhones, input, rules[i], optFinal.defaultCountry, optFinal.defaultArea, optFinal.all, optFinal.dialAsIs);
                    if (phone != null) {
                        result.add(phone);
                    }
                }
        }
        final Phones filtered = new Phones();
        for (int i = 0; i < result.size(); i++) {
            Phone phone = result.get(i);
            // With a leading '+', results lacking both a phone part and dial-as-is text are
            // dropped.
            if (e164 && !isNonEmpty(phone.phone) && !isNonEmpty(phone.dialAsIs)) continue;
            // With a leading '+', a result must have its country first appear right after the '+',
            // e.g. "+44..." keeps country "44" and rejects "1" unless "1" first occurs at index 1.
            if (e164 && !isNonEmpty(phone.dialAsIs) && text.indexOf(phone.country) != 1) continue;
            // With a country hint, results need a phone part and, unless dial-as-is, a country
            // equal to the hint.
            if (isNonEmpty(countryHint) && !isNonEmpty(phone.phone)) continue;
            if (isNonEmpty(countryHint) && !phone.country.equals(countryHint) && !isNonEmpty(phone.dialAsIs)) continue;
            // If cleaning removed any character, only results with a phone part survive.
            if (!(text.equals(cleanedText) || isNonEmpty(phone.phone))) continue;
            if (opt.noext && !isNonEmpty(phone.phone)) continue;
            filtered.add(phone);
        }
        // Order: with a leading '+', a country right after it comes first; then a country equal to
        // the hint or else the default; then any country before none; then country text order.
        // Results without a phone part compare as having no country, and ties keep rule order
        // because the sort is stable.
        Collections.sort(filtered, new Comparator<Phone>() {
            public int compare(Phone x, Phone y) {
                String xc = isNonEmpty(x.phone) ? x.country : "";
                String yc = isNonEmpty(y.phone) ? y.country : "";
                String defCountry = firstNonEmpty(countryHint, optFinal.defaultCountry);
                if (e164 && text.indexOf(xc) == 1 && text.indexOf(yc) != 1) {
                    return -1;
                }
                if (e164 && text.indexOf(yc) == 1 && text.indexOf(xc) != 1) {
                    return 1;
                }
                if (xc.equals(defCountry) && !yc.equals(defCountry)) {
                    return -1;
                }
                if (yc.equals(defCountry) && !xc.equals(defCountry)) {
                    return 1;
                }
                if (isNonEmpty(xc) && !isNonEmpty(yc)) {
                    return -1;
                }
                if (isNonEmpty(yc) && !isNonEmpty(xc)) {
                    return 1;
                }
                return xc.compareTo(yc);
            }
        });
        return filtered;
    }

}
