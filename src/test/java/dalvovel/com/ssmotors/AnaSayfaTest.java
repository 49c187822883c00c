/*
 * Robolectric tests of the home page, each started with Ortam.servis(0). They cover the brand grid
 * and its tap into a list, the no-connection alert, requests that fail or answer after the screen
 * is gone, and the two menu items.
 */
package dalvovel.com.ssmotors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnaSayfaTest {

    @Before
    public void servis() throws Exception {
        Ortam.servis(0);
    }

    @Test
    public void markaLogolariStoktakiMarkalarKadarVeDokununcaListeAcilir() {
        MainActivity activity = Ortam.baslat();
        GridView markalar = activity.findViewById(R.id.gridViewAnaSayfa);
        // Five brands in the data, one (Yıldız) without a vehicle.
        assertEquals(4, markalar.getAdapter().getCount());

        // Position and id are both 1, yet the asserted brand id is 2, so the id comes from the
        // brand's data at that position.
        markalar.performItemClick(markalar.getAdapter().getView(1, null, markalar), 1, 1);
        Ortam.listeyiBekle(activity);
        assertEquals(2, AnaSayfa.SecilenMarkaIDsi);
        // The list holds that brand's two vehicles.
        assertEquals(2, AracListesiListItem.AracDataList.size());
    }

    @Test
    public void baglantiYokkenUyariKapatIleCikar() {
        Context uygulama = RuntimeEnvironment.getApplication();
        // No active network is set before setup, so the home page sees no connection at its start.
        shadowOf((ConnectivityManager) uygulama.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The progress dialog shows after the alert.
        AlertDialog uyari = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Internet Bağlantınızı Kontrol Ediniz.", shadowOf(uyari).getMessage().toString());
        uyari.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button posts before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void markaIstegiBasarisizsaBeklemeKalkarSayfaGittiyseCevapAtlanir() throws Exception {
        Ortam.servisYok();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Once the failed request is answered, the progress dialog must be hidden, not left
        // spinning.
        Ortam.cevaplariBekle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The activity goes, as on a turn of the screen, before the brands have come.
        Ortam.servis(0);
        ActivityController<MainActivity> ikinci = Robolectric.buildActivity(MainActivity.class).setup();
        Ortam.cevaplariBekle();
        // A second home page comes through the menu; running the transaction at once attaches it
        // before the activity is destroyed.
        shadowOf(ikinci.get()).clickMenuItem(MainActivity.MENU_ANA_SAYFA);
        ikinci.get().getFragmentManager().executePendingTransactions();
        ikinci.pause().stop().destroy();
        // Late answers arrive after destroy; the test passes when handling them throws nothing.
        Ortam.cevaplariBekle();
    }

    @Test
    public void menuAracAraVeAnaSayfayiAcar() {
        MainActivity activity = Ortam.baslat();
        // A RoboMenu filled by onCreateOptionsMenu gives the items in added order: 0 is home, 1 is
        // search.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Araç Ara", menu.getItem(1).getTitle().toString());
        activity.onOptionsItemSelected(menu.getItem(1));
        // The replace is committed, not executed, so the looper must run before the shown fragment
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Ortam.ekrandaki(activity) instanceof AracAra);

        assertEquals("Ana Sayfa", menu.getItem(0).getTitle().toString());
        activity.onOptionsItemSelected(menu.getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Ortam.ekrandaki(activity) instanceof AnaSayfa);
    }
}
