/*
 * Stand-in for the dealer's web service, which cannot be had here. It replaces the ASP.NET-style
 * service under Servis.asmx (POST of a JSON body, answers wrapped in "d"), the photo and logo
 * folder Resimler and the magazine page dergi.html. Every answer is computed from the made-up
 * data in stubs/veri.json and the request; files come from stubs/; anything else is a 404.
 */
package servis;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import dalvovel.com.ssmotors.Sabitler;

public class BayiServisi {

    static final Path Klasor = Paths.get("stubs").toAbsolutePath();
    final JsonObject Veri;

    BayiServisi() throws IOException {
        Veri = JsonParser.parseString(Files.readString(Klasor.resolve("veri.json"))).getAsJsonObject();
    }

    /** Starts the service on this machine's loopback; port 0 takes a free port. */
    public static HttpServer baslat(int port) throws IOException {
        BayiServisi servis = new BayiServisi();
        HttpServer sunucu = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        sunucu.createContext("/", servis::cevapla);
        sunucu.setExecutor(Executors.newCachedThreadPool());
        sunucu.start();
        return sunucu;
    }

    void cevapla(HttpExchange istek) throws IOException {
        String yol = istek.getRequestURI().getPath();
        try {
            if (yol.startsWith("/Servis.asmx/") && istek.getRequestMethod().equals("POST")) {
                JsonObject govde = JsonParser.parseReader(new InputStreamReader(istek.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement d = metot(yol.substring("/Servis.asmx/".length()), govde);
                if (d != null) {
                    JsonObject cevap = new JsonObject();
                    cevap.add("d", d);
                    yaz(istek, 200, "application/json; charset=utf-8", cevap.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Path dosya = Klasor.resolve(yol.substring(1)).normalize();
            if ((dosya.startsWith(Klasor.resolve("Resimler")) || yol.equals("/dergi.html")) && Files.isRegularFile(dosya)) {
                yaz(istek, 200, yol.endsWith(".html") ? "text/html; charset=utf-8" : Files.probeContentType(dosya), Files.readAllBytes(dosya));
                return;
            }
            yaz(istek, 404, "text/plain", "Bulunamadı".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            yaz(istek, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void yaz(HttpExchange istek, int kod, String tur, byte[] icerik) throws IOException {
        if (tur != null) {
            istek.getResponseHeaders().set("Content-Type", tur);
        }
        istek.sendResponseHeaders(kod, icerik.length);
        try (OutputStream cikis = istek.getResponseBody()) {
            cikis.write(icerik);
        }
    }

    JsonElement metot(String ad, JsonObject govde) {
        switch (ad) {
            case "getMarkaMevcut":
                JsonArray markalar = new JsonArray();
                for (JsonObject marka : mevcutMarkalar()) {
                    JsonObject m = new JsonObject();
                    m.add("MarkaId", marka.get("Id"));
                    m.add("ResimPath", marka.get("ResimPath"));
                    markalar.add(m);
                }
                return markalar;
            case "getElementList":
                JsonObject liste = new JsonObject();
                liste.add("ElementList", elementList(govde.get("commandId").getAsInt(), govde.get("refId").getAsInt()));
                return liste;
            case "getAracListesi":
                return aracListesi(JsonParser.parseString(govde.get("dData").getAsString()).getAsJsonObject());
            case "getAracDetay":
                return aracDetay(govde.get("aracStokId").getAsInt());
            default:
                return null;
        }
    }

    /** The brands that have at least one vehicle. */
    List<JsonObject> mevcutMarkalar() {
        List<JsonObject> mevcut = new ArrayList<>();
        for (JsonElement marka : Veri.getAsJsonArray("Markalar")) {
            for (JsonElement arac : Veri.getAsJsonArray("Araclar")) {
                if (arac.getAsJsonObject().get("MarkaId").equals(marka.getAsJsonObject().get("Id"))) {
                    mevcut.add(marka.getAsJsonObject());
                    break;
                }
            }
        }
        return mevcut;
    }

    JsonArray elementList(int komut, int ustId) {
        List<JsonObject> satirlar = new ArrayList<>();
        switch (komut) {
            case Sabitler.CommandMarkaMevcut:
                satirlar = mevcutMarkalar();
                break;
            case Sabitler.CommandIdModel:
            case Sabitler.CommandIdModelTipi:
                for (JsonElement satir : Veri.getAsJsonArray(komut == Sabitler.CommandIdModel ? "Modeller" : "AltModeller")) {
                    if (satir.getAsJsonObject().get("UstId").getAsInt() == ustId) {
                        satirlar.add(satir.getAsJsonObject());
                    }
                }
                break;
            case Sabitler.CommandYakitTuru:
                for (JsonElement satir : Veri.getAsJsonArray("YakitTurleri")) {
                    satirlar.add(satir.getAsJsonObject());
                }
                break;
        }
        JsonArray elemanlar = new JsonArray();
        for (JsonObject satir : satirlar) {
            JsonObject eleman = new JsonObject();
            eleman.add("Id", satir.get("Id"));
            eleman.add("Adi", satir.get("Adi"));
            elemanlar.add(eleman);
        }
        return elemanlar;
    }

    /** Each filter key counts when it is present and not -1. */
    JsonArray aracListesi(JsonObject filtre) {
        List<JsonObject> araclar = new ArrayList<>();
        for (JsonElement e : Veri.getAsJsonArray("Araclar")) {
            JsonObject arac = aracBilgisi(e.getAsJsonObject());
            if (esit(filtre, "aracCinsId", arac, "AracCinsId") && esit(filtre, "markaId", arac, "MarkaId")
                    && esit(filtre, "modelId", arac, "ModelId") && esit(filtre, "altModelId", arac, "AltModelId")
                    && esit(filtre, "yakitTipiId", arac, "YakitTipiId")
                    && aralikta(filtre, "fiyatBaslangic", "fiyatBitis", arac.get("FiyatTL").getAsDouble())
                    && aralikta(filtre, "kmBaslangic", "kmBitis", arac.get("KmDegeri").getAsDouble())
                    && aralikta(filtre, "modelYiliBaslangic", "modelYiliBitis", arac.get("ModelYili").getAsDouble())
                    && kelimeVar(filtre, arac)) {
                araclar.add(arac);
            }
        }
        if (filtre.has("sirala") && filtre.get("sirala").getAsString().equals(Sabitler.SonEklenen)) {
            araclar.sort(Comparator.comparing((JsonObject arac) -> arac.get("EklenmeTarihi").getAsString()).reversed());
        }
        JsonArray liste = new JsonArray();
        araclar.forEach(liste::add);
        return liste;
    }

    static double deger(JsonObject filtre, String anahtar) {
        double deger = filtre.has(anahtar) ? filtre.get(anahtar).getAsDouble() : -1;
        return deger == -1 ? Double.NaN : deger;
    }

    static boolean esit(JsonObject filtre, String anahtar, JsonObject arac, String alan) {
        double deger = deger(filtre, anahtar);
        return Double.isNaN(deger) || deger == arac.get(alan).getAsDouble();
    }

    static boolean aralikta(JsonObject filtre, String baslangic, String bitis, double deger) {
        return !(deger < deger(filtre, baslangic)) && !(deger > deger(filtre, bitis));
    }

    static boolean kelimeVar(JsonObject filtre, JsonObject arac) {
        if (!filtre.has("kelime")) {
            return true;
        }
        String kelime = filtre.get("kelime").getAsString().toLowerCase(Locale.ROOT);
        return (arac.get("MarkaAdi").getAsString() + " " + arac.get("ModelAdi").getAsString() + " "
                + arac.get("AltModelAdi").getAsString()).toLowerCase(Locale.ROOT).contains(kelime);
    }

    /** The vehicle with the names, prices and salesperson that the screens read. */
    JsonObject aracBilgisi(JsonObject kayit) {
        JsonObject arac = kayit.deepCopy();
        arac.addProperty("MarkaAdi", ad("Markalar", arac.get("MarkaId")));
        arac.addProperty("ModelAdi", ad("Modeller", arac.get("ModelId")));
        arac.addProperty("AltModelAdi", ad("AltModeller", arac.get("AltModelId")));
        arac.addProperty("ModelTipiAdi", ad("AltModeller", arac.get("AltModelId")));
        arac.addProperty("YakitTuruAdi", ad("YakitTurleri", arac.get("YakitTipiId")));

        JsonArray resimler = arac.getAsJsonArray("ResimListesi");
        arac.addProperty("AracResim", resimler.size() == 0 ? ""
                : resimler.get(0).getAsJsonObject().get("ResimAdi").getAsString().replace("_Orta.jpg", "_Kucuk.jpg"));

        String doviz = arac.get("DovizCinsiKodu").getAsString();
        String[] fiyat = Map.of("TRL", new String[]{"FiyatTL", "₺"}, "EUR", new String[]{"FiyatEURO", "€"},
                "USD", new String[]{"FiyatUSD", "$"}).get(doviz);
        arac.add("SatisFiyati", arac.get(fiyat[0]));
        arac.addProperty("SatisFiyatiDovizSimgesi", fiyat[1]);

        JsonObject personel = Veri.getAsJsonArray("Personel").get(arac.get("Personel").getAsInt()).getAsJsonObject();
        arac.add("SatinAlanPersonelAdi", personel.get("Adi"));
        arac.add("SatinAlanPersonelSoyadi", personel.get("Soyadi"));
        arac.add("SatinAlanPersonelTelefon", personel.get("Telefon"));
        arac.add("SatinAlanPersoneleMailAdres", personel.get("Mail"));
        return arac;
    }

    String ad(String tablo, JsonElement id) {
        for (JsonElement satir : Veri.getAsJsonArray(tablo)) {
            if (satir.getAsJsonObject().get("Id").equals(id)) {
                return satir.getAsJsonObject().get("Adi").getAsString();
            }
        }
        return "";
    }

    /** An unknown stock number answers StokId 0 with every other field present and empty. */
    JsonObject aracDetay(int stokId) {
        JsonArray araclar = Veri.getAsJsonArray("Araclar");
        for (JsonElement e : araclar) {
            if (e.getAsJsonObject().get("StokId").getAsInt() == stokId) {
                return aracBilgisi(e.getAsJsonObject());
            }
        }
        JsonObject bos = new JsonObject();
        for (Map.Entry<String, JsonElement> alan : aracBilgisi(araclar.get(0).getAsJsonObject()).entrySet()) {
            bos.add(alan.getKey(), alan.getValue().isJsonArray() ? new JsonArray() : new JsonPrimitive(""));
        }
        bos.addProperty("StokId", 0);
        return bos;
    }
}
