/* Stand-in for the Rentavik ad host (not available here): answers the ad request (POST JSON RequestData -> JSON ResponseBean) with the ad formats asked for a zone (image, text, fullscreen, video, script, or another network's ad), built from the request; keeps and answers show tracking ("true"/"false") and click tracking (JSON CookieData naming the ad's landing page); answers the configuration service (GET ?pub=) from the map a test set for the publisher, the ad host list a test set, and the download-tracking form post; serves the creatives and landing pages it made, and the text ads' destination icons (/icons/dest_*.png). */
package stubservers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A test starts the pair the library's settings point at with {@link #primary()} (connect.singleAdHost,
 * connect.singleDownloadTrackUri, connect.iconHost (its icons), and the ormma/mraid script URLs, served from
 * {@link #putCreative}) and {@link #backup()} (connect.singleAdHost1..3): both start together and set those keys as
 * Java system properties,
 * which RentavikProperties reads before the file. The library's UriConstants reads them once, so this comes before
 * the library's first use; {@link #reset()} clears a server between tests.
 * <p>
 * Formats, by name: image, fullscreen, text, video, script, and network:NAME (an ad of network NAME, made by its
 * adaptor factory). A test sets what a zone is answered with ({@link #setAnswers}); a zone it set nothing for is
 * answered with the formats the zone's name lists. One answer names one or more formats joined by '+'.
 */
public final class RentavikAdServer extends RentavikServer {

    public static final String DOWNLOAD_PATH = "/scripts/ConfirmDownload.aspx";
    /** The answer to a download post that lacks the device or bundle id, as the library reads it. */
    public static final String DOWNLOAD_ERROR = "DNL_ERR_DB";

    private static RentavikAdServer primary;
    private static RentavikAdServer backup;

    private final String adPath = property("connect.singleAdUri");
    private final String trackPath = property("connect.singleTrackUri");
    private final String clickPath = property("connect.singleTrackClickUri");
    private final String configPath = property("connect.confService");
    private final String listPath = property("connect.adServerList");

    private final Map<String, List<String>> answers = new HashMap<>();
    private final Map<String, Integer> answerCursor = new HashMap<>();
    private final Map<String, JSONObject> configs = new HashMap<>();
    /** The ads made so far, by crid. */
    private final Map<Integer, JSONObject> ads = new LinkedHashMap<>();
    private final Map<String, byte[]> creatives = new HashMap<>();
    private final List<JSONObject> shows = new ArrayList<>();
    private final List<JSONObject> clicks = new ArrayList<>();
    private final List<Map<String, String>> downloads = new ArrayList<>();
    private int nextCrid = 1;

    public RentavikAdServer() {
        super();
    }

    /** The host the library asks first (connect.singleAdHost); starts the pair on first use. */
    public static synchronized RentavikAdServer primary() {
        startPair();
        return primary;
    }

    /** The host the library falls back to (connect.singleAdHost1..3); starts the pair on first use. */
    public static synchronized RentavikAdServer backup() {
        startPair();
        return backup;
    }

    private static void startPair() {
        if (primary == null) {
            primary = new RentavikAdServer();
            backup = new RentavikAdServer();
            System.setProperty("connect.singleAdHost", primary.host());
            System.setProperty("connect.singleDownloadTrackUri", primary.host());
            System.setProperty("connect.iconHost", primary.host());
            for (int i = 1; i <= 3; i++) {
                System.setProperty("connect.singleAdHost" + i, backup.host());
            }
            for (String script : new String[] {"connect.ormma", "connect.ormmaBridge", "connect.mraid",
                    "connect.mraidBridge"}) {
                System.setProperty(script, primary.url(URI.create(property(script)).getPath()));
            }
        }
    }

    /** What requests for a zone are answered with, in turn (then again from the first). */
    public synchronized void setAnswers(final String zone, final String... formats) {
        answers.put(zone, Arrays.asList(formats));
        answerCursor.put(zone, 0);
    }

    /** The configuration the service answers for a publisher ("{}" for one with none set). */
    public synchronized void setConfig(final String publisher, final Map<String, ?> config) {
        configs.put(publisher, new JSONObject(config));
    }

    /** Bytes to serve at a path (a video creative, a bridge script), as a test sets them. */
    public synchronized void putCreative(final String path, final byte[] bytes) {
        creatives.put(path, bytes);
    }

    /** The ad requests received, as sent (JSON RequestData). */
    public synchronized List<JSONObject> adRequests() throws JSONException {
        final List<JSONObject> result = new ArrayList<>();
        for (Received r : received(adPath)) {
            result.add(new JSONObject(r.body));
        }
        return result;
    }

    /** The ads made so far (JSON ResponseData), oldest first. */
    public synchronized List<JSONObject> ads() {
        return new ArrayList<>(ads.values());
    }

    /** The show tracking bodies received. */
    public synchronized List<JSONObject> shows() {
        return new ArrayList<>(shows);
    }

    /** The click tracking bodies received. */
    public synchronized List<JSONObject> clicks() {
        return new ArrayList<>(clicks);
    }

    /** The download-tracking posts received, field by field. */
    public synchronized List<Map<String, String>> downloads() {
        return new ArrayList<>(downloads);
    }

    /** The publisher ids the configuration was asked for, in order. */
    public synchronized List<String> configRequests() {
        final List<String> result = new ArrayList<>();
        for (Received r : received(configPath)) {
            result.add(decodeForm(r.query).get("pub"));
        }
        return result;
    }

    /** The landing page of an ad, where its click leads. */
    public String landingUrl(final int crid) {
        return url("/landing/" + crid);
    }

    @Override
    public synchronized void reset() {
        super.reset();
        answers.clear();
        answerCursor.clear();
        configs.clear();
        ads.clear();
        creatives.clear();
        shows.clear();
        clicks.clear();
        downloads.clear();
    }

    @Override
    protected String hostListPath() {
        return listPath;
    }

    @Override
    protected Answer answer(final Received request) throws Exception {
        final String path = request.path;
        if (path.equals(adPath)) {
            return json(adResponse(new JSONObject(request.body)));
        } else if (path.equals(trackPath)) {
            final JSONObject body = inner(new JSONObject(request.body));
            shows.add(body);
            final boolean known = ads.values().stream()
                    .anyMatch(ad -> ad.optString("iTrkData").equals(body.optString("appId")));
            return Answer.text(200, "text/plain", String.valueOf(known));
        } else if (path.equals(clickPath)) {
            final JSONObject body = inner(new JSONObject(request.body));
            clicks.add(body);
            return clickResponse(body);
        } else if (path.equals(configPath) && "GET".equals(request.method)) {
            final JSONObject config = configs.get(decodeForm(request.query).get("pub"));
            return json(config != null ? config : new JSONObject());
        } else if (path.equals(DOWNLOAD_PATH) && "POST".equals(request.method)) {
            final Map<String, String> form = decodeForm(request.body);
            downloads.add(form);
            final boolean complete = !isEmpty(form.get("deviceId")) && !isEmpty(form.get("bundleId"));
            return Answer.text(200, "text/plain", complete ? "OK" : DOWNLOAD_ERROR);
        } else if (path.startsWith("/landing/")) {
            return Answer.text(200, "text/html", "<html><body>Landing page of ad "
                    + path.substring("/landing/".length()) + "</body></html>");
        } else if (path.startsWith("/pixel/")) {
            return Answer.text(200, "text/plain", "");
        } else if (path.startsWith("/icons/dest_")) {
            return new Answer(200, "image/png", png(16, 16, new Color(40, 160, 70)));
        } else if (creatives.containsKey(path)) {
            return new Answer(200, contentType(path), creatives.get(path));
        }
        return Answer.text(404, "text/plain", "");
    }

    private static Answer json(final JSONObject object) {
        return Answer.text(200, "application/json; charset=utf-8", object.toString());
    }

    /** A bean the library sends as {"one field": {...}} is read by its inner object. */
    private static JSONObject inner(final JSONObject body) {
        if (body.length() == 1) {
            final JSONObject only = body.optJSONObject(body.keys().next());
            if (only != null) {
                return only;
            }
        }
        return body;
    }

    private JSONObject adResponse(final JSONObject request) throws IOException, JSONException {
        final String zone = request.optString("zone", "");
        final JSONObject data = request.optJSONObject("data");
        final String deviceId = data != null ? data.optString("deviceId", "") : "";
        final JSONArray made = new JSONArray();
        final String answer = nextAnswer(zone);
        if (answer != null) {
            for (String format : answer.split("\\+")) {
                final JSONObject ad = makeAd(format.trim(), request);
                if (ad != null) {
                    made.put(ad);
                }
            }
        }
        final JSONObject response = new JSONObject();
        response.put("responseId", data != null ? data.optString("id", "") : "");
        response.put("type", "ad");
        response.put("message", made.length() == 0 ? "No ads for zone " + zone : "");
        response.put("data", made);
        if (made.length() > 0) {
            final JSONObject size = made.getJSONObject(0).optJSONObject("adType");
            if (size != null) {
                response.put("width", size.getInt("width"));
                response.put("height", size.getInt("height"));
            }
        }
        if (!deviceId.isEmpty()) {
            response.put("cookies", new JSONArray().put(new JSONObject()
                    .put("name", "rvuid").put("value", deviceId).put("maxAge", 86400)));
        }
        return response;
    }

    private String nextAnswer(final String zone) {
        final List<String> set = answers.get(zone);
        if (set == null) {
            return zone;
        }
        if (set.isEmpty()) {
            return null;
        }
        final int cursor = answerCursor.get(zone);
        answerCursor.put(zone, cursor + 1);
        return set.get(cursor % set.size());
    }

    /** One ad of a format, for the publisher and zone of the request; null for a format it does not know. */
    private JSONObject makeAd(final String format, final JSONObject request) throws IOException, JSONException {
        final int crid = nextCrid;
        final String publisher = request.optString("publisher", "");
        final String zone = request.optString("zone", "");
        final JSONObject ad = new JSONObject();
        ad.put("crid", crid);
        ad.put("clkData", "clk-" + crid);
        ad.put("iTrkData", "trk-" + crid);
        ad.put("destType", 1);
        ad.put("cbi", url("/pixel/show/" + crid));
        ad.put("cbca", new JSONArray().put(url("/pixel/click/" + crid)));
        ad.put("name", format);
        if (format.equals("image") || format.equals("fullscreen")) {
            final boolean fullscreen = format.equals("fullscreen");
            final int width = 320;
            final int height = fullscreen ? 480 : 50;
            ad.put("dataType", 1);
            ad.put("adType", size(width, height));
            ad.put("isInterstitial", fullscreen ? 1 : 0);
            if (fullscreen) {
                ad.put("interstitialShowtime", 5);
                ad.put("skipButtonActivationTime", 0);
            }
            final String path = "/creatives/" + crid + ".png";
            creatives.put(path, png(width, height, fullscreen ? new Color(230, 120, 20) : new Color(30, 90, 200)));
            ad.put("imageUrl", url(path));
        } else if (format.equals("text")) {
            ad.put("dataType", 2);
            ad.put("textAdType", 1);
            ad.put("adType", size(320, 50));
            ad.put("adText", "Ad " + crid + " of publisher " + publisher + ", zone " + zone);
        } else if (format.equals("video")) {
            ad.put("dataType", 4);
            ad.put("adType", size(320, 480));
            ad.put("isInterstitial", 1);
            ad.put("skipButtonActivationTime", 5);
            ad.put("videoUrl", url("/creatives/" + crid + ".mp4"));
        } else if (format.equals("script")) {
            final String path = "/creatives/" + crid + ".html";
            final String page = "<html><body>Ad " + crid + " of publisher " + publisher + ", zone " + zone
                    + "</body></html>";
            creatives.put(path, page.getBytes(StandardCharsets.UTF_8));
            ad.put("dataType", 3);
            ad.put("adType", size(320, 50));
            ad.put("isInterstitial", 0);
            ad.put("url", url(path));
            ad.put("data", page);
        } else if (format.startsWith("network:")) {
            final String network = format.substring("network:".length());
            ad.put("name", network);
            ad.put("parms", network + ":{}");
            ad.put("adType", size(320, 50));
        } else {
            return null;
        }
        nextCrid++;
        ads.put(crid, ad);
        return ad;
    }

    private Answer clickResponse(final JSONObject body) throws JSONException {
        final String clkData = body.optString("name", "");
        for (Map.Entry<Integer, JSONObject> ad : ads.entrySet()) {
            if (ad.getValue().optString("clkData").equals(clkData)) {
                final JSONObject cookieData = new JSONObject();
                cookieData.put("domain", body.optString("domain", ""));
                cookieData.put("path", "/");
                cookieData.put("name", clkData);
                cookieData.put("value", landingUrl(ad.getKey()));
                final JSONArray cookies = body.optJSONArray("cookies");
                cookieData.put("cookies", cookies != null ? cookies : new JSONArray());
                return json(cookieData);
            }
        }
        return Answer.text(404, "text/plain", "");
    }

    private static JSONObject size(final int width, final int height) throws JSONException {
        return new JSONObject().put("width", width).put("height", height);
    }

    /** A plain placeholder creative: one solid colour. */
    private static byte[] png(final int width, final int height, final Color color) throws IOException {
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String contentType(final String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        } else if (path.endsWith(".html")) {
            return "text/html";
        } else if (path.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static boolean isEmpty(final String value) {
        return value == null || value.isEmpty();
    }

    /** "a=1&b=2" (a query or a form body) as a map; null gives an empty map. */
    static Map<String, String> decodeForm(final String form) {
        final Map<String, String> result = new LinkedHashMap<>();
        if (form != null) {
            for (String pair : form.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }
}
