/*
 * Starts a JDK HttpServer on the loopback address at a port the system picks. The server records
 * each request as its method and URI, answers 204 with no body, and stops after the test. await
 * polls the recorded list, so it sees requests sent from any thread.
 */
package com.utility;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A test rule: an HTTP server on this machine that SendPoint.TrackUrl points at for the test; it
 * keeps each request.
 */
public class EventServer extends ExternalResource {
    private HttpServer server;
    /**
     * Copy-on-write because the server thread adds entries while await iterates over the list on
     * the test thread.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // A length of -1 means no response body, so the exchange is complete once the headers
            // are sent.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // Reads back the port actually bound, since port 0 asked for any free one.
        SendPoint.TrackUrl = "http://localhost:" + server.getAddress().getPort() + "/track";
    }

    /** Waits up to 5 s for the request that carries this event, and returns it. */
    public String await(String evt) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (String request : requests) {
                // The value must be followed by &, so await("x") does not match evt=xy. An evt
                // placed last in the query would never match.
                if (request.contains("&evt=" + evt + "&")) {
                    return request;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no event " + evt + " in " + requests);
    }

    @Override
    protected void after() {
        // A delay of 0 stops the server at once; TrackUrl is left pointing at the stopped server.
        server.stop(0);
    }
}
