// Stand-in API server (see ApiServer): the state, kept in memory and loaded at start from seed/seed.json and the
// binaries in seed/files (each served under its file name without extension, its "hash").
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final int SESSION_DAYS = 30;
    private final Map<String, List<ObjectNode>> collections = new HashMap<>();
    private final Map<String, ObjectNode> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    Store(Path seedDir) throws IOException {
        JsonNode seed = ApiServer.JSON.readTree(seedDir.resolve("seed.json").toFile());
        Iterator<Map.Entry<String, JsonNode>> fields = seed.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> entry = fields.next();
            List<ObjectNode> items = new ArrayList<>();
            for (JsonNode item : entry.getValue()) items.add((ObjectNode) item);
            collections.put(entry.getKey(), items);
        }
        Path dir = seedDir.resolve("files");
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir)) {
                for (Path file : stream) {
                    String name = file.getFileName().toString();
                    int dot = name.lastIndexOf('.');
                    String hash = dot < 0 ? name : name.substring(0, dot);
                    files.put(hash, Files.readAllBytes(file));
                    fileTypes.put(hash, Files.probeContentType(file) != null ? Files.probeContentType(file) : typeOf(name));
                }
            }
        }
    }

    static String typeOf(String name) {
        name = name.toLowerCase(Locale.ROOT);
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".ttf")) return "font/ttf";
        if (name.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    synchronized List<ObjectNode> all(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    synchronized List<ObjectNode> where(String collection, Predicate<ObjectNode> filter) {
        return all(collection).stream().filter(filter).collect(Collectors.toList());
    }

    synchronized ObjectNode find(String collection, Predicate<ObjectNode> filter) {
        return all(collection).stream().filter(filter).findFirst().orElse(null);
    }

    synchronized ObjectNode find(String collection, int id) {
        return find(collection, item -> item.path("id").asInt() == id);
    }

    /** The item, or a -4008 "not found" failure. */
    ObjectNode require(String collection, int id) {
        ObjectNode item = find(collection, id);
        if (item == null) throw Reply.fail(404, -4008, collection + " " + id + " not found");
        return item;
    }

    /** A new id, above every id the collection holds or held (ids of deleted items are not given again). */
    synchronized int nextId(String collection) {
        int max = all(collection).stream().mapToInt(item -> item.path("id").asInt()).max().orElse(0);
        int id = Math.max(max, lastIds.getOrDefault(collection, 0)) + 1;
        lastIds.put(collection, id);
        return id;
    }

    synchronized void add(String collection, ObjectNode item) {
        all(collection).add(item);
    }

    synchronized boolean remove(String collection, Predicate<ObjectNode> filter) {
        return all(collection).removeIf(filter);
    }

    synchronized ObjectNode newSession(int userId, int whitelabelId) {
        String token = UUID.randomUUID().toString();
        ObjectNode session = ApiServer.object()
                .put("sessionToken", token)
                .put("userId", userId)
                .put("whitelabelId", whitelabelId)
                .put("created", now())
                .put("validUntil", format(new Date(System.currentTimeMillis() + SESSION_DAYS * 86_400_000L)));
        sessions.put(token, session);
        return session;
    }

    /** The session of the token, while it is valid. */
    synchronized ObjectNode sessionOf(String token) {
        ObjectNode session = token == null ? null : sessions.get(token);
        if (session != null && parse(session.path("validUntil").asText()).before(new Date())) sessions.remove(token);
        return token == null ? null : sessions.get(token);
    }

    synchronized void endSession(String token) {
        sessions.remove(token);
    }

    synchronized byte[] file(String hash) {
        return files.get(hash);
    }

    synchronized String fileType(String hash) {
        return fileTypes.get(hash);
    }

    /** Keeps an uploaded binary; returns its hash. */
    synchronized String putFile(byte[] data, String contentType) {
        String hash;
        try {
            hash = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        files.put(hash, data);
        fileTypes.put(hash, contentType == null ? "application/octet-stream" : contentType);
        return hash;
    }

    static String now() {
        return format(new Date());
    }

    /** The date format of the API: yyyy-MM-dd'T'HH:mm:ssZ. */
    static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static Date parse(String value) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            // a "+" of the offset that came unencoded in a query reads as a space
            return format.parse(value.replace(' ', '+'));
        } catch (java.text.ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    static ArrayNode array(List<ObjectNode> items) {
        ArrayNode array = ApiServer.JSON.createArrayNode();
        items.forEach(array::add);
        return array;
    }
}
