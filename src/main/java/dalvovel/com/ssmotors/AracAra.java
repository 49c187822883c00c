/*
 * Runs a vehicle search form. The brand, model, sub-model and fuel buttons each send a command id
 * and a parent id to the getElementList service through GetData. Its callback fills paired name
 * and id lists and opens SpinnerDialog with the names. Picking an entry writes the name to its
 * button and stores the id at the same index in a public static selection field; the year buttons
 * use the same dialog with a local year list. A brand must be chosen before models and a model
 * before sub-models. The search button parses the typed ranges and replaces the screen with
 * AracListesi, while the clear button resets everything to -1.
 */
package dalvovel.com.ssmotors;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its selections in static fields, so they belong to the class rather than to one fragment
 * instance and keep their values after this view is replaced.
 */
public class AracAra extends Fragment implements View.OnClickListener {

    /**
     * The Secilen fields hold the current criteria; onCreateView and the clear button set each of
     * them to -1, and the search button overwrites the typed ranges and years.
     */
    public  static  int SecilenFiyatBaslangic;
    public  static  int SecilenFiyatBitis;
    public  static  int SecilenKmBitis;
    public  static  int SecilenKmBaslangic;
    public  static  int SecilenMarkaId;
    public  static  int SecilenAltModelId;
    public  static  int SecilenModelId;
    public  static  int SecilenYilBaslangic;
    public  static  int SecilenYilBitis;
    /**
     * Starts as "0" and is set to "11" by the search button just before the list fragment is
     * created.
     */
    public  static  String AracArami="0";
    /**
     * These are not assigned in this class, except SecilenYakit, which is set and reset like the
     * selections above. KmBitisInt and SecilenYakit start at -1, the rest at 0.
     */
    public static int FiyatBaslangicInt;
    public static int KmbaslangicInt;
    public static int KmBitisInt=-1;
    public static int ModelBaslangicInt;
    public static int ModelBitisInt;
    public static int FiyatBitisInt;
    public static int SecilenYakit=-1;
    /**
     * Each Adlari list is paired with an Idleri list filled in the same loop, so index i of the
     * names matches index i of the ids; SpinnerDialog relies on this to turn the picked row into
     * an id.
     */
    static List<String> MarkaAdlari;
    static List<String> MarkaIdleri;
    static List<String> ModelAdlari;
    static List<String> ModelIdleri;
    static List<String> AltModelAdlari;
    static List<String> AltModelIdleri;
    static List<String> CinsiyetAdlari;
    static List<String> CinsiyetIdleri;
    static List<String> MusteriTipiAdlari;
    static List<String> MusteriTipiIdleri;
    static List<String> YakitAdlari;
    static List<String> YakitIDleri;

    Button Marka;
    Button AltModel;
    Button Model;
    Button Gonder;
    Button YilBaslangic;
    Button YilBitis;
    Button Yakit,Temizle;

    EditText KmBaslangic,KmBitis;
    EditText FiyatBitis,FiyatBaslangic;


