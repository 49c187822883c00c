/*
 * Shows one vehicle's details. onCreateView opens a progress dialog, wires the share, call, route,
 * purchase and loan buttons, then posts the selected stock id to the getAracDetay service through
 * Ion. The response callback fills several parts of the screen: the photo pager and a matching
 * thumbnail strip, the standard and optional equipment lists, three prices with their currency
 * labels, the specifications and the sales contact. It then closes the dialog. Paging and
 * thumbnail taps stay in step through shared indexes, and static fields keep the last loaded
 * vehicle's photos, photo index, make, model, year, km and price, readable without an instance.
 */
package dalvovel.com.ssmotors;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class AracDetay extends Fragment {
    String Fiyati = "10";
    int[] BolgeLayoutlar;
    int finalHeight, finalWidth;
    CustomPagerAdapter mCustomPagerAdapter;
    Activity act1 = null;
    ViewPager mViewPager;
    ImageView ara, mail, linkedin, twit, fb, AracAlmakIstiyorum, fotoExpertiz, KrediHesapla, BeniAracaGotur;
    TextView aracNo, aracMarka, aracRengi, beygirGucu, vites, aktarmaTuru;
    Button button;
    ProgressDialog dialog;
    LinearLayout TumLay;
    TextView Km;
    View iv1;
    ImageView imageView;
    HorizontalScrollView hsrll;
    LinearLayout row;
    /**
     * Photo URLs behind both the pager and the thumbnail row. The response callback replaces this
     * array with the built picture list, and CustomPagerAdapter reads it on every getCount and
     * instantiateItem call.
     */
    String[] mResources = {
            ""
    };
    TextView yakitTuru, aracFiyat, motorHacmi, aracFiyat1, aracFiyat2, aracFiyat3, aracParaBirim1, aracParaBirim2, aracParaBirim3, ithalatDurumuGelecek, otoNo;
    String aracNoi;
    boolean dogru = true;
    Context context = null;
    TextView txtAdSoyad, txtTel, txtMail;
    ViewPager pager;
    /**
     * Static, so every instance shares it. onCreateView replaces it with a fresh list before each
     * request, and the callback appends one full URL per picture.
     */
    public static List<String> ResimListesi;
    public static List<String> ilaveDonanimList;
    public static List<String> DonanimList;
    ImageView ResimBuyut;
    ListView ilaveDonanimListView, standartDonanimListView;
    /**
     * Whole part of the TL price from the last parsed response, which the loan button copies to
     * MainActivity.SecilenArabaninFiyati. It starts at 0 and is only assigned inside the response
     * callback.
     */
    public static int fiyat = 0;
    public static Boolean TiklandiMi = false;
    /**
     * Index of the photo the pager shows. It is reset to 0 before each load and updated on every
     * page change.
     */
    public static int SuanKiFotoIndexi = 0;
    /**
     * Set from the response fields for make, model, sub-model, price, year and mileage each time a
     * vehicle loads.
     */
    public static String SecilenMarka, SecilenModel, SecilenAltModel, SecilenFiyat, SecilenYil, SecilenKm;
    public static Activity act = null;
    RelativeLayout DonanimBilgileri;
    public static String SatisDanismaniAd, SatisDanismaniTel, SatisDanismaniMail, SatisDanismaniSoyad;
    ScrollView sv;
    String AracMarkasi;
    String AracAltModeli;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned root to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_arac_detay, container, false);
        // Built up front so the enlarge-photo tap only has to start it. It carries no extras.
        final Intent git = new Intent(getActivity(), FullFoto.class);
        // The progress dialog opens before any view lookup and stays up until EndStart runs in the
        // response callback.
        LoadStart();
        TumLay = (LinearLayout) rootView.findViewById(R.id.TumLay);
        TumLay.setVisibility(View.VISIBLE);
        ara = (ImageView) rootView.findViewById(R.id.imageView5);
        txtAdSoyad = (TextView) rootView.findViewById(R.id.satisDanismaniAdSoyad);
        txtMail = (TextView) rootView.findViewById(R.id.satisDanismaniMail);
        txtTel = (TextView) rootView.findViewById(R.id.satisDanismaniTel);
        // Outer container for the thumbnail row. It is filled and added to the horizontal scroll
        // view only after the response arrives.
        LinearLayout layout = new LinearLayout(MainActivity.context);
        mViewPager = (ViewPager) rootView.findViewById(R.id.pagerAracDetay);

        // Holds one ImageView per photo. A child's index equals its photo's pager position, and
        // both the page-change and thumbnail-click handlers rely on that.
        row = new LinearLayout(MainActivity.context);
        ilaveDonanimListView = (ListView) rootView.findViewById(R.id.aracDetayIlaveDonanim);
        standartDonanimListView = (ListView) rootView.findViewById(R.id.aracDetayStandartDonanim);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        aracFiyat1 = (TextView) rootView.findViewById(R.id.paraBirimi1fiyat);
        ithalatDurumuGelecek = (TextView) rootView.findViewById(R.id.ithalatDurumuGelecek);
        Km = (TextView) rootView.findViewById(R.id.aracDetayKm);
        aracFiyat2 = (TextView) rootView.findViewById(R.id.paraBirimi2fiyat);
        aracFiyat3 = (TextView) rootView.findViewById(R.id.paraBirimi3fiyat);
        aracParaBirim1 = (TextView) rootView.findViewById(R.id.paraBirimi1);
        aracParaBirim2 = (TextView) rootView.findViewById(R.id.paraBirimi2);
        aracParaBirim3 = (TextView) rootView.findViewById(R.id.paraBirimi3);
        // Created before any data exists. It is attached to mViewPager only inside the callback,
        // after mResources has been replaced.
        mCustomPagerAdapter = new CustomPagerAdapter(MainActivity.context);
        aracNo = (TextView) rootView.findViewById(R.id.AracDetayAracNo);
        aracMarka = (TextView) rootView.findViewById(R.id.AracModelYilMarka);
        sv = (ScrollView) rootView.findViewById(R.id.scrollViewARacDetay);
        yakitTuru = (TextView) rootView.findViewById(R.id.aracDetayYakit);
        ResimBuyut = (ImageView) rootView.findViewById(R.id.resimbuyut);
        KrediHesapla = (ImageView) rootView.findViewById(R.id.krediHesaplaaaaaa);
        fb = (ImageView) rootView.findViewById(R.id.fbPaylas);
        twit = (ImageView) rootView.findViewById(R.id.twitPaylas);
        linkedin = (ImageView) rootView.findViewById(R.id.linkPaylas);
        mail = (ImageView) rootView.findViewById(R.id.mailAts);
        motorHacmi = (TextView) rootView.findViewById(R.id.aracDetayMotorHacmi);
        aracRengi = (TextView) rootView.findViewById(R.id.aracDetayRenk);
        beygirGucu = (TextView) rootView.findViewById(R.id.aracDetayBeygir);
        vites = (TextView) rootView.findViewById(R.id.aracDetayVites);
        button = new Button(MainActivity.context);
        hsrll = (HorizontalScrollView) rootView.findViewById(R.id.yatay);

        TiklandiMi = false;
        AracAlmakIstiyorum = (ImageView) rootView.findViewById(R.id.almakIstiyorum);
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link carries whatever aracNo shows at tap time. Once the callback has run,
                // that is the response's StokId.
                String urlToShare = "http://www.vehicle-shop.example/aracdetay.aspx?id=" + aracNo.getText().toString();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, urlToShare);

                // See if official Facebook app is found
                boolean facebookAppFound = false;
                // Lists every activity that accepts a plain-text send. The first whose package
                // starts with the Facebook app prefix is pinned with setPackage, so the share goes
                // straight to it without a chooser.
                List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                        intent.setPackage(info.activityInfo.packageName);
                        facebookAppFound = true;
                        break;
                    }
                }

                // As fallback, launch sharer.php in a browser
                if (!facebookAppFound) {
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                }

                startActivity(intent);
            }
        });
        twit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                tweetIntent.putExtra(Intent.EXTRA_TEXT, "http://www.vehicle-shop.example/aracdetay.aspx?id=" + aracNo.getText().toString());
                tweetIntent.setType("text/plain");

                PackageManager packManager = getActivity().getPackageManager();
                // MATCH_DEFAULT_ONLY keeps only activities that can take an implicit intent. A
                // matching Twitter app activity is then named explicitly with setClassName.
                List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

                boolean resolved = false;
                for (ResolveInfo resolveInfo : resolvedInfoList) {
                    if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                        tweetIntent.setClassName(
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name);
                        resolved = true;
                        break;
                    }
                }
                if (resolved) {
                    startActivity(tweetIntent);
                } else {
                    // Without the app, the link goes to the web tweet page as its text query
                    // parameter, and a long toast reports that the app was not found.
                    Intent i = new Intent();
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://twitter.com/intent/tweet?text=http://www.vehicle-shop.example/aracdetay.aspx?id=" + aracNo.getText().toString()));
                    startActivity(i);

                    Toast.makeText(getActivity().getApplicationContext(), "Twitter app isn't found", Toast.LENGTH_LONG).show();
                }
            }
        });

        AracAlmakIstiyorum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back-stack entry lets Back return to this detail screen from the purchase
                // form.
                Fragment fr = new aracAlmakIstiyorum();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").replace(R.id.frame_container, fr).commit();
            }
        });
        linkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Probes for an app that handles the linkedin scheme. If none resolves, the intent
                // is swapped for the web share page, with the vehicle link in its url parameter.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://you"));   // user profile in Linkedin app
                List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.isEmpty()) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/shareArticle?mini=true&url=http://www.vehicle-shop.example/aracdetay.aspx?id=" + aracNo.getText().toString()));
                }
                startActivity(intent);

            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // SENDTO with an empty mailto address leaves the recipient for the user to fill
                // in. The subject and body carry a fixed title and the vehicle link.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Auto Gallery");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "http://www.vehicle-shop.example/aracdetay.aspx?id=" + aracNo.getText().toString());
                startActivity(Intent.createChooser(emailIntent, "Send email..."));

            }
        });

        KrediHesapla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("asdasdads", "asdasdasdasdasd");
                // Copies the TL price into MainActivity before swapping in Finansman, so the loan
                // screen can read the value parsed for this vehicle. If tapped before the
                // response, it passes whatever fiyat held, which is 0 on first use.
                MainActivity.SecilenArabaninFiyati = fiyat;
                Fragment fr = new Finansman();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").replace(R.id.frame_container, fr).commit();
            }
        });
        ResimBuyut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(git);
            }
        });
        BeniAracaGotur = (ImageView) rootView.findViewById(R.id.BeniAracaGotur);
        BeniAracaGotur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a maps route from a fixed start coordinate to the destination in
                // Sabitler.Enlem and Sabitler.Boylam. setClassName then names the Maps activity
                // directly, so no chooser appears.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" +
                                "   saddr=" + 40.923725 + "," + 29.153 + "&daddr=" + Sabitler.Enlem + "," + Sabitler.Boylam));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        });


        // Fresh lists before every request, so a recreated fragment never appends to the previous
        // vehicle's photos or equipment.
        ResimListesi = new ArrayList<String>();
        DonanimList = new ArrayList<String>();
        ilaveDonanimList = new ArrayList<String>();
        SuanKiFotoIndexi = 0;


        try {
            JsonObject json = new JsonObject();
            // The request sends the stock id as a number. If MainActivity.SecilenAracDetay is not
            // an integer string, Integer.valueOf throws and the outer catch skips the request
            // entirely.
            json.addProperty("aracStokId", Integer.valueOf(MainActivity.SecilenAracDetay));
            // Ion posts the body as JSON and hands the parsed reply to onCompleted. Meanwhile this
            // method goes on and returns rootView before the reply arrives.
            Ion.with(getActivity().getApplicationContext())
                    .load(Sabitler.Servis_Link + "getAracDetay")
                    .setJsonObjectBody(json)
                    .asJsonObject()

                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, final JsonObject result) {
                            // the screen has left its activity, there is nowhere to show the vehicle
                            if (getActivity() == null) {
                                return;
                            }
                            // the request failed, there is nothing to show
                            if (result == null) {
                                EndStart();
                                return;
                            }
                            // The reply wraps every vehicle field in a top-level d object, and all
                            // reads below go through jsonMainNode.
                            JsonObject jsonMainNode = result.getAsJsonObject("d");
                            Log.v("Sonucccaaaa", result + "");
                            try {
                                // toString on a string element keeps its JSON quotes, so the regex
                                // strips one leading and one trailing quote before the photo host
                                // prefix is added. A missing array makes getAsJsonArray return
                                // null, and the size call then throws into the catch, keeping any
                                // entries already added.
                                JsonArray ResimListesiGecici = jsonMainNode.getAsJsonArray("ResimListesi");

                                for (int a = 0; a < ResimListesiGecici.size(); a++) {
                                    JsonObject resim = ResimListesiGecici.get(a).getAsJsonObject();
                                    ResimListesi.add(Sabitler.Foto_Ftp_Adres + resim.get("ResimAdi").toString().replaceAll("^\"|\"$", ""));
                                    Log.d("fotooo", ResimListesi.get(a));
                                }

                            } catch (Exception q) {

                            }

                            // The pager and the thumbnails both read this array, so it must be
                            // replaced before the adapter is set and the row is built.
                            mResources = ResimListesi.toArray(new String[ResimListesi.size()]);
                            mCustomPagerAdapter.notifyDataSetChanged();
                            mViewPager.setAdapter(mCustomPagerAdapter);
                            // On every page change, all thumbnails return to full opacity, the
                            // current one is dimmed to half, and the strip scrolls to centre it.
                            // This works because the row's child order matches page order.
                            mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    SuanKiFotoIndexi = position;
                                    TumunuSifirla(row);
                                    Degistir(row, "asdasd", mViewPager.getCurrentItem());
                                    focusOnView(hsrll, row.getChildAt(mViewPager.getCurrentItem()));
                                }
                            });


                            // Runs exactly once, building the single thumbnail row and adding it
                            // to layout.
                            for (int i = 0; i < 1; i++) {
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(DP(3), 0, 0, 0);
                                row.setLayoutParams(lp);

                                for (int j = 0; j < mResources.length; j++) {
                                    final ImageView btnTag = new ImageView(AracDetay.this.getActivity().getApplicationContext());
                                    // DP turns these sizes into pixels. At density 2.0, each 89 by
                                    // 61 dp thumbnail becomes 178 by 122 px with a 6 px left
                                    // margin.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DP(89), DP(61));

                                    layoutParams.setMargins(DP(3), 0, 0, 0);
                                    btnTag.setLayoutParams(layoutParams);


                                    // Ion loads each thumbnail asynchronously. It shows the
                                    // loading drawable until the image arrives, and the no-image
                                    // drawable if the load fails.
                                    Ion.with(btnTag)
                                            .placeholder(R.drawable.loadddddd)
                                            .error(R.drawable.noimage)

                                            .load(mResources[j]);
                                    // The view id doubles as the photo index, so the click handler
                                    // can page straight to it with getId. Tapping thumbnail 2
                                    // selects page 2.
                                    btnTag.setId(j);
                                    btnTag.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Log.d("test", v.getId() + "");
                                            mViewPager.setCurrentItem(v.getId());

                                        }
                                    });

                                    row.addView(btnTag);
                                }

                                layout.addView(row);


                            }
                            // The strip's single child is the wrapper layout, which holds the row.
                            hsrll.addView(layout);


                            try {
                                // Standard equipment comes from DonanimList and optional equipment
                                // from OpsiyonList, and both name each item in DonanimAdi. A
                                // missing array ends only its own loop through its catch, so the
                                // other list still fills.
                                JsonArray DonanimListGecici = jsonMainNode.getAsJsonArray("DonanimList");
                                for (int b = 0; b < DonanimListGecici.size(); b++) {
                                    JsonObject donanim = DonanimListGecici.get(b).getAsJsonObject();
                                    DonanimList.add(donanim.get("DonanimAdi").toString().replaceAll("^\"|\"$", ""));
                                    Log.d("donanim", DonanimList.get(b).toString());
                                }
                            } catch (Exception a) {

                            }
                            try {
                                JsonArray OpsiyonListGecici = jsonMainNode.getAsJsonArray("OpsiyonList");
                                for (int b = 0; b < OpsiyonListGecici.size(); b++) {
                                    JsonObject donanim = OpsiyonListGecici.get(b).getAsJsonObject();
                                    ilaveDonanimList.add(donanim.get("DonanimAdi").toString().replaceAll("^\"|\"$", ""));
                                    Log.d("donanim", ilaveDonanimList.get(b).toString());
                                }
                            } catch (Exception a) {

                            }
                            // Each list gets its own adapter over the static list just filled. It
                            // is then sized to its full row count, so it grows inside the outer
                            // scroll view instead of scrolling on its own.
                            DonanimBilgileriListItem adapter = new DonanimBilgileriListItem(MainActivity.act, DonanimList);

                            adapter.notifyDataSetChanged();
                            standartDonanimListView.setAdapter(adapter);
                            setListViewHeightBasedOnItems(standartDonanimListView, "19");
                            DonanimBilgileriListItem adapter2 = new DonanimBilgileriListItem(MainActivity.act, ilaveDonanimList);
                            adapter2.notifyDataSetChanged();
                            ilaveDonanimListView.setAdapter(adapter2);
                            setListViewHeightBasedOnItems(ilaveDonanimListView, "19");


                            // Chooses the order of the three prices. A TL currency code puts TL
                            // first, a euro symbol puts EUR first, and a dollar symbol puts USD
                            // first. The checks are separate ifs, so if both the code and a symbol
                            // match, the later block's texts replace the earlier ones.
                            if (jsonMainNode.get("DovizCinsiKodu").toString().replaceAll("^\"|\"$", "").toLowerCase().contains("trl")) {

                                // Each price is unquoted and passed through KusuratKurtar and
                                // BosDataCevirici, and any double dot left in the result is
                                // collapsed to one.
                                aracFiyat1.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", ""))).replace("..", "."));
                                aracFiyat2.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(jsonMainNode.get("FiyatEURO").toString().replaceAll("^\"|\"$", ""))).replace("..", "."));
                                aracFiyat3.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(jsonMainNode.get("FiyatUSD").toString().replaceAll("^\"|\"$", "").replace("..", ".")))).replace("..", "."));
                                Log.d("wwww", jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", ""));
                                // fiyat always takes the whole part of FiyatTL, whichever currency
                                // leads. For example, 125000.50 splits on the dot into 125000.
                                // parseInt needs that part to be a valid int.
                                if (jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", "").contains(".")) {
                                    String gecicidizi[] = jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", "").split("\\.");

                                    fiyat = Integer.parseInt(gecicidizi[0]);


                                    SecilenFiyat = gecicidizi[0];
                                } else {

                                    fiyat = Integer.parseInt(jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", ""));

                                    SecilenFiyat = jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", "");

                                }

                                aracParaBirim1.setText("TL");
                                aracParaBirim2.setText("EUR");
                                aracParaBirim3.setText("USD");
                            }
                            // Euro branch: EUR leads, followed by TL and USD. fiyat still comes
                            // from FiyatTL.
                            if (jsonMainNode.get("SatisFiyatiDovizSimgesi").toString().replaceAll("^\"|\"$", "").toLowerCase().contains("€")) {

                                aracFiyat1.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(jsonMainNode.get("FiyatEURO").toString().replaceAll("^\"|\"$", ""))).replace("..", "."));
                                aracFiyat2.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", "")))).replace("..", "."));
                                aracFiyat3.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(jsonMainNode.get("FiyatUSD").toString().replaceAll("^\"|\"$", ""))).replace("..", ".")));

                                Log.d("wwww", jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", ""));
                                if (jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", "").contains(".")) {
                                    String gecicidizi[] = jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", "").split("\\.");

                                    fiyat = Integer.parseInt(gecicidizi[0]);


                                    SecilenFiyat = fiyat + "";
                                } else {

                                    fiyat = Integer.parseInt(jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", ""));

                                    SecilenFiyat = fiyat + "";

                                }

                                aracParaBirim1.setText("EUR");
                                aracParaBirim2.setText("TL");
                                aracParaBirim3.setText("USD");

                            }
                            // Dollar branch: USD leads, then TL, then EUR, and fiyat again comes
                            // from the TL price.
                            if (jsonMainNode.get("SatisFiyatiDovizSimgesi").toString().replaceAll("^\"|\"$", "").toLowerCase().contains("$")) {

                                aracFiyat1.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(jsonMainNode.get("FiyatUSD").toString().replaceAll("^\"|\"$", "")))).replace("..", "."));
                                aracFiyat2.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", ""))).replace("..", "."));
                                aracFiyat3.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(jsonMainNode.get("FiyatEURO").toString().replaceAll("^\"|\"$", ""))).replace("..", "."));

                                aracParaBirim1.setText("USD");
                                aracParaBirim2.setText("TL");
                                aracParaBirim3.setText("EUR");

                                if (jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", "").contains(".")) {
                                    String gecicidizi[] = jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", "").split("\\.");

                                    fiyat = Integer.parseInt(gecicidizi[0]);

                                    SecilenFiyat = fiyat + "";
                                } else {

                                    fiyat = Integer.parseInt(jsonMainNode.get("FiyatTL").toString().replaceAll("^\"|\"$", ""));

                                    SecilenFiyat = fiyat + "";

                                }


                            }


                            // The title line joins model year, make, model and sub-model, each
                            // unquoted, with single spaces.
                            aracMarka.setText(jsonMainNode.get("ModelYili").toString().replaceAll("^\"|\"$", "") +
                                    " " + jsonMainNode.get("MarkaAdi").toString().replaceAll("^\"|\"$", "") + " " + jsonMainNode.get("ModelAdi").toString().replaceAll("^\"|\"$", "") + " " +
                                    jsonMainNode.get("AltModelAdi").toString().replaceAll("^\"|\"$", ""));
                            SecilenYil = jsonMainNode.get("ModelYili").toString().replaceAll("^\"|\"$", "");
                            // aracNo now holds the stock id that the share buttons put into their
                            // links.
                            aracNo.setText(jsonMainNode.get("StokId").toString().replaceAll("^\"|\"$", ""));
                            txtAdSoyad.setText(jsonMainNode.get("SatinAlanPersonelAdi").toString().replaceAll("^\"|\"$", "") + " " + jsonMainNode.get("SatinAlanPersonelSoyadi").toString().replaceAll("^\"|\"$", ""));
                            // TelForma shapes the number for display only. The call button dials
                            // the raw value from the response.
                            txtTel.setText(Sabitler.TelForma(jsonMainNode.get("SatinAlanPersonelTelefon").toString().replaceAll("^\"|\"$", "")));
                            txtMail.setText(jsonMainNode.get("SatinAlanPersoneleMailAdres").toString().replaceAll("^\"|\"$", ""));
                            SatisDanismaniMail = txtMail.getText().toString();
                            // The listener captures jsonMainNode, so it dials the number from this
                            // response. ACTION_CALL places the call without a dialer step and
                            // needs the CALL_PHONE permission.
                            ara.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + jsonMainNode.get("SatinAlanPersonelTelefon").toString().replaceAll("^\"|\"$", "")));
                                    getActivity().startActivity(callIntent);
                                }
                            });
                            txtMail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens a chooser with the adviser's address as recipient. The
                                    // message/rfc822 type targets email apps.
                                    ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(MainActivity.act);
                                    builder.setType("message/rfc822");
                                    builder.addEmailTo(txtMail.getText().toString());
                                    builder.setSubject("");
                                    builder.setChooserTitle("E-Mail Gönder");
                                    builder.startChooser();
                                }
                            });

                            // A stock id that contains 0 and is shorter than two characters can
                            // only be 0. That case hides the content and shows a not-found dialog.
                            if (jsonMainNode.get("StokId").toString().replaceAll("^\"|\"$", "").contains("0") && jsonMainNode.get("StokId").toString().replaceAll("^\"|\"$", "").length() < 2) {
                                TumLay.setVisibility(View.INVISIBLE);
                                new AlertDialog.Builder(MainActivity.context)
                                        .setTitle("Aradığınız  Araç Bulunamadı.!")

                                        .setNegativeButton("Tamam", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // OK swaps in the vehicle list without adding a
                                                // back-stack entry. executePendingTransactions then
                                                // runs the swap at once rather than on a later loop
                                                // pass.
                                                Fragment fragment = new AracListesi();
                                                FragmentManager fragmentManager = getFragmentManager();
                                                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                                                fragmentManager.executePendingTransactions();

                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            }
                            // Mileage is shown through ParaFormati with a KM suffix, while
                            // SecilenKm keeps the raw value.
                            Km.setText(Sabitler.ParaFormati(jsonMainNode.get("KmDegeri").toString().replaceAll("^\"|\"$", "")) + " KM");
                            SecilenKm = jsonMainNode.get("KmDegeri").toString().replaceAll("^\"|\"$", "");
                            // These statics record the loaded vehicle. SecilenFiyat ends up as
                            // SatisFiyati, replacing the value the currency blocks gave it.
                            SecilenMarka = jsonMainNode.get("MarkaAdi").toString().replaceAll("^\"|\"$", "");
                            SecilenModel = jsonMainNode.get("ModelAdi").toString().replaceAll("^\"|\"$", "");
                            SecilenAltModel = jsonMainNode.get("AltModelAdi").toString().replaceAll("^\"|\"$", "");
                            SecilenYil = jsonMainNode.get("ModelYili").toString().replaceAll("^\"|\"$", "");
                            SecilenFiyat = jsonMainNode.get("SatisFiyati").toString().replaceAll("^\"|\"$", "");
                            // BosDataCevirici is applied to each spec text before display. Engine
                            // size and power get cc and PS units appended.
                            yakitTuru.setText(Sabitler.BosDataCevirici(jsonMainNode.get("YakitTuruAdi").toString().replaceAll("^\"|\"$", "")));
                            vites.setText(Sabitler.BosDataCevirici(jsonMainNode.get("VitesTipiAdi").toString().replaceAll("^\"|\"$", "")));
                            motorHacmi.setText(Sabitler.ParaFormati(Sabitler.BosDataCevirici(jsonMainNode.get("SilindirHacmi").toString().replaceAll("^\"|\"$", ""))) + " cc");
                            aracRengi.setText(Sabitler.BosDataCevirici(jsonMainNode.get("RenkAdi").toString().replaceAll("^\"|\"$", "")));
                            beygirGucu.setText(Sabitler.BosDataCevirici(jsonMainNode.get("MotorGucu").toString().replaceAll("^\"|\"$", "")) + " PS");
                            ithalatDurumuGelecek.setText(Sabitler.BosDataCevirici(jsonMainNode.get("MenseiAdi").toString().replaceAll("^\"|\"$", "")));

                            // Starts the background task and then closes the dialog. The task's
                            // onPostExecute scrolls to the top once more after this callback has
                            // returned.
                            new Baslangic().execute("");
                            EndStart();


                            sv.scrollTo(0, 0);
                        }
                    });
            // Runs right after the request is queued, before any data arrives, so the screen
            // starts at the top while the dialog shows.
            sv.scrollTo(0, 0);


        } catch (Exception e) {

        }

        return rootView;
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline. For example, 19 dp at 480 dpi gives 19 ×
     * 3 = 57 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Sets a list's height so every row shows at once: the item count times Boyut dp, plus one
     * pixel for each divider between rows. Five rows of 19 dp at 480 dpi give 5 × 57 + 4 = 289 px.
     * With no adapter it leaves the list untouched and returns false.
     */
    public boolean setListViewHeightBasedOnItems(ListView listView, String Boyut) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            Log.d("number", numberOfItems + "");
            float totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Each row is given a fixed height of Boyut dp
            totalItemsHeight = (numberOfItems) * (convertDpToPixel(Float.parseFloat(Boyut), MainActivity.context));
            // Get total height of all item dividers.
            int totalDividersHeight = Math.max(numberOfItems - 1, 0) * 1;

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The cast to int drops any fractional pixel.
            params.height = (int) (totalItemsHeight + totalDividersHeight);
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    /**
     * Converts dp to whole pixels with the activity's display metrics, truncating any fraction; at
     * density 2.0, DP(89) returns 178. MainActivity.act must be set before any call.
     */
    public static int DP(int Rakam) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                Rakam, MainActivity.act.getResources().getDisplayMetrics());
    }

    /**
     * Pages over mResources, with one inflated TouchImageView per photo URL.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the array on each call, so swapping mResources before setting the adapter
            // gives one page per photo.
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without attaching and then added to the container by hand, as PagerAdapter
            // expects of instantiateItem.
            View itemView = mLayoutInflater.inflate(R.layout.pager_itemm, container, false);

            TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.imageView);

            // Ion loads the photo asynchronously, with the same placeholder and error drawables as
            // the thumbnails.
            Ion.with(imageView)
                    .placeholder(R.drawable.loadddddd)
                    .error(R.drawable.noimage)

                    .load(mResources[position]);

            container.addView(itemView);

            return itemView;
        }

        /**
         * Removes a page the pager no longer keeps. The key passed in is the view that
         * instantiateItem returned.
         */
        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }
    }

    /**
     * Dims the thumbnail at index id to half opacity. id must be a valid child index, because the
     * cast and setAlpha work on getChildAt(id).
     */
    public void Degistir(LinearLayout v, String yazi, int id) {

        for (int i = 0; i < v.getChildCount(); i++) {

            ImageView temp = (ImageView) v.getChildAt(id);
            temp.setAlpha(0.5f);

        }

    }

    /**
     * Restores every child to full opacity. Every child must be an ImageView for the cast to
     * succeed.
     */
    public void TumunuSifirla(LinearLayout v) {

        for (int i = 0; i < v.getChildCount(); i++) {
            Log.d("asdasdasasd", v.getChildCount() + "");
            ImageView temp = (ImageView) v.getChildAt(i);
            temp.setAlpha(1.0f);


        }

    }

    /**
     * Posts the scroll so it runs after the strip's layout, then centres the view. For example,
     * left 300 and right 478 in a 400 px strip scroll to (300 + 478 − 400) / 2 = 189.
     */
    private final void focusOnView(final HorizontalScrollView scroll, final View view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int vLeft = view.getLeft();
                int vRight = view.getRight();
                int sWidth = scroll.getWidth();
                scroll.smoothScrollTo(((vLeft + vRight - sWidth) / 2), 0);
            }
        });
    }

    /**
     * Shows an indeterminate progress dialog and stores it in dialog for EndStart to dismiss. The
     * fragment must be attached so getActivity is usable.
     */
    public void LoadStart() {
        dialog = ProgressDialog.show(getActivity(), "Yükleniyor...", "Lütfen Bekleyiniz...", true);
    }

    /**
     * Dismisses the dialog from LoadStart and returns the page to the top. LoadStart must have run
     * first, or dialog is null.
     */
    public void EndStart() {
        dialog.dismiss();
        sv.scrollTo(0, 0);
    }

    /**
     * Checks the two equipment list counts off the main thread and only logs them. Its post step
     * returns the scroll view to the top.
     */
    public class Baslangic extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            Log.d("kuck", "asdasdasd1111");
            // Both equipment adapters are set before this task starts, so their counts are final.
            if (ilaveDonanimListView.getAdapter().getCount() + standartDonanimListView.getAdapter().getCount() < 1) {
                Log.d("kuck", "asdasdasd2222");
            }
            Log.d("kuck", "asdasdasd33333");
            return "";
        }

        @Override
        protected void onPostExecute(String asyncResult) {
            super.onPostExecute(asyncResult);
            Log.d("kuck", "asdasdasd4444444");

            sv.scrollTo(0, 0);
        }
    }
}
