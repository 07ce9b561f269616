package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiPredicate;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own backend, used by the tests and the start runner: the PHP endpoints
 * (POST /PhpFile/<name>.php), the Realtime Database (REST on /<path>.json) and the media files
 * (/files/<name>), all answered on 127.0.0.1 from one JSON document. The document is loaded from
 * stubs/backend/sample-data.json (or the file named by system property backend.data) with every
 * "{backend}" replaced by this server's base URL.
 */
public class BackendServer {

    /** Record of allPath.php: answer key = document path. */
    private static final String PATH_KEYS = "allMovieData=path/all mixData=path/mixData movie=path/movie"
            + " recent=path/recent webSeries=path/webSeries shareLink=path/shareLink userDetail=path/userDetail"
            + " driveImageShowOrNot=path/driveImageShowOrNot";

    /**
     * Record of getAllMixData.php, in SplashActivity.getAppMixData's order. Keys the Firebase mode
     * reads elsewhere map to those nodes; a bare key is read from bewafMixData/<key>.
     */
    private static final String MIX_KEYS = "id AppName AppSize AppSizeUrl FinalAppCloseAnyText FinalAppCloseAppName"
            + " FinalAppCloseButtonText FinalAppCloseContact FinalAppCloseDownloadLink FinalAppCloseDownloadLocation"
            + " FinalAppCloseDownloadThroughButtonLink FinalAppCloseFlag FinalAppCloseSubTitle FinalAppCloseTitle"
            + " ShareBoxApkFileName ShareBoxValue TopMessagesMessage=bewafTopMessages/message"
            + " TopMessageText=bewafTopMessages/text TopMessageValue=bewafTopMessages/value"
            + " AdmobAdLayout=bewafadmob/adLayout AdmobAppClose=bewafadmob/appClose"
            + " AdmobAppodealid=bewafadmob/appodealld AdmobBannerid=bewafadmob/bannerid"
            + " AdmobDatabaseUse=bewafadmob/databaseUse AdmobDownloadButtonShowOrNot=bewafadmob/downloadButtonShowOrNot"
            + " AdmobForPathFirebaseUseOrNot=bewafadmob/forPathFirebaseUseOrNot"
            + " AdmobInterstitialid=bewafadmob/interstitialld AdmobMovieParts=bewafadmob/movieParts"
            + " AdmobNativeid=bewafadmob/nativeid AdmobPathUrl=bewafadmob/pathUrl"
            + " AdmobPlayerSuggestionList=bewafadmob/playerSuggestionList AppMobSuggestionList=bewafadmob/suggestionList"
            + " AdmobUrlPath=bewafadmob/urlPath AdmobVideoid=bewafadmob/videold AdmobWebSeriesSeason=bewafadmob/webSeriesSeason"
            + " AppCloseImageUrl AppCloseText AppCloseValue AppDownloadLinklink AppDownloadLinkShowOrNot AppVersionAppName"
            + " AppVersionBackButtonPress AppVersionFlag AppVersionImageUrl AppVersionPlayStoreUpdateShow"
            + " AppVersionShowDialogBoxOrNot AppVersionSize AppVersionText AppVersionUrl AppVersionValue"
            + " DownloadOtherApkFileApkUrl=bewafdownloadOtherApkFile/apkUrl"
            + " DownloadOtherApkFileAppName=bewafdownloadOtherApkFile/appName"
            + " DownloadOtherApkFileText=bewafdownloadOtherApkFile/text DownloadOtherApkFileValue=bewafdownloadOtherApkFile/value"
            + " NavigationSliderPosterImageUrl NewInstructionDialogBoxImageUrl NewInstructionDialogBoxText"
            + " NewInstructionDialogBoxValue OnlyLatestListValue=bewafonlyLatestList/value ShareImageImageUrl"
            + " ShareImageShareText ShowRatingBoxValue";

    /** List endpoints: name -> {answer key, node}, and the filter the Firebase mode applies. */
    private static final Map<String, String[]> LISTS = new HashMap<>();
    private static final Map<String, BiPredicate<JsonObject, Map<String, String>>> FILTERS = new HashMap<>();

