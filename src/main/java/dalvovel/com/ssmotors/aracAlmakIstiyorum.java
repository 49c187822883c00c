/*
 * Lets the user ask to buy a vehicle. The view shows the year, brand, model, sub-model, km and
 * price read from AracDetay's static fields when the view is built. Once both fields hold text,
 * the button opens a mail to AracDetay.SatisDanismaniMail, with the vehicle as subject and the
 * name and phone in the body.
 */
package dalvovel.com.ssmotors;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * "I want to buy this vehicle": mails the name and phone of the user to the vehicle's
 * salesperson. The vehicle is the one that AracDetay published last.
 */
public class aracAlmakIstiyorum extends Fragment {

    EditText AdSoyad, Telefon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_arac_almak_istiyorum, container, false);

        // Final so that the click listener can use it as the mail subject.
        final String Arac = AracDetay.SecilenYil + " " + AracDetay.SecilenMarka + " " + AracDetay.SecilenModel + " " + AracDetay.SecilenAltModel;
        TextView AracBilgisi = (TextView) rootView.findViewById(R.id.almakArac);
        AracBilgisi.setText(Arac + "\n" + Sabitler.ParaFormati(AracDetay.SecilenKm) + " KM\n"
                + Sabitler.ParaFormati(Sabitler.KusuratKurtar(AracDetay.SecilenFiyat)));
        AdSoyad = (EditText) rootView.findViewById(R.id.almakAdSoyad);
        Telefon = (EditText) rootView.findViewById(R.id.almakTelefon);
        Button Gonder = (Button) rootView.findViewById(R.id.almakGonder);

        Gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes a field of only spaces count as empty.
                if (AdSoyad.getText().toString().trim().length() == 0 || Telefon.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity().getApplicationContext(), "Adınızı ve Telefonunuzu Giriniz.", Toast.LENGTH_LONG).show();
                    return;
                }
                // ACTION_SENDTO with a mailto URI leaves only mail apps to answer.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", AracDetay.SatisDanismaniMail, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, Arac);
                // The fields are read again at tap time, untrimmed.
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Bu aracı almak istiyorum.\nAd Soyad: " + AdSoyad.getText().toString()
                        + "\nTelefon: " + Telefon.getText().toString());
                startActivity(emailIntent);
            }
        });

        return rootView;
    }
}
