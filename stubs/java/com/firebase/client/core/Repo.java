package com.firebase.client.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Firebase Realtime Database client core, shared by both Firebase APIs: REST
 * calls to the stand-in backend (system property {@code bewaf.backend}; a URL's host is ignored,
 * its path kept), value listeners served on the main thread, and JSON nodes. A node is null, a
 * String, Long, Double, Boolean, or a key-ordered Map of child nodes.
 */
public final class Repo {

    /** Receives one path's node, or is told of the error that ended the listening. */
    public abstract static class Listener {
        final String path;

        protected Listener(String path) {
            this.path = path;
        }

        public abstract void onData(Object node);

        public abstract void onError();
    }

    /** Firebase child order: 32-bit integer keys first by value, then the rest as strings. */
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    // One thread, so reads and writes reach the backend in the order they were made.
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "firebase-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<Object, Listener> LISTENERS = new ConcurrentHashMap<>();
    private static final Set<String> SYNCED = Collections.synchronizedSet(new HashSet<>());
    private static final Map<String, Object> CACHE = Collections.synchronizedMap(new HashMap<>());

    private Repo() {
    }

    /** The database path of a URL, without leading or trailing slashes. */
    public static String pathOf(String url) {
        return childPath("", Uri.parse(url).getPath());
    }

    public static String childPath(String path, String child) {
        StringBuilder result = new StringBuilder(path);
        for (String part : String.valueOf(child).split("/")) {
            if (part.isEmpty()) continue;
            if (result.length() > 0) result.append('/');
            result.append(part);
        }
        return result.toString();
    }

    /** The last segment of a path; null for the root. */
    public static String keyOf(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** A new time-ordered child key, made locally like the real push(). */
    public static synchronized String pushKey() {
        char[] key = new char[20];
        long now = System.currentTimeMillis();
        for (int i = 7; i >= 0; i--, now /= 64) key[i] = PUSH_CHARS.charAt((int) (now % 64));
        for (int i = 8; i < 20; i++) key[i] = PUSH_CHARS.charAt(RANDOM.nextInt(64));
        return new String(key);
    }

    /** Keeps the last node read at a path, so it is delivered when the backend can't be reached. */
    public static void keepSynced(String path, boolean keepSynced) {
        if (keepSynced) SYNCED.add(path);
        else SYNCED.remove(path);
    }

    /** Forgets the listeners and the synced nodes, as a new app process starts without them. */
    public static void reset() {
        LISTENERS.clear();
        SYNCED.clear();
        CACHE.clear();
    }

    /** Reads the listener's path now and again after every write under or above it. */
    public static void listen(Object owner, Listener listener) {
        LISTENERS.put(owner, listener);
        fetch(owner, listener);
    }

    public static void unlisten(Object owner) {
        LISTENERS.remove(owner);
    }

    /** PUTs value as JSON at path, or DELETEs the path for null. */
    public static Task<Void> write(final String path, Object value) {
        final String body = value == null ? null : new Gson().toJson(value);
        final TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        NETWORK.execute(() -> {
            try {
                request(body == null ? "DELETE" : "PUT", path, body);
            } catch (IOException e) {
                result.setException(e);
                return;
            }
            result.setResult(null);
            for (Map.Entry<Object, Listener> entry : LISTENERS.entrySet()) {
                String listened = entry.getValue().path;
                if (listened.equals(path) || listened.isEmpty() || path.isEmpty()
                        || listened.startsWith(path + "/") || path.startsWith(listened + "/")) {
                    fetch(entry.getKey(), entry.getValue());
                }
            }
        });
        return result.getTask();
    }

    public static Object child(Object node, String path) {
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
    }

    /** What getValue() gives: a List for array-like children (as the real client), else a Map. */
    public static Object value(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> children = children(node);
        int max = -1;
        for (String key : children.keySet()) {
            Integer index = asInt(key);
            if (index == null || index < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, index);
        }
        if (max < 2 * children.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<String, Object> entry : children.entrySet()) {
                list.set(asInt(entry.getKey()), value(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            map.put(entry.getKey(), value(entry.getValue()));
        }
        return map;
    }

    private static void fetch(final Object owner, final Listener listener) {
        NETWORK.execute(() -> {
            Object node = null;
            boolean failed = false;
            try {
                node = parse(JsonParser.parseString(request("GET", listener.path, null)));
                if (SYNCED.contains(listener.path)) CACHE.put(listener.path, node);
            } catch (IOException | RuntimeException e) {
                if (CACHE.containsKey(listener.path)) node = CACHE.get(listener.path);
                else failed = true;
            }
            final Object data = node;
            final boolean failure = failed;
            new Handler(Looper.getMainLooper()).post(() -> {
                // A listener removed meanwhile gets nothing; an error ends the listening.
                if (LISTENERS.get(owner) != listener) return;
                if (!failure) {
                    listener.onData(data);
                } else {
                    LISTENERS.remove(owner);
                    listener.onError();
                }
            });
        });
    }

    private static String request(String method, String path, String body) throws IOException {
        String url = System.getProperty("bewaf.backend", "http://127.0.0.1:8765/") + Uri.encode(path, "/") + ".json";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(method);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() >= 400) {
                throw new IOException(method + " " + url + " answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static Object parse(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isString()) return primitive.getAsString();
            return primitive.getAsString().matches("-?\\d+") ? (Object) primitive.getAsLong() : (Object) primitive.getAsDouble();
        }
        Map<String, Object> node = new TreeMap<>(KEY_ORDER);
        if (json.isJsonArray()) {
            int index = 0;
            for (JsonElement element : json.getAsJsonArray()) {
                Object child = parse(element);
                if (child != null) node.put(Integer.toString(index), child);
                index++;
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                Object child = parse(entry.getValue());
                if (child != null) node.put(entry.getKey(), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9]\\d{0,9})")) return null;
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }
}
