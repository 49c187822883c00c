/*
 * Turns a JSON array of vehicles into list rows. Each row shows brand, model, year, mileage,
 * engine size, power, three prices and a photo. The array is kept in a static field that every
 * adapter shares, and getView reads each value on demand by key, trimming its JSON quotes before
 * formatting it through Sabitler helpers. getItem and getItemId both return the position, so
 * callers index the array themselves, as AracListesi does for StokId. The photo is fetched by Ion
 * with a placeholder while loading and a fallback image on error.
 */
package dalvovel.com.ssmotors;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.koushikdutta.ion.Ion;

public class AracListesiListItem extends BaseAdapter {


    public static int SecilenStokId = 0;
    static int SecilenDeger = 0;

    /**
     * The static list is replaced by each new adapter, so every instance shares the most recent
     * list.
     */
    private LayoutInflater inflater = null;
    public static JsonArray AracDataList;
    private Activity activity;

    private String[] data;
    private String[] data1;
    private String[] data2;
    private String[] data3;


    /**
     * act is used to get the layout inflater, so it must be a live Activity.
     */
    public AracListesiListItem(Activity act, JsonArray dataList) {
        activity = act;
        AracDataList = dataList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        // Counts the most recently assigned array, which may belong to a newer adapter than this
        // one.
        return AracDataList.size();


    }

    public Object getItem(int position) {

        return position;
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as is. Only a null convertView is inflated, and it is inflated
        // without a parent.
        if (convertView == null)
            vi = inflater.inflate(R.layout.arac_listesi_single_item, null);

        TextView Marka = (TextView) vi.findViewById(R.id.aracListesiMarka);
        TextView Model = (TextView) vi.findViewById(R.id.aracListesiAracModel);
        TextView Yil = (TextView) vi.findViewById(R.id.aracListesiAracYilModeli);
        TextView KM = (TextView) vi.findViewById(R.id.aracListesiAracKM);
        TextView CC = (TextView) vi.findViewById(R.id.aracListesiAracCC);
        TextView PS = (TextView) vi.findViewById(R.id.aracListesiAracPS);
        TextView Euro = (TextView) vi.findViewById(R.id.aracListesiAracEuro);
        TextView Tl = (TextView) vi.findViewById(R.id.aracListesiAracTl);
        TextView Dolar = (TextView) vi.findViewById(R.id.aracListesiAracDolar);
        ImageView aracFoto = (ImageView) vi.findViewById(R.id.imageView);


        // Each get(...).toString() yields the JSON text of the value, so string values arrive
        // quoted. The regex trims one quote from each end before the value is shown.
        Marka.setText(Sabitler.BosDataCevirici(AracDataList.get(position).getAsJsonObject().get("MarkaAdi").toString().replaceAll("^\"|\"$", "")));
        // Model and model type are joined with a space and, unlike the other fields, are not
        // passed through BosDataCevirici.
        Model.setText(AracDataList.get(position).getAsJsonObject().get("ModelAdi").toString().replaceAll("^\"|\"$", "") + " " + AracDataList.get(position).getAsJsonObject().get("ModelTipiAdi").toString().replaceAll("^\"|\"$", ""));
        Yil.setText(Sabitler.BosDataCevirici(AracDataList.get(position).getAsJsonObject().get("ModelYili").toString().replaceAll("^\"|\"$", "") + " Model"));
        KM.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(AracDataList.get(position).getAsJsonObject().get("KmDegeri").toString().replaceAll("^\"|\"$", "")) + " KM"));
        CC.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(AracDataList.get(position).getAsJsonObject().get("SilindirHacmi").toString().replaceAll("^\"|\"$", "")) + " cc"));
        PS.setText(Sabitler.BosDataCevirici(AracDataList.get(position).getAsJsonObject().get("MotorGucu").toString().replaceAll("^\"|\"$", "") + " PS"));


        //TL para birimi
        if(AracDataList.get(position).getAsJsonObject().get("DovizCinsiKodu").toString().replaceAll("^\"|\"$", "").toLowerCase().contains("trl")){
            // The first price view, named Euro, always gets the listing's own currency; here that
            // is the TL price, with euro and dollar after it. The currency checks run
            // independently, so a code matching more than one ends with the last matching block's
            // text. A double period left by formatting is collapsed to one.
            Euro.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatTL").toString().replaceAll("^\"|\"$", "")) + " ₺").replace("..","."));
            Tl.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatEURO").toString().replaceAll("^\"|\"$", "")) + " €").replace("..","."));
            Dolar.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatUSD").toString().replaceAll("^\"|\"$", ""))) + " $").replace("..","."));
        }
        //DOLAR PARA BIRIMI
        if(AracDataList.get(position).getAsJsonObject().get("DovizCinsiKodu").toString().replaceAll("^\"|\"$", "").toLowerCase().contains("us")){
            // For a dollar listing, the first view shows USD and the last shows TL.
            Euro.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatUSD").toString().replaceAll("^\"|\"$", "")) + " $").replace("..","."));
            Tl.setText(Sabitler.BosDataCevirici(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatEURO").toString().replaceAll("^\"|\"$", "")) + " €").replace("..","."));
            Dolar.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatTL").toString().replaceAll("^\"|\"$", ""))) + "  ₺").replace("..","."));
        }
        //EURO PARA BIRIMI
        if(AracDataList.get(position).getAsJsonObject().get("DovizCinsiKodu").toString().replaceAll("^\"|\"$", "").toLowerCase().contains("eu")){
            // Only this euro branch passes all three prices through ParaFormati.
            Euro.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatEURO").toString().replaceAll("^\"|\"$", ""))) + " €").replace("..","."));
            Tl.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatTL").toString().replaceAll("^\"|\"$", ""))) + " ₺").replace("..","."));
            Dolar.setText(Sabitler.BosDataCevirici(Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDataList.get(position).getAsJsonObject().get("FiyatUSD").toString().replaceAll("^\"|\"$", ""))) + " $").replace("..","."));
        }

        // medium-size vehicle photo instead of the small thumbnail
        Ion.with(aracFoto)
                .placeholder(R.drawable.loadddddd)
                .fadeIn(true)
                .error(R.drawable.noimage)
                .load(Sabitler.Foto_Ftp_Adres+AracDataList.get(position).getAsJsonObject().get("AracResim").toString().replaceAll("^\"|\"$", "").replace("_Kucuk.jpg","_Orta.jpg"));


        // The same view is returned whether it was recycled or newly inflated.
        return vi;
    }


}
