// Replacement of the servers the app calls, which can't be reached here: the prayer-times server
// (api.prayer-times.example, ports 80 and 8080), the info server (api.service-host.example), the Diyanet site
// (www.diyanet.gov.tr) and the maps geocoding service (maps.googleapis.com). One HTTP server on 127.0.0.1 answers
// them all from prayer-servers-data.json; the app reaches it through the JVM's http.proxyHost/http.proxyPort
// settings (absolute-form requests: the host of the request line says which server is asked). HTTPS requests (the
// server conf) come through https.proxyHost/https.proxyPort: a CONNECT tunnel to the same answers over TLS, with a
// certificate for api.prayer-times.example that keytool makes and the JVM's HTTPS client trusts. Prayer times are
// computed for the asked place and each day by the adhan library.
package com.briririx.namaz.stubserver;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Unlike the remote hosts, this class tells them apart only by the host named in each request: the
 * absolute URI for plain HTTP, or the Host header for requests that arrive through a tunnel. It
 * answers 404 with an empty body to anything it has no answer for: an unknown host or path, or a
 * lookup that throws, such as an unknown country or state id.
 */
public class PrayerServers {

    public final JsonObject data;
    public final List<String> requests = new ArrayList<>();
    /** Hosts that answer nothing but an error, as a server that is down. */
    public final Set<String> refused = new HashSet<>();
    private static SSLContext tls;
    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnels;

