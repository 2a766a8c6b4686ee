/*
 * Checks that MGP keeps the first country listener it is given and ignores a later one, reaching
 * its private static countryInfoListener field through reflection.
 */
package com.talvilin.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.data.CountryInfoData;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MGPTest extends AppTestSupport {

    @Test
    public void onlyTheFirstCountryListenerIsKept() throws Exception {
        Field slot = MGP.class.getDeclaredField("countryInfoListener");
        slot.setAccessible(true);
        Object old = slot.get(null);
        // Emptying the slot first makes this test's listener the first one, whatever the start
        // registered; finally puts the old listener back for later tests.
        slot.set(null, null);
        try {
            // Lists that can be written from another thread while the test reads them.
            List<CountryInfoData> first = new CopyOnWriteArrayList<>();
            List<CountryInfoData> second = new CopyOnWriteArrayList<>();
            MGP.setCountryInfoListener(first::add);
            MGP.setCountryInfoListener(second::add);

            MGP.requsetIPAndNation();

            assertEquals("127.0.0.1", await("the first listener", () -> first.isEmpty() ? null : first.get(0)).ipData);
            // The second list must stay empty even after the first has been given its result.
            assertTrue(second.isEmpty());
        } finally {
            slot.set(null, old);
        }
    }
}
