/*
 * Home screen that shows vehicle-type buttons and a grid of brand images loaded from a web
 * service, each of which opens the vehicle list with a filter. onCreateView resets the shared
 * static lists and selections, shows a progress dialog, wires the click listeners and then starts
 * an asynchronous Ion request. Its callback fills the brand lists, binds the grid, sizes it to fit
 * inside the ScrollView and dismisses the dialog through EndStart. The static fields
 * SecilenTurunIdsi, SecilenMarkaIDsi and SonnEklenen carry the chosen filter to AracListesi, so
 * the list-opening clicks set them before the replace transaction commits.
 */
package dalvovel.com.ssmotors;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class AnaSayfa extends Fragment{

    ImageView TumAraclar,Motosiklet,SonEklenen,Spor,Arazi,Binek,MPV,DergiyiAc,Klasik;
    GridView gridView;
    Fragment fr = null;
    /**
     * ResimListesi and MarkaId are filled in the same loop, so index i of each describes the same
     * brand, and a grid position can be used directly to read the brand id.
     */
    public static List<String> ResimListesi,MarkaId,MarkaAdi;
    ProgressDialog dialog;
    /**
     * Reset to 0 on every view creation; the all-vehicles button sets -1 and the type buttons set
     * an id from Sabitler, so each path leaves a distinct value for the list screen.
     */
    public static int SecilenTurunIdsi=0;
    public static int SecilenMarkaIDsi=0;
    /**
     * Starts as a one-element placeholder and is replaced by an array copy of ResimListesi once
     * the brands arrive.
     */
    String[] ResimListesiGeciciDizi={""};
    /**
     * Static so the static height helper can scroll it back to the top; it always points at the
     * ScrollView of the most recently created view.
     */
    static ScrollView sc;

    public static String SonnEklenen="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // New lists on each view creation, so coming back to this page fills empty lists instead
        // of appending to the old ones; the callback's log of ResimListesi.get(i) relies on the
        // list starting empty.
        ResimListesi=new ArrayList<>();
        MarkaId=new ArrayList<>();
        MarkaAdi=new ArrayList<>();
        AracAra.AracArami="0";

        final View rootView = inflater.inflate(R.layout.fragment_ana_sayfa, container, false);
        // The dialog cannot be dismissed except through its button, which finishes the activity;
        // the rest of the method still runs, including the brand request.
        if(isNetworkConnected()==false){
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context);
            builder.setMessage("Internet Bağlantınızı Kontrol Ediniz.")
                    .setCancelable(false)
                    .setPositiveButton("Kapat", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Shown before the request starts so that EndStart in the callback always has a dialog to
        // dismiss.
        LoadStart();

        // The selection statics and the search word are reset so that the list screen opened next
        // sees only the filter chosen by the tapped button.
        SecilenTurunIdsi=0;
        SecilenMarkaIDsi=0;
        SonnEklenen="";
        MainActivity.AramaKelimesi="";

        TumAraclar=(ImageView) rootView.findViewById(R.id.TumAraclar);
        SonEklenen=(ImageView) rootView.findViewById(R.id.Soneklenen);
        Arazi=(ImageView) rootView.findViewById(R.id.arazi);
        Spor=(ImageView) rootView.findViewById(R.id.spor);
        Binek=(ImageView) rootView.findViewById(R.id.binek);
        Klasik=(ImageView) rootView.findViewById(R.id.klasik);
        MPV=(ImageView) rootView.findViewById(R.id.mpv);
        Motosiklet=(ImageView) rootView.findViewById(R.id.motosiklet);
        DergiyiAc=(ImageView) rootView.findViewById(R.id.DergiyiAc);



        // Only logs and returns false, so the back key is never consumed here and keeps its
        // default handling.
        rootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                Log.d("aaaa","asdasdadasdads");
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    Log.d("aaaa","asdasdadasdads");
                }
                return false;
            }
        } );


        // Opens the magazine page without changing any of the selection statics.
        DergiyiAc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fr=new Dergi();
                FragmentManager fragmentManager = getFragmentManager();
                // Because of the back stack entry, pressing back returns here, which recreates the
                // view and runs the resets and the brand fetch again.
                fragmentManager.beginTransaction().addToBackStack("tag").
                        replace(R.id.frame_container, fr).commit();

            }
        });

        sc=(ScrollView) rootView.findViewById(R.id.SecrollViewAnaSayfa);

        TumAraclar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnaSayfa.SecilenMarkaIDsi = 0;
                sc.scrollTo(0, 0);
                SecilenTurunIdsi=-1;
                fr = new AracListesi();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").

                        replace(R.id.frame_container, fr).commit();
                sc.scrollTo(0,0);

            }
        });


        SonEklenen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnaSayfa.SecilenMarkaIDsi = 0;
                sc.scrollTo(0, 0);

                // The latest-vehicles path leaves the type at its reset value 0 and marks the
                // request through SonnEklenen instead.
                SonnEklenen=Sabitler.SonEklenen;
                fr = new AracListesi();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").
                        replace(R.id.frame_container, fr).commit();
                sc.scrollTo(0,0);

            }
        });




        // Each type button clears the brand, scrolls to the top and stores its own type id from
        // Sabitler before opening the list.
        Arazi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnaSayfa.SecilenMarkaIDsi = 0;
                sc.scrollTo(0, 0);

                SecilenTurunIdsi=Sabitler.AraziId;

               fr = new AracListesi();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").
                        replace(R.id.frame_container, fr).commit();

            }
        });


        Spor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnaSayfa.SecilenMarkaIDsi = 0;
                sc.scrollTo(0, 0);

                SecilenTurunIdsi=Sabitler.SporId;

                fr = new AracListesi();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").
                        replace(R.id.frame_container, fr).commit();

            }
        });



        Binek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnaSayfa.SecilenMarkaIDsi = 0;
                sc.scrollTo(0, 0);

                SecilenTurunIdsi=Sabitler.BinekId;

                fr = new AracListesi();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").replace(R.id.frame_container, fr).commit();

            }
        });



        Klasik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnaSayfa.SecilenMarkaIDsi = 0;
                sc.scrollTo(0, 0);
                SecilenTurunIdsi=Sabitler.KlasikId;

                fr = new AracListesi();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").
                        replace(R.id.frame_container, fr).commit();

            }
        });




        MPV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnaSayfa.SecilenMarkaIDsi = 0;
                sc.scrollTo(0, 0);

                SecilenTurunIdsi=Sabitler.MPV;

                fr = new AracListesi();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").
                        replace(R.id.frame_container, fr).commit();

            }
        });



        Motosiklet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sc.scrollTo(0, 0);

                SecilenTurunIdsi=Sabitler.MotosikletId;

                fr = new AracListesi();
                // Cleared after the fragment is built but still before the commit, so the list
                // sees the same state as for the other type buttons.
                AnaSayfa.SecilenMarkaIDsi = 0;
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().addToBackStack("tag").
                        replace(R.id.frame_container, fr).commit();

            }
        });





        // An empty JSON object is sent as the request body; the service needs no parameters for
        // the brand list.
        JsonObject json = new JsonObject();

        Ion.with(getActivity().getApplicationContext())
                .load(Sabitler.Servis_Link + "getMarkaMevcut")
                .setJsonObjectBody(json)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, final JsonObject result) {

                        Log.d("asd", "" + result);
                        Log.d("asd",""+e);

                        // the page has left its activity, there is nowhere to show the brands
                        if (getActivity() == null) {
                            return;
                        }
                        // the request failed, there are no brands to show
                        if (result == null) {
                            EndStart();
                            return;
                        }

                        // The brands arrive as an array under the key "d", each object holding at
                        // least ResimPath and MarkaId.
                        JsonArray jsonMainNode = result.getAsJsonArray("d");

                        Log.d("asds",jsonMainNode.toString());
                        Log.d("asds",""+jsonMainNode.size());

                        for (int i = 0; i < jsonMainNode.size(); i++) {
                            JsonObject GeciciJsonObje = jsonMainNode.get(i).getAsJsonObject();
                            // toString of a JSON string keeps its quotes, so the regex strips one
                            // leading and one trailing quote, for example "\"12\"" becomes "12"; a
                            // numeric value has no quotes and passes through unchanged.
                            ResimListesi.add(GeciciJsonObje.get("ResimPath").toString().replaceAll("^\"|\"$",""));
                            Log.d("fuck",ResimListesi.get(i));

                            MarkaId.add(GeciciJsonObje.get("MarkaId").toString().replaceAll("^\"|\"$",""));
                        }

                        sc.scrollTo(0,0);

                        // The adapter gets this array copy, so later changes to ResimListesi do
                        // not reach the grid.
                        ResimListesiGeciciDizi = ResimListesi.toArray(new String[ResimListesi.size()]);


                        sc.scrollTo(0,0);
                        Log.v("Sonuccc", "" + result);
                        sc.scrollTo(0,0);

                        gridView = (GridView) rootView.findViewById(R.id.gridViewAnaSayfa);
                        sc.scrollTo(0, 0);
                        gridView.setVerticalScrollBarEnabled(false);
                        gridView.setAdapter(new GridViewImageAdapter(getActivity().getApplicationContext(), ResimListesiGeciciDizi));
                        // Each grid item is counted as 24 dp tall; the size is passed as text and
                        // parsed in the helper.
                        setListViewHeightBasedOnItems(gridView, "24");
                         sc.scrollTo(0, 0);

                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View v,
                                                    int position, long id) {

                                // The brand id text is parsed here, so a non-numeric MarkaId
                                // throws NumberFormatException on click.
                                SecilenMarkaIDsi=Integer.parseInt(MarkaId.get(position));

                                fr = new AracListesi();
                                FragmentManager fragmentManager = getFragmentManager();
                                fragmentManager.beginTransaction().addToBackStack("tag").
                                        replace(R.id.frame_container, fr).commit();

                                sc.scrollTo(0, 0);



                            }
                        });


                        sc.scrollTo(0, 0);
                        // Dismissed only after the grid is bound; the failed-request branch
                        // dismisses earlier, and when the activity is gone the dialog is left as
                        // it is.
                        EndStart();



                    }

                });


        sc.scrollTo(0,0);

        return rootView;
    }


    /*******************************************************************************************
    Bu Metod ile İnternete bağlı olup olmadığının kontrolü yapıyoruz
     */

    private boolean isNetworkConnected() {
        // Relies on the fragment being attached, which holds while onCreateView runs; the result
        // only tells whether an active network is reported, not its connection state.
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;

    }



    /**
     * The GridView sits inside a ScrollView, so its height is set explicitly to show all items
     * without inner scrolling. Height is item count times Boyut dp in pixels plus 7 pixels per
     * gap, counted per item rather than per row. Example: 10 items, 24 dp at 480 dpi gives 10 × 72
     * = 720 px plus 9 × 7 = 63 px, so 783 px.
     */
    public static boolean setListViewHeightBasedOnItems(GridView listView , String Boyut) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();
            Log.d("number", "" + numberOfItems);

            // The density comes from the context of MainActivity.act rather than from the grid's
            // own context.
            float totalItemsHeight = numberOfItems * convertDpToPixel(Float.parseFloat(Boyut) , MainActivity.act.getApplicationContext());

            // Get total height of all item dividers.
            int totalDividersHeight = ((numberOfItems - 1)*7 );

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = (int) (totalDividersHeight + totalItemsHeight);

            listView.setLayoutParams(params);
            listView.requestLayout();

            // Scrolls the shared ScrollView back to the top, since the new height can shift its
            // position.
            sc.scrollTo(0,0);


            return true;

        } else {
            // Without an adapter the height is left unchanged and the caller gets false.
            return false;
        }

    }



    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi over the default 160 dpi, so 24 dp at 320 dpi gives 24 × 2 = 48 px.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }


    /********************************************************************************
    LoadStart () İnternetden veri çekerken kullanıcıdan bekleyin içeren bir bekletme ekranı gösterir..!
     */
    public void LoadStart(){
        // The dialog is created only once per fragment instance, and it stays non-null after being
        // dismissed, so a later call on the same instance does not show it again.
        if(dialog == null) {
            dialog = ProgressDialog.show(getActivity(),"Yükleniyor...", "Lütfen Bekleyiniz..." ,true);
        }
    }



    public void EndStart(){
        // Requires LoadStart to have run first; if dialog is still null this call throws
        // NullPointerException.
        dialog.dismiss();
    }


}
