/*
 * Robolectric tests of the vehicle detail screen, opened through Ortam. They cover its formatted
 * texts and currency order, the equipment lists, the photo thumbnails, the background task of a
 * vehicle without equipment, failed or late detail requests, an unknown stock number, and the
 * call, directions, share and mail intents.
 */
package dalvovel.com.ssmotors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AracDetayTest {

    MainActivity activity;

    @Before
    public void baslat() throws Exception {
        Ortam.servis(0);
        activity = Ortam.baslat();
    }

    String yazi(int id) {
        // Reads a text by view id from the whole window, so views of any shown fragment count.
        return Ortam.yazi(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void tlAracininDetayi() {
        AracDetay detay = Ortam.detayAc(activity, 1001);
        assertEquals("2015 Atlas Safari 2.0 TDI", yazi(R.id.AracModelYilMarka));
        assertEquals("45.000 KM", yazi(R.id.aracDetayKm));
        // Texts are asserted exactly as formatted, with the vehicle's own currency first among the
        // three prices.
        assertEquals("TL 850000 EUR 26500 USD 28.700", yazi(R.id.paraBirimi1) + " " + yazi(R.id.paraBirimi1fiyat) + " "
                + yazi(R.id.paraBirimi2) + " " + yazi(R.id.paraBirimi2fiyat) + " " + yazi(R.id.paraBirimi3) + " " + yazi(R.id.paraBirimi3fiyat));
        assertEquals("Dizel Otomatik 1.968 cc Siyah 150 PS Yerli", yazi(R.id.aracDetayYakit) + " " + yazi(R.id.aracDetayVites) + " "
                + yazi(R.id.aracDetayMotorHacmi) + " " + yazi(R.id.aracDetayRenk) + " " + yazi(R.id.aracDetayBeygir) + " " + yazi(R.id.ithalatDurumuGelecek));
        // Three standard equipment rows, read back through the adapter's items.
        assertEquals(3, detay.standartDonanimListView.getAdapter().getCount());
        assertEquals("Hız Sabitleyici", detay.standartDonanimListView.getAdapter().getItem(2));
        assertEquals("Sunroof", detay.ilaveDonanimListView.getAdapter().getItem(0));
        assertEquals("Ayşe Demir", yazi(R.id.satisDanismaniAdSoyad));
        // The phone is shown in TelForma's grouped form.
        assertEquals("0532 123 45 67", yazi(R.id.satisDanismaniTel));
        assertEquals("ayse.demir@ssmotors.example", yazi(R.id.satisDanismaniMail));

        assertEquals(2, detay.mViewPager.getAdapter().getCount());
        // One thumbnail per photo; tapping the second moves the pager to index 1.
        assertEquals(2, detay.row.getChildCount());
        detay.row.getChildAt(1).performClick();
        assertEquals(1, detay.mViewPager.getCurrentItem());
    }

    @Test
    public void euroAracininFiyatSirasi() {
        Ortam.detayAc(activity, 1002);
        // A euro vehicle puts EUR first, then TL and USD.
        assertEquals("EUR 21500 TL 690.000 USD 23.300", yazi(R.id.paraBirimi1) + " " + yazi(R.id.paraBirimi1fiyat) + " "
                + yazi(R.id.paraBirimi2) + " " + yazi(R.id.paraBirimi2fiyat) + " " + yazi(R.id.paraBirimi3) + " " + yazi(R.id.paraBirimi3fiyat));
        assertEquals("0216 123 45 67", yazi(R.id.satisDanismaniTel));
    }

    @Test
    public void donanimsizAracinArkaPlanIsiBiter() throws Exception {
        Ortam.detayAc(activity, 1005);
        // The serial executor runs this only after the detail's own task has ended.
        CountDownLatch sonra = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(sonra::countDown);
        // Waits at most ten seconds, so a task that never ends fails the test instead of blocking
        // it.
        assertTrue(sonra.await(10, TimeUnit.SECONDS));
    }

    /** Taps the vehicle's row and runs the transaction, so that the detail's request is out. */
    AracDetay detayiIste(ListView liste, int stokId) {
        Ortam.satiraDokun(liste, stokId);
        activity.getFragmentManager().executePendingTransactions();
        return (AracDetay) Ortam.ekrandaki(activity);
    }

    @Test
    public void istekBasarisizsaBeklemeKalkarEkranGittiyseCevapAtlanir() throws Exception {
        // The list of all vehicles, opened while the service still answers.
        ListView liste = Ortam.listeAc(activity, activity.findViewById(R.id.TumAraclar));
        Ortam.servisYok();
        AracDetay detay = detayiIste(liste, 1001);
        Ortam.cevaplariBekle();
        // After the failed request, the wait dialog must be closed.
        assertFalse(detay.dialog.isShowing());

        // Back to the list, then out of a detail whose answer has not come yet.
        Ortam.servis(0);
        activity.getFragmentManager().popBackStackImmediate();
        Ortam.cevaplariBekle();
        detayiIste(activity.findViewById(R.id.aracListesiList), 1001);
        activity.getFragmentManager().popBackStackImmediate();
        // The test passes when the late answer throws nothing.
        Ortam.cevaplariBekle();
    }

    @Test
    public void bilinmeyenStokNoUyariVerirVeListeyeDoner() {
        Ortam.listeAc(activity, activity.findViewById(R.id.TumAraclar));
        ((EditText) activity.findViewById(R.id.AramaEDT2)).setText("9999");
        activity.findViewById(R.id.buttonAraUStten).performClick();
        Ortam.detayiBekle(activity);

        AlertDialog uyari = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Aradığınız  Araç Bulunamadı.!", shadowOf(uyari).getTitle().toString());
        // Behind the alert, the detail's content stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.TumLay).getVisibility());
        // The negative button leads back to the list, which the test then waits for.
        uyari.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Ortam.listeyiBekle(activity);
    }

    Intent dokun(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started intent in order, after the looper has run the tap's work.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aramaYolTarifiVePaylasimlar() {
        Ortam.detayAc(activity, 1001);
        // Every share carries the vehicle's page, which ends with its stock id.
        String link = "aracdetay.aspx?id=1001";

        Intent ara = dokun(R.id.imageView5);
        assertEquals(Intent.ACTION_CALL, ara.getAction());
        // The call dials the number without its leading zero and spaces, unlike the shown "0532
        // 123 45 67".
        assertEquals("tel:5321234567", ara.getDataString());
        // Directions end with the dealer's coordinates from Sabitler.
        assertTrue(dokun(R.id.BeniAracaGotur).getDataString().endsWith("daddr=" + Sabitler.Enlem + "," + Sabitler.Boylam));
        assertTrue(dokun(R.id.fbPaylas).getDataString().endsWith(link));
        assertTrue(dokun(R.id.twitPaylas).getDataString().endsWith(link));
        assertTrue(dokun(R.id.linkPaylas).getDataString().endsWith(link));
        // The mail share is a chooser, and its EXTRA_INTENT holds the mail itself.
        Intent mail = dokun(R.id.mailAts).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        Intent danisman = dokun(R.id.satisDanismaniMail).getParcelableExtra(Intent.EXTRA_INTENT);
        // The salesperson's mail goes to the address shown on screen.
        assertEquals("ayse.demir@ssmotors.example", danisman.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
