/*
 * Feeds a list view with one TextView row per equipment name, reading straight from the list given
 * to the constructor.
 */
package dalvovel.com.ssmotors;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter with one short text row per equipment name of the detail screen.
 */
public class DonanimBilgileriListItem extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy, so later changes to it reach rows that are drawn after
     * them.
     */
    private List<String> DonanimAdlari;

    public DonanimBilgileriListItem(Activity act, List<String> DonanimAdlari) {
        this.DonanimAdlari = DonanimAdlari;
        inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return DonanimAdlari.size();
    }

    public Object getItem(int position) {
        return DonanimAdlari.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the root of donanim_single_item must be a TextView
        // or this cast fails.
        TextView Donanim = (TextView) convertView;
        if (Donanim == null)
            Donanim = (TextView) inflater.inflate(R.layout.donanim_single_item, parent, false);

        Donanim.setText(DonanimAdlari.get(position));
        return Donanim;
    }
}
