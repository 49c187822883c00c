/*
 * A credit calculator. It shows the price from MainActivity.SecilenArabaninFiyati, and on each tap
 * reads the down payment, the number of months and a per-month interest percent. It then writes
 * the equal monthly instalment or, on bad input, shows a toast.
 */
package dalvovel.com.ssmotors;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Credit calculator for the price of the vehicle that the detail screen handed over in
 * MainActivity.SecilenArabaninFiyati.
 */
public class Finansman extends Fragment {

    EditText Pesinat, Vade, Faiz;
    TextView Taksit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finansman, container, false);

        TextView Fiyat = (TextView) rootView.findViewById(R.id.finansmanFiyat);
        // The int price becomes a digit string that ParaFormati groups, so 850000 shows as
        // "850.000 TL".
        Fiyat.setText(Sabitler.ParaFormati(MainActivity.SecilenArabaninFiyati + "") + " TL");
        Pesinat = (EditText) rootView.findViewById(R.id.finansmanPesinat);
        Vade = (EditText) rootView.findViewById(R.id.finansmanVade);
        Faiz = (EditText) rootView.findViewById(R.id.finansmanFaiz);
        Taksit = (TextView) rootView.findViewById(R.id.finansmanTaksit);
        Button Hesapla = (Button) rootView.findViewById(R.id.finansmanHesapla);

        Hesapla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that a failed try leaves no earlier result on screen.
                Taksit.setText("");
                try {
                    // The loan is the price less the down payment; for 850000 and 250000 it is
                    // 600000.
                    double Kredi = MainActivity.SecilenArabaninFiyati - Double.parseDouble(Pesinat.getText().toString());
                    int Ay = Integer.parseInt(Vade.getText().toString());
                    double Oran = Double.parseDouble(Faiz.getText().toString()) / 100;
                    // Zero or negative months, like a parse error, fall through to the toast.
                    if (Ay > 0) {
                        // Equal monthly instalments: P·r / (1 − (1 + r)^−n), or P / n without interest.
                        double Aylik = Oran == 0 ? Kredi / Ay : Kredi * Oran / (1 - Math.pow(1 + Oran, -Ay));
                        // Example: 600000 over 12 months at 1 gives 600000·0.01 / (1 − 1.01^−12) ≈
                        // 53309.2, which is rounded and shown as "53.309 TL"; at 0 it would be
                        // 50000.
                        Taksit.setText("Aylık Taksit: " + Sabitler.ParaFormati(Math.round(Aylik) + "") + " TL");
                        return;
                    }
                } catch (NumberFormatException e) {
                }
                Toast.makeText(getActivity().getApplicationContext(), "Peşinat, Vade ve Faiz Alanlarını Doğru Doldurunuz.", Toast.LENGTH_LONG).show();
            }
        });

        return rootView;
    }
}