    public PrayerServers() throws IOException {
        try (InputStream in = PrayerServers.class.getResourceAsStream("/prayer-servers-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        tlsServer.createContext("/", this::handle);
        tlsServer.start();
        tunnels = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accepting = new Thread(this::acceptTunnels);
        accepting.setDaemon(true);
        accepting.start();
    }

    /** A key with a self-signed certificate for api.prayer-times.example, made once by the JDK's keytool. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            File store = File.createTempFile("prayer-servers", ".p12");
            store.delete();
            store.deleteOnExit();
            char[] password = "prayer-servers".toCharArray();
            try {
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-keyalg", "RSA", "-alias", "servers", "-dname", "CN=api.prayer-times.example",
                        "-ext", "SAN=dns:api.prayer-times.example", "-validity", "2", "-storetype", "PKCS12",
                        "-keystore", store.getPath(), "-storepass", new String(password)).redirectErrorStream(true).start();
                keytool.getInputStream().readAllBytes();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keyStore.load(in, password);
                }
                KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
                keys.init(keyStore, password);
                TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
                trust.init(keyStore);
                tls = SSLContext.getInstance("TLS");
                tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** The HTTPS proxy: answers each CONNECT and joins its tunnel to the TLS server. */
    private void acceptTunnels() {
        while (!tunnels.isClosed()) {
            try {
                Socket client = tunnels.accept();
                InputStream in = client.getInputStream();
                for (int last = 0; last != 0x0d0a0d0a; ) {
                    int read = in.read();
                    if (read < 0) {
                        throw new IOException("tunnel closed before its request ended");
                    }
                    last = (last << 8) | read;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                // Unlike a real CONNECT proxy, this one reads the request only up to its blank
                // line and ignores the target host and port, so every tunnel ends at the local TLS
                // server, which then answers as whichever host the tunnelled request names.
                Socket server = new Socket(InetAddress.getByName("127.0.0.1"), tlsServer.getAddress().getPort());
                pipe(in, server.getOutputStream(), client, server);
                pipe(server.getInputStream(), client.getOutputStream(), client, server);
            } catch (IOException e) {
                // a tunnel that fails ends alone; the proxy goes on until stop() closes it
            }
        }
    }

    private static void pipe(InputStream from, OutputStream to, Socket client, Socket server) {
        Thread copying = new Thread(() -> {
            try {
                from.transferTo(to);
            } catch (IOException e) {
                // the other side closed the tunnel
            }
            try {
                client.close();
                server.close();
            } catch (IOException e) {
                // already closed
            }
        });
        copying.setDaemon(true);
        copying.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP and HTTPS clients at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
        // The JVM's default HTTPS factory now trusts only this self-signed certificate, unlike the
        // JDK's default, which trusts the installed certificate authorities; stop() leaves this
        // factory in place.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            tunnels.close();
        } catch (IOException e) {
            // closed already
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() == null ? exchange.getRequestHeaders().getFirst("Host") : uri.getHost();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(uri.getRawQuery());
        params.putAll(parse(body));
        synchronized (requests) {
            requests.add(exchange.getRequestMethod() + " " + (uri.getHost() == null ? "https://" + host : "") + uri);
        }
        String answer;
        String contentType = "application/json; charset=utf-8";
        try {
            String path = uri.getPath();
            // A refused host still accepts the connection and gets a 404 with no body, where a
            // server that is down would not answer at all.
            if (refused.contains(host)) {
                answer = null;
            } else if ("www.diyanet.gov.tr".equals(host)) {
                if (path.endsWith("/WorldPrayerTimes")) {
                    answer = countriesPage();
                    contentType = "text/html; charset=utf-8";
                } else if (path.endsWith("/FillState")) {
                    answer = valueTextList(country(params.get("countryCode")).getAsJsonArray("states")).toString();
                } else if (path.endsWith("/FillCity")) {
                    answer = valueTextList(state(params.get("itemId")).getAsJsonArray("cities")).toString();
                } else if (path.endsWith("/PrayerTimesList")) {
                    answer = timesTable(params);
                    contentType = "text/html; charset=utf-8";
                } else {
                    answer = null;
                }
            } else if ("api.service-host.example".equals(host)) {
                answer = wrap(bilgi(path.substring(path.lastIndexOf('/') + 1), params.get("locale")));
            } else if ("maps.googleapis.com".equals(host)) {
                answer = geocode(params.get("latlng"));
            } else if ("api.prayer-times.example".equals(host)) {
                answer = prayerTimesServer(path, params);
            } else {
                answer = null;
            }
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String prayerTimesServer(String path, Map<String, String> params) {
        switch (path) {
            case "/api/server/conf":
                return wrap(data.get("conf"));
            case "/api/bilgi/ozelgunlist":
                return wrap(byLocale(data.getAsJsonObject("ozelGunler"), params.get("locale")));
            case "/api/PrayerTime/countries": {
                JsonArray countries = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("countries")) {
                    JsonObject country = new JsonObject();
                    country.addProperty("id", element.getAsJsonObject().get("id").getAsString());
                    country.addProperty("text", countryName(element.getAsJsonObject(), params.get("locale")));
                    countries.add(country);
                }
                return wrap(countries);
            }
            case "/api/PrayerTime/FillState":
                return wrap(valueTextList(country(params.get("countryCode")).getAsJsonArray("states")));
            case "/api/PrayerTime/FillCity":
                return wrap(valueTextList(state(params.get("itemId")).getAsJsonArray("cities")));
            case "/api/PrayerTime/PrayerTimesList": {
                JsonArray days = new JsonArray();
                for (String[] day : monthOfTimes(params)) {
                    JsonObject time = new JsonObject();
                    time.addProperty("day", day[0]);
                    time.addProperty("imsak", day[1]);
                    time.addProperty("gunes", day[2]);
                    time.addProperty("ogle", day[3]);
                    time.addProperty("ikindi", day[4]);
                    time.addProperty("aksam", day[5]);
                    time.addProperty("yatsi", day[6]);
                    time.addProperty("kible", day[7]);
                    time.addProperty("countryId", params.get("country"));
                    time.addProperty("stateId", params.get("state"));
                    time.addProperty("cityId", params.get("city"));
                    days.add(time);
                }
                return wrap(days);
            }
            case "/api/PrayerTime/locationMapping":
                return wrap(locationMapping(params));
            default:
                return null;
        }
    }

    private static String wrap(JsonElement element) {
        JsonObject answer = new JsonObject();
        answer.add("data", element);
        return answer.toString();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static JsonElement byLocale(JsonObject texts, String locale) {
        return texts.has(locale) ? texts.get(locale) : texts.get("tr");
    }

    private static String countryName(JsonObject country, String locale) {
        return byLocale(country.getAsJsonObject("names"), locale).getAsString();
    }

    private JsonObject country(String id) {
        for (JsonElement element : data.getAsJsonArray("countries")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no country " + id);
    }

    private JsonObject state(String id) {
        for (JsonElement country : data.getAsJsonArray("countries")) {
            for (JsonElement state : country.getAsJsonObject().getAsJsonArray("states")) {
                if (state.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return state.getAsJsonObject();
                }
            }
        }
        throw new IllegalArgumentException("no state " + id);
    }

    private static JsonArray valueTextList(JsonArray places) {
        JsonArray list = new JsonArray();
        for (JsonElement element : places) {
            JsonObject item = new JsonObject();
            item.addProperty("Value", element.getAsJsonObject().get("id").getAsString());
            item.addProperty("Text", element.getAsJsonObject().get("name").getAsString());
            list.add(item);
        }
        return list;
    }

    private JsonElement bilgi(String kind, String locale) {
        JsonArray items = byLocale(data.getAsJsonObject("bilgi").getAsJsonObject(kind), locale).getAsJsonArray();
        return items.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % items.size());
    }

    /** Each day from today (the date on this machine, as on the phone at the place) for a month: date, the six times of
     *  the place and the kible bearing. */
    private List<String[]> monthOfTimes(Map<String, String> params) {
        JsonObject state = state(params.get("state"));
        JsonObject place = state;
        for (JsonElement city : state.getAsJsonArray("cities")) {
            if (city.getAsJsonObject().get("id").getAsString().equals(params.get("city"))) {
                place = city.getAsJsonObject();
            }
        }
        country(params.get("country"));
        double latitude = place.get("latitude").getAsDouble();
        double longitude = place.get("longitude").getAsDouble();
        TimeZone timeZone = TimeZone.getTimeZone(state.get("timeZone").getAsString());
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        time.setTimeZone(timeZone);
        Calendar day = Calendar.getInstance();
        List<String[]> days = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            PrayerTimes times = new PrayerTimes(new Coordinates(latitude, longitude),
                    new DateComponents(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)),
                    CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());
            days.add(new String[]{
                    String.format(Locale.ENGLISH, "%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)),
                    time.format(times.fajr), time.format(times.sunrise), time.format(times.dhuhr),
                    time.format(times.asr), time.format(times.maghrib), time.format(times.isha),
                    String.format(Locale.ENGLISH, "%.0f", kible(latitude, longitude))});
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static double kible(double latitude, double longitude) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(21.4225);
        double deltaLongitude = Math.toRadians(39.8262 - longitude);
        return (Math.toDegrees(Math.atan2(Math.sin(deltaLongitude) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLongitude))) + 360) % 360;
    }

    private String countriesPage() {
        StringBuilder html = new StringBuilder("<html><body><form><select name=\"Country\">");
        for (JsonElement element : data.getAsJsonArray("countries")) {
            JsonObject country = element.getAsJsonObject();
            html.append("<option value=\"").append(country.get("id").getAsString()).append("\">")
                    .append(countryName(country, "tr")).append("</option>");
        }
        return html.append("</select></form></body></html>").toString();
    }

    private String timesTable(Map<String, String> params) {
        StringBuilder html = new StringBuilder("<html><body><table class=\"form\"><tr><th>Tarih</th><th>İmsak</th>"
                + "<th>Güneş</th><th>Öğle</th><th>İkindi</th><th>Akşam</th><th>Yatsı</th><th>Kıble</th></tr>");
        for (String[] day : monthOfTimes(params)) {
            String[] date = day[0].split("-");
            html.append("<tr><td>").append(date[2]).append('.').append(date[1]).append('.').append(date[0]).append("</td>");
            for (int i = 1; i < day.length; i++) {
                html.append("<td>").append(day[i]).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /** The way TranslateUtil.getCleanText cleans a name: lower case, Turkish letters plain, letters and digits. */
    static String clean(String text) {
        if (text == null) {
            return "";
        }
        String lower = text.toLowerCase(new Locale("tr")).replace('ı', 'i');
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("[^a-z0-9]", "");
    }

    private JsonElement locationMapping(Map<String, String> params) {
        for (JsonElement countryElement : data.getAsJsonArray("countries")) {
            JsonObject country = countryElement.getAsJsonObject();
            boolean countryMatches = false;
            for (Map.Entry<String, JsonElement> name : country.getAsJsonObject("names").entrySet()) {
                countryMatches |= clean(name.getValue().getAsString()).equals(params.get("country"));
            }
            if (!countryMatches) {
                continue;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("countryId", country.get("id").getAsString());
            for (JsonElement stateElement : country.getAsJsonArray("states")) {
                JsonObject state = stateElement.getAsJsonObject();
                if (clean(state.get("name").getAsString()).equals(params.get("state"))) {
                    answer.addProperty("stateId", state.get("id").getAsString());
                    answer.addProperty("stateName", state.get("name").getAsString());
                    for (JsonElement cityElement : state.getAsJsonArray("cities")) {
                        JsonObject city = cityElement.getAsJsonObject();
                        String wanted = params.containsKey("city") ? params.get("city") : params.get("state");
                        if (clean(city.get("name").getAsString()).equals(wanted)) {
                            answer.addProperty("cityId", city.get("id").getAsString());
                            answer.addProperty("cityName", city.get("name").getAsString());
                        }
                    }
                }
            }
            return answer;
        }
        return null;
    }

    /**
     * Unlike the Geocoding service, which can answer ZERO_RESULTS or INVALID_REQUEST in a JSON
     * body, this always answers OK with exactly one result, the stored place nearest in plain
     * latitude and longitude degrees however far away; a malformed or missing latlng throws, so
     * the request ends as a 404.
     */
    private String geocode(String latlng) {
        String[] parts = latlng.split(",");
        double latitude = Double.parseDouble(parts[0]);
        double longitude = Double.parseDouble(parts[1]);
        JsonObject nearestCountry = null;
        JsonObject nearestState = null;
        JsonObject nearestPlace = null;
        double nearest = Double.MAX_VALUE;
        for (JsonElement countryElement : data.getAsJsonArray("countries")) {
            for (JsonElement stateElement : countryElement.getAsJsonObject().getAsJsonArray("states")) {
                List<JsonElement> places = new ArrayList<>();
                places.add(stateElement);
                stateElement.getAsJsonObject().getAsJsonArray("cities").forEach(places::add);
                for (JsonElement placeElement : places) {
                    JsonObject place = placeElement.getAsJsonObject();
                    double distance = Math.hypot(place.get("latitude").getAsDouble() - latitude, place.get("longitude").getAsDouble() - longitude);
                    if (distance < nearest) {
                        nearest = distance;
                        nearestCountry = countryElement.getAsJsonObject();
                        nearestState = stateElement.getAsJsonObject();
                        nearestPlace = place;
                    }
                }
            }
        }
        JsonArray components = new JsonArray();
        // Each component carries only long_name and types, where the real service also gives
        // short_name.
        components.add(component(nearestPlace.get("name").getAsString(), "administrative_area_level_2"));
        components.add(component(nearestState.get("name").getAsString(), "administrative_area_level_1"));
        components.add(component(nearestCountry.get("mapsName").getAsString(), "country"));
        JsonObject result = new JsonObject();
        result.add("address_components", components);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("results", results);
        return answer.toString();
    }

    private static JsonObject component(String name, String type) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        component.add("types", types);
        return component;
    }
}
