package stub.school;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the school's web server, which cannot be had here. It serves the requests of the
 * testpaper intro screen and of the task finish helper on 127.0.0.1, from a JSON data file of
 * users (with their tokens), tasks, testpapers (with their questions and settings) and results.
 * It answers by id and by the user that the X-Auth-Token header names, with an error body
 * {"error":{"code","message"}} for an unknown token or id, and records each task event it gets.
 * Run: java stub.school.SchoolServer DATA_FILE [PORT]
 */
public class SchoolServer {
    private static final Pattern TASK = Pattern.compile("/tasks/(\\d+)");
    private static final Pattern TESTPAPER_INFO = Pattern.compile("/testpapers/(\\d+)/info");
    private static final Pattern TASK_EVENT = Pattern.compile("/courses/(\\d+)/tasks/(\\d+)/events/(\\w+)");

    private final JsonObject mData;
    private final HttpServer mServer;
    private final List<JsonObject> mTaskEvents = Collections.synchronizedList(new ArrayList<>());

    public static SchoolServer start(String dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            return new SchoolServer(new JsonParser().parse(reader).getAsJsonObject(), port);
        }
    }

    private SchoolServer(JsonObject data, int port) throws IOException {
        mData = data;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** The address the school's API is reached at, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** The task events received so far: userId, courseId, taskId, event and type. */
    public List<JsonObject> taskEvents() {
        return new ArrayList<>(mTaskEvents);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            JsonObject user = find("users", "token", exchange.getRequestHeaders().getFirst("X-Auth-Token"));
            if (user == null) {
                throw new HttpError(401, "用户未登录或登录已过期");
            }
            int userId = user.get("id").getAsInt();
            Matcher m;
            if ((m = TASK.matcher(path)).matches()) {
                send(exchange, 200, lessonItem(task(m.group(1)), userId));
            } else if ((m = TESTPAPER_INFO.matcher(path)).matches()) {
                Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
                if (!"task".equals(query.get("targetType"))) {
                    throw new HttpError(404, "目标类型不存在");
                }
                send(exchange, 200, testpaperInfo(m.group(1), task(query.get("targetId")), userId));
            } else if ((m = TASK_EVENT.matcher(path)).matches() && "POST".equals(exchange.getRequestMethod())) {
                task(m.group(2));
                JsonObject event = new JsonObject();
                event.addProperty("userId", userId);
                event.addProperty("courseId", Integer.parseInt(m.group(1)));
                event.addProperty("taskId", Integer.parseInt(m.group(2)));
                event.addProperty("event", m.group(3));
                event.addProperty("type", params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("type"));
                mTaskEvents.add(event);
                send(exchange, 200, event);
            } else {
                throw new HttpError(404, "接口不存在");
            }
        } catch (HttpError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            send(exchange, e.code, body);
        }
    }

    private JsonObject task(String id) {
        JsonObject task = find("tasks", "id", id);
        if (task == null) {
            throw new HttpError(404, "任务不存在");
        }
        return task;
    }

    /**
     * The task's lesson item: its testpaper as media id, the user's latest result id as content,
     * or the task's own content where the data gives one.
     */
    private JsonObject lessonItem(JsonObject task, int userId) {
        JsonObject content = new JsonObject();
        JsonObject result = latestResult(task.get("testpaperId").getAsInt(), userId);
        if (result != null) {
            content.addProperty("resultId", result.get("id").getAsString());
        }
        JsonObject item = new JsonObject();
        item.add("id", task.get("id"));
        item.add("mediaId", task.get("testpaperId"));
        item.add("content", task.has("content") ? task.get("content") : content);
        return item;
    }

    private JsonObject testpaperInfo(String testpaperId, JsonObject task, int userId) {
        JsonObject paper = find("testpapers", "id", testpaperId);
        if (paper == null) {
            throw new HttpError(404, "试卷不存在");
        }
        // question counts by type, in the order the types first appear in the paper
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonArray questions = paper.getAsJsonArray("questions");
        for (JsonElement question : questions) {
            counts.merge(question.getAsJsonObject().get("type").getAsString(), 1, Integer::sum);
        }
        Gson gson = new Gson();
        JsonObject metas = new JsonObject();
        metas.add("question_type_seq", gson.toJsonTree(counts.keySet()));
        metas.add("counts", gson.toJsonTree(counts));
        JsonObject testpaper = new JsonObject();
        testpaper.add("id", paper.get("id"));
        testpaper.add("name", paper.get("name"));
        testpaper.addProperty("itemCount", questions.size());
        testpaper.add("score", paper.get("score"));
        testpaper.add("metas", metas);

        JsonObject settings = new JsonObject();
        for (String key : new String[]{"doTimes", "startTime", "limitTime", "examMode"}) {
            settings.add(key, paper.get(key));
        }
        JsonObject activity = new JsonObject();
        activity.add("testpaperInfo", settings);
        JsonObject taskInfo = task.deepCopy();
        taskInfo.add("activity", activity);

        JsonObject info = new JsonObject();
        info.add("task", taskInfo);
        info.add("testpaper", testpaper);
        info.add("items", gson.toJsonTree(counts));
        info.add("testpaperResult", latestResult(paper.get("id").getAsInt(), userId));
        return info;
    }

    private JsonObject latestResult(int testpaperId, int userId) {
        JsonObject latest = null;
        for (JsonElement element : mData.getAsJsonArray("results")) {
            JsonObject result = element.getAsJsonObject();
            if (result.get("testpaperId").getAsInt() == testpaperId && result.get("userId").getAsInt() == userId
                    && (latest == null || result.get("id").getAsInt() > latest.get("id").getAsInt())) {
                latest = result;
            }
        }
        return latest;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement element : mData.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            if (value != null && row.has(key) && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("school server stand-in at " + server.url());
    }
}