    static {
        list("allData", "movieList", "allMovie", (r, f) -> true);
        list("notificationMovie", "movieList", "allMovie",
                (r, f) -> same(r, "videoUrl", f.get("htmlFile")) || same(r, "htmlFile", f.get("htmlFile")));
        list("getMovieParts", "partsList", "allMovie",
                (r, f) -> same(r, "keyName", f.get("partName")) && !same(r, "htmlFile", f.get("htmlFile")));
        list("latest", "latestList", "latestTab", (r, f) -> true);
        list("justAdded", "justAddedList", "latest", (r, f) -> true);
        list("movieTopBanner", "movieTopBannerList", "movieBanner", (r, f) -> true);
        list("webSeriesNew", "webSeriesList", "webSeries", (r, f) -> true);
        list("webSeriesTopBanner", "webSeriesTopBannerList", "webSeriesTopPoster", (r, f) -> true);
        // The season's episodes plus the key's season entries (videoUrl "FALSE"), as WebDetailActivity keeps them.
        list("webSeriesEpisodeList", "webSeriesEpisodeList", "webSeries", (r, f) -> same(r, "keyName", f.get("key"))
                && (same(r, "pathName", f.get("season")) || same(r, "videoUrl", "FALSE")));
        list("nativeAdLayout", "nativeAdList", "nativeAdLayout", (r, f) -> true);
    }

    private static final byte[] BLOB = new byte[200 * 1024];
    private static final Map<String, byte[]> IMAGES = new HashMap<>();

