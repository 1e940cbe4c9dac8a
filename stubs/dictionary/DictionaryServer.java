// Stand-in for the dictionary web API that the app asks (GET /api/dictionary.php?...&w=WORD):
// answers from the word file beside it, one "word<TAB>entry JSON" a line; an unknown word gets {}.
// Run from the project's root: java stubs/dictionary/DictionaryServer.java PORT [WORD_FILE]
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class DictionaryServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/dictionary/words.tsv");
        Map<String, String> entries = new HashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            int tab = line.indexOf('\t');
            if (tab > 0) {
                entries.put(line.substring(0, tab), line.substring(tab + 1));
            }
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/dictionary.php", exchange -> {
            String word = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("w=")) {
                    word = URLDecoder.decode(param.substring(2), StandardCharsets.UTF_8);
                }
            }
            byte[] body = entries.getOrDefault(word, "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Dictionary stand-in on http://127.0.0.1:" + port + "/api/dictionary.php");
    }
}
