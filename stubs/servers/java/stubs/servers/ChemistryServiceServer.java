// Stand-in for the app's own chemistry cache service at https://203.0.113.10:8080/chemistry_service/
// (EquationsServiceServer): an in-memory store. The save endpoints store what they receive, the
// search and autocomplete endpoints answer from what is held, and reports are recorded. Every reply
// is a HostResponse {"status":int,"message":String,"result":T}; a lookup that finds nothing answers
// HTTP 200 with status 404 and "result":null, which is how the app's callers tell "not cached"; a
// request missing a required field gets HTTP 400. The bearer token is checked for presence only.
// Base URL for the app: http://127.0.0.1:<port>/chemistry_service/ (default port 8182).
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ChemistryServiceServer extends StubServer {
    public static final int DEFAULT_PORT = 8182;
    private static final String PREFIX = "/chemistry_service/api/v1/";

    /** One report as received: which endpoint, its parameters, and whether it named a stored entry. */
    public static final class Report {
        public final String kind;
        public final String key;
        public final String lang;
        public final boolean matched;

        Report(String kind, String key, String lang, boolean matched) {
            this.kind = kind;
            this.key = key;
            this.lang = lang;
            this.matched = matched;
        }

        @Override
        public String toString() {
            return kind + "(" + key + ", " + lang + ", matched=" + matched + ")";
        }
    }

    private int nextId = 1;
    // SingleChemistry by lower-case name
    private final Map<String, Map<String, Object>> autocompletes = new LinkedHashMap<>();
    // ProductDetail by normalised productIds + "|" + lang
    private final Map<String, Map<String, Object>> details = new LinkedHashMap<>();
    // ReactantItem by type + reactantIds + productIds + offset
    private final Map<String, Map<String, Object>> items = new LinkedHashMap<>();
    // Reactant by lower-case name + "|" + lang
    private final Map<String, Map<String, Object>> reactants = new LinkedHashMap<>();
    private final Map<Map<String, Object>, Integer> reportCounts = new IdentityHashMap<>();
    private final List<Report> reports = new ArrayList<>();

    private ChemistryServiceServer(int port) throws IOException {
        super("chemistry-service", port);
        route(PREFIX + "save-autocomplete", ex -> post(ex, this::saveAutocomplete));
        route(PREFIX + "save-detail", ex -> post(ex, this::saveDetail));
        route(PREFIX + "save-item", ex -> post(ex, this::saveItem));
        route(PREFIX + "save-reactant", ex -> post(ex, this::saveReactant));
        route(PREFIX + "autocomplete", ex -> get(ex, this::autocomplete));
        route(PREFIX + "search-detail", ex -> get(ex, this::searchDetail));
        route(PREFIX + "search-item-by-reactant", ex -> get(ex, q -> searchItem(q, true, false)));
        route(PREFIX + "search-item-by-product", ex -> get(ex, q -> searchItem(q, false, true)));
        route(PREFIX + "search-item-by-reactant-product", ex -> get(ex, q -> searchItem(q, true, true)));
        route(PREFIX + "search-reactant", ex -> get(ex, this::searchReactant));
        route(PREFIX + "report-single", ex -> report(ex, "report-single"));
        route(PREFIX + "report-reactant", ex -> report(ex, "report-reactant"));
        route("/", ex -> sendJson(ex, 404, envelope(404, "Not found", null)));
        begin();
    }

    public static ChemistryServiceServer start(int port) throws IOException {
        return new ChemistryServiceServer(port);
    }

    public static void main(String[] args) throws IOException {
        ChemistryServiceServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Chemistry service stand-in: " + server.baseUrl() + "chemistry_service/");
    }

    /** The reports received so far, oldest first. */
    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    private interface Action {
        Map<String, Object> run(Map<String, ?> input);
    }

    /** createContext matches by prefix; only the exact endpoint path is served. */
    private static boolean exactPath(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().equals(ex.getHttpContext().getPath())) return true;
        sendJson(ex, 404, envelope(404, "Not found", null));
        return false;
    }

    private static boolean allowed(HttpExchange ex, String method) throws IOException {
        if (!exactPath(ex)) return false;
        if (!method.equals(ex.getRequestMethod())) {
            sendJson(ex, 405, envelope(405, "Use " + method, null));
            return false;
        }
        if (!hasBearer(ex)) {
            sendJson(ex, 401, envelope(401, "Missing bearer token", null));
            return false;
        }
        return true;
    }

    private void post(HttpExchange ex, Action action) throws IOException {
        if (!allowed(ex, "POST")) return;
        Object body;
        try {
            body = Json.parse(body(ex));
        } catch (RuntimeException e) {
            body = null;
        }
        if (!(body instanceof Map)) {
            sendJson(ex, 400, envelope(400, "Body is not a JSON object", null));
            return;
        }
        @SuppressWarnings("unchecked")
        Map<String, ?> map = (Map<String, ?>) body;
        Map<String, Object> reply;
        synchronized (this) {
            reply = action.run(map);
        }
        sendJson(ex, code(reply), reply);
    }

    private void get(HttpExchange ex, Action action) throws IOException {
        if (!allowed(ex, "GET")) return;
        Map<String, Object> reply;
        synchronized (this) {
            reply = action.run(query(ex));
        }
        sendJson(ex, code(reply), reply);
    }

    /** A request missing a field gets HTTP 400; found and not found both get HTTP 200. */
    private static int code(Map<String, Object> reply) {
        return Integer.valueOf(400).equals(reply.get("status")) ? 400 : 200;
    }

    private static Map<String, Object> envelope(int status, String message, Object result) {
        return Json.obj("status", status, "message", message, "result", result);
    }

    private static Map<String, Object> missing(String field) {
        return envelope(400, "Missing " + field, null);
    }

    private static Map<String, Object> found(Object result) {
        return result == null ? envelope(404, "Not found", null) : envelope(200, "Success", result);
    }

    private static String str(Map<String, ?> input, String key) {
        Object v = input.get(key);
        if (v == null) return null;
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v.toString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** "3, 1,2" and "1,2,3" name the same compounds: sorted, comma-joined, spaces dropped. */
    static String ids(String raw) {
        List<String> list = new ArrayList<>();
        if (raw != null) {
            for (String id : raw.split("[,;\\s]+")) if (!id.isEmpty() && !list.contains(id)) list.add(id);
        }
        list.sort(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
        return String.join(",", list);
    }

    private static String nameKey(String name) {
        return name.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    private static String lang(String lang) {
        return lang == null ? "" : lang.trim();
    }

    // ---- saves ----

    /** {name, dataJson?, productIds?}: a later save of the same name fills in the fields it carries. */
    private Map<String, Object> saveAutocomplete(Map<String, ?> in) {
        String name = str(in, "name");
        if (blank(name)) return missing("name");
        Map<String, Object> row = autocompletes.get(nameKey(name));
        if (row == null) {
            row = Json.obj("id", nextId++, "name", name.trim(), "productIds", null, "dataJson", null);
            autocompletes.put(nameKey(name), row);
        }
        if (str(in, "dataJson") != null) row.put("dataJson", str(in, "dataJson"));
        if (!blank(str(in, "productIds"))) row.put("productIds", str(in, "productIds"));
        return envelope(200, "Save success", String.valueOf(row.get("id")));
    }

    /** {productIds, language, detail} */
    private Map<String, Object> saveDetail(Map<String, ?> in) {
        String productIds = ids(str(in, "productIds"));
        if (productIds.isEmpty()) return missing("productIds");
        if (str(in, "detail") == null) return missing("detail");
        String lang = lang(str(in, "language"));
        String key = productIds + "|" + lang;
        Map<String, Object> row = details.get(key);
        if (row == null) {
            row = Json.obj("detailId", nextId++, "detail", null, "lang", lang, "productIds", str(in, "productIds").trim());
            details.put(key, row);
        }
        row.put("detail", str(in, "detail"));
        return envelope(200, "Save success", String.valueOf(row.get("detailId")));
    }

    /** {jsonData, offset, productIds?, reactantIds?, type} */
    private Map<String, Object> saveItem(Map<String, ?> in) {
        String jsonData = str(in, "jsonData");
        if (jsonData == null) return missing("jsonData");
        String type = str(in, "type");
        if (blank(type) || !type.trim().matches("-?\\d+")) return missing("type");
        String offset = blank(str(in, "offset")) ? "0" : str(in, "offset").trim();
        String reactantIds = str(in, "reactantIds");
        String productIds = str(in, "productIds");
        if (blank(reactantIds) && blank(productIds)) return missing("reactantIds or productIds");
        String key = itemKey(Integer.parseInt(type.trim()), ids(reactantIds), ids(productIds), offset);
        Map<String, Object> row = items.get(key);
        if (row == null) {
            row = Json.obj("itemId", nextId++, "reactantIds", reactantIds == null ? "" : reactantIds.trim(),
                    "productIds", productIds == null ? "" : productIds.trim(), "offset", offset,
                    "type", Integer.parseInt(type.trim()), "jsonData", null);
            items.put(key, row);
        }
        row.put("jsonData", jsonData);
        return envelope(200, "Save success", String.valueOf(row.get("itemId")));
    }

    private static String itemKey(int type, String reactantIds, String productIds, String offset) {
        return type + "|" + reactantIds + "|" + productIds + "|" + offset;
    }

    /** {lang, detail, name, reactantIds, productIds, detailReactant?, detailProduct?} */
    private Map<String, Object> saveReactant(Map<String, ?> in) {
        String name = str(in, "name");
        if (blank(name)) return missing("name");
        if (str(in, "detail") == null) return missing("detail");
        String lang = lang(str(in, "lang"));
        String key = nameKey(name) + "|" + lang;
        Map<String, Object> row = reactants.get(key);
        if (row == null) {
            row = Json.obj("id", nextId++, "lang", lang, "name", name.trim());
            reactants.put(key, row);
        }
        row.put("detail", str(in, "detail"));
        row.put("reactantIds", str(in, "reactantIds") == null ? "" : str(in, "reactantIds"));
        row.put("productIds", str(in, "productIds") == null ? "" : str(in, "productIds"));
        row.put("detailReactant", str(in, "detailReactant"));
        row.put("detailProduct", str(in, "detailProduct"));
        return envelope(200, "Save success", String.valueOf(row.get("id")));
    }

    // ---- lookups ----

    /**
     * ?autocomplete=: the entry saved under exactly that name; otherwise a list of the saved names
     * that start with it (SingleChemistry with id 0, no productIds, dataJson [{label,value}]).
     */
    private Map<String, Object> autocomplete(Map<String, ?> q) {
        String text = str(q, "autocomplete");
        if (blank(text)) return missing("autocomplete");
        String key = nameKey(text);
        Map<String, Object> exact = autocompletes.get(key);
        if (exact != null) return found(exact);
        List<Map<String, Object>> labels = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : autocompletes.entrySet()) {
            if (e.getKey().startsWith(key)) {
                Object name = e.getValue().get("name");
                labels.add(Json.obj("label", name, "value", name));
            }
        }
        if (labels.isEmpty()) return found(null);
        return found(Json.obj("id", 0, "name", text.trim(), "productIds", null, "dataJson", Json.write(labels)));
    }

    /** ?productIds=&lang= : the detail saved for those ids in that language. */
    private Map<String, Object> searchDetail(Map<String, ?> q) {
        String productIds = ids(str(q, "productIds"));
        if (productIds.isEmpty()) return missing("productIds");
        return found(details.get(productIds + "|" + lang(str(q, "lang"))));
    }

    /** ?reactantIds=&productIds=&type=&offset= : the page saved with the same ids, type and offset. */
    private Map<String, Object> searchItem(Map<String, ?> q, boolean byReactant, boolean byProduct) {
        String reactantIds = byReactant ? ids(str(q, "reactantIds")) : "";
        String productIds = byProduct ? ids(str(q, "productIds")) : "";
        if (byReactant && reactantIds.isEmpty()) return missing("reactantIds");
        if (byProduct && productIds.isEmpty()) return missing("productIds");
        String type = str(q, "type");
        if (blank(type) || !type.trim().matches("-?\\d+")) return missing("type");
        String offset = blank(str(q, "offset")) ? "0" : str(q, "offset").trim();
        return found(items.get(itemKey(Integer.parseInt(type.trim()), reactantIds, productIds, offset)));
    }

    /**
     * ?input=&lang= : the reactant saved under that name (spaces and case ignored) in that language,
     * else the first one whose name starts with it.
     */
    private Map<String, Object> searchReactant(Map<String, ?> q) {
        String input = str(q, "input");
        if (blank(input)) return missing("input");
        String lang = lang(str(q, "lang"));
        Map<String, Object> row = reactants.get(nameKey(input) + "|" + lang);
        if (row == null) {
            for (Map.Entry<String, Map<String, Object>> e : reactants.entrySet()) {
                if (e.getKey().startsWith(nameKey(input)) && lang.equals(e.getValue().get("lang"))) {
                    row = e.getValue();
                    break;
                }
            }
        }
        return found(row);
    }

    // ---- reports ----

    /**
     * POST with query parameters and no body: report-single?productIds=&lang= names a saved detail,
     * report-reactant?input=&lang= a saved reactant. Each is recorded; "Update success" when it names
     * a stored entry (whose report count goes up), status 404 otherwise.
     */
    private void report(HttpExchange ex, String kind) throws IOException {
        if (!allowed(ex, "POST")) return;
        body(ex);
        Map<String, String> q = query(ex);
        String keyName = kind.equals("report-single") ? "productIds" : "input";
        String key = q.get(keyName);
        if (blank(key)) {
            sendJson(ex, 400, missing(keyName));
            return;
        }
        String lang = lang(q.get("lang"));
        Map<String, Object> reply;
        synchronized (this) {
            Map<String, Object> target = kind.equals("report-single")
                    ? details.get(ids(key) + "|" + lang)
                    : reactants.get(nameKey(key) + "|" + lang);
            reports.add(new Report(kind, key, lang, target != null));
            if (target == null) {
                reply = envelope(404, "Not found", null);
            } else {
                int count = reportCounts.merge(target, 1, Integer::sum);
                reply = envelope(200, "Update success", "Reported " + count + (count == 1 ? " time" : " times"));
            }
        }
        sendJson(ex, 200, reply);
    }
}
