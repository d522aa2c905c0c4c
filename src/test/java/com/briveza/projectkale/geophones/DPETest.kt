/*
 * Parses four dial-in numbers with the default rules, once for each calling code of Canada, keeps
 * those that suit Canada and checks that they sort toll-free first; a second test checks a country
 * lookup.
 */
package com.briveza.projectkale.geophones

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DPETest {

    @Test
    fun dialInNumbersBecomeTheSortedPhonesOfACountry() {
        val dpe = DPE()
        dpe.loadDefaultRules(RuntimeEnvironment.getApplication())
        // The UK number is dropped by the filter; the one with no calling code takes the default
        // country set in the loop.
        val dialIn = listOf("+44 20 3481 5237", "+1 (613) 555-0100", "+1 855 378 8822", "613 555 0199")

        val phones = DPE.Phones()
        for (code in PrefixHandling.getCountryCodeForCountry("CA")) {
            dpe.optDefault.defaultCountry = code
            dialIn.forEach { phones += dpe.parse(it, null) }
        }
        val usable = DPE.Phones(phones.filter { PrefixHandling.doesNumberSuitForCountry(it.toString(), "CA", true) })
        usable.sortByPhoneTollFree()

        // The 855 number sorts ahead of both 613 numbers.
        assertEquals(listOf("+1(855)3788822", "+1(613)5550100", "+1(613)5550199"), usable.map { it.toString() })
    }

    @Test
    fun theCallingCodeLeadsTheAreaDigits() {
        assertEquals("CA", PrefixHandling.getCountry("613", "1"))
    }
}
