/*
 * Maps international dialing prefixes to two-letter country codes and answers lookups against that
 * table. A static initializer fills the final prefixes array once, in a fixed order that matters
 * because equal-length matches are resolved by position. Every lookup scans the whole array
 * linearly: two methods collect one country's prefixes, filtered by the entry's asCountryPrefix or
 * asCountryCode flag; getCountry picks the longest prefix a number starts with; and
 * doesNumberSuitForCountry does the same but lets a requested country win ties. A separate lazily
 * built map lists toll-free area codes per calling code and is used to rank phones.
 */
package com.briveza.projectkale.geophones;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class PrefixHandling {

    /**
     * Maps a calling code to its toll-free area codes. It stays null until the first
     * tollFreeAreasForCountry call builds it, so code that reads the field directly before then
     * sees null.
     */
    public static HashMap<String, HashSet<String>> tollFreeDesc;

    /**
     * Builds the map on first use and returns the set for the given calling code, or null when the
     * code has no entry; only "1" and "7" have one. Being synchronized keeps the null check and
     * the filling together, so concurrent first callers build the map once and none sees it half
     * filled.
     */
    private static synchronized HashSet<String> tollFreeAreasForCountry(String countryCode) {
        if (tollFreeDesc == null) {
            tollFreeDesc = new HashMap<>();
            HashSet<String> tfAreas = new HashSet<>(
                    Arrays.asList("800", "888", "877", "866", "855", "844")
            );

            // Calling code 1 gets the same six areas that appear as the four-digit entries 1800 to
            // 1844 in the prefix table below.
            tollFreeDesc.put("1", tfAreas);
            // Under calling code 7 only area 800 counts as toll-free.
            tollFreeDesc.put("7", new HashSet<>(Arrays.asList("800")));

        }
        return tollFreeDesc.get(countryCode);
    }


    /**
     * Returns 9 when the phone's country and area are both non-empty and the area is in that
     * country's toll-free set, otherwise -1. The phone itself must be non-null. The map is keyed
     * by calling code, so country must hold a value like "1" and not a letter code like "US".
     * Example: country 1 with area 877 gives 9; country 1 with area 212, or country 44 with any
     * area, finds no match and gives -1.
     */
    public static int tollFreePriority(DPE.Phone phone) {
        if (phone.country != null && phone.country.length() > 0
                && phone.area != null && phone.area.length() > 0) {
            HashSet<String> areas = PrefixHandling.tollFreeAreasForCountry(phone.country);
            // A null set means the calling code has no toll-free list, so it falls through to -1.
            if (areas != null && areas.contains(phone.area)) {
                return 9;
            }
        }
        return -1;
    }

    /**
     * Entries pairing a letter country code with a digit prefix. Several countries may share a
     * prefix (44 for GB, UK, GG, IM and JE), and one country may own several (DO has 1809, 1829
     * and 1849). Array order decides ties in getCountry, so reordering entries changes its
     * results.
     */
    public static final CountryPrefix[] prefixes;

    static {
        // Entries are collected here in their final order and then copied into the fixed-size
        // array at the end.
        ArrayList<CountryPrefix> mutablePrefixes = new ArrayList<>();

        //US and Canada + Pacific
        mutablePrefixes.add(new CountryPrefix("US", "1"));

        // US toll-free prefixes. The same six follow later for CA with identical arguments, so for
        // an equal-length match the US entry comes first.
        mutablePrefixes.add(new CountryPrefix("US", "1800", false));
        mutablePrefixes.add(new CountryPrefix("US", "1888", false));
        mutablePrefixes.add(new CountryPrefix("US", "1877", false));
        mutablePrefixes.add(new CountryPrefix("US", "1866", false));
        mutablePrefixes.add(new CountryPrefix("US", "1855", false));
        mutablePrefixes.add(new CountryPrefix("US", "1844", false));

        // CA and the countries below it share prefix 1 through the three-argument form. Their
        // four-digit area-code entries further down give longer matches.
        mutablePrefixes.add(new CountryPrefix("CA", "1", true));

        mutablePrefixes.add(new CountryPrefix("AG", "1", true));
        mutablePrefixes.add(new CountryPrefix("AI", "1", true));
        mutablePrefixes.add(new CountryPrefix("AS", "1", true));
        mutablePrefixes.add(new CountryPrefix("BB", "1", true));
        mutablePrefixes.add(new CountryPrefix("BM", "1", true));
        mutablePrefixes.add(new CountryPrefix("BS", "1", true));
        mutablePrefixes.add(new CountryPrefix("DM", "1", true));
        mutablePrefixes.add(new CountryPrefix("DO", "1", true));
        mutablePrefixes.add(new CountryPrefix("GD", "1", true));
        mutablePrefixes.add(new CountryPrefix("GU", "1", true));
        mutablePrefixes.add(new CountryPrefix("JM", "1", true));
        mutablePrefixes.add(new CountryPrefix("KN", "1", true));
        mutablePrefixes.add(new CountryPrefix("KY", "1", true));
        mutablePrefixes.add(new CountryPrefix("LC", "1", true));
        mutablePrefixes.add(new CountryPrefix("MP", "1", true));
        mutablePrefixes.add(new CountryPrefix("MS", "1", true));
        mutablePrefixes.add(new CountryPrefix("PR", "1", true));
        mutablePrefixes.add(new CountryPrefix("SX", "1", true));
        mutablePrefixes.add(new CountryPrefix("TC", "1", true));
        mutablePrefixes.add(new CountryPrefix("TT", "1", true));
        mutablePrefixes.add(new CountryPrefix("VC", "1", true));
        mutablePrefixes.add(new CountryPrefix("VG", "1", true));
        mutablePrefixes.add(new CountryPrefix("VI", "1", true));

        //canadian area codes

        mutablePrefixes.add(new CountryPrefix("CA", "1204", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1226", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1249", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1250", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1289", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1306", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1343", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1403", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1416", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1418", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1438", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1450", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1506", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1514", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1519", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1579", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1581", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1587", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1604", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1613", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1647", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1705", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1709", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1778", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1780", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1807", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1819", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1867", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1902", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1905", false));

        mutablePrefixes.add(new CountryPrefix("CA", "1800", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1888", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1877", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1866", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1855", false));
        mutablePrefixes.add(new CountryPrefix("CA", "1844", false));

        // Four-digit entries under code 1. In a longest-match search these outrank any one-digit 1
        // entry, for example 1242 against 1.
        mutablePrefixes.add(new CountryPrefix("BS", "1242", false));
        mutablePrefixes.add(new CountryPrefix("BB", "1246", false));
        mutablePrefixes.add(new CountryPrefix("AI", "1264", false));
        mutablePrefixes.add(new CountryPrefix("AG", "1268", false));
        mutablePrefixes.add(new CountryPrefix("VG", "1284", false));
        mutablePrefixes.add(new CountryPrefix("VI", "1340", false));
        mutablePrefixes.add(new CountryPrefix("KY", "1345", false));
        mutablePrefixes.add(new CountryPrefix("BM", "1441", false));
        mutablePrefixes.add(new CountryPrefix("GD", "1473", false));
        mutablePrefixes.add(new CountryPrefix("TC", "1649", false));
        mutablePrefixes.add(new CountryPrefix("MS", "1664", false));
        mutablePrefixes.add(new CountryPrefix("MP", "1670", false));
        mutablePrefixes.add(new CountryPrefix("GU", "1671", false));
        mutablePrefixes.add(new CountryPrefix("AS", "1684", false));
        mutablePrefixes.add(new CountryPrefix("SX", "1721", false));
        mutablePrefixes.add(new CountryPrefix("LC", "1758", false));
        mutablePrefixes.add(new CountryPrefix("DM", "1767", false));
        mutablePrefixes.add(new CountryPrefix("VC", "1784", false));
        mutablePrefixes.add(new CountryPrefix("PR", "1787", false));
        mutablePrefixes.add(new CountryPrefix("DO", "1809", false));
        mutablePrefixes.add(new CountryPrefix("DO", "1829", false));
        mutablePrefixes.add(new CountryPrefix("DO", "1849", false));
        mutablePrefixes.add(new CountryPrefix("TT", "1868", false));
        mutablePrefixes.add(new CountryPrefix("KN", "1869", false));
        mutablePrefixes.add(new CountryPrefix("JM", "1876", false));
        mutablePrefixes.add(new CountryPrefix("PR", "1939", false));

        //Africa
        mutablePrefixes.add(new CountryPrefix("EG", "20")); //egypt
        mutablePrefixes.add(new CountryPrefix("SS", "211")); //south sudan
        mutablePrefixes.add(new CountryPrefix("MA", "212")); //morocco
        mutablePrefixes.add(new CountryPrefix("EH", "212")); //western sahara
        mutablePrefixes.add(new CountryPrefix("DZ", "213")); //algeria
        mutablePrefixes.add(new CountryPrefix("TN", "216")); //tunis
        mutablePrefixes.add(new CountryPrefix("LY", "218")); //libya
        mutablePrefixes.add(new CountryPrefix("GM", "220")); // gambia
        mutablePrefixes.add(new CountryPrefix("SN", "221")); //senegal
        mutablePrefixes.add(new CountryPrefix("MR", "222")); //mauritania
        mutablePrefixes.add(new CountryPrefix("ML", "223")); // mali
        mutablePrefixes.add(new CountryPrefix("GN", "224")); // guinea
        mutablePrefixes.add(new CountryPrefix("CI", "225")); // cote d'ivoire
        mutablePrefixes.add(new CountryPrefix("BF", "226")); //burkina faso
        mutablePrefixes.add(new CountryPrefix("NE", "227")); //niger
        mutablePrefixes.add(new CountryPrefix("TG", "228")); //togo
        mutablePrefixes.add(new CountryPrefix("BJ", "229")); //benin
        mutablePrefixes.add(new CountryPrefix("MU", "230")); //mauritius
        mutablePrefixes.add(new CountryPrefix("LR", "231")); //liberia
        mutablePrefixes.add(new CountryPrefix("SL", "232")); //sierra leone
        mutablePrefixes.add(new CountryPrefix("GH", "233")); //ghana
        mutablePrefixes.add(new CountryPrefix("NG", "234")); //nigeria
        mutablePrefixes.add(new CountryPrefix("TD", "235")); //chad
        mutablePrefixes.add(new CountryPrefix("CF", "236")); //central african republic
        mutablePrefixes.add(new CountryPrefix("CM", "237")); //cameroon
        mutablePrefixes.add(new CountryPrefix("CV", "238")); //cabo verde
        mutablePrefixes.add(new CountryPrefix("ST", "239")); //sao tome
        mutablePrefixes.add(new CountryPrefix("GQ", "240")); // equatorial guinea
        mutablePrefixes.add(new CountryPrefix("GA", "241")); //gabon
        mutablePrefixes.add(new CountryPrefix("CG", "242")); //congo
        mutablePrefixes.add(new CountryPrefix("CD", "243")); //democratic republic of the congo
        mutablePrefixes.add(new CountryPrefix("AO", "244")); //angola
        mutablePrefixes.add(new CountryPrefix("GW", "245")); //guinea-bissau
        mutablePrefixes.add(new CountryPrefix("IO", "246")); //british indian ocean
        mutablePrefixes.add(new CountryPrefix("AC", "247")); //ascension
        mutablePrefixes.add(new CountryPrefix("SC", "248")); //seychelles
        mutablePrefixes.add(new CountryPrefix("SD", "249")); //sudan
        mutablePrefixes.add(new CountryPrefix("RW", "250")); //rwanda
        mutablePrefixes.add(new CountryPrefix("ET", "251")); //ethiopia
        mutablePrefixes.add(new CountryPrefix("SO", "252")); //somalia
        mutablePrefixes.add(new CountryPrefix("QS", "252")); //non-formal somaliland
        mutablePrefixes.add(new CountryPrefix("DJ", "253")); //djibouti
        mutablePrefixes.add(new CountryPrefix("KE", "254")); //kenya
        mutablePrefixes.add(new CountryPrefix("TZ", "255")); //tanzania, united republic of tanzania
        mutablePrefixes.add(new CountryPrefix("UG", "256")); //uganda
        mutablePrefixes.add(new CountryPrefix("BI", "257")); //burundi
        mutablePrefixes.add(new CountryPrefix("MZ", "258")); //mozambique
        mutablePrefixes.add(new CountryPrefix("ZM", "260")); //zambia
        mutablePrefixes.add(new CountryPrefix("MG", "261")); //madagascar
        mutablePrefixes.add(new CountryPrefix("RE", "262")); //a territory of france; so included in 262
        mutablePrefixes.add(new CountryPrefix("YT", "262")); // mayotte
        mutablePrefixes.add(new CountryPrefix("ZW", "263")); // zimbabwe
        mutablePrefixes.add(new CountryPrefix("NA", "264")); // namibia
        mutablePrefixes.add(new CountryPrefix("MW", "265")); // malawi
        mutablePrefixes.add(new CountryPrefix("LS", "266")); // lesotho
        mutablePrefixes.add(new CountryPrefix("BW", "267")); // botswana
        mutablePrefixes.add(new CountryPrefix("SZ", "268")); //swasiland
        mutablePrefixes.add(new CountryPrefix("KM", "269")); //comoros
        //270 goes with 27
        mutablePrefixes.add(new CountryPrefix("ZA", "27")); //south africa (270...279)
        mutablePrefixes.add(new CountryPrefix("SH", "290")); // saint helena
        mutablePrefixes.add(new CountryPrefix("TA", "290")); //tristan da cunha; related to st helena
        mutablePrefixes.add(new CountryPrefix("ER", "291")); //eritrea
        mutablePrefixes.add(new CountryPrefix("AW", "297")); //aruba
        mutablePrefixes.add(new CountryPrefix("FO", "298")); //faroe islands
        mutablePrefixes.add(new CountryPrefix("GL", "299")); //greenland

        //Europe
        mutablePrefixes.add(new CountryPrefix("GR", "30")); //greece
        mutablePrefixes.add(new CountryPrefix("NL", "31")); //netherlands
        mutablePrefixes.add(new CountryPrefix("BE", "32")); //belgium
        mutablePrefixes.add(new CountryPrefix("FR", "33")); //france
        mutablePrefixes.add(new CountryPrefix("ES", "34")); //spain
        mutablePrefixes.add(new CountryPrefix("GI", "350")); //gibraltar
        mutablePrefixes.add(new CountryPrefix("PT", "351")); //portugal
        mutablePrefixes.add(new CountryPrefix("LU", "352")); //luxembourg
        mutablePrefixes.add(new CountryPrefix("IE", "353")); //ireland
        mutablePrefixes.add(new CountryPrefix("IS", "354")); //iceland
        mutablePrefixes.add(new CountryPrefix("AL", "355")); //albania
        mutablePrefixes.add(new CountryPrefix("MT", "356")); //malta
        mutablePrefixes.add(new CountryPrefix("CY", "357")); //cyprus
        mutablePrefixes.add(new CountryPrefix("FI", "358")); //finland
        mutablePrefixes.add(new CountryPrefix("AX", "358")); //aland belongs to finland
        mutablePrefixes.add(new CountryPrefix("BG", "359")); //bulgaria
        mutablePrefixes.add(new CountryPrefix("HU", "36")); //hungary
        mutablePrefixes.add(new CountryPrefix("LT", "370")); //lithuania
        mutablePrefixes.add(new CountryPrefix("LV", "371")); //latvia
        mutablePrefixes.add(new CountryPrefix("EE", "372")); //estonia
        mutablePrefixes.add(new CountryPrefix("MD", "373")); //moldova
        mutablePrefixes.add(new CountryPrefix("AM", "374")); //armenia
        // QN shares 374 with AM, which sits earlier in the array.
        mutablePrefixes.add(new CountryPrefix("QN", "374"));
        mutablePrefixes.add(new CountryPrefix("BY", "375")); // belarus
        mutablePrefixes.add(new CountryPrefix("AD", "376")); // andorra
        mutablePrefixes.add(new CountryPrefix("MC", "377")); // monaco
        mutablePrefixes.add(new CountryPrefix("SM", "378")); // san marino
        mutablePrefixes.add(new CountryPrefix("VA", "379")); // vatican city has own prefix
        mutablePrefixes.add(new CountryPrefix("UA", "380")); // ukreine
        mutablePrefixes.add(new CountryPrefix("RS", "381")); // serbia
        mutablePrefixes.add(new CountryPrefix("ME", "382")); // montenegro
        mutablePrefixes.add(new CountryPrefix("HR", "385")); //croatia
        mutablePrefixes.add(new CountryPrefix("SI", "386")); //slovenia
        mutablePrefixes.add(new CountryPrefix("BA", "387")); //bosnia and herzegovina
        mutablePrefixes.add(new CountryPrefix("EU", "388")); //europe
        mutablePrefixes.add(new CountryPrefix("MK", "389")); //macedonia, the former yugoslav republic of macedonia
        mutablePrefixes.add(new CountryPrefix("IT", "39")); // italy
        // VA is built with the same arguments as IT on 39. IT comes first, so getCountry resolves
        // 39 numbers to IT, while doesNumberSuitForCountry still accepts them for VA through its
        // tie rule.
        mutablePrefixes.add(new CountryPrefix("VA", "39")); // the vatican is mapped here as well
        mutablePrefixes.add(new CountryPrefix("RO", "40")); // romania
        mutablePrefixes.add(new CountryPrefix("CH", "41")); // switzerland
        mutablePrefixes.add(new CountryPrefix("CZ", "420")); // czech
        mutablePrefixes.add(new CountryPrefix("SK", "421")); // slovakia
        mutablePrefixes.add(new CountryPrefix("LI", "423")); // leichtenstein

        mutablePrefixes.add(new CountryPrefix("AT", "43")); // austria
        // GB is the first of the five 44 entries, which all use the same constructor arguments, so
        // getCountry returns GB for 44 numbers.
        mutablePrefixes.add(new CountryPrefix("GB", "44")); // united kingdom
        mutablePrefixes.add(new CountryPrefix("UK", "44")); // alias of GB, mapped to 44 as well
        mutablePrefixes.add(new CountryPrefix("GG", "44")); // guernsey
        mutablePrefixes.add(new CountryPrefix("IM", "44")); // isle of man

        mutablePrefixes.add(new CountryPrefix("JE", "44")); // jersey

        mutablePrefixes.add(new CountryPrefix("DK", "45")); // denmark
        mutablePrefixes.add(new CountryPrefix("SE", "46")); // sweden
        mutablePrefixes.add(new CountryPrefix("NO", "47")); // norway
        mutablePrefixes.add(new CountryPrefix("SJ", "47")); // svalbard and jan mayen; grouped with norway
        mutablePrefixes.add(new CountryPrefix("PL", "48")); // poland
        mutablePrefixes.add(new CountryPrefix("DE", "49")); // germany

        //South America
        mutablePrefixes.add(new CountryPrefix("FK", "500")); //falkland inseln
        mutablePrefixes.add(new CountryPrefix("GS", "500")); //south georgia and the south sandwich islands; grouped with falkland
        mutablePrefixes.add(new CountryPrefix("BZ", "501")); //belize
        mutablePrefixes.add(new CountryPrefix("GT", "502")); // guatemala
        mutablePrefixes.add(new CountryPrefix("SV", "503")); // el salvador
        mutablePrefixes.add(new CountryPrefix("HN", "504")); // honduras
        mutablePrefixes.add(new CountryPrefix("NI", "505")); // nicaragua
        mutablePrefixes.add(new CountryPrefix("CR", "506")); // costa rica
        mutablePrefixes.add(new CountryPrefix("PA", "507")); //panama
        mutablePrefixes.add(new CountryPrefix("PM", "508")); // saint pierre and miquelon
        mutablePrefixes.add(new CountryPrefix("HT", "509")); // haiti
        mutablePrefixes.add(new CountryPrefix("PE", "51")); //peru

        mutablePrefixes.add(new CountryPrefix("MX", "52")); //mexico
        mutablePrefixes.add(new CountryPrefix("CU", "53")); //cuba
        mutablePrefixes.add(new CountryPrefix("AR", "54")); //argentina
        mutablePrefixes.add(new CountryPrefix("BR", "55")); //brasil
        mutablePrefixes.add(new CountryPrefix("CL", "56")); //chile
        mutablePrefixes.add(new CountryPrefix("CO", "57")); // colombia
        mutablePrefixes.add(new CountryPrefix("VE", "58")); // venezuela
        mutablePrefixes.add(new CountryPrefix("GP", "590")); //guadeloupe;
        mutablePrefixes.add(new CountryPrefix("BL", "590")); //saint barthelemy; no dialing code grouped with.
        mutablePrefixes.add(new CountryPrefix("MF", "590")); // saint martin no dialing code grouped with
        mutablePrefixes.add(new CountryPrefix("BO", "591")); // bolivia
        mutablePrefixes.add(new CountryPrefix("GY", "592")); //guyana
        mutablePrefixes.add(new CountryPrefix("EC", "593")); // ecuador
        mutablePrefixes.add(new CountryPrefix("GF", "594")); // french guiyana
        mutablePrefixes.add(new CountryPrefix("PY", "595")); // paraguay
        mutablePrefixes.add(new CountryPrefix("MQ", "596")); // martinique
        mutablePrefixes.add(new CountryPrefix("SR", "597")); // suriname
        mutablePrefixes.add(new CountryPrefix("UY", "598")); // uruguay
        // BQ and CW share 599; BQ is earlier and wins equal-length ties in getCountry.
        mutablePrefixes.add(new CountryPrefix("BQ", "599")); // bonaire etc.
        mutablePrefixes.add(new CountryPrefix("CW", "599")); // curacao

        //Southeast Asia and Oceania

        mutablePrefixes.add(new CountryPrefix("MY", "60")); //malaysia
        mutablePrefixes.add(new CountryPrefix("AU", "61")); // australia
        mutablePrefixes.add(new CountryPrefix("CX", "61")); // christmas island
        mutablePrefixes.add(new CountryPrefix("CC", "61")); // cocos islands

        mutablePrefixes.add(new CountryPrefix("ID", "62")); //indonesia

        mutablePrefixes.add(new CountryPrefix("PH", "63")); //philippines

        mutablePrefixes.add(new CountryPrefix("NZ", "64")); // new zealand
        mutablePrefixes.add(new CountryPrefix("PN", "64")); //pitcairn
        mutablePrefixes.add(new CountryPrefix("SG", "65")); // singapore
        mutablePrefixes.add(new CountryPrefix("TH", "66")); // thailand
        mutablePrefixes.add(new CountryPrefix("TL", "670")); // timor-leste

        mutablePrefixes.add(new CountryPrefix("NF", "672")); //norfolk island
        mutablePrefixes.add(new CountryPrefix("AQ", "672")); //antarctica

        mutablePrefixes.add(new CountryPrefix("BN", "673")); // brunei

        mutablePrefixes.add(new CountryPrefix("NR", "674")); //nauru
        mutablePrefixes.add(new CountryPrefix("PG", "675")); //papua new guinea
        mutablePrefixes.add(new CountryPrefix("TO", "676")); //tonga
        mutablePrefixes.add(new CountryPrefix("SB", "677")); //solomon islands
        mutablePrefixes.add(new CountryPrefix("VU", "678")); //vanuatu
        mutablePrefixes.add(new CountryPrefix("FJ", "679")); //fiji
        mutablePrefixes.add(new CountryPrefix("PW", "680")); //palau
        mutablePrefixes.add(new CountryPrefix("WF", "681")); // wallis and futuna
        mutablePrefixes.add(new CountryPrefix("CK", "682")); // cook islands
        mutablePrefixes.add(new CountryPrefix("NU", "683")); //niue
        // 684 gespeichert oben
        mutablePrefixes.add(new CountryPrefix("WS", "685")); // samoa
        mutablePrefixes.add(new CountryPrefix("KI", "686")); // kiribati
        mutablePrefixes.add(new CountryPrefix("NC", "687")); // new caledonia
        mutablePrefixes.add(new CountryPrefix("TV", "688")); // tuvalu
        mutablePrefixes.add(new CountryPrefix("PF", "689")); // french polynesia
        mutablePrefixes.add(new CountryPrefix("TK", "690")); //tokelau

        mutablePrefixes.add(new CountryPrefix("FM", "691")); // micronesia, federated states of micronesia
        mutablePrefixes.add(new CountryPrefix("MH", "692")); // marshall islands

        mutablePrefixes.add(new CountryPrefix("RU", "7")); //russia
        mutablePrefixes.add(new CountryPrefix("KZ", "7", true)); //kazachstan
        mutablePrefixes.add(new CountryPrefix("KZ", "76", false));
        mutablePrefixes.add(new CountryPrefix("KZ", "77", false));

        // 800 here is a calling code of its own. It does not collide with the 1800 entries because
        // matching always starts at the number's first digit.
        mutablePrefixes.add(new CountryPrefix("XT", "800")); //areas for special numbers

        mutablePrefixes.add(new CountryPrefix("XS", "808")); //areas for special numbers

        mutablePrefixes.add(new CountryPrefix("JP", "81")); // japan
        mutablePrefixes.add(new CountryPrefix("KR", "82")); // south korea
        mutablePrefixes.add(new CountryPrefix("VN", "84")); //viet nam
        mutablePrefixes.add(new CountryPrefix("KP", "850")); //north korea
        mutablePrefixes.add(new CountryPrefix("HK", "852")); // hong kong
        mutablePrefixes.add(new CountryPrefix("MO", "853")); // macao

        mutablePrefixes.add(new CountryPrefix("KH", "855")); // cambodia
        mutablePrefixes.add(new CountryPrefix("LA", "856")); // laos // lao peoples democratic republic

        mutablePrefixes.add(new CountryPrefix("CN", "86")); // china
        mutablePrefixes.add(new CountryPrefix("XN", "870")); //international networks
        mutablePrefixes.add(new CountryPrefix("XP", "878")); //test
        mutablePrefixes.add(new CountryPrefix("BD", "880")); // bangladesh
        mutablePrefixes.add(new CountryPrefix("XG", "881")); // mobile satellite services
        mutablePrefixes.add(new CountryPrefix("XV", "882")); // voice over ip
        // XV owns both 882 and 883, so the per-country collectors return two values for it.
        mutablePrefixes.add(new CountryPrefix("XV", "883"));
        mutablePrefixes.add(new CountryPrefix("TW", "886")); // taiwan
        mutablePrefixes.add(new CountryPrefix("XD", "888"));
        mutablePrefixes.add(new CountryPrefix("TR", "90")); // turkey
        // QY shares 90 with TR, which is earlier in the array.
        mutablePrefixes.add(new CountryPrefix("QY", "90"));
        mutablePrefixes.add(new CountryPrefix("IN", "91")); // india

        mutablePrefixes.add(new CountryPrefix("PK", "92")); // pakistan

        mutablePrefixes.add(new CountryPrefix("AF", "93")); //afghanistan

        mutablePrefixes.add(new CountryPrefix("LK", "94")); //sri lanka

        mutablePrefixes.add(new CountryPrefix("MM", "95"));  // burma

        mutablePrefixes.add(new CountryPrefix("MV", "960")); // maldives
        mutablePrefixes.add(new CountryPrefix("LB", "961")); // libanon
        mutablePrefixes.add(new CountryPrefix("JO", "962")); // jordanien
        mutablePrefixes.add(new CountryPrefix("SY", "963")); // syria
        mutablePrefixes.add(new CountryPrefix("IQ", "964")); // iraq
        mutablePrefixes.add(new CountryPrefix("KW", "965")); // kuwait
        mutablePrefixes.add(new CountryPrefix("SA", "966")); // saudi arabia
        mutablePrefixes.add(new CountryPrefix("YE", "967")); // yemen
        mutablePrefixes.add(new CountryPrefix("OM", "968")); //oman
        mutablePrefixes.add(new CountryPrefix("PS", "970")); //palestine
        mutablePrefixes.add(new CountryPrefix("AE", "971")); //united arab emirates
        mutablePrefixes.add(new CountryPrefix("IL", "972")); // israel

        mutablePrefixes.add(new CountryPrefix("BH", "973")); //bahrain
        mutablePrefixes.add(new CountryPrefix("QA", "974")); //qatar
        mutablePrefixes.add(new CountryPrefix("BT", "975")); //bhutan
        mutablePrefixes.add(new CountryPrefix("MN", "976")); // mongolia
        mutablePrefixes.add(new CountryPrefix("NP", "977")); // nepal
        mutablePrefixes.add(new CountryPrefix("XR", "979"));
        mutablePrefixes.add(new CountryPrefix("IR", "98")); //iran
        mutablePrefixes.add(new CountryPrefix("XC", "991")); //telecommunications for disaster relief
        mutablePrefixes.add(new CountryPrefix("TJ", "992")); //tajikistan
        mutablePrefixes.add(new CountryPrefix("TM", "993")); // turkmen

        mutablePrefixes.add(new CountryPrefix("AZ", "994")); // aserbajdschan
        mutablePrefixes.add(new CountryPrefix("GE", "995")); //georgia
        mutablePrefixes.add(new CountryPrefix("KG", "996")); //kyrgyzstan
        mutablePrefixes.add(new CountryPrefix("UZ", "998")); //uzbekistan

        // toArray fills the exact-size array in list order, which keeps the order the tie rules
        // depend on.
        int cl = mutablePrefixes.size();
        prefixes = new CountryPrefix[cl];
        mutablePrefixes.toArray(prefixes);
    }

    //returns calling code prefixes for a given country.
    protected static ArrayList<String> getPrefixesForCountry(String country) {
        // Collects, in array order, the prefix of every entry for this country whose
        // asCountryPrefix flag is set. A null or unknown country gives an empty list, never null,
        // and a country with several flagged entries yields several values. The local list shadows
        // the static field, which is why the loop names PrefixHandling.prefixes in full.
        ArrayList<String> prefixes = new ArrayList<>();
        if (country == null) {
            return prefixes;
        }

        for (int i = 0; i < PrefixHandling.prefixes.length; i++) {
            CountryPrefix cp = PrefixHandling.prefixes[i];

            if (cp.asCountryPrefix) {

                // The country match is exact and case-sensitive, so "us" finds nothing.
                if (cp.country.equals(country)) {
                    prefixes.add(cp.prefix);
                }

            }
        }

        return prefixes;
    }

    public static ArrayList<String> getCountryCodeForCountry(String country) {
        // Runs the same scan as getPrefixesForCountry but filters on asCountryCode instead. The
        // two can therefore return different lists for the same country, depending on how each
        // entry is flagged.
        ArrayList<String> prefixes = new ArrayList<>();
        if (country == null) {
            return prefixes;
        }

        for (int i = 0; i < PrefixHandling.prefixes.length; i++) {
            CountryPrefix cp = PrefixHandling.prefixes[i];

            if (cp.asCountryCode) {

                if (cp.country.equals(country)) {
                    prefixes.add(cp.prefix);
                }

            }
        }

        return prefixes;
    }

    /**
     * Returns the country of the longest flagged prefix that the joined number starts with. It
     * gives null for a null or empty phoneStart and an empty string when nothing matches.
     */
    public static String getCountry(String phoneStart, String countryCodePrefix) {
        if (phoneStart == null) {
            return null;
        } else if (phoneStart.length() == 0) {
            return null;
        }

        // countryCodePrefix comes first and phoneStart follows it. A null countryCodePrefix adds
        // nothing.
        String input = (countryCodePrefix == null ? "" : countryCodePrefix) + phoneStart;

        // Starting at 0 lets any match of length one or more replace the empty default.
        int longestPrefixLength = 0;
        String longestCountry = "";

        for (int i = 0; i < PrefixHandling.prefixes.length; i++) {
            CountryPrefix cp = PrefixHandling.prefixes[i];
            if (cp.asCountryPrefix) {
                //starts with
                if (input.startsWith(cp.prefix)) {
                    // The strict greater-than keeps the earliest entry on ties. Example: for
                    // "441234", GB matches first at length 2; UK, GG, IM and JE match at the same
                    // length and do not replace it, so the result is GB.
                    if (cp.prefix.length() > longestPrefixLength) {
                        longestPrefixLength = cp.prefix.length();
                        longestCountry = cp.country;
                    }

                }
            }
        }

        return longestCountry;
    }


    /**
     * Decides whether the number's longest matching prefix belongs to the requested country. A
     * null or empty number gives false, and a null or empty requested country gives true. Without
     * normalize the number must already be bare digits, because every prefix starts with a digit
     * and a leading "+" or space matches none.
     */
    public static boolean doesNumberSuitForCountry(String geophone, String requestedCountry, boolean normalize) {
        if (geophone == null || geophone.length() == 0) {
            return false;
        }
        // without a requested country any number suits
        if (requestedCountry == null || requestedCountry.length() == 0) {
            return true;
        }

        if (normalize) {
            // Trimming comes first so that a "+" after leading spaces is still found. Example: "
            // +1 (242) 555-0100" becomes "12425550100". Only one leading "+" is removed.
            geophone = geophone.trim();
            if (geophone.startsWith("+")) {
                geophone = geophone.substring(1);
            }
            geophone = geophone.replace(" ", "");
            geophone = geophone.replace("(", "");
            geophone = geophone.replace(")", "");
            geophone = geophone.replace("-", "");
            geophone = geophone.replace(".", "");
            // A number made only of stripped characters, such as "+()", ends here with false
            // instead of reaching charAt on an empty string.
            if (geophone.length() == 0) {
                return false;
            }
        }

        // Comparing the first digit skips entries that cannot match before the full startsWith
        // check.
        char first = geophone.charAt(0);
        // closestCountry stays null when nothing matches, so the final equals returns false.
        String closestCountry = null;
        int longestPrefix = 0;

        //checking for a match
        for (int i = 0; i < PrefixHandling.prefixes.length; i++) {
            CountryPrefix cp = PrefixHandling.prefixes[i];
            if (cp.asCountryPrefix && first == cp.prefix.charAt(0)) {
                if (geophone.startsWith(cp.prefix)) {
                    int l = cp.prefix.length();
                    // A longer match always wins, even over an earlier tie won by the requested
                    // country.
                    if (l > longestPrefix) {
                        longestPrefix = l;
                        closestCountry = cp.country;
                    } else if (l == longestPrefix && cp.country.equals(requestedCountry)) {
                        // An equal-length match for the requested country replaces the earlier
                        // winner, so a shared prefix is accepted for any of its countries.
                        // Example: for "441234" with JE requested, GB sets length 2, UK, GG and IM
                        // tie without effect, and JE ties and takes it, giving true.
                        closestCountry = requestedCountry;
                    }
                }
            }
        }

        // Example: "39061234" with VA requested: IT sets length 2, VA ties and takes over, and 379
        // does not match because the third digit is 0, so the result is true.
        return requestedCountry.equals(closestCountry);

    }
}
