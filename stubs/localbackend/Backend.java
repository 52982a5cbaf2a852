// Stand-in for the app's servers (the REST hosts of both ApiInterfaces, the dispatch and tile hosts
// and the Motwin middleware), which can't be had: one small HTTP server on 127.0.0.1. It keeps its
// data in an in-memory H2 database loaded from a data folder of CSV files (one table a file, see
// the README) and answers from it:
//  - Motwin requests, POST /motwin/request/<name> with the request's content as JSON, by the
//    handler registered for the name: {"code":100,"content":..} or {"code":..,"message":..};
//  - Motwin connections, POST /motwin/connect with the client's version: code 100, with the
//    update notice of the handler registered as "connect" (see HikeListEndpoints), if any;
//  - Motwin continuous queries, POST /motwin/query {"sql":..,"arguments":[..]}: the SQL runs as
//    written with the arguments bound in order, {"columns":[..],"rows":[[..],..]} or {"error":..};
//  - REST calls, where the app's server.url setting maps "https://host/path" to
//    <backend>/host/path: the handler registered for the method and path pattern.
// Handlers come from the Endpoints classes of the package localbackend.endpoints.
package localbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.h2.tools.Csv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class Backend {
    public static final int CODE_SUCCESS = 100;
    private static final AtomicInteger databases = new AtomicInteger();

    /** Answers a REST call. */
    public interface Rest {
        Reply handle(Call call) throws Exception;
    }

    /** Answers a Motwin request: returns the response content (sent as JSON with code 100). */
    public interface Motwin {
        Object handle(JsonElement content) throws Exception;
    }

    /** Thrown by a Motwin handler to answer with another code than 100. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Rest handler;

        Route(String method, Pattern path, Rest handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    public final Gson gson = new Gson();
    private final File data;
    private final Connection db;
    private final HttpServer server;
    private final Map<String, Motwin> motwin = new ConcurrentHashMap<>();
    private final List<Route> routes = new CopyOnWriteArrayList<>();

    private Backend(int port, File data) throws Exception {
        this.data = data;
        db = new org.h2.Driver().connect("jdbc:h2:mem:backend" + databases.incrementAndGet()
                + ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", new Properties());
        File[] tables = data.listFiles((dir, name) -> name.endsWith(".csv"));
        if (tables == null) {
            throw new IOException("no data folder " + data);
        }
        Arrays.sort(tables);
        for (File table : tables) {
            load(table);
        }
        registerEndpoints();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::exchange);
        server.start();
    }

    /** Starts a backend on 127.0.0.1:port (0 for a free port) with the data of the folder. */
    public static Backend start(int port, File data) throws Exception {
        return new Backend(port, data);
    }

    /** Runs a backend until stopped, with the data folder -Dbackend.data and the port -Dbackend.port (stubs/data, 8300). */
    public static void main(String[] args) throws Exception {
        Backend backend = start(Integer.getInteger("backend.port", 8300), new File(System.getProperty("backend.data", "stubs/data")));
        System.out.println("local backend at " + backend.getUrl() + " with the data of " + backend.getData());
        Thread.currentThread().join();
    }

    public void stop() {
        server.stop(0);
        try {
            db.close();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend's address, e.g. http://127.0.0.1:8300: the value for the app's server.url. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File getData() {
        return data;
    }

    /** Registers the handler of the Motwin request of that name. */
    public void motwin(String name, Motwin handler) {
        motwin.put(name, handler);
    }

    /**
     * Registers a REST handler for a method ("*" for any) and a path pattern as Call.path gives it,
     * where "*" stands for any text without "/", e.g. "pro.trailapp.example/api/v3/hike_list.php".
     */
    public void rest(String method, String path, Rest handler) {
        routes.add(new Route(method, Pattern.compile(("\\Q" + path + "\\E").replace("*", "\\E[^/]*\\Q")), handler));
    }

    /** Runs a SELECT with its values bound in order; each row maps column label to value. */
    public synchronized List<Map<String, Object>> query(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = prepare(sql, Arrays.asList(values)); ResultSet result = statement.executeQuery()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            ResultSetMetaData meta = result.getMetaData();
            while (result.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i), result.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /** Runs an INSERT, UPDATE, DELETE or DDL statement with its values bound in order. */
    public synchronized int update(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = prepare(sql, Arrays.asList(values))) {
            return statement.executeUpdate();
        }
    }

    /** Writes the table back to its CSV file in the data folder, so that a change outlives the run. */
    public synchronized void save(String table) throws SQLException, IOException {
        try (PreparedStatement statement = db.prepareStatement("SELECT * FROM \"" + table + "\"");
             ResultSet result = statement.executeQuery();
             Writer out = Files.newBufferedWriter(new File(data, table + ".csv").toPath(), StandardCharsets.UTF_8)) {
            ResultSetMetaData meta = result.getMetaData();
            List<String> cells = new ArrayList<>();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                String type = meta.getColumnTypeName(i);
                cells.add(meta.getColumnLabel(i) + (type.equals("CHARACTER VARYING") ? "" : ":" + type));
            }
            writeLine(out, cells);
            while (result.next()) {
                cells.clear();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    cells.add(result.getString(i));
                }
                writeLine(out, cells);
            }
        }
    }

    private static void writeLine(Writer out, List<String> cells) throws IOException {
        for (int i = 0; i < cells.size(); i++) {
            String cell = cells.get(i);
            out.write(i == 0 ? "" : ",");
            out.write(cell == null ? "" : cell.isEmpty() || cell.matches("(?s).*[,\"\\r\\n#].*|\\s.*|.*\\s")
                    ? "\"" + cell.replace("\"", "\"\"") + "\"" : cell);
        }
        out.write("\n");
    }

    /** Creates the table named as the file from its header ("name" or "name:SQL type", VARCHAR by default) and rows. */
    private void load(File file) throws SQLException, IOException {
        String table = file.getName().substring(0, file.getName().length() - 4);
        Csv csv = new Csv();
        csv.setLineCommentCharacter('#');
        csv.setCaseSensitiveColumnNames(true);
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8); ResultSet rows = csv.read(in, null)) {
            ResultSetMetaData meta = rows.getMetaData();
            StringBuilder columns = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                String[] header = meta.getColumnLabel(i).split(":", 2);
                columns.append(i > 1 ? ", " : "").append('"').append(header[0].trim()).append("\" ")
                        .append(header.length > 1 ? header[1] : "VARCHAR");
                marks.append(i > 1 ? ", ?" : "?");
            }
            update("CREATE TABLE \"" + table + "\" (" + columns + ")");
            while (rows.next()) {
                Object[] values = new Object[meta.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = rows.getString(i + 1);
                }
                update("INSERT INTO \"" + table + "\" VALUES (" + marks + ")", values);
            }
        }
    }

    private PreparedStatement prepare(String sql, List<?> values) throws SQLException {
        PreparedStatement statement = db.prepareStatement(sql);
        for (int i = 0; i < values.size(); i++) {
            statement.setObject(i + 1, values.get(i));
        }
        return statement;
    }

    private void registerEndpoints() throws Exception {
        ClassLoader loader = Backend.class.getClassLoader();
        Enumeration<URL> folders = loader.getResources("localbackend/endpoints");
        while (folders.hasMoreElements()) {
            URL folder = folders.nextElement();
            String[] names = "file".equals(folder.getProtocol()) ? new File(folder.toURI()).list() : null;
            if (names == null) {
                continue;
            }
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(".class") && !name.contains("$")) {
                    Class<?> type = Class.forName("localbackend.endpoints." + name.substring(0, name.length() - 6), true, loader);
                    if (Endpoints.class.isAssignableFrom(type)) {
                        ((Endpoints) type.getDeclaredConstructor().newInstance()).register(this);
                    }
                }
            }
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            if (path.startsWith("motwin/")) {
                reply = Reply.json(motwin(path.substring(7), body.toString(StandardCharsets.UTF_8)));
            } else {
                reply = rest(new Call(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), body.toByteArray()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply rest(Call call) throws Exception {
        for (Route route : routes) {
            if ((route.method.equals("*") || route.method.equalsIgnoreCase(call.method)) && route.path.matcher(call.path).matches()) {
                return route.handler.handle(call);
            }
        }
        System.err.println("local backend: no endpoint for " + call.method + " " + call.path);
        return Reply.text(404, "text/plain", "no endpoint for " + call.method + " " + call.path);
    }

    private JsonObject motwin(String path, String body) {
        JsonObject answer = new JsonObject();
        if (path.equals("connect") && motwin.containsKey("connect")) {
            path = "request/connect"; // the client's version checked by the handler "connect" (its content: an update notice or null)
        }
        if (path.equals("connect")) {
            answer.addProperty("code", CODE_SUCCESS);
        } else if (path.equals("query")) {
            JsonObject query = gson.fromJson(body, JsonObject.class);
            List<Object> values = new ArrayList<>();
            for (JsonElement value : query.getAsJsonArray("arguments")) {
                values.add(value.isJsonNull() ? null : value.getAsJsonPrimitive().isNumber() ? (Object) value.getAsDouble()
                        : value.getAsJsonPrimitive().isBoolean() ? (Object) value.getAsBoolean() : value.getAsString());
            }
            try {
                answer = table(query.get("sql").getAsString(), values);
            } catch (SQLException e) {
                answer.addProperty("error", e.getMessage());
            }
        } else if (path.startsWith("request/")) {
            Motwin handler = motwin.get(path.substring(8));
            try {
                if (handler == null) {
                    throw new Failure(404, "no handler for the request " + path.substring(8));
                }
                answer.add("content", gson.toJsonTree(handler.handle(gson.fromJson(body, JsonElement.class))));
                answer.addProperty("code", CODE_SUCCESS);
            } catch (Failure failure) {
                answer.addProperty("code", failure.code);
                answer.addProperty("message", failure.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                answer.addProperty("code", 500);
                answer.addProperty("message", String.valueOf(e));
            }
        }
        return answer;
    }

    /** A query's result as {"columns":[labels],"rows":[[values],..]}. */
    private synchronized JsonObject table(String sql, List<Object> values) throws SQLException {
        try (PreparedStatement statement = prepare(sql, values); ResultSet result = statement.executeQuery()) {
            ResultSetMetaData meta = result.getMetaData();
            JsonArray columns = new JsonArray();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                columns.add(meta.getColumnLabel(i));
            }
            JsonArray rows = new JsonArray();
            while (result.next()) {
                JsonArray cells = new JsonArray();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    Object cell = result.getObject(i);
                    cells.add(cell == null ? null : cell instanceof Number || cell instanceof Boolean
                            ? gson.toJsonTree(cell) : new JsonPrimitive(cell.toString()));
                }
                rows.add(cells);
            }
            JsonObject table = new JsonObject();
            table.add("columns", columns);
            table.add("rows", rows);
            return table;
        }
    }
}
