// Stand-in for the Spectra endpoint, which cannot be had here: it answers each POSTed form with
// "<eventSource>: <message>". Its argument is the port, 8080 by default.
package endpoint;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import com.sun.net.httpserver.HttpServer;

public class Endpoint {
    private final static Log log = LogFactory.getLog(Endpoint.class);

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<String, String>();
            for (NameValuePair pair : URLEncodedUtils.parse(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), StandardCharsets.UTF_8))
                form.put(pair.getName(), pair.getValue());
            log.info("Received " + form);
            byte[] reply = (form.get("eventSource") + ": " + form.get("message")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }
}