    static {
        for (int i = 0; i < BLOB.length; i++) {
            BLOB[i] = (byte) (i * 31 + (i >> 10));
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private JsonElement doc;
    private volatile int fileRate;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String file = System.getProperty("backend.data", "stubs/backend/sample-data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        doc = JsonParser.parseString(text.replace("{backend}", baseUrl));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The node at a Firebase path as JSON text, "null" when absent. */
    public synchronized String get(String path) {
        JsonElement node = node(path);
        return node == null ? "null" : node.toString();
    }

    /** Sends /files/ bodies at about this many bytes a second, as a slow network does; 0 (the default) at once. */
    public void setFileRate(int bytesPerSecond) {
        fileRate = bytesPerSecond;
    }

    /** Sets the node at a Firebase path; JSON null removes it. */
    public synchronized void put(String path, String json) {
        doc = set(doc, segments(path), 0, JsonParser.parseString(json));
        if (doc == null) {
            doc = new JsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // Only the URI's path is used, so query parameters are ignored here, unlike Firebase
            // REST, which applies orderBy, limitToFirst, shallow and auth given in the query.
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/files/") && (method.equals("GET") || method.equals("HEAD"))) {
                file(ex, path.substring(7), method.equals("HEAD"));
                return;
            }
            String answer = null;
            if (path.startsWith("/PhpFile/") && path.endsWith(".php") && method.equals("POST")) {
                answer = php(path.substring(9, path.length() - 4), form(body));
            } else if (path.endsWith(".json")) {
                answer = rest(method, path.substring(1, path.length() - 5), body);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, answer == null ? 404 : 200, (answer == null ? error("Not found") : answer)
                    .getBytes(StandardCharsets.UTF_8), false);
        } catch (RuntimeException e) {
            send(ex, 400, error(String.valueOf(e.getMessage())).getBytes(StandardCharsets.UTF_8), false);
        } finally {
            ex.close();
        }
    }

    /**
     * Only GET, PUT and DELETE are served; POST and PATCH get null and so a 404 here, while
     * Firebase REST answers POST by adding a child under a generated key and PATCH by merging the
     * given children.
     */
    private String rest(String method, String path, String body) {
        switch (method) {
            case "GET":
                return get(path);
            case "PUT":
                put(path, body);
                return get(path);
            case "DELETE":
                put(path, "null");
                return "null";
            default:
                return null;
        }
    }

    private synchronized String php(String name, Map<String, String> form) {
        JsonArray list = new JsonArray();
        String answerKey;
        if (name.equals("allPath") || name.equals("getAllMixData")) {
            answerKey = name.equals("allPath") ? "pathList" : "allMixDataList";
            list.add(record(name.equals("allPath") ? PATH_KEYS : MIX_KEYS));
        } else if (LISTS.containsKey(name)) {
            answerKey = LISTS.get(name)[0];
            JsonElement node = node(LISTS.get(name)[1]);
            if (node != null && node.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonObject()
                            && FILTERS.get(name).test(entry.getValue().getAsJsonObject(), form)) {
                        // Rows carry their id (allData.php's first field): the record's key.
                        JsonObject row = new JsonObject();
                        row.addProperty("id", entry.getKey());
                        entry.getValue().getAsJsonObject().entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                        list.add(row);
                    }
                }
            }
        } else {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add(answerKey, list);
        return answer.toString();
    }

    /** One row from "key=document/path" pairs; a bare key is read from bewafMixData/<key>. Absent values are left out. */
    private JsonObject record(String keys) {
        JsonObject row = new JsonObject();
        for (String pair : keys.split(" ")) {
            String[] kv = pair.split("=");
            JsonElement value = node(kv.length > 1 ? kv[1] : "bewafMixData/" + kv[0]);
            if (value != null) {
                row.add(kv[0], value);
            }
        }
        return row;
    }

    private void file(HttpExchange ex, String name, boolean head) throws IOException {
        byte[] data = BLOB;
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            data = image(name.substring(name.length() - 3));
        } else if (name.endsWith(".html")) {
            // A drive-style page that plays the video of the same name.
            String video = name.substring(0, name.length() - 5) + ".mp4";
            data = ("<html><body style=\"margin:0;background:#000\"><video src=\"" + video
                    + "\" controls autoplay style=\"width:100%\"></video></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            sendPaced(ex, 200, data, head);
            return;
        }
        String[] bounds = range.substring(6).split("-");
        long start = Long.parseLong(bounds[0]);
        long end = bounds.length > 1 ? Math.min(Long.parseLong(bounds[1]), data.length - 1) : data.length - 1;
        if (start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(ex, 416, new byte[0], head);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        sendPaced(ex, 206, Arrays.copyOfRange(data, (int) start, (int) end + 1), head);
    }

    private void sendPaced(HttpExchange ex, int code, byte[] body, boolean head) throws IOException {
        int rate = fileRate;
        if (rate <= 0 || head) {
            send(ex, code, body, head);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        int step = Math.max(1, rate / 10);
        try {
            for (int i = 0; i < body.length; i += step) {
                ex.getResponseBody().write(body, i, Math.min(step, body.length - i));
                ex.getResponseBody().flush();
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, boolean head) throws IOException {
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            ex.getResponseBody().write(body);
        }
    }

    /** A small gradient picture in the format ("png" or "jpg"), made once. */
    private static synchronized byte[] image(String format) throws IOException {
        if (!IMAGES.containsKey(format)) {
            BufferedImage picture = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setPaint(new GradientPaint(0, 0, new Color(0x1a237e), 160, 90, new Color(0xff7043)));
            g.fillRect(0, 0, 160, 90);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, format, out);
            IMAGES.put(format, out.toByteArray());
        }
        return IMAGES.get(format);
    }

    private JsonElement node(String path) {
        JsonElement node = doc;
        for (String segment : segments(path)) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(segment);
        }
        boolean empty = node == null || node.isJsonNull() || node.isJsonObject() && node.getAsJsonObject().size() == 0;
        return empty ? null : node;
    }

    /** Sets value under node at segments[i..]; returns the new node, null when it ends up empty (as Firebase drops it). */
    private static JsonElement set(JsonElement node, String[] segments, int i, JsonElement value) {
        if (i == segments.length) {
            return value.isJsonNull() || value.isJsonObject() && value.getAsJsonObject().size() == 0 ? null : value;
        }
        JsonObject object = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        JsonElement child = set(object.get(segments[i]), segments, i + 1, value);
        if (child == null) {
            object.remove(segments[i]);
        } else {
            object.add(segments[i], child);
        }
        return object.size() == 0 ? null : object;
    }

    private static String[] segments(String path) {
        return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error.toString();
    }

    private static boolean same(JsonObject record, String field, String value) {
        JsonElement element = record.get(field);
        return value != null && element != null && element.isJsonPrimitive() && element.getAsString().equalsIgnoreCase(value);
    }

    private static void list(String name, String answerKey, String node, BiPredicate<JsonObject, Map<String, String>> filter) {
        LISTS.put(name, new String[]{answerKey, node});
        FILTERS.put(name, filter);
    }
}
