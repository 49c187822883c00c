package dalvovel.com.ssmotors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EkranlarTest {

    MainActivity activity;

    @Before
    public void baslat() throws Exception {
        // Port 0 only counts the first time, since Ortam starts the server only while its static
        // field is null; later tests reuse that server, and the links are pointed at it again.
        Ortam.servis(0);
        activity = Ortam.baslat();
    }

    void dokun(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so the next assertion sees its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void yaz(int id, String metin) {
        ((EditText) activity.findViewById(id)).setText(metin);
    }

    String yazi(int id) {
        // Searching the window's decor view also finds views of whatever fragment currently fills
        // frame_container.
        return Ortam.yazi(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void finansmanTaksitiHesaplar() {
        Ortam.detayAc(activity, 1001);
        dokun(R.id.krediHesaplaaaaaa);
        assertEquals("850.000 TL", yazi(R.id.finansmanFiyat));

        yaz(R.id.finansmanPesinat, "250000");
        yaz(R.id.finansmanVade, "12");
        yaz(R.id.finansmanFaiz, "2");
        // Vehicle 1001 costs 850000, so the financed amount is 600000. At 2 % over 12 months the
        // annuity payment is 600000 × 0.02 / (1 − 1.02^−12) ≈ 56735.9, which is shown as 56.736.
        dokun(R.id.finansmanHesapla);
        assertEquals("Aylık Taksit: 56.736 TL", yazi(R.id.finansmanTaksit));

        yaz(R.id.finansmanFaiz, "0");
        // With zero interest the payment is just 600000 / 12 = 50000.
        dokun(R.id.finansmanHesapla);
        assertEquals("Aylık Taksit: 50.000 TL", yazi(R.id.finansmanTaksit));

        yaz(R.id.finansmanVade, "");
        // An empty term clears the payment text and shows the toast instead of a number.
        dokun(R.id.finansmanHesapla);
        assertEquals("", yazi(R.id.finansmanTaksit));
        assertEquals("Peşinat, Vade ve Faiz Alanlarını Doğru Doldurunuz.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void almakIstiyorumDanismanaPostaGonderir() {
        Ortam.detayAc(activity, 1002);
        dokun(R.id.almakIstiyorum);
        assertTrue(yazi(R.id.almakArac).startsWith("2019 Atlas Sedan 1.6 Comfort"));

        yaz(R.id.almakTelefon, "05551112233");
        // Only the phone is filled, so a toast appears and no activity is started.
        dokun(R.id.almakGonder);
        assertEquals("Adınızı ve Telefonunuzu Giriniz.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        yaz(R.id.almakAdSoyad, "Ali Veli");
        dokun(R.id.almakGonder);
        // The mail goes to the vehicle's salesperson, the subject is the vehicle title, and the
        // body carries the name entered.
        Intent posta = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, posta.getAction());
        assertEquals("mailto", posta.getScheme());
        assertEquals("mehmet.kaya@ssmotors.example", posta.getData().getSchemeSpecificPart());
        assertEquals("2019 Atlas Sedan 1.6 Comfort", posta.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(posta.getStringExtra(Intent.EXTRA_TEXT).contains("Ali Veli"));
    }

    @Test
    public void fullFotoPagerinGosterdigiFotoyuYukler() {
        AracDetay detay = Ortam.detayAc(activity, 1001);
        // Index 1 is the second photo, so expecting 160 rather than 120 shows that the full-screen
        // view follows the pager.
        detay.mViewPager.setCurrentItem(1);
        dokun(R.id.resimbuyut);
        // Robolectric only records the intent that was started, so FullFoto is built from it here
        // by hand.
        FullFoto foto = Robolectric.buildActivity(FullFoto.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TouchImageView resim = foto.findViewById(R.id.fullFoto);
        // Ion fetches when its drawable is first drawn; Robolectric draws nothing by itself.
        Canvas ekran = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // Each pass idles the looper for 20 ms and draws again, until the placeholder is replaced;
        // after 20 s bekle fails the test.
        Ortam.bekle(() -> {
            resim.draw(ekran);
            return resim.getDrawable().getIntrinsicWidth() != 32;
        });
        // foto2_Orta.jpg is 160 px wide, foto1_Orta.jpg 120; the placeholder 32.
        assertEquals(160, resim.getDrawable().getIntrinsicWidth());
    }

    /** A touch event with one finger at each x, all on one line. */
    static MotionEvent dokunus(int eylem, float... xler) {
        MotionEvent.PointerProperties[] parmaklar = new MotionEvent.PointerProperties[xler.length];
        MotionEvent.PointerCoords[] yerler = new MotionEvent.PointerCoords[xler.length];
        for (int i = 0; i < xler.length; i++) {
            parmaklar[i] = new MotionEvent.PointerProperties();
            parmaklar[i].id = i;
            yerler[i] = new MotionEvent.PointerCoords();
            yerler[i].x = xler[i];
            yerler[i].y = 300;
        }
        // The arguments are downTime 0, eventTime 10, then metaState and buttonState 0, precisions
        // 1, and deviceId, edgeFlags, source and flags 0.
        return MotionEvent.obtain(0, 10, eylem, xler.length, parmaklar, yerler, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void fotografsizAracNoimageGosterirVeFotoYakinlasir() {
        Ortam.detayAc(activity, 1005);
        dokun(R.id.resimbuyut);
        FullFoto foto = Robolectric.buildActivity(FullFoto.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TouchImageView resim = foto.findViewById(R.id.fullFoto);
        // getCreatedFromResId shows that the drawable came from the noimage resource.
        assertEquals(R.drawable.noimage, shadowOf(resim.getDrawable()).getCreatedFromResId());

        // Two fingers 300 px apart spread to 400, then to 500.
        resim.onTouchEvent(dokunus(MotionEvent.ACTION_DOWN, 100));
        // The pointer index 1 shifted into the action's index bits says that the second finger
        // went down, at x 400.
        resim.onTouchEvent(dokunus(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 400));
        resim.onTouchEvent(dokunus(MotionEvent.ACTION_MOVE, 50, 450));
        resim.onTouchEvent(dokunus(MotionEvent.ACTION_MOVE, 0, 500));
        // The span grows by 500 / 300 ≈ 1.67, so the check for more than 1.2 leaves slack for how
        // the view applies it.
        assertTrue(resim.getScaleX() > 1.2f);
    }

    @Test
    public void dergiDergiLinkiniAcar() {
        dokun(R.id.DergiyiAc);
        WebView dergi = activity.findViewById(R.id.dergiWeb);
        assertEquals(Sabitler.Dergi_Link, shadowOf(dergi).getLastLoadedUrl());
    }
}
