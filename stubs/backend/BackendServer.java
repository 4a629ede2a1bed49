/*
 * Stand-in for the app's backend web service, which is not available: the server that receives
 * the feedback, the new-frame requests and the camera bug reports (multipart/form-data POSTs) and
 * serves the remote settings (GET /settings). JDK only.
 *
 * Every POST is stored in a new folder <upload folder>/<time>-<n>-<path>/: each text field as
 * <name>.txt, each file under its own (cleaned) file name. GET /settings answers the settings file.
 *
 * Start: java -cp target/classes backend.BackendServer <port> <upload folder> <settings file>
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    public HttpServer server;
    public File uploadFolder;
    public File settingsFile;
    public int uploadCount;

    public BackendServer(int port, File uploadFolder, File settingsFile) throws IOException {
        this.uploadFolder = uploadFolder;
        this.settingsFile = settingsFile;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: BackendServer <port> <upload folder> <settings file>");
            System.exit(2);
        }
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
        backend.server.start();
        System.out.println("Backend stand-in on port " + args[0] + ", uploads to " + args[1] + ", settings from " + args[2]);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        int status;
        byte[] answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && "/settings".equals(path)) {
                if (settingsFile.isFile()) {
                    status = 200;
                    answer = Files.readAllBytes(settingsFile.toPath());
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                } else {
                    status = 404;
                    answer = "no settings".getBytes(StandardCharsets.UTF_8);
                }
            } else if ("POST".equals(exchange.getRequestMethod())) {
                File folder = store(path, exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
                System.out.println("stored " + folder);
                status = 200;
                answer = "OK".getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                answer = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /** Splits a multipart/form-data body into its parts and writes them into a new folder. */
    public synchronized File store(String path, String contentType, byte[] body) throws IOException {
        String type = String.valueOf(contentType);
        Matcher boundaryMatch = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.startsWith("multipart/form-data") || !boundaryMatch.find())
            throw new IOException("not multipart/form-data: " + contentType);
        byte[] delimiter = ("\r\n--" + boundaryMatch.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        File folder = new File(uploadFolder, System.currentTimeMillis() + "-" + (++uploadCount) + "-" + clean(path.replaceAll("^/+", "")));
        if (!folder.mkdirs())
            throw new IOException("can't create " + folder);
        // The body starts with the delimiter without its CRLF; putting one in front makes every part alike
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-'))
                break;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0)
                throw new IOException("broken multipart body");
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String target = fileName.find() ? clean(fileName.group(1)) : (name.find() ? clean(name.group(1)) : "part") + ".txt";
            Files.write(new File(folder, target).toPath(), Arrays.copyOfRange(data, headersEnd + 4, next));
            at = next;
        }
        return folder;
    }

    /** Keeps letters, digits, '.', '-' and '_' and drops leading dots, so a name stays inside the folder. */
    public static String clean(String name) {
        String cleaned = name.replaceAll("[^A-Za-z0-9._-]", "_").replaceAll("^\\.+", "");
        return cleaned.isEmpty() ? "_" : cleaned;
    }

    public static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j])
                j++;
            if (j == pattern.length)
                return i;
        }
        return -1;
    }
}
