package com.selsalia.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend (the hosts of the three AppConfig classes), which can't be had
 * here: an in-memory server on the JDK's HttpServer with its own data model, seeded from
 * stub-data.json. It knows users by the user-token header; it pages and filters the lists, counts
 * watches, toggles likes and collects, adds friends, deletes, stores comments, uploads, posts and
 * cloud albums, and answers VIP state. Tests and the start point ProRequest at it with net.host.
 */
public class StubServer {
    static final int PAGE_SIZE = 3;
    private static final Gson GSON = new Gson();

    static class User {
        String id, nickname, token;
        int vip;
        Set<String> likes = new HashSet<>(), collects = new HashSet<>(), friends = new HashSet<>();
        List<String> cloud = new ArrayList<>();
    }

    static class Video {
        String id, user, mold, city, title, content, file, url, place, time;
        List<String> labels = new ArrayList<>(), images = new ArrayList<>();
        int watch;
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        String user, content, time;
    }

    static class Seed {
        List<User> users;
        List<Video> videos;
    }

    interface Route {
        Object answer(Map<String, Object> form, User me, String base);
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<User> users;
    private final List<Video> videos; // newest first
    private int nextId;

    /** port 0 takes a free one. */
    public StubServer(int port) throws IOException {
        Seed seed = GSON.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("/stub-data.json"), UTF_8), Seed.class);
        users = seed.users;
        videos = seed.videos;
        for (Video v : videos) files.put(v.file, ("stub video " + v.id + "\n").getBytes(UTF_8));
        nextId = videos.size();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        routes();
    }

    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void routes() {
        routes.put("/api/v1/5fb8f79ee1c11", (f, me, base) -> { // detail
            Video v = video(s(f, "article_id"));
            return v == null ? answer(0, "no such video", null) : answer(1, "ok", view(v, me, base));
        });
        routes.put("/api/v1/5fb767ca8361c", (f, me, base) -> page(f, me, base, v -> !v.id.equals(s(f, "aid")) // main feed
                && (s(f, "mold").isEmpty() || v.mold.equals(s(f, "mold")))
                && (s(f, "regional").isEmpty() || s(f, "regional").equals(v.city))));
        routes.put("/api/v1/60176216269d8", (f, me, base) -> page(f, me, base, v -> v.user.equals(s(f, "user_id"))));
        routes.put("/api/v1/60b1b868b88a2", (f, me, base) -> page(f, me, base, v -> me != null && me.collects.contains(v.id)));
        routes.put("/api/v1/60b1df51032ab", (f, me, base) -> page(f, me, base, v -> me != null && me.likes.contains(v.id)));
        routes.put("/api/v1/60ae1a0eb42b5", (f, me, base) -> { // watch
            Video v = video(s(f, "aid"));
            if (v == null) return answer(0, "no such video", null);
            return answer(1, "ok", ++v.watch);
        });
        routes.put("/api/v1/5fb76e8660052", (f, me, base) -> toggle(me == null ? null : me.likes, s(f, "article_id")));
        routes.put("/api/v1/5fb76ce3cebc1", (f, me, base) -> toggle(me == null ? null : me.collects, s(f, "article_id")));
        routes.put("/api/v1/60b195cbed4d1", (f, me, base) -> { // add friend
            if (me == null) return answer(0, "please log in", null);
            me.friends.add(s(f, "user_id"));
            return answer(1, "friend added", null);
        });
        routes.put("/api/v1/60a4d8b1baa4c", (f, me, base) -> { // delete
            Video v = video(s(f, "article_id"));
            if (v == null || me == null || !v.user.equals(me.id)) return answer(0, "only your own video can be deleted", null);
            videos.remove(v);
            return answer(1, "deleted", null);
        });
        routes.put("/api/v1/5fb88be52150f", (f, me, base) -> { // comment list
            Video v = video(s(f, "article_id"));
            if (v == null) return answer(0, "no such video", null);
            List<Object> list = new ArrayList<>();
            v.comments.stream().skip((page(f) - 1L) * 10).limit(10).forEach(c -> list.add(Map.of(
                    "user_nickname", user(c.user).nickname, "content", c.content, "add_time", c.time)));
            return answer(1, "ok", Map.of("data", list));
        });
        routes.put("/api/v1/5fb8c8fca7bd2", (f, me, base) -> { // send comment
            Video v = video(s(f, "article_id"));
            if (me == null || v == null || s(f, "content").trim().isEmpty()) return answer(0, "comment not sent", null);
            Comment c = new Comment();
            c.user = me.id;
            c.content = s(f, "content");
            c.time = java.time.LocalDate.now().toString();
            v.comments.add(0, c);
            return answer(1, "sent", null);
        });
        routes.put("/api/v1/60cc173b9c4d7", (f, me, base) -> { // upload
            if (!(f.get("file") instanceof byte[])) return answer(0, "no file", null);
            String name = "up" + (++nextId) + "-" + s(f, "file.filename");
            files.put(name, (byte[]) f.get("file"));
            return answer(1, "ok", Map.of("id", String.valueOf(nextId), "name", name, "path", base + "/files/" + name));
        });
        routes.put("/api/v1/5fb8cbd672ec2", (f, me, base) -> { // publish: type 0 social, 1 cloud album
            if (me == null) return answer(0, "please log in", null);
            List<String> urls = Arrays.asList(s(f, "video_url").split(","));
            if (s(f, "video_url").isEmpty()) return answer(0, "nothing to publish", null);
            if (s(f, "type").equals("1")) {
                me.cloud.addAll(urls);
                return answer(1, "saved to the cloud album", null);
            }
            Video v = new Video();
            v.id = String.valueOf(++nextId);
            v.user = me.id;
            v.mold = "1";
            v.url = urls.get(0);
            v.images.addAll(urls);
            v.title = s(f, "title");
            v.content = "";
            v.city = s(f, "city");
            v.place = String.join(" ", s(f, "province"), s(f, "city"), s(f, "area"), s(f, "place")).trim();
            v.time = java.time.LocalDate.now().toString();
            videos.add(0, v);
            return answer(1, "published", null);
        });
        routes.put("/api/v1/cloud_album", (f, me, base) -> me == null ? answer(0, "please log in", null) : answer(1, "ok", me.cloud));
        routes.put("/api/v1/vip_info", (f, me, base) -> me == null ? answer(0, "please log in", null) : answer(1, "ok", Map.of("is_vip", me.vip)));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String token = ex.getRequestHeaders().getFirst("user-token");
        User me = users.stream().filter(u -> u.token.equals(token)).findFirst().orElse(null);
        byte[] out = files.get(path.replaceFirst("^/files/", ""));
        int status = 200;
        if (path.startsWith("/files/") && out != null) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else if (routes.containsKey(path)) {
            Object answer = routes.get(path).answer(form(ex), me, "http://" + ex.getRequestHeaders().getFirst("Host"));
            out = GSON.toJson(answer).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            status = 404;
            out = "not found".getBytes(UTF_8);
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream body = ex.getResponseBody()) {
            body.write(out);
        }
    }

    private Object page(Map<String, Object> f, User me, String base, Predicate<Video> filter) {
        List<Object> list = new ArrayList<>();
        videos.stream().filter(filter).skip((page(f) - 1L) * PAGE_SIZE).limit(PAGE_SIZE).forEach(v -> list.add(view(v, me, base)));
        return answer(1, "ok", Map.of("data", list));
    }

    private Object toggle(Set<String> set, String id) {
        if (set == null) return answer(0, "please log in", null);
        if (video(id) == null) return answer(0, "no such video", null);
        if (!set.remove(id)) set.add(id);
        return answer(1, set.contains(id) ? "on" : "off", null);
    }

    private Map<String, Object> view(Video v, User me, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        String media = v.url != null ? v.url : base + "/files/" + v.file;
        m.put("aid", v.id);
        m.put("user_id", v.user);
        m.put("user_nickname", user(v.user).nickname);
        m.put("mold", v.mold);
        m.put("title", v.title);
        m.put("content", v.content);
        m.put("place", v.place);
        m.put("add_time", v.time);
        m.put("label_name", v.labels);
        m.put("video_id", media);
        m.put("video_url", media);
        m.put("atlas_url", v.images);
        m.put("star", users.stream().filter(u -> u.likes.contains(v.id)).count());
        m.put("collect", users.stream().filter(u -> u.collects.contains(v.id)).count());
        m.put("comment", v.comments.size());
        m.put("click_count", v.watch);
        m.put("is_star", me != null && me.likes.contains(v.id) ? 1 : 0);
        m.put("is_collect", me != null && me.collects.contains(v.id) ? 1 : 0);
        m.put("is_friend", me != null && me.friends.contains(v.user) ? 1 : 0);
        return m;
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    private Video video(String id) {
        return videos.stream().filter(v -> v.id.equals(id)).findFirst().orElse(null);
    }

    private User user(String id) {
        return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    private static String s(Map<String, Object> form, String key) {
        Object value = form.get(key);
        return value instanceof String ? (String) value : "";
    }

    private static int page(Map<String, Object> form) {
        try {
            return Math.max(1, Integer.parseInt(s(form, "page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A urlencoded or multipart form; a file part's bytes under its name, its file name under name.filename. */
    private static Map<String, Object> form(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> form = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(UTF_8);
            for (int at = indexOf(body, boundary, 0), next; at >= 0; at = next) {
                int start = at + boundary.length + 2;
                next = indexOf(body, boundary, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF_8), start);
                String head = new String(body, start, headEnd - start, UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = head.replaceFirst("(?s).*?name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    form.put(name, content);
                    form.put(name + ".filename", head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    form.put(name, new String(content, UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }
}
