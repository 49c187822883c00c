package dalvovel.com.ssmotors;

import android.app.Activity;
import android.os.Bundle;

import com.koushikdutta.ion.Ion;

/**
 * Shows the photo that the detail screen's pager is on, full screen, to be pinched and zoomed.
 */
public class FullFoto extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_foto);
        TouchImageView Foto = (TouchImageView) findViewById(R.id.fullFoto);

        if (AracDetay.ResimListesi.isEmpty()) {
            Foto.setImageResource(R.drawable.noimage);
        } else {
            Ion.with(Foto)
                    .placeholder(R.drawable.loadddddd)
                    .error(R.drawable.noimage)
                    .load(AracDetay.ResimListesi.get(AracDetay.SuanKiFotoIndexi));
        }
    }
}
