/*
 * Shows a vehicle list fetched from the server, with a search panel above it. onCreateView opens a
 * progress dialog and wires the search button and the panel toggle. It then builds a filter object
 * from static selections held in AnaSayfa, AracAra and MainActivity and posts it with Ion. The
 * callback closes the dialog, fills the ListView through AracListesiListItem and opens AracDetay
 * for a tapped row. A search either opens a stock number directly or reloads this fragment with a
 * keyword kept in MainActivity.AramaKelimesi, which the new instance reads when it builds its own
 * filter.
 */
package dalvovel.com.ssmotors;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class AracListesi extends Fragment {

    public static int SecilenStokId = 0;
    AracListesiListItem adapter;
    public ProgressDialog dialog;
    ListView list;
    View rootView;

    Button Ara;
    EditText edtArama;
    Fragment fr;

    ImageView aramaBaslat;
    RelativeLayout aramaPaneli;
    RelativeLayout parentLayout;
    RelativeLayout rl_footer;
    /**
     * True while the search panel is shown; the aramaBaslat click handler flips it after each
     * slide.
     */
    boolean isBottom = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_arac_listesi, container, false);

        // Must run before the request below, because the callback calls EndStart, which dismisses
        // the dialog created here.
        LoadStart();


        edtArama = (EditText) rootView.findViewById(R.id.AramaEDT2);
        Ara = (Button) rootView.findViewById(R.id.buttonAraUStten);

        Ara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("pof","girdi");

                // Only input of two or more characters is acted on. For example, "7" is ignored,
                // "12" opens stock 12 in AracDetay, and "bmw" reloads the list with that keyword.
                if(edtArama.getText().toString().length() >1)
                {
                    Log.d("pof","girdi1");
                    if(isNumeric(edtArama.getText().toString()))
                    {
                        Log.d("pof","girdi2");
                        MainActivity.SecilenAracDetay = Integer.parseInt(edtArama.getText().toString());

                        // The keyboard is hidden from whichever view holds focus before the
                        // fragment is swapped, so it does not stay open over the detail screen.
                        View view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager inputManager = (InputMethodManager)
                                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }


                        fr = new AracDetay();
                        FragmentManager fragmentManager = getFragmentManager();
                        // Added to the back stack so that Back returns to this list.
                        fragmentManager.beginTransaction()
                                .addToBackStack("tag")
                                .replace(R.id.frame_container, fr).commit();


                    }
                    else
                    {
                        MainActivity.AramaKelimesi = edtArama.getText().toString();


                        // A fresh AracListesi is created rather than this one being refreshed,
                        // because the filter is only built in onCreateView. This replace is not
                        // added to the back stack.
                        fr = new AracListesi();
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().
                                replace(R.id.frame_container, fr).commit();
                    }

                }

            }
        });

        aramaBaslat = (ImageView) rootView.findViewById(R.id.aramaBaslat);
        aramaPaneli = (RelativeLayout) rootView.findViewById(R.id.gorunur);

        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayy);
        list = (ListView) rootView.findViewById(R.id.aracListesiList);

        aramaBaslat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The icon is reset first and switched to the close icon only in the opening
                // branch, so closing always leaves the start icon showing.
                aramaBaslat.setImageResource(R.drawable.aramabaslat);

                if (isBottom) {
                    SlideToAbove();
                    isBottom = false;
                } else {


                    aramaBaslat.setImageResource(R.drawable.aramakapatt);
                    SlideToDown();
                    isBottom = true;
                }


            }
        });



        JsonObject json = new JsonObject();


        // Both 0 and -1 count as no type selected. For example, 3 sends aracCinsId 3 with every
        // other range set to -1.
        if(AnaSayfa.SecilenTurunIdsi != 0 && AnaSayfa.SecilenTurunIdsi != -1)
        {

            Log.d("str",""+AnaSayfa.SecilenTurunIdsi);

            json.addProperty("aracCinsId", AnaSayfa.SecilenTurunIdsi);
            json.addProperty("modelId", -1);
            json.addProperty("altModelId", -1);
            json.addProperty("yakitTipiId", -1);
            json.addProperty("cekisTipiId", -1);
            json.addProperty("fiyatBaslangic", -1);
            json.addProperty("fiyatBitis", -1);
            json.addProperty("kmBaslangic", -1);
            json.addProperty("kmBitis", -1);
            json.addProperty("yayinYeriId", -1);
        }

        // addProperty replaces an existing key, so when several of these blocks apply, later ones
        // win. For example, the AracAra block below overwrites the -1 for fiyatBaslangic with the
        // searched price.
        if(AnaSayfa.SonnEklenen.length() >2)
        {
            Log.d("girdimi ","asdasd");
            json.addProperty("sirala", Sabitler.SonEklenen);
            json.addProperty("modelId", -1);
            json.addProperty("altModelId", -1);
            json.addProperty("yakitTipiId", -1);
            json.addProperty("cekisTipiId", -1);
            json.addProperty("fiyatBaslangic", -1);
            json.addProperty("fiyatBitis", -1);
            json.addProperty("kmBaslangic", -1);
            json.addProperty("kmBitis", -1);
            json.addProperty("yayinYeriId", -1);
        }


        if(AnaSayfa.SecilenMarkaIDsi>0)
        {
            json.addProperty("markaId", AnaSayfa.SecilenMarkaIDsi);
        }


        // Its markaId also overrides the one taken from AnaSayfa just above.
        if(AracAra.AracArami.contains("1"))
        {

            Log.d("liste",AracAra.AracArami);
            Log.d("liste",""+ AracAra.SecilenMarkaId );

            json.addProperty("markaId", AracAra.SecilenMarkaId);
            json.addProperty("modelId", AracAra.SecilenModelId);
            json.addProperty("altModelId", AracAra.SecilenAltModelId);
            json.addProperty("yakitTipiId", AracAra.SecilenYakit);
            json.addProperty("modelYiliBaslangic", AracAra.SecilenYilBaslangic);
            json.addProperty("modelYiliBitis", AracAra.SecilenYilBitis);
            json.addProperty("cekisTipiId", -1);
            json.addProperty("fiyatBaslangic", AracAra.SecilenFiyatBaslangic);
            json.addProperty("fiyatBitis", AracAra.SecilenFiyatBitis);
            json.addProperty("kmBaslangic", AracAra.SecilenKmBaslangic);
            json.addProperty("kmBitis", AracAra.SecilenKmBitis);
            json.addProperty("yayinYeriId", -1);
        }


        // As with the button check, a keyword needs at least two characters to be sent.
        if(MainActivity.AramaKelimesi.length()>1) {
            json.addProperty("kelime", MainActivity.AramaKelimesi);
        }



        final JsonObject json2 = new JsonObject();

        // The filter travels as a JSON string nested in the body, so the server receives
        // {"dData":"{...}"} rather than the object itself.
        json2.addProperty("dData", json.toString());



        Log.d("giden",json.toString());

        Ion.with(getActivity().getApplicationContext())
                .load(Sabitler.Servis_Link+"getAracListesi")
                .setJsonObjectBody(json2)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, final JsonObject result) {
                        Log.d("test", String.valueOf(result));




                        // Called before the null check, so the dialog closes on failure as well as
                        // on success.
                        EndStart();

                        // the request failed, there is nothing to list
                        if (result == null) {
                            return;
                        }

                        // The list is read from the array under "d" in the response. Each element
                        // must carry a StokId for the click handler below.
                        final JsonArray jsonMainNode = result.getAsJsonArray("d");


                        adapter = new AracListesiListItem(MainActivity.act, jsonMainNode);
                        list.setAdapter(adapter);


                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {

                                MainActivity.SecilenAracDetay = position;

                                // toString on a JSON string includes its quotes, and the regex
                                // strips one leading and one trailing quote. For example,
                                // "\"1234\"" becomes 1234.
                                MainActivity.SecilenAracDetay = Integer.parseInt(jsonMainNode.get(position).getAsJsonObject().get("StokId").toString().replaceAll("^\"|\"$", ""));


                                fr = new AracDetay();
                                FragmentManager fragmentManager = getFragmentManager();
                                fragmentManager.beginTransaction()
                                        .addToBackStack("tag")
                                        .replace(R.id.frame_container, fr).commit();


                                Log.d("KAMPANYA", "posasdasd : " + SecilenStokId);


                            }

                        });




                    }
                });


        return rootView;
    }

    /**
     * Focuses the search field, asks for the soft keyboard, raises the panel above the list, then
     * fades it to full opacity over 500 ms.
     */
    public void SlideToDown() {


        edtArama.setFocusableInTouchMode(true);
        edtArama.requestFocus();
        edtArama.setBackgroundColor(Color.TRANSPARENT);


        InputMethodManager inputMethodManager = (InputMethodManager)
                MainActivity.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edtArama, InputMethodManager.SHOW_IMPLICIT);



        aramaPaneli.bringToFront();
        list.invalidate();

        aramaPaneli.getParent().requestLayout();
        parentLayout.invalidate();

        aramaPaneli.invalidate();



        aramaPaneli.animate().alpha(1.0f).setDuration(500);
    }

    /**
     * Fades the panel out over 500 ms and hides the keyboard. The panel is faded to invisible, not
     * removed.
     */
    public void SlideToAbove() {


        aramaPaneli.animate().alpha(0.0f).setDuration(500);


        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtArama.getWindowToken(), 0);
    }

    /**
     * Returns true for anything Integer.parseInt accepts, such as "12" or "-3", but not "1.5". A
     * null argument gives false.
     */
    public static boolean isNumeric(String str)
    {
        boolean result = false;
        try
        {
            Integer.parseInt(str);
            result = true;
        }
        catch (NumberFormatException nfe)
        {
            result = false;
        }
        return result;
    }

    public void LoadStart(){
        // The final true makes the dialog indeterminate.
        dialog = ProgressDialog.show(getActivity(),
                "Yükleniyor...", "Lütfen Bekleyiniz...", true);
    }


    /**
     * Converts dp to pixels with the current display density, and the cast truncates. For example,
     * at density 1.5, DP(5) gives 7.
     */
    public static int DP(int Rakam) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Rakam, MainActivity.act.getResources().getDisplayMetrics());
    }

    /**
     * Assumes LoadStart has already set dialog.
     */
    public void EndStart(){
        dialog.dismiss();

    }

}
