/*
 * Shows the dealer's magazine page: each time the fragment builds its view, it inflates the layout
 * and loads Sabitler.Dergi_Link into the WebView.
 */
package dalvovel.com.ssmotors;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The dealer's magazine, a web page shown in a WebView.
 */
public class Dergi extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_dergi, container, false);
        WebView DergiSayfasi = (WebView) rootView.findViewById(R.id.dergiWeb);
        DergiSayfasi.loadUrl(Sabitler.Dergi_Link);
        return rootView;
    }
}
