package dalvovel.com.ssmotors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, with the stand-in service on Sabitler's port, and
 * prints what the home page shows. Run it with: mvn -q test -Dtest=Baslat
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

    @Test
    public void baslat() throws Exception {
        Ortam.servis(URI.create(Sabitler.Servis_Link).getPort());
        MainActivity activity = Ortam.baslat();
        GridView markalar = activity.findViewById(R.id.gridViewAnaSayfa);
        System.out.println("Ana Sayfa: " + markalar.getAdapter().getCount() + " marka");
        yazilar(activity.findViewById(R.id.frame_container));
        Ortam.sunucu.stop(0);
    }

    static void yazilar(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                yazilar(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
