/*
 * Runs HttpClient against a local JDK HttpServer that is started fresh for each test on a free
 * loopback port. Its /echo handler answers with the request line, the Content-Type header and the
 * body, so each test reads what the client sent from the response body. The tests cover GET query
 * building and encoding, the three POST content types, the thread the async callback runs on, and
 * the result of a refused connection.
 */
package com.ly.utils;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer mServer;
    private String mUrl;

    /**
     * The server answers with what it received: method and path with query, content type, body.
     */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                // read returns -1 at the end of the stream, which ends the loop, so a body of any
                // size is gathered 1024 bytes at a time.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            // getFirst gives null when the request has no Content-Type, and concatenation turns
            // that into the text "null".
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            // The exact length is sent up front, so the response is not chunked; the answer always
            // holds at least its two newlines, so the length is never 0.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        mServer.start();
        // The real port is read back after starting, since port 0 only asked for any free one.
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/echo";
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        mServer.stop(0);
    }

    @Test
    public void getJoinsParamsToTheUrl() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        HttpResponse response = new HttpClient().get(mUrl, params);
        assertEquals(200, response.getCode());
        assertEquals("OK", response.getMessage());
        // A GET sends no Content-Type and no body, so the echo reads "null" and ends with an empty
        // last line.
        assertEquals("GET /echo?a=1&b=2\nnull\n", response.getBody());
        assertTrue(response.getDuration() >= 0);
        // A query already in the URL is kept, and the params follow after "&".
        assertEquals("GET /echo?x=0&a=1&b=2\nnull\n", new HttpClient().get(mUrl + "?x=0", params).getBody());
        params.put("q&r", "1=2#3");
        // Keys and values are percent-encoded, with "&" becoming %26, "=" %3D and "#" %23. This
        // keeps "q&r" and "1=2#3" from splitting the query.
        assertEquals("GET /echo?a=1&b=2&q%26r=1%3D2%233\nnull\n", new HttpClient().get(mUrl, params).getBody());
    }

    @Test
    public void postsSendTextFormAndJson() {
        HttpClient client = new HttpClient(new HttpOptions());
        // Plain text posts as text/plain with a UTF-8 charset.
        assertEquals("POST /echo\ntext/plain; charset=utf-8\nhello", client.post(mUrl, "hello").getBody());

        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", "a b");
        form.put("empty", null);
        // Form encoding writes a space as %20 rather than "+", and a null value as nothing after
        // "=".
        assertEquals("POST /echo\napplication/x-www-form-urlencoded\nname=a%20b&empty=", client.postForm(mUrl, form).getBody());

        assertEquals("POST /echo\napplication/json; charset=utf-8\n{\"a\":1}", client.postJson(mUrl, "{\"a\":1}").getBody());
        Map<String, String> json = new HashMap<>();
        json.put("a", "1");
        // A map is serialized to JSON with its values as JSON strings, so "1" stays quoted.
        assertEquals("POST /echo\napplication/json; charset=utf-8\n{\"a\":\"1\"}", client.postJson(mUrl, json).getBody());
    }

    @Test
    public void asyncCallbackRunsOnTheMainThread() throws Exception {
        // One-element arrays let the callback lambda store results that the test reads afterwards.
        HttpResponse[] result = new HttpResponse[1];
        boolean[] onMainThread = new boolean[1];
        new HttpClient().postJsonAsync(mUrl, "{}", response -> {
            result[0] = response;
            onMainThread[0] = Looper.myLooper() == Looper.getMainLooper();
        });
        // Polls for up to 500 rounds of 10 ms, about 5 seconds. Each round runs the due
        // main-looper tasks, because the callback runs on the main looper and would not run while
        // the test thread only sleeps.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("POST /echo\napplication/json; charset=utf-8\n{}", result[0].getBody());
        assertTrue(onMainThread[0]);
    }

    @Test
    public void aFailedRequestLeavesTheResponseUnset() throws Exception {
        int closedPort;
        // Binding to port 0 finds a free port, and closing the socket at once leaves nothing
        // listening, so a connection right after is expected to be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpResponse response = new HttpClient().get("http://127.0.0.1:" + closedPort + "/");
        // The failed request still returns a response object, with code 0 and a null message and
        // body.
        assertEquals(0, response.getCode());
        assertNull(response.getMessage());
        assertNull(response.getBody());
    }
}
