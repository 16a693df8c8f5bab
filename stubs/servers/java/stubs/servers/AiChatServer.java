// Stand-in for the AI chat server at https://math.example/api/ (POST chat/chemistry), the service
// the app's ApiService / ApiServerChatAi call through ApiClient. An AI model cannot be rebuilt, so
// this answers from the request alone: the last prompt, the language, prompt_id and the byte size
// of each base64 image received, in Markdown with a $...$ formula, as
// {"status":"true","messgaes":"<markdown>"} (ConversationResponse). The bearer token is checked
// for presence only. Base URL for the app: http://127.0.0.1:<port>/api/ (default port 8181).
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public final class AiChatServer extends StubServer {
    public static final int DEFAULT_PORT = 8181;

    private AiChatServer(int port) throws IOException {
        super("ai-chat", port);
        route("/api/chat/chemistry", this::chat);
        route("/", exchange -> sendJson(exchange, 404, Json.obj("status", "false", "messgaes", "Not found")));
        begin();
    }

    public static AiChatServer start(int port) throws IOException {
        return new AiChatServer(port);
    }

    public static void main(String[] args) throws IOException {
        AiChatServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("AI chat stand-in: " + server.baseUrl() + "api/");
    }

    private void chat(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            sendJson(exchange, 405, Json.obj("status", "false", "messgaes", "Use POST"));
            return;
        }
        if (!hasBearer(exchange)) {
            sendJson(exchange, 401, Json.obj("status", "false", "messgaes", "Missing bearer token"));
            return;
        }
        Map<?, ?> request;
        try {
            request = (Map<?, ?>) Json.parse(body(exchange));
        } catch (RuntimeException e) {
            sendJson(exchange, 400, Json.obj("status", "false", "messgaes", "Body is not a JSON object"));
            return;
        }
        String prompt = lastPrompt(request.get("messgaes"));
        if (prompt == null || prompt.isBlank()) {
            sendJson(exchange, 400, Json.obj("status", "false", "messgaes", "No prompt in messgaes"));
            return;
        }
        sendJson(exchange, 200, Json.obj("status", "true", "messgaes", answer(request, prompt)));
    }

    /** messgaes is a String in ConversationRequest; a list of {role, content|text} turns is read too. */
    private static String lastPrompt(Object messages) {
        if (messages instanceof String) return (String) messages;
        String last = null;
        if (messages instanceof List) {
            for (Object turn : (List<?>) messages) {
                if (!(turn instanceof Map)) continue;
                Map<?, ?> m = (Map<?, ?>) turn;
                if (m.get("role") != null && !"user".equals(m.get("role"))) continue;
                Object text = m.get("content") != null ? m.get("content") : m.get("text");
                if (text instanceof String) last = (String) text;
            }
        }
        return last;
    }

    private static String answer(Map<?, ?> request, String prompt) {
        List<Integer> sizes = imageSizes(request.get("images"));
        long total = 0;
        for (int size : sizes) total += Math.max(size, 0);
        StringBuilder md = new StringBuilder();
        md.append("## Stand-in answer\n\n");
        md.append("**Prompt:**\n\n> ").append(prompt.trim().replace("\n", "\n> ")).append("\n\n");
        md.append("- Language: ").append(text(request.get("language"))).append('\n');
        md.append("- prompt_id: ").append(text(request.get("prompt_id"))).append('\n');
        md.append("- id_object: ").append(text(request.get("id_object"))).append('\n');
        md.append("- Images: ").append(sizes.size()).append('\n');
        for (int i = 0; i < sizes.size(); i++) {
            md.append("  - image ").append(i + 1).append(": ")
                    .append(sizes.get(i) < 0 ? "not base64" : sizes.get(i) + " bytes").append('\n');
        }
        md.append("\nCounted from the request: $n_{images} = ").append(sizes.size())
                .append(", \\; \\sum b_i = ").append(total)
                .append(" \\text{ bytes}, \\; \\ell_{prompt} = ").append(prompt.length()).append("$\n");
        return md.toString();
    }

    private static String text(Object value) {
        return value == null ? "(none)" : value instanceof String && ((String) value).isEmpty() ? "(empty)" : value.toString();
    }

    /**
     * images is a String: either a JSON array of ImageBase64 objects (as the app sends it), a JSON
     * array of strings, or one base64 string. Gives the decoded size of each image, -1 when not base64.
     */
    private static List<Integer> imageSizes(Object images) {
        List<Integer> sizes = new ArrayList<>();
        if (images == null) return sizes;
        Object value = images;
        if (images instanceof String) {
            String s = ((String) images).trim();
            if (s.isEmpty()) return sizes;
            if (s.startsWith("[") || s.startsWith("{")) {
                try {
                    value = Json.parse(s);
                } catch (RuntimeException e) {
                    value = s;
                }
            }
        }
        List<?> items = value instanceof List ? (List<?>) value : List.of(value);
        for (Object item : items) {
            int size = -1;
            if (item instanceof String) {
                size = decodedSize((String) item);
            } else if (item instanceof Map) {
                // the largest base64 string among the object's fields is the image
                for (Object field : ((Map<?, ?>) item).values()) {
                    if (field instanceof String) size = Math.max(size, decodedSize((String) field));
                }
            }
            sizes.add(size);
        }
        return sizes;
    }

    private static int decodedSize(String base64) {
        String s = base64.trim();
        int comma = s.indexOf(',');
        if (s.startsWith("data:") && comma > 0) s = s.substring(comma + 1);
        if (s.isEmpty()) return -1;
        try {
            return Base64.getMimeDecoder().decode(s).length;
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }
}
