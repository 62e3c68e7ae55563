/*
 * Unit-tests SchemeOption without Android: parseUri splits a link's query into its params while
 * keeping the raw uri, and the two supplier arguments override the type and scheme given to the
 * constructor.
 */
package com.ctrip.minotro.aphone.router;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The router's reading of a link: its query parameters, without the part after '#'. */
public class SchemeOptionTest {

    @Test
    public void parsesQueryParametersAndDropsTheFragment() {
        SchemeOption option = new SchemeOption(SchemeType.ReactNative, "", null, null, null);
        // "broken" has no '=' and is dropped, and "#top" is cut off, so hotel maps to 7 and the
        // map holds only two entries.
        option.parseUri("ctripebkms://wireless/rn/rn_ebkOrder/ebk_Order/OrderListPage?tab=1&broken&hotel=7#top");
        Map<String, String> expected = new HashMap<>();
        expected.put("tab", "1");
        expected.put("hotel", "7");
        assertEquals(expected, option.getParams());
        assertEquals("ctripebkms://wireless/rn/rn_ebkOrder/ebk_Order/OrderListPage?tab=1&broken&hotel=7#top", option.getUri());
    }

    @Test
    public void providersDecideTypeAndScheme() {
        // The suppliers win over the ReactNative type and the /rn/a scheme passed in directly.
        SchemeOption option = new SchemeOption(SchemeType.ReactNative, "/rn/a", null,
                () -> SchemeType.Native, () -> "/native/b");
        assertEquals(SchemeType.Native, option.getType());
        assertEquals("/native/b", option.getScheme());
    }
}
