package dalvovel.com.ssmotors;

import android.app.Activity;

import java.util.List;

/**
 * The detail screen's optional equipment list: rows as DonanimBilgileriListItem makes them.
 */
public class donanim2 extends DonanimBilgileriListItem {

    public donanim2(Activity act, List<String> DonanimAdlari) {
        super(act, DonanimAdlari);
    }
}
