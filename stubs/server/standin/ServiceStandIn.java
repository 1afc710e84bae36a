// Stand-in for the app's web side, which can't be had here: the SOAP picture service
// (namespace_name + ws_name), the picture host behind its image_url_1 addresses and the notification
// feed at http://notify.example/mm_json/. It does the service's work from its own data file,
// pictures.tsv: the pictures whose db_date_time is later than the date asked ("null" asks for all),
// oldest first, at most the count asked, as a JSON array. A run points the app's own addresses here
// with the JVM proxy setting (http.proxyHost, http.proxyPort).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class ServiceStandIn {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String[] FIELDS = {"design_id", "db_date_time", "image_url_1", "category_id", "update_flag", "image_name", "color_1", "color_2"};

    final File dir;
    final HttpServer server;

    /** Serves the files of dir on a free port of 127.0.0.1. */
    public ServiceStandIn(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dir, path.startsWith("/images/") ? path : "feed/" + new File(path).getName());
        try {
            if (exchange.getRequestMethod().equals("POST") && path.endsWith(".asmx")) {
                reply(exchange, 200, "text/xml; charset=utf-8", soap(exchange));
            } else if (exchange.getRequestMethod().equals("GET") && file.isFile()) {
                reply(exchange, 200, path.endsWith(".jpg") ? "image/jpeg" : "application/json", Files.readAllBytes(file.toPath()));
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Answers the method the envelope calls with "<method>Result", its input_values being "date|count". */
    byte[] soap(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        String method = request.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild().getLocalName();
        String namespace = request.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild().getNamespaceURI();
        String[] input = request.getElementsByTagNameNS("*", "input_values").item(0).getTextContent().split("\\|");
        String result = newerPictures(input[0], Integer.parseInt(input[1].trim()));
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><"
                + method + "Response xmlns=\"" + namespace + "\"><" + method + "Result>"
                + result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    String newerPictures(String after, int count) throws IOException {
        List<String[]> pictures = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(dir, "pictures.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] picture = line.split("\t");
            if (!line.startsWith("design_id") && (after.equals("null") || picture[1].compareTo(after) > 0)) {
                pictures.add(picture);
            }
        }
        pictures.sort((a, b) -> a[1].compareTo(b[1]));
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < Math.min(count, pictures.size()); i++) {
            json.append(i == 0 ? "{" : ",{");
            for (int f = 0; f < FIELDS.length; f++) {
                json.append(f == 0 ? "\"" : ",\"").append(FIELDS[f]).append("\":\"")
                        .append(pictures.get(i)[f].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            json.append('}');
        }
        return json.append(']').toString();
    }
}
