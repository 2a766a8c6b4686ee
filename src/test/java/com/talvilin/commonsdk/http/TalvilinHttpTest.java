/*
 * Checks that TalvilinHttp's asynchronous POST reports both HTTP and parse failures through
 * onError. A JDK HttpServer on a free loopback port answers every path with the body "not json":
 * status 503 under /down and 200 elsewhere. errorOf turns the callback into a future and waits up
 * to 10 s for it.
 */
package com.talvilin.commonsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParseException;
import com.solvevex.baseLibrary.net.http.NetworkData;
import com.sun.net.httpserver.HttpServer;
import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.data.ServiceRequestBase;
import com.talvilin.commonsdk.data.ServiceResultBase;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class TalvilinHttpTest extends AppTestSupport {

    private static Throwable errorOf(String url) throws Exception {
        CompletableFuture<Throwable> error = new CompletableFuture<>();
        TalvilinHttp.getInstance().postReqAsync(url, ServiceResultBase.class, new ServiceRequestBase(),
                new TalvilinHttp.TalvilinHttpJsonCallback<ServiceResultBase>() {
                    @Override
                    public void onError(Throwable e) {
                        error.complete(e);
                    }

                    @Override
                    public void onSuccess(ServiceResultBase result) {
                        // Success completes with null, so a test expecting an error fails with
                        // "null" in its message instead of hanging.
                        error.complete(null);
                    }
                });
        // If neither callback comes within 10 s, get throws TimeoutException and the test fails.
        return error.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void non200AndUnparsableRepliesReachOnError() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "not json".getBytes();
            // The content length matches the body, so the client reads it whole.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/down") ? 503 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The heart path keeps the failure from starting a new ping round.
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A 503 arrives as NetworkData carrying that status code.
            Throwable down = errorOf(base + "/down" + URLConfig.g_checkUrlHeart);
            assertTrue(String.valueOf(down), down instanceof NetworkData);
            assertEquals(503, ((NetworkData) down).getCode());

            // A 200 whose body is not JSON fails in parsing and reaches onError as Gson's
            // JsonParseException.
            Throwable garbled = errorOf(base + URLConfig.g_checkUrlHeart);
            assertTrue(String.valueOf(garbled), garbled instanceof JsonParseException);
        } finally {
            // stop(0) closes at once, and sits in finally so a failed assert still frees the port.
            server.stop(0);
        }
    }
}
