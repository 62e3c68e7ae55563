/*
 * Checks which plural category the rule from PluralRuleKt.pluralRule gives a count, per language
 * code. Each test fetches a rule by its code and compares suffix results for whole, fractional and
 * long counts. An unknown code must give the same rule as SharkPluralLogic.valueOf("default").
 */
package com.ctrip.ibu.localization.shark;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The plural forms the translations are chosen by, per language. */
public class SharkPluralLogicTest {

    @Test
    public void russianHasOneFewAndMany() {
        SharkPluralLogic ru = PluralRuleKt.pluralRule("ru");
        // These asserts fix the Russian endings: 21 is One although it is above 1, 11 and 25 are
        // Many, and a fractional count is Other.
        assertEquals(SharkPluralType.One, ru.suffix(21));
        assertEquals(SharkPluralType.Few, ru.suffix(3));
        assertEquals(SharkPluralType.Many, ru.suffix(11));
        assertEquals(SharkPluralType.Many, ru.suffix(25));
        assertEquals(SharkPluralType.Other, ru.suffix(1.5));
    }

    @Test
    public void englishCountsOnlyAWholeOneAsOne() {
        // The code is passed in upper case, so the lookup has to accept "EN".
        SharkPluralLogic en = PluralRuleKt.pluralRule("EN");
        assertEquals(SharkPluralType.One, en.suffix(1));
        assertEquals(SharkPluralType.Other, en.suffix(1.5));
        assertEquals(SharkPluralType.Other, en.suffix(0));
    }

    @Test
    public void aLongCountIsCountedByItsValue() {
        SharkPluralLogic en = PluralRuleKt.pluralRule("EN");
        assertEquals(SharkPluralType.One, en.suffix(1L));
        assertEquals(SharkPluralType.Other, en.suffix(2L));
    }

    @Test
    public void unknownLanguageFallsBackToTheDefaultRule() {
        assertEquals(SharkPluralLogic.valueOf("default"), PluralRuleKt.pluralRule("xx"));
    }
}
