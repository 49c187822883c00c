/*
 * Robolectric tests of the vehicle list. They check which stock ids each home page button lists
 * and in what order, a row's texts and currency order, the search panel behind the magnifier, and
 * the search box, which filters by a word or opens a detail for a whole stock number.
 */
package dalvovel.com.ssmotors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AracListesiTest {

    MainActivity activity;

    @Before
    public void baslat() throws Exception {
        Ortam.servis(0);
        activity = Ortam.baslat();
    }

    List<Integer> dugmeninListesi(int dugme) {
        Ortam.listeAc(activity, activity.findViewById(dugme));
        // Read before leaving, while the list is still shown.
        List<Integer> idler = Ortam.stokIdleri();
        // Back, as the platform does it: Robolectric's own Back only finishes the activity.
        activity.getFragmentManager().popBackStackImmediate();
        // Waits until the home page and this button are back, so the next call can tap it.
        Ortam.bekle(() -> Ortam.ekrandaki(activity) instanceof AnaSayfa && activity.findViewById(dugme) != null);
        return idler;
    }

    @Test
    public void anaSayfaDugmeleriListeyiSuzer() {
        // The all-vehicles button lists the whole stock of nine.
        assertEquals(9, dugmeninListesi(R.id.TumAraclar).size());
        // The off-road button lists only vehicles of that type.
        assertEquals(Arrays.asList(1001, 1008, 1009), dugmeninListesi(R.id.arazi));
        assertEquals(Arrays.asList(1005), dugmeninListesi(R.id.klasik));
        // The latest-added button lists all nine, in the order its sort key gives.
        assertEquals(Arrays.asList(1007, 1002, 1005, 1001, 1003, 1004, 1006, 1008, 1009), dugmeninListesi(R.id.Soneklenen));
    }

    @Test
    public void satirAracVeFiyatlariniParaBiriminSirasiylaGosterir() {
        ListView liste = Ortam.listeAc(activity, activity.findViewById(R.id.TumAraclar));
        // Rows are found by stock id, since their positions follow the list's order.
        View tl = liste.getAdapter().getView(Ortam.stokIdleri().indexOf(1001), null, liste);
        assertEquals("Atlas", Ortam.yazi(tl, R.id.aracListesiMarka));
        assertEquals("Safari 2.0 TDI", Ortam.yazi(tl, R.id.aracListesiAracModel));
        assertEquals("2015 Model", Ortam.yazi(tl, R.id.aracListesiAracYilModeli));
        assertEquals("45.000 KM", Ortam.yazi(tl, R.id.aracListesiAracKM));
        assertEquals("1.968 cc", Ortam.yazi(tl, R.id.aracListesiAracCC));
        assertEquals("150 PS", Ortam.yazi(tl, R.id.aracListesiAracPS));
        // The three price views hold the vehicle's own currency first, whatever their ids say: a
        // TL vehicle shows TL in aracListesiAracEuro.
        assertEquals("850000 ₺", Ortam.yazi(tl, R.id.aracListesiAracEuro));
        assertEquals("26500 €", Ortam.yazi(tl, R.id.aracListesiAracTl));
        assertEquals("28.700 $", Ortam.yazi(tl, R.id.aracListesiAracDolar));

        View euro = liste.getAdapter().getView(Ortam.stokIdleri().indexOf(1002), null, liste);
        // A euro vehicle shows EUR first, then TL, then USD.
        assertEquals("21.500 €", Ortam.yazi(euro, R.id.aracListesiAracEuro));
        assertEquals("690.000 ₺", Ortam.yazi(euro, R.id.aracListesiAracTl));
        assertEquals("23.300 $", Ortam.yazi(euro, R.id.aracListesiAracDolar));

        View dolar = liste.getAdapter().getView(Ortam.stokIdleri().indexOf(1003), null, liste);
        assertEquals("95000 $", Ortam.yazi(dolar, R.id.aracListesiAracEuro));
        assertEquals("88000 €", Ortam.yazi(dolar, R.id.aracListesiAracTl));
        // The double space before ₺ is part of the expected text.
        assertEquals("3.050.000  ₺", Ortam.yazi(dolar, R.id.aracListesiAracDolar));
    }

    @Test
    public void buyutecAramaPaneliniAcipKapatir() {
        Ortam.listeAc(activity, activity.findViewById(R.id.TumAraclar));
        ImageView buyutec = activity.findViewById(R.id.aramaBaslat);
        View panel = activity.findViewById(R.id.gorunur);

        buyutec.performClick();
        // Lets the panel's animation finish before its alpha is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.aramakapatt, shadowOf(buyutec.getDrawable()).getCreatedFromResId());
        // When open, the panel has the close icon and full alpha; when closed, the start icon and
        // alpha zero.
        assertEquals(1f, panel.getAlpha(), 0f);

        buyutec.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.aramabaslat, shadowOf(buyutec.getDrawable()).getCreatedFromResId());
        assertEquals(0f, panel.getAlpha(), 0f);
    }

    @Test
    public void istekBasarisizkenBuyutecPaneliAcar() throws Exception {
        Ortam.servisYok();
        activity.findViewById(R.id.TumAraclar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Ortam.cevaplariBekle();
        ImageView buyutec = activity.findViewById(R.id.aramaBaslat);
        // The magnifier still opens the panel when the list request has failed.
        buyutec.performClick();
        assertEquals(R.drawable.aramakapatt, shadowOf(buyutec.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aramaKutusuKelimeIleSuzerStokNoIleDetayAcar() {
        Ortam.listeAc(activity, activity.findViewById(R.id.TumAraclar));
        EditText kutu = activity.findViewById(R.id.AramaEDT2);

        // A single letter leaves the search word empty.
        kutu.setText("s");
        activity.findViewById(R.id.buttonAraUStten).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", MainActivity.AramaKelimesi);

        kutu.setText("safari");
        Ortam.listeAc(activity, activity.findViewById(R.id.buttonAraUStten));
        // The lower-case word matches three vehicles.
        assertEquals(Arrays.asList(1001, 1008, 1009), Ortam.stokIdleri());

        // Only a whole number is a stock number; anything else is a word.
        ((EditText) activity.findViewById(R.id.AramaEDT2)).setText("1.5");
        Ortam.listeAc(activity, activity.findViewById(R.id.buttonAraUStten));
        assertEquals("1.5", MainActivity.AramaKelimesi);

        // The home page drops the word, so its buttons list every vehicle again.
        shadowOf(activity).clickMenuItem(MainActivity.MENU_ANA_SAYFA);
        // Waits for the new home page's button before tapping it.
        Ortam.bekle(() -> activity.findViewById(R.id.TumAraclar) != null);
        assertEquals(9, Ortam.listeAc(activity, activity.findViewById(R.id.TumAraclar)).getCount());

        ((EditText) activity.findViewById(R.id.AramaEDT2)).setText("1003");
        activity.findViewById(R.id.buttonAraUStten).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Ortam.ekrandaki(activity) instanceof AracDetay);
        // The number is kept as the chosen vehicle for the detail screen.
        assertEquals(1003, MainActivity.SecilenAracDetay);
    }
}
