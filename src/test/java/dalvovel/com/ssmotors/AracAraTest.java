/*
 * Robolectric tests of the search form, which is opened by its menu item before each test. They
 * cover the chained pick lists for brand, model and sub-model, how a new pick clears the picks
 * below it, warnings when picks come out of order, failed or late requests, and that the search
 * sends each field. Results are read as stock ids from the list that the search button opens.
 */
package dalvovel.com.ssmotors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AracAraTest {

    MainActivity activity;

    @Before
    public void formuAc() throws Exception {
        Ortam.servis(0);
        activity = Ortam.baslat();
        shadowOf(activity).clickMenuItem(MainActivity.MENU_ARAC_ARA);
        shadowOf(Looper.getMainLooper()).idle();
    }

    Button dugme(int id) {
        return activity.findViewById(id);
    }

    /** Taps the button, waits for its pick list and picks the item; returns the list offered. */
    List<String> sec(int id, String secilen) {
        // The dialog shown before the tap; the new pick list comes after a request, so it is known
        // only by being a different one.
        AlertDialog onceki = ShadowAlertDialog.getLatestAlertDialog();
        dugme(id).performClick();
        Ortam.bekle(() -> ShadowAlertDialog.getLatestAlertDialog() != onceki);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The offered items as strings, so tests can compare the whole list and find the wanted
        // one by its text.
        List<String> secenekler = Arrays.asList(Arrays.stream(dialog.getItems()).map(CharSequence::toString).toArray(String[]::new));
        // The wanted item must be among those offered, since its index picks the row.
        dialog.clickOnItem(secenekler.indexOf(secilen));
        shadowOf(Looper.getMainLooper()).idle();
        return secenekler;
    }

    List<Integer> ara() {
        Ortam.listeAc(activity, dugme(R.id.aracBul));
        return Ortam.stokIdleri();
    }

    @Test
    public void secimListeleriOncekiSecimeGoreGelir() {
        assertEquals(Arrays.asList("Atlas", "Boran", "Kartal", "Toros"), sec(R.id.aracAraMarka, "Atlas"));
        // The button shows the pick with a leading space.
        assertEquals(" Atlas", dugme(R.id.aracAraMarka).getText().toString());
        assertEquals(Arrays.asList("Safari", "Sedan"), sec(R.id.aracAraModel, "Safari"));
        assertEquals(" Safari", dugme(R.id.aracAraModel).getText().toString());
        assertEquals(Arrays.asList("2.0 TDI", "3.0 V6"), sec(R.id.aracAraAltModel, "3.0 V6"));
        assertEquals(" 3.0 V6", dugme(R.id.aracAraAltModel).getText().toString());
        // Of the stock, only 1008 is an Atlas Safari 3.0 V6.
        assertEquals(Arrays.asList(1008), ara());
    }

    @Test
    public void yeniSecimAltindakiEskiSecimleriSiler() {
        sec(R.id.aracAraMarka, "Atlas");
        sec(R.id.aracAraModel, "Safari");
        sec(R.id.aracAraAltModel, "2.0 TDI");
        // Picking another model drops the sub-model, so the search finds every Atlas Sedan.
        sec(R.id.aracAraModel, "Sedan");
        assertEquals(Arrays.asList(1002, 1006), ara());

        // Back from the result list to the form before picking again.
        activity.getFragmentManager().popBackStackImmediate();
        sec(R.id.aracAraMarka, "Atlas");
        sec(R.id.aracAraModel, "Safari");
        // A new brand drops the model too, so the search lists every Boran.
        sec(R.id.aracAraMarka, "Boran");
        assertEquals(Arrays.asList(1003, 1004), ara());
    }

    @Test
    public void istekBasarisizsaYaDaFormGittiyseCevapAtlanir() throws Exception {
        Ortam.servisYok();
        dugme(R.id.aracAraMarka).performClick();
        // The test passes when the failed request throws nothing once answered.
        Ortam.cevaplariBekle();

        // Back before the brands have come.
        Ortam.servis(0);
        dugme(R.id.aracAraMarka).performClick();
        // The form goes before the brands arrive, and the late answer must be skipped without a
        // throw.
        activity.getFragmentManager().popBackStackImmediate();
        Ortam.cevaplariBekle();
    }

    @Test
    public void markaVeModelSecilmedenUyarir() {
        // With no brand picked, the model button only toasts; the alt model button then checks for
        // a model.
        dugme(R.id.aracAraModel).performClick();
        assertEquals("Marka Seçimi Yapmadan Alt Model Seçemezsiniz.", ShadowToast.getTextOfLatestToast());
        dugme(R.id.aracAraAltModel).performClick();
        assertEquals("Model Seçimi Yapmadan Alt Model Seçemezsiniz.", ShadowToast.getTextOfLatestToast());
    }

    void formuDoldur() {
        sec(R.id.aracAraMarka, "Atlas");
        sec(R.id.Yakit, "Dizel");
        // The last dialog is the fuel list, checked by its title.
        assertEquals("Yakıt Seçiniz", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        sec(R.id.txtYilBaslangic, "2014");
        sec(R.id.txtYilBitis, "2020");
        ((EditText) activity.findViewById(R.id.txtFiyatBaslangic)).setText("500000");
        ((EditText) activity.findViewById(R.id.txtFiyatBitis)).setText("900000");
        ((EditText) activity.findViewById(R.id.txtKmBaslangic)).setText("20000");
        ((EditText) activity.findViewById(R.id.txtKmBitis)).setText("100000");
    }

    @Test
    public void aramaHerSecimiGonderir() {
        formuDoldur();
        // 1002 fails only the fuel, 1004 the brand, 1006 the years, 1008 the price, 1009 the km.
        assertEquals(Arrays.asList(1001), ara());
    }

    @Test
    public void temizleSecimleriDeSifirlar() {
        formuDoldur();
        dugme(R.id.temizle).performClick();
        // Once cleared, the search returns the whole stock of nine, as it does with no picks.
        assertEquals(9, ara().size());
    }
}
