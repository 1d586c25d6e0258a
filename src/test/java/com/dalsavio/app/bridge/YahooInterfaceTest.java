/*
 * Plays the Messenger server on a ServerSocket bound to a free port, which the session finds
 * through the ymsg.port property. Each test logs in on a worker thread, then reads and writes
 * protocol lines on the accepted socket to check what YahooInterface sends. The helpers must run
 * in order: listen, then login (which calls accept), then send and read.
 */
package com.dalsavio.app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import endpoint.Endpoint;

/**
 * Drives YahooInterface against a ServerSocket that plays the Messenger server.
 */
public class YahooInterfaceTest {
    private ServerSocket server;
    private Socket peer;
    private BufferedReader in;
    private Writer out;
    private YahooInterface ym;

    @Before
    public void listen() throws IOException {
        server = new ServerSocket(0);
        server.setSoTimeout(130000);
        // This must be set before login, because the session reads the port only when it connects.
        System.setProperty("ymsg.port", String.valueOf(server.getLocalPort()));
    }

    @After
    public void close() throws IOException {
        ym.logout();
        server.close();
        peer.close();
    }

    /**
     * Binds a free port and releases it at once. The tests use it either for an Endpoint to bind
     * or as an address where nothing listens.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private void accept() throws IOException {
        peer = server.accept();
        // With this timeout, a readLine for a line that never comes fails after 10 seconds instead
        // of hanging the test.
        peer.setSoTimeout(10000);
        in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
        out = new OutputStreamWriter(peer.getOutputStream(), StandardCharsets.UTF_8);
    }

    private void send(String line) throws IOException {
        out.write(line + "\n");
        out.flush();
    }

    private boolean login(String endpoint, String answer) throws Exception {
        ym = new YahooInterface(endpoint, "alice", "secret", "At work");
        // Login blocks until the server answers, so it runs on another thread while this thread
        // plays the server.
        Future<Boolean> loggedIn = Executors.newSingleThreadExecutor().submit(ym::login);
        accept();
        assertEquals("LOGIN alice secret", in.readLine());
        send(answer);
        // Only an accepted login is followed by the STATUS line carrying the away message given to
        // the constructor.
        if (answer.equals("OK"))
            assertEquals("STATUS At work", in.readLine());
        return loggedIn.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void loginWhileLoggedInLogsOut() throws Exception {
        assertTrue(login("", "OK"));
        // A second login while already logged in returns false and sends LOGOUT.
        assertFalse(ym.login());
        assertEquals("LOGOUT", in.readLine());
    }

    @Test
    public void refusedLockedAndUnreachableLoginsFail() throws Exception {
        assertFalse(login("", "NO"));
        assertFalse(login("", "LOCKED"));
        server.close();
        // With the server closed, the connection is refused and login returns false.
        assertFalse(ym.login());
    }

    @Test
    public void contactAndAuthorizationRequestsAreAcceptedIntoFriends() throws Exception {
        assertTrue(login("", "OK"));
        send("CONTACT carol");
        assertEquals("ADDFRIEND carol Friends", in.readLine());
        send("AUTH dave");
        assertEquals("ACCEPT dave Friends", in.readLine());
    }

    @Test
    public void closedConnectionLogsInAgain() throws Exception {
        assertTrue(login("", "OK"));
        // Dropping the socket ends the session's stream, which makes YahooInterface log in again.
        // After the refusal ("NO") it tries once more.
        peer.close();
        accept();
        assertEquals("LOGIN alice secret", in.readLine());
        send("NO");
        accept();
        assertEquals("LOGIN alice secret", in.readLine());
    }

    @Test
    public void messageIsRelayedAndTheReplySentBack() throws Exception {
        int port = freePort();
        Endpoint.main(new String[] {String.valueOf(port)});
        assertTrue(login("http://localhost:" + port + "/smc/inbound/request.html", "OK"));
        send("MESSAGE bob \u001b[1m<font face=\"Arial\">hello there</font>");
        // The decoder strips ESC[1m and the font tags, leaving "hello there". The endpoint answers
        // "bob: hello there", and that answer is sent back to bob.
        assertEquals("MESSAGE bob bob: hello there", in.readLine());
    }

    @Test
    public void messageGetsAnEmptyReplyWhenTheEndpointIsDown() throws Exception {
        assertTrue(login("http://localhost:" + freePort() + "/", "OK"));
        send("MESSAGE bob hello");
        // With nothing listening, HttpClient returns "", so bob gets a MESSAGE with empty text.
        assertEquals("MESSAGE bob ", in.readLine());
    }
}
