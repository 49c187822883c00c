/*
 * Plain JUnit checks, with no Robolectric runner, of Sabitler's static text helpers and its year
 * list. Each assertion pairs an input with the exact output expected.
 */
package dalvovel.com.ssmotors;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class SabitlerTest {

    @Test
    public void metinKurallari() {
        // An empty string and the literal text "null" both become "-".
        assertEquals("-", Sabitler.BosDataCevirici(""));
        assertEquals("-", Sabitler.BosDataCevirici("null"));
        assertEquals("Dizel", Sabitler.BosDataCevirici("Dizel"));

        assertEquals("850000", Sabitler.KusuratKurtar("850000.00"));
        assertEquals("850000", Sabitler.KusuratKurtar("850000"));

        assertEquals("850.000", Sabitler.ParaFormati("850000"));
        assertEquals("1.598", Sabitler.ParaFormati("1598"));
        assertEquals("3.050.000", Sabitler.ParaFormati("3050000"));
        assertEquals("999", Sabitler.ParaFormati("999"));
        assertEquals("-", Sabitler.ParaFormati("-"));
        // A value with decimals comes back unformatted, so decimals are cut with KusuratKurtar
        // first.
        assertEquals("850000.00", Sabitler.ParaFormati("850000.00"));

        // Ten digits gain a leading 0 and are grouped 4-3-2-2. Eleven digits starting with 0 are
        // grouped the same way, and any other input comes back as it is.
        assertEquals("0532 123 45 67", Sabitler.TelForma("5321234567"));
        assertEquals("0216 123 45 67", Sabitler.TelForma("02161234567"));
        assertEquals("12345", Sabitler.TelForma("12345"));
        assertEquals("12161234567", Sabitler.TelForma("12161234567"));
    }

    @Test
    public void yillarBuYildan1950ye() {
        String[] yillar = Sabitler.Yillaridoldur();
        int buYil = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(String.valueOf(buYil), yillar[0]);
        assertEquals("1950", yillar[yillar.length - 1]);
        // The list counts down from this year to 1950 inclusive, so a list from 1952 would have
        // 1952 − 1950 + 1 = 3 entries.
        assertEquals(buYil - 1950 + 1, yillar.length);
    }
}
