// Stand-in for the public chemistry web site https://chemequations.com/ that the app queries
// (EquationsServiceWeb) and scrapes (JsoupUtils.getHtmlData). It answers from the compounds and
// reactions in chemequations-data.txt, shipped beside this file:
//   GET autocomplete?q=&p=                          -> [{label, value}] (prefix match)
//   GET api/search-reactions-by-compound-ids?reactantIds=&productIds=&offset=
//                                                   -> {limit, offset, resultCount, searchResults:[{equationStr, equationStrBold, frequency}]}
//   GET en/?s=<query>                               -> HTML page with two .related-reactions-block-async blocks
// Base URL for the app: http://127.0.0.1:<port>/ (default port 8183).
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ChemistryWebServer extends StubServer {
    public static final int DEFAULT_PORT = 8183;
    public static final String DATA_FILE = "chemequations-data.txt";
    private static final int LIMIT = 10;

    static final class Compound {
        final String id;
        final String formula;
        final String name;

        Compound(String id, String formula, String name) {
            this.id = id;
            this.formula = formula;
            this.name = name;
        }
    }

    static final class Term {
        final String coefficient;
        final Compound compound;

        Term(String coefficient, Compound compound) {
            this.coefficient = coefficient;
            this.compound = compound;
        }
    }

    static final class Reaction {
        final String equation;
        final List<Term> reactants;
        final List<Term> products;
        final int frequency;

        Reaction(String equation, List<Term> reactants, List<Term> products, int frequency) {
            this.equation = equation;
            this.reactants = reactants;
            this.products = products;
            this.frequency = frequency;
        }
    }

    private final Map<String, Compound> byFormula = new LinkedHashMap<>();
    private final List<Reaction> reactions = new ArrayList<>();

    private ChemistryWebServer(int port, String data) throws IOException {
        super("chemistry-web", port);
        load(data);
        route("/autocomplete", this::autocomplete);
        route("/api/search-reactions-by-compound-ids", this::searchReactions);
        route("/en/", this::searchPage);
        route("/", ex -> send(ex, 404, "text/html; charset=utf-8", "<html><body><h1>Not found</h1></body></html>"));
        begin();
    }

    /** Serves the data file found as a class-path resource beside this class, else under ./stubs/servers/java. */
    public static ChemistryWebServer start(int port) throws IOException {
        return start(port, null);
    }

    /** dataFile null: the default data file. */
    public static ChemistryWebServer start(int port, Path dataFile) throws IOException {
        return new ChemistryWebServer(port, readData(dataFile));
    }

    /** Arguments: [port [data file]]. */
    public static void main(String[] args) throws IOException {
        ChemistryWebServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? Path.of(args[1]) : null);
        System.out.println("Chemistry web site stand-in: " + server.baseUrl());
    }

    private static String readData(Path dataFile) throws IOException {
        if (dataFile != null) return Files.readString(dataFile);
        try (InputStream in = ChemistryWebServer.class.getResourceAsStream(DATA_FILE)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path fallback = Path.of("stubs", "servers", "java", "stubs", "servers", DATA_FILE);
        if (Files.exists(fallback)) return Files.readString(fallback);
        throw new IOException(DATA_FILE + " not found on the class path nor at " + fallback.toAbsolutePath());
    }

    private void load(String data) {
        List<String[]> reactionLines = new ArrayList<>();
        for (String line : data.split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            if (f[0].equals("C") && f.length >= 4) {
                byFormula.put(f[2].trim(), new Compound(f[1].trim(), f[2].trim(), f[3].trim()));
            } else if (f[0].equals("R") && f.length >= 4) {
                reactionLines.add(f);
            } else {
                throw new IllegalArgumentException("Bad data line: " + line);
            }
        }
        for (String[] f : reactionLines) {
            String[] sides = f[2].split("=");
            List<Term> left = terms(sides[0]);
            List<Term> right = sides.length > 1 ? terms(sides[1]) : null;
            if (sides.length != 2 || left == null || right == null) {
                throw new IllegalArgumentException("Bad reaction: " + f[2]);
            }
            reactions.add(new Reaction(f[2].trim(), left, right, Integer.parseInt(f[3].trim())));
        }
        reactions.sort((a, b) -> Integer.compare(b.frequency, a.frequency));
    }

    /** "2H2 + O2" -> terms; null when a formula is not a known compound. */
    private List<Term> terms(String side) {
        List<Term> list = new ArrayList<>();
        for (String part : side.split("\\+")) {
            String t = part.trim();
            if (t.isEmpty()) return null;
            int i = 0;
            while (i < t.length() && Character.isDigit(t.charAt(i))) i++;
            Compound c = compound(t.substring(i).trim());
            if (c == null) return null;
            list.add(new Term(t.substring(0, i), c));
        }
        return list;
    }

    private Compound compound(String text) {
        Compound c = byFormula.get(text);
        if (c != null) return c;
        for (Compound each : byFormula.values()) {
            if (each.formula.equalsIgnoreCase(text) || each.name.equalsIgnoreCase(text)) return each;
        }
        return null;
    }

    private static boolean isGet(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) return true;
        send(ex, 405, "text/plain; charset=utf-8", "Use GET");
        return false;
    }

    // ---- GET autocomplete?q=&p= ----

    /** Compounds whose formula or name starts with q, then reactions whose equation does (spaces ignored). p is not used. */
    private void autocomplete(HttpExchange ex) throws IOException {
        if (!isGet(ex)) return;
        String q = StubServer.query(ex).getOrDefault("q", "");
        String key = squash(q);
        List<Map<String, Object>> out = new ArrayList<>();
        if (!key.isEmpty()) {
            List<Compound> compounds = new ArrayList<>(byFormula.values());
            compounds.sort((a, b) -> a.formula.length() != b.formula.length()
                    ? Integer.compare(a.formula.length(), b.formula.length()) : a.formula.compareTo(b.formula));
            for (Compound c : compounds) {
                if (squash(c.formula).startsWith(key) || squash(c.name).startsWith(key)) out.add(suggestion(c.formula));
            }
            for (Reaction r : reactions) {
                if (squash(r.equation).startsWith(key)) out.add(suggestion(r.equation));
            }
        }
        StubServer.sendJson(ex, 200, out.size() > LIMIT ? out.subList(0, LIMIT) : out);
    }

    private static Map<String, Object> suggestion(String label) {
        return Json.obj("label", label, "value", "/en/?s=" + URLEncoder.encode(label, StandardCharsets.UTF_8));
    }

    private static String squash(String s) {
        return s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    // ---- GET api/search-reactions-by-compound-ids ----

    /** Reactions having every reactantId among their reactants and every productId among their products, most frequent first. */
    private void searchReactions(HttpExchange ex) throws IOException {
        if (!isGet(ex)) return;
        Map<String, String> q = StubServer.query(ex);
        Set<String> reactantIds = idSet(q.get("reactantIds"));
        Set<String> productIds = idSet(q.get("productIds"));
        int offset;
        try {
            offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0").trim()));
        } catch (NumberFormatException e) {
            StubServer.sendJson(ex, 400, Json.obj("error", "offset must be a number"));
            return;
        }
        List<Reaction> matches = new ArrayList<>();
        if (!reactantIds.isEmpty() || !productIds.isEmpty()) {
            for (Reaction r : reactions) {
                if (ids(r.reactants).containsAll(reactantIds) && ids(r.products).containsAll(productIds)) matches.add(r);
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = offset; i < matches.size() && i < offset + LIMIT; i++) {
            Reaction r = matches.get(i);
            Set<String> bold = new LinkedHashSet<>(reactantIds);
            bold.addAll(productIds);
            page.add(Json.obj("equationStr", r.equation, "equationStrBold", equationHtml(r, bold),
                    "frequency", r.frequency));
        }
        StubServer.sendJson(ex, 200, Json.obj("limit", LIMIT, "offset", offset, "resultCount", matches.size(),
                "searchResults", page));
    }

    private static Set<String> idSet(String raw) {
        Set<String> set = new LinkedHashSet<>();
        if (raw != null) for (String id : raw.split("[,;\\s]+")) if (!id.isEmpty()) set.add(id);
        return set;
    }

    private static Set<String> ids(List<Term> terms) {
        Set<String> set = new LinkedHashSet<>();
        for (Term t : terms) set.add(t.compound.id);
        return set;
    }

    private static String equationHtml(Reaction r, Set<String> bold) {
        return sideHtml(r.reactants, bold) + " = " + sideHtml(r.products, bold);
    }

    private static String sideHtml(List<Term> terms, Set<String> bold) {
        List<String> parts = new ArrayList<>();
        for (Term t : terms) {
            String f = formulaHtml(t.compound.formula);
            parts.add(t.coefficient + (bold.contains(t.compound.id) ? "<b>" + f + "</b>" : f));
        }
        return String.join(" + ", parts);
    }

    /** H2O -> H<sub>2</sub>O */
    static String formulaHtml(String formula) {
        return escape(formula).replaceAll("(\\d+)", "<sub>$1</sub>");
    }

    // ---- GET en/?s=<query> ----

    /**
     * A compound: both blocks carry its id (reactions it takes part in as reactant, as product). A
     * reaction "A + B = C": the reactant block carries A and B, the product block C; with no "=" the
     * products come from the most frequent stored reaction of those reactants. Unknown formulas:
     * a page without blocks.
     */
    private void searchPage(HttpExchange ex) throws IOException {
        if (!isGet(ex)) return;
        if (!ex.getRequestURI().getPath().equals("/en/")) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><h1>Not found</h1></body></html>");
            return;
        }
        String s = StubServer.query(ex).getOrDefault("s", "").trim();
        String text = s.replace("\u2192", "=").replace("->", "=");
        String[] sides = text.split("=", -1);
        List<Term> left = null;
        List<Term> right = null;
        if (!text.isEmpty() && sides.length <= 2) {
            left = terms(sides[0]);
            String rhs = sides.length == 2 ? sides[1].trim() : "";
            if (left != null && !rhs.isEmpty()) {
                right = terms(rhs);
                if (right == null) left = null;
            } else if (left != null && sides.length == 1 && left.size() == 1) {
                right = left;
            } else if (left != null) {
                right = mostFrequentProducts(ids(left));
            }
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html lang=\"en\"><head><meta charset=\"utf-8\"><title>")
                .append(escape(s)).append(" - chemical equations</title></head>\n<body>\n<h1>")
                .append(escape(s)).append("</h1>\n");
        if (left == null) {
            html.append("<p class=\"no-results\">No compound or reaction found.</p>\n");
        } else {
            html.append(block("reactantIds", left, "Search by reactants"));
            html.append(block("productIds", right, "Search by products"));
        }
        html.append("</body></html>\n");
        send(ex, 200, "text/html; charset=utf-8", html.toString());
    }

    private List<Term> mostFrequentProducts(Set<String> reactantIds) {
        for (Reaction r : reactions) {
            if (ids(r.reactants).containsAll(reactantIds)) return r.products;
        }
        return new ArrayList<>();
    }

    private static String block(String attribute, List<Term> terms, String titlePrefix) {
        List<String> ids = new ArrayList<>();
        List<String> formulas = new ArrayList<>();
        for (Term t : terms) {
            if (!ids.contains(t.compound.id)) {
                ids.add(t.compound.id);
                formulas.add(formulaHtml(t.compound.formula));
            }
        }
        String title = titlePrefix + " " + String.join(" + ", formulas) + " ";
        return "<div class=\"related-reactions-block-async\" data-" + attribute + "=\"" + String.join(",", ids)
                + "\" data-title=\"" + escape(title) + "\">" + escape(titlePrefix) + "\u2026</div>\n";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
