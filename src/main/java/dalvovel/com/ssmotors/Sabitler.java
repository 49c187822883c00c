package dalvovel.com.ssmotors;

import java.util.Calendar;

/**
 * The app's constants: where the dealer's service lies, the ids it knows, and the text rules the
 * screens apply to its answers.
 */
public class Sabitler {

    // The dealer's service; here the stand-in in stubs/ on this machine.
    public static String Servis_Link = "http://localhost:8085/Servis.asmx/";
    public static String Foto_Ftp_Adres = "http://localhost:8085/Resimler/";
    public static String Dergi_Link = "http://localhost:8085/dergi.html";

    // Vehicle type ids, sent as aracCinsId.
    public static final int AraziId = 1;
    public static final int SporId = 2;
    public static final int BinekId = 3;
    public static final int MPV = 4;
    public static final int MotosikletId = 5;
    public static final int KlasikId = 6;

    // Sort key sent as "sirala".
    public static final String SonEklenen = "SonEklenen";

    // getElementList command ids.
    public static final int CommandMarkaMevcut = 1;
    public static final int CommandIdModel = 2;
    public static final int CommandIdModelTipi = 3;
    public static final int CommandYakitTuru = 4;
    public static final int CommandIdCinsiyet = 5;
    public static final int CommandIdMusteriTur = 6;

    // The dealer's location, for directions.
    public static final double Enlem = 40.9876;
    public static final double Boylam = 29.1234;

    /** An empty value, or the text "null" that a JSON null prints, becomes "-". */
    public static String BosDataCevirici(String Data) {
        if (Data.length() == 0 || Data.equals("null")) {
            return "-";
        }
        return Data;
    }

    /** Drops a price's fraction: "850000.00" gives "850000". */
    public static String KusuratKurtar(String Fiyat) {
        int Nokta = Fiyat.indexOf('.');
        return Nokta < 0 ? Fiyat : Fiyat.substring(0, Nokta);
    }

    /** Puts dots between the thousands of a whole number: "850000" gives "850.000". */
    public static String ParaFormati(String Sayi) {
        if (!Sayi.matches("\\d+")) {
            return Sayi;
        }
        return Sayi.replaceAll("\\B(?=(\\d{3})+$)", ".");
    }

    /** Writes a ten-digit number, or eleven starting with 0, as "0532 123 45 67". */
    public static String TelForma(String Tel) {
        if (Tel.matches("\\d{10}")) {
            Tel = "0" + Tel;
        }
        if (!Tel.matches("0\\d{10}")) {
            return Tel;
        }
        return Tel.substring(0, 4) + " " + Tel.substring(4, 7) + " " + Tel.substring(7, 9) + " " + Tel.substring(9);
    }

    /** The model years offered, from this year down to 1950. */
    public static String[] Yillaridoldur() {
        int BuYil = Calendar.getInstance().get(Calendar.YEAR);
        String[] Yillar = new String[BuYil - 1950 + 1];
        for (int i = 0; i < Yillar.length; i++) {
            Yillar[i] = String.valueOf(BuYil - i);
        }
        return Yillar;
    }
}
