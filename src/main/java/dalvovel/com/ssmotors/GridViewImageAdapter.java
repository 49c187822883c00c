/*
 * Builds the home page's brand grid. Each cell is an ImageView whose logo Ion loads from
 * Sabitler.Foto_Ftp_Adres joined with the file name at that position.
 */
package dalvovel.com.ssmotors;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;

/**
 * Home page grid: one ImageView per brand, showing its logo.
 */
public class GridViewImageAdapter extends BaseAdapter {

    private Context context;
    private String[] Logolar;

    public GridViewImageAdapter(Context context, String[] Logolar) {
        this.context = context;
        this.Logolar = Logolar;
    }

    public int getCount() {
        return Logolar.length;
    }

    public Object getItem(int position) {
        return Logolar[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView Logo = (ImageView) convertView;
        // Only a fresh view needs its size and scale set, since a recycled one already has them;
        // cells are 48 dp high, converted to pixels for the grid's layout params.
        if (Logo == null) {
            Logo = new ImageView(context);
            Logo.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AnaSayfa.convertDpToPixel(48, context)));
            Logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // This also runs for recycled views, so each cell gets the logo of its current position,
        // with the loading image until it arrives and noimage on failure.
        Ion.with(Logo)
                .placeholder(R.drawable.loadddddd)
                .error(R.drawable.noimage)
                .load(Sabitler.Foto_Ftp_Adres + Logolar[position]);

        return Logo;
    }
}
