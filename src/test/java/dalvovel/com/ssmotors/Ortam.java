package dalvovel.com.ssmotors;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import servis.BayiServisi;

/** What the tests and the launcher share: the stand-in service and the app's own way in. */
public class Ortam {

    static HttpServer sunucu;

    /** Starts the stand-in once and points the app's links at it. */
    static void servis(int port) throws Exception {
        if (sunucu == null) {
            sunucu = BayiServisi.baslat(port);
        }
        String adres = "http://localhost:" + sunucu.getAddress().getPort() + "/";
        Sabitler.Servis_Link = adres + "Servis.asmx/";
        Sabitler.Foto_Ftp_Adres = adres + "Resimler/";
        Sabitler.Dergi_Link = adres + "dergi.html";
    }

    /** Points the service link at a free port where nothing listens, so that each request fails. */
    static void servisYok() throws IOException {
        try (ServerSocket bos = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            Sabitler.Servis_Link = "http://localhost:" + bos.getLocalPort() + "/Servis.asmx/";
        }
    }

    /** Runs the main looper until every request that the app has sent has had its answer handled. */
    static void cevaplariBekle() {
        Context uygulama = RuntimeEnvironment.getApplication();
        bekle(() -> Ion.getDefault(uygulama).getPendingRequestCount(uygulama) == 0);
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    static void bekle(BooleanSupplier kosul) {
        long son = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (kosul.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > son) {
                fail("zaman aşımı");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the app and waits until the home page shows the brands. */
    static MainActivity baslat() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bekle(() -> {
            GridView grid = activity.findViewById(R.id.gridViewAnaSayfa);
            return grid != null && grid.getAdapter() != null;
        });
        return activity;
    }

    static Fragment ekrandaki(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Taps the view and waits until the vehicle list that it opens has its rows. */
    static ListView listeAc(MainActivity activity, View dugme) {
        dugme.performClick();
        return listeyiBekle(activity);
    }

    static List<Integer> stokIdleri() {
        List<Integer> idler = new ArrayList<>();
        AracListesiListItem.AracDataList.forEach(arac -> idler.add(arac.getAsJsonObject().get("StokId").getAsInt()));
        return idler;
    }

    static String yazi(View kok, int id) {
        return ((TextView) kok.findViewById(id)).getText().toString();
    }

    /** Home, Tüm Araçlar, then a tap on the vehicle's row; waits until its detail has come. */
    static AracDetay detayAc(MainActivity activity, int stokId) {
        satiraDokun(listeAc(activity, activity.findViewById(R.id.TumAraclar)), stokId);
        detayiBekle(activity);
        return (AracDetay) ekrandaki(activity);
    }

    /** Taps the list's row of the vehicle with this stock number. */
    static void satiraDokun(ListView liste, int stokId) {
        int sira = stokIdleri().indexOf(stokId);
        liste.performItemClick(liste.getAdapter().getView(sira, null, liste), sira, sira);
    }

    static void detayiBekle(MainActivity activity) {
        bekle(() -> ekrandaki(activity) instanceof AracDetay && yazi(activity.getWindow().getDecorView(), R.id.AracDetayAracNo).length() > 0);
    }

    static ListView listeyiBekle(MainActivity activity) {
        bekle(() -> ekrandaki(activity) instanceof AracListesi && ((AracListesi) ekrandaki(activity)).adapter != null);
        return activity.findViewById(R.id.aracListesiList);
    }
}
