/*
 * Builds an OkHttp interceptor chain by hand, with ChainProceedInterceptor in the slot between the
 * bridge and the call-server interceptors. A request to a local HttpServer must come back with its
 * path echoed, so the chain has to get through this interceptor to the server. The server is
 * stopped in finally.
 */
package app.net.interceptor;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Arrays;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.http.BridgeInterceptor;
import okhttp3.internal.http.CallServerInterceptor;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.http.RetryAndFollowUpInterceptor;
import org.junit.Test;

public class ChainProceedInterceptorTest {

    @Test
    public void connectsAndProceedsToTheServer() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("got " + exchange.getRequestURI().getPath()).getBytes();
            // Sending the exact content length lets the client read the body to its end without
            // chunking.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/ping").build();
            // The chain starts at index 0 with no exchange and uses 10-second connect, read and
            // write timeouts. Any exchange must therefore be set up by an interceptor further
            // along.
            RealInterceptorChain chain = new RealInterceptorChain(new RealCall(client, request, false),
                    Arrays.asList(new RetryAndFollowUpInterceptor(client), new BridgeInterceptor(CookieJar.NO_COOKIES),
                            ChainProceedInterceptor.INSTANCE, new CallServerInterceptor(false)),
                    0, null, request, 10_000, 10_000, 10_000);
            try (Response response = chain.proceed(request)) {
                assertEquals("got /ping", response.body().string());
            }
        } finally {
            server.stop(0);
        }
    }
}