    /**
     * GetData always returns this fixed array, whatever command it was given.
     */
    String[] CinsiyetDizi = { "Bay", "Bayan" };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_arac_ara, container, false);

        // Every new view gets fresh lists, replacing those of any earlier instance because the
        // fields are static; the selections are reset to -1 for the same reason.
        MarkaAdlari = new ArrayList<String>();
        MarkaIdleri = new ArrayList<String>();
        ModelAdlari = new ArrayList<String>();
        ModelIdleri = new ArrayList<String>();
        AltModelAdlari = new ArrayList<String>();
        AltModelIdleri = new ArrayList<String>();
        CinsiyetAdlari = new ArrayList<String>();
        CinsiyetIdleri = new ArrayList<String>();
        MusteriTipiAdlari = new ArrayList<String>();
        MusteriTipiIdleri = new ArrayList<String>();
        SecilenMarkaId = -1;
        SecilenModelId = -1 ;
        SecilenAltModelId = -1;
        SecilenKmBitis = -1;
        SecilenKmBaslangic = -1;
         SecilenFiyatBaslangic= -1 ;
         SecilenFiyatBitis= -1 ;
         SecilenYilBaslangic =-1 ;
         SecilenYilBitis =-1;
         SecilenYakit =-1;
        YakitAdlari=new ArrayList<String>();
        YakitIDleri=new ArrayList<String>();
        Marka = (Button) rootView.findViewById(R.id.aracAraMarka);
        Temizle = (Button) rootView.findViewById(R.id.temizle);
        Model = (Button) rootView.findViewById(R.id.aracAraModel);
        Gonder =  (Button) rootView.findViewById(R.id.aracBul);
        AltModel =  (Button) rootView.findViewById(R.id.aracAraAltModel);
        YilBaslangic=(Button)rootView.findViewById(R.id.txtYilBaslangic);
        YilBitis=(Button)rootView.findViewById(R.id.txtYilBitis);
        FiyatBaslangic=(EditText)rootView.findViewById(R.id.txtFiyatBaslangic);
        FiyatBitis=(EditText)rootView.findViewById(R.id.txtFiyatBitis);
        KmBaslangic=(EditText)rootView.findViewById(R.id.txtKmBaslangic);
        KmBitis=(EditText)rootView.findViewById(R.id.txtKmBitis);


        // Collects the criteria, then opens AracListesi in frame_container. addToBackStack lets
        // Back return to this form, which rebuilds its view through onCreateView and so resets the
        // selections to -1.
        Gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank or non-numeric field throws NumberFormatException, which is swallowed.
                // The field then keeps its old value: -1 after onCreateView or Temizle, or
                // whatever an earlier click parsed.
                try
                {
                    SecilenFiyatBitis = Integer.parseInt(FiyatBitis.getText().toString());
                }catch (Exception e) {}

                try
                {
                    SecilenFiyatBaslangic =Integer.parseInt(FiyatBaslangic.getText().toString());
                }catch (Exception e) {}

                // year buttons show the selected value with a leading space
                try
                {
                    SecilenYilBitis = Integer.parseInt(YilBitis.getText().toString().trim());
                }catch (Exception e) {}
                try{
                    // Before any year is picked the button text is empty, parseInt fails, and the
                    // year stays -1; after a pick, " 2005" trims to 2005.
                    SecilenYilBaslangic = Integer.parseInt(YilBaslangic.getText().toString().trim());
                }catch (Exception e) {}
                try {
                    SecilenKmBitis = Integer.parseInt(KmBitis.getText().toString());

                }catch (Exception e) {}
                try {
                    SecilenKmBaslangic = Integer.parseInt(KmBaslangic.getText().toString());
                }catch (Exception e) {}
                // Set before the transaction is built, so the value is already in place when
                // AracListesi is created.
                AracArami="11";
                Fragment fr = new AracListesi();
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction().addToBackStack("tag").replace(R.id.frame_container, fr).commit();



            }
        });

        // Empties every button and field and resets all ten selection ids to -1 in one chained
        // assignment. The fetched lists are left alone because each picker clears its own pair
        // before fetching.
        Temizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Marka.setText("");
                FiyatBaslangic.setText("");
                KmBaslangic.setText("");
                FiyatBitis.setText("");
                KmBitis.setText("");
                Model.setText("");
                AltModel.setText("");
                YilBitis.setText("");
                YilBaslangic.setText("");
                // Yakit is looked up only after this listener is created. This works because the
                // field is read when the button is clicked, after onCreateView has assigned it.
                Yakit.setText("");
                SecilenMarkaId = SecilenModelId = SecilenAltModelId = SecilenYakit = SecilenFiyatBaslangic = SecilenFiyatBitis = SecilenKmBaslangic = SecilenKmBitis = SecilenYilBaslangic = SecilenYilBitis = -1;
            }});
        Yakit =  (Button) rootView.findViewById(R.id.Yakit);

        Marka.setOnClickListener(this);

        // A new brand makes the chosen model and sub-model stale, so their ids are reset and the
        // model text emptied. The empty model text also makes the AltModel button refuse to fetch
        // until a model is picked again. Brands have no parent, so refId is 0.
        Marka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Model.setText("");
                SecilenModelId = SecilenAltModelId = -1;

                // GetData only appends, so the brand lists are cleared here to keep a second fetch
                // from duplicating rows.
                MarkaAdlari.clear();
                MarkaIdleri.clear();

                GetData(Sabitler.CommandMarkaMevcut, 0);
            }
        });


        Model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Model","Model");
                AltModel.setText("");
                SecilenAltModelId = -1;
                ModelIdleri.clear();
                ModelAdlari.clear();

                // A picked brand shows as a space plus its name, so any non-empty text means a
                // brand was chosen; Temizle empties it. SecilenMarkaId is sent as the parent id
                // for the model list.
                if (Marka.getText().toString().length() > 0)
                {
                    GetData(Sabitler.CommandIdModel, SecilenMarkaId);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Marka Seçimi Yapmadan Alt Model Seçemezsiniz.", Toast.LENGTH_LONG).show();

                }
            }
        });

        AltModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AltModelIdleri.clear();
                AltModelAdlari.clear();
                // Checks for more than one character because picked text carries a leading space.
                // " A" has length 2 and passes, while the empty text left by a brand change or
                // Temizle fails.
                if (Model.getText().toString().length() > 1) {
                    GetData(Sabitler.CommandIdModelTipi, SecilenModelId);
                } else {

                    Toast.makeText(getActivity().getApplicationContext(), "Model Seçimi Yapmadan Alt Model Seçemezsiniz.", Toast.LENGTH_LONG).show();
                }
            }
        });

        YilBaslangic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two year buttons share one dialog and differ only in the third argument.
                // SpinnerDialog compares that tag to decide which button to fill.
                SpinnerDialog(Sabitler.Yillaridoldur(), "Yil Seciniz", -5879);
            }
        });

        YilBitis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpinnerDialog(Sabitler.Yillaridoldur(), "Yil Seciniz", -5889);
            }
        });
         Yakit.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 YakitAdlari.clear();
                 YakitIDleri.clear();

                 // Fuel types do not depend on another choice, so refId is 0 as for brands.
                 GetData(Sabitler.CommandYakitTuru, 0);

             }
         });

        return rootView;
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.txtYilBaslangic){

        }
        if (v.getId()==R.id.txtYilBitis){

        }
        if (v.getId()==R.id.txtYilBitis){

        }

    }
    /**
     * Shows GosterilecekData as a list and routes the pick by the tag TextViewSetEdilecekData. A
     * command id fills the matching button and parses the id at the same index from that command's
     * id list, while the two year tags only set the text. Closing with Iptal leaves every
     * selection unchanged.
     */
    private void SpinnerDialog(final String[] GosterilecekData, final String Baslik, final int TextViewSetEdilecekData) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        // Not cancelable, so Back or an outside touch does not close it; only a pick or the Iptal
        // button does.
        builder.setCancelable(false);
        builder.setTitle(Baslik);

        builder.setItems(GosterilecekData, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextViewSetEdilecekData==Sabitler.CommandMarkaMevcut){
                    Marka.setText(" "+GosterilecekData[which]);
                    // Index which maps into MarkaIdleri because both lists were filled in the same
                    // loop. The stored id must be integer text for parseInt.
                    SecilenMarkaId =Integer.parseInt(MarkaIdleri.get(which));
                }
                if (TextViewSetEdilecekData==Sabitler.CommandIdModel) {
                    Model.setText(" "+GosterilecekData[which]);
                    SecilenModelId =Integer.parseInt(ModelIdleri.get(which));
                }
                if (TextViewSetEdilecekData==Sabitler.CommandYakitTuru) {
                    Yakit.setText(" "+GosterilecekData[which]);
                    SecilenYakit =Integer.parseInt(YakitIDleri.get(which));
                }

                if (TextViewSetEdilecekData==Sabitler.CommandIdModelTipi) {
                    AltModel.setText(" "+GosterilecekData[which]);
                    SecilenAltModelId =Integer.parseInt(AltModelIdleri.get(which));
                }

                // Year picks store only the text; the number is parsed from it when the search
                // button is clicked.
                if (TextViewSetEdilecekData==-5879) {
                    YilBaslangic.setText(" "+GosterilecekData[which]);
                }
                if (TextViewSetEdilecekData==-5889) {
                    YilBitis.setText(" "+GosterilecekData[which]);

                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Iptal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    // gson library kullandık
    public String[] GetData(final int CommandId , int RefId)
    {
        // Builds the body as commandId plus refId, for example the brand command with refId 0, or
        // the model command with SecilenMarkaId. The request is asynchronous, so the method
        // returns CinsiyetDizi before any reply arrives. The fetched data reaches the user only
        // through the dialog the callback opens.
        JsonObject json = new JsonObject();
        json.addProperty("commandId", CommandId);
        json.addProperty("refId", RefId);

        Log.d("Giden Datalar ",CommandId+"///"+RefId);
        Ion.with(getActivity().getApplicationContext())
                .load(Sabitler.Servis_Link+"getElementList")
                .setJsonObjectBody(json)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                      Log.v("Sonuccccc",result+"");
                        // the request failed, or the form has been left: there is nothing to pick from
                        if (result == null || getActivity() == null) {
                            return;
                        }
                        // Expects the reply as d holding an ElementList array of objects with Id
                        // and Adi. An empty ElementList leaves the lists empty and opens a dialog
                        // with no rows.
                        JsonObject jsonMainNode = result.getAsJsonObject("d");
                        Log.v("Sonuccccc",result+"");
                        JsonArray ElementListGecici = jsonMainNode.getAsJsonArray("ElementList");
                        // Each branch compares CommandId with one command constant, appends the
                        // rows, and shows the names with CommandId as the dialog tag. The tag
                        // routes the pick back to the right button and id list.
                        if (CommandId==Sabitler.CommandMarkaMevcut){



                            for(int a=0; a<ElementListGecici.size();a++){

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                // JsonElement.toString gives JSON text, so a string Id of 12
                                // prints with its quotes. The regex removes only a leading and a
                                // trailing quote, giving 12; a numeric 12 has no quotes and stays
                                // as is.
                                MarkaIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                                MarkaAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                            }

                            String[] MarkaAdlariGeciciDizi = MarkaAdlari.toArray(new String[MarkaAdlari.size()]);
                            // Passing CommandId as the tag makes SpinnerDialog fill the Marka
                            // button and read the id from MarkaIdleri.
                            SpinnerDialog(MarkaAdlariGeciciDizi, "Marka Seçiniz",CommandId);
                        }
                        if (CommandId==Sabitler.CommandIdModel){



                            for(int a=0; a<ElementListGecici.size();a++){

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                ModelIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                                ModelAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                            }

                            String[] ModelAdlariGeciciDizi = ModelAdlari.toArray(new String[ModelAdlari.size()]);
                            // The same command id later makes SpinnerDialog store the picked id in
                            // SecilenModelId, which the AltModel button sends as the parent id.
                            SpinnerDialog(ModelAdlariGeciciDizi, "Model Seçiniz",CommandId);
                        }
                        if (CommandId==Sabitler.CommandIdModelTipi){


                            for(int a=0; a<ElementListGecici.size();a++){

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                AltModelIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                                AltModelAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                            }

                            String[] AltModelAdlariGeciciDizi = AltModelAdlari.toArray(new String[AltModelAdlari.size()]);
                            SpinnerDialog(AltModelAdlariGeciciDizi, "Alt Model Seciniz",CommandId);
                        }
                        if (CommandId==Sabitler.CommandYakitTuru){


                            for(int a=0; a<ElementListGecici.size();a++){

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                YakitIDleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                                YakitAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                            }

                            String[] YakitAdlariGeciciDizi = YakitAdlari.toArray(new String[YakitAdlari.size()]);
                            // The picked fuel id goes into SecilenYakit, which the clear button
                            // resets along with the others.
                            SpinnerDialog(YakitAdlariGeciciDizi, "Yakıt Seçiniz",CommandId);

                        }
                        // Handled like the branches above: names and ids are appended in matching
                        // order, and the names are shown with the command id as the tag.
                        if (CommandId==Sabitler.CommandIdCinsiyet){


                            for(int a=0; a<ElementListGecici.size();a++){

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                CinsiyetAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                                CinsiyetIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                            }

                            String[] CinsiyetGeciciDizi = CinsiyetAdlari.toArray(new String[CinsiyetAdlari.size()]);
                            SpinnerDialog(CinsiyetGeciciDizi, "Alt Model Seciniz",CommandId);
                        }

                        // Follows the same pattern with the MusteriTipi lists, appending each Adi
                        // and Id at matching positions.
                        if (CommandId==Sabitler.CommandIdMusteriTur){


                            for(int a=0; a<ElementListGecici.size();a++){

                                JsonObject GeciciJsonObje = ElementListGecici.get(a).getAsJsonObject();
                                MusteriTipiAdlari.add(GeciciJsonObje.get("Adi").toString().replaceAll("^\"|\"$", ""));
                                MusteriTipiIdleri.add(GeciciJsonObje.get("Id").toString().replaceAll("^\"|\"$", ""));
                            }

                            String[] MusteriTipiGeciciDizi = MusteriTipiAdlari.toArray(new String[MusteriTipiAdlari.size()]);
                            SpinnerDialog(MusteriTipiGeciciDizi, "Alt Model Seçiniz",CommandId);
                        }

                    }
                });


        return  CinsiyetDizi;

    }
}
