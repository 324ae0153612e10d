// Stand-in for the station's web service: a small local HTTP server that serves the station's
// JSON and content from stubs/station/data, runs the news search and serves an Icecast-like
// audio stream. Start it with `java stubs/station/EstacionServidor.java [port]` from the project root.
package station;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Plain sockets rather than com.sun.net.httpserver, which refuses a request path that starts
 * with "//", as the app's address plus "/noticias/id-3" gives.
 */
public class EstacionServidor {
    private static final Path DATA = Paths.get("stubs/station/data");
    private static final String[] CAMPOS = {"id", "titulo", "imagen", "fecha", "categoria", "color", "video"};
    private static final String ICECAST = "icy-name: Manantial FM\r\nicy-description: Radio en vivo\r\nicy-br: 128\r\n"
            + "icy-genre: Variado\r\nice-audio-info: bitrate=128;channels=2;samplerate=44100\r\n";
    private final ServerSocket server;
    private final ExecutorService pool = Executors.newFixedThreadPool(16);

    public EstacionServidor(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    pool.execute(() -> atender(s));
                }
            } catch (IOException e) {
                // The server was stopped.
            }
        });
    }

    public static EstacionServidor iniciar(int port) throws IOException {
        return new EstacionServidor(port);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    public void parar() throws IOException {
        server.close();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080).base());
    }

    private void atender(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String destino = in.readLine().split(" ")[1];
            while (!in.readLine().isEmpty()) {
                // Skips the request headers.
            }
            int q = destino.indexOf('?');
            String ruta = (q < 0 ? destino : destino.substring(0, q)).replaceAll("/+", "/").replaceAll("^/|/$", "");
            String query = q < 0 ? null : destino.substring(q + 1);
            String modulo = parametro(query, "modulo");
            OutputStream out = s.getOutputStream();
            if ("stream".equals(ruta)) {
                stream(out);
            } else if ("api/media/yvideo".equals(ruta)) {
                responder(out, "Content-Type: application/json; charset=utf-8\r\n", tituloDeVideo(parametro(query, "v")).getBytes(StandardCharsets.UTF_8));
            } else if ("buscadorapp".equals(modulo)) {
                responder(out, "Content-Type: application/json; charset=utf-8\r\n", buscar(parametro(query, "palabra")).getBytes(StandardCharsets.UTF_8));
            } else if (modulo != null) {
                Path html = DATA.resolve("modulo-" + modulo + ".html");
                archivo(out, Files.exists(html) ? html : DATA.resolve("modulo-" + modulo + ".json"));
            } else if (ruta.isEmpty()) {
                archivo(out, DATA.resolve("index.json"));
            } else {
                Path p = DATA.resolve(ruta);
                archivo(out, Files.isRegularFile(p) ? p : DATA.resolve(ruta + ".json"));
            }
        } catch (Exception e) {
            // A broken request, or the client went away.
        }
    }

    // A data file; text files get {base} replaced, audio gets the Icecast headers.
    private void archivo(OutputStream out, Path p) throws IOException {
        String nombre = p.getFileName().toString();
        if (!Files.isRegularFile(p)) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        } else if (nombre.endsWith(".json") || nombre.endsWith(".html")) {
            String texto = new String(Files.readAllBytes(p), StandardCharsets.UTF_8).replace("{base}", base());
            String tipo = nombre.endsWith(".json") ? "application/json" : "text/html";
            responder(out, "Content-Type: " + tipo + "; charset=utf-8\r\n", texto.getBytes(StandardCharsets.UTF_8));
        } else {
            String tipo = URLConnection.guessContentTypeFromName(nombre);
            responder(out, "Content-Type: " + (tipo != null ? tipo : "application/octet-stream") + "\r\n"
                    + (nombre.endsWith(".mp3") ? ICECAST : ""), Files.readAllBytes(p));
        }
    }

    private static void responder(OutputStream out, String cabeceras, byte[] cuerpo) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\n" + cabeceras + "Content-Length: " + cuerpo.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(cuerpo);
    }

    // Silent MP3 frames (128 kbit/s, 44.1 kHz, stereo), about a second at a time, for at most
    // 30 s or until the client goes away. With no length, the end of the body is the close.
    private static void stream(OutputStream out) throws IOException, InterruptedException {
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: audio/mpeg\r\n" + ICECAST + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        byte[] trama = new byte[417];
        trama[0] = (byte) 0xFF;
        trama[1] = (byte) 0xFB;
        trama[2] = (byte) 0x90;
        for (int s = 0; s < 30; s++) {
            for (int i = 0; i < 38; i++) {
                out.write(trama);
            }
            out.flush();
            Thread.sleep(1000);
        }
    }

    // The news articles whose titulo or cuerpo holds the word, as a module of "noticias" entries.
    private String buscar(String palabra) throws IOException {
        String w = palabra == null ? "" : palabra.toLowerCase(Locale.ROOT);
        StringBuilder datos = new StringBuilder();
        List<Path> articulos;
        try (Stream<Path> s = Files.list(DATA.resolve("noticias"))) {
            articulos = s.filter(p -> p.getFileName().toString().matches("id-.*\\.json")).sorted().collect(Collectors.toList());
        }
        for (Path p : articulos) {
            String json = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            String texto = texto(campo(json, "titulo")) + "\n" + texto(campo(json, "cuerpo"));
            if (!texto.toLowerCase(Locale.ROOT).contains(w)) {
                continue;
            }
            datos.append(datos.length() == 0 ? "" : ",").append("{\"tipo\":\"noticias\"");
            for (String c : CAMPOS) {
                datos.append(",\"").append(c).append("\":").append(campo(json, c));
            }
            datos.append('}');
        }
        return ("{\"titulo\":\"BUSCADOR\",\"datos\":[" + datos + "]}").replace("{base}", base());
    }

    // {"title": ...} of the video with that YouTube id: the "titulo" of the first data entry (an
    // innermost JSON object) with a field whose whole value is an address of that video; {} when none.
    private String tituloDeVideo(String id) throws IOException {
        List<Path> archivos;
        try (Stream<Path> s = Files.walk(DATA)) {
            archivos = s.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        Pattern direccion = Pattern.compile(":\\s*\"https?://[^\"]*(?:v=|youtu\\.be/|/embed/)([\\w-]+)[^\"]*\"");
        Pattern objeto = Pattern.compile("\\{[^{}]*\\}");
        for (Path p : archivos) {
            String json = new String(Files.readAllBytes(p), StandardCharsets.UTF_8).replace("{base}", base());
            Matcher entrada = objeto.matcher(json);
            while (entrada.find()) {
                String titulo = campo(entrada.group(), "titulo");
                Matcher v = direccion.matcher(entrada.group());
                while (!titulo.equals("null") && v.find()) {
                    if (v.group(1).equals(id)) {
                        return "{\"title\": " + titulo + "}";
                    }
                }
            }
        }
        return "{}";
    }

    // The raw JSON value of a top-level field: a string literal or a bare token, null when absent.
    private static String campo(String json, String nombre) {
        Matcher m = Pattern.compile("\"" + nombre + "\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}\\s]+)").matcher(json);
        return m.find() ? m.group(1) : "null";
    }

    // The text of a JSON string literal, escapes undone.
    private static String texto(String literal) {
        if (!literal.startsWith("\"")) {
            return literal;
        }
        Matcher m = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(literal.substring(1, literal.length() - 1));
        return m.replaceAll(r -> {
            String e = r.group(1);
            int k = "ntrbf".indexOf(e.charAt(0));
            char c = e.length() == 5 ? (char) Integer.parseInt(e.substring(1), 16) : k >= 0 ? "\n\t\r\b\f".charAt(k) : e.charAt(0);
            return Matcher.quoteReplacement(String.valueOf(c));
        });
    }

    private static String parametro(String query, String nombre) {
        if (query == null) {
            return null;
        }
        for (String par : query.split("&")) {
            String[] kv = par.split("=", 2);
            if (kv[0].equals(nombre)) {
                return URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
