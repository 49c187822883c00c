/*
 * Hosts every screen as a fragment in frame_container. onCreate shows the home page on a fresh
 * start, and the two menu items replace the shown fragment and put the change on the back stack.
 * The static fields carry values between screens, such as the chosen vehicle's price that
 * Finansman reads.
 */
package dalvovel.com.ssmotors;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The app's start: holds the fragments in frame_container, opens the home page, and offers the
 * home page and the search form in the action bar's menu.
 */
public class MainActivity extends Activity {

    /**
     * Set to the newest instance in onCreate, so they point at the last created activity.
     */
    public static Context context;
    public static Activity act;
    public static int SecilenArabaninFiyati;
    public static int SecilenAracDetay;
    public static String AramaKelimesi = "";

    /**
     * The tests click the menu items by these ids.
     */
    static final int MENU_ANA_SAYFA = 1;
    static final int MENU_ARAC_ARA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        act = this;
        setContentView(R.layout.activity_main);

        // After a re-creation the fragment manager restores the shown fragments, so adding a home
        // page again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, new AnaSayfa()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ANA_SAYFA, Menu.NONE, "Ana Sayfa").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, MENU_ARAC_ARA, Menu.NONE, "Araç Ara").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fr;
        if (item.getItemId() == MENU_ANA_SAYFA) {
            fr = new AnaSayfa();
        } else if (item.getItemId() == MENU_ARAC_ARA) {
            fr = new AracAra();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Kept on the back stack so that Back returns to the previous screen.
        getFragmentManager().beginTransaction().addToBackStack("tag").replace(R.id.frame_container, fr).commit();
        return true;
    }
}
