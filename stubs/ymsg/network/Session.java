// Stand-in for jYMSG's Session and the Yahoo! Messenger network, which are gone: it speaks a plain
// line protocol over TCP to the server named by the system properties ymsg.host and ymsg.port.
// Events from the server are read on a thread of their own.
package ymsg.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ymsg.network.event.SessionAuthorizationEvent;
import ymsg.network.event.SessionEvent;
import ymsg.network.event.SessionListener;

public class Session {
    private final List<SessionListener> listeners = new ArrayList<SessionListener>();
    private Socket socket;
    private BufferedReader in;
    private Writer out;
    private volatile boolean loggedOut;

    public void addSessionListener(SessionListener listener) {
        listeners.add(listener);
    }

    public void login(String username, String password) throws IOException {
        socket = new Socket(System.getProperty("ymsg.host", "localhost"), Integer.getInteger("ymsg.port", 5050));
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        send("LOGIN " + username + " " + password);
        String answer = in.readLine();
        if (!"OK".equals(answer)) {
            socket.close();
            socket = null;
            if ("LOCKED".equals(answer))
                throw new AccountLockedException("Account locked");
            throw new LoginRefusedException("Login refused: " + answer);
        }
        new Thread(this::readEvents).start();
    }

    /**
     * The busy flag is ignored in this stub, unlike jYMSG's Session, which sends it with the
     * custom status so the busy icon shows.
     */
    public void setStatus(String status, boolean busy) throws IOException {
        send("STATUS " + status);
    }

    public void sendMessage(String to, String text) throws IOException {
        send("MESSAGE " + to + " " + text);
    }

    public void addFriend(String friend, String group) throws IOException {
        send("ADDFRIEND " + friend + " " + group);
    }

    public void acceptFriendAuthorization(SessionAuthorizationEvent ev, String group) throws IOException {
        send("ACCEPT " + ev.getFrom() + " " + group);
    }

    public synchronized void logout() throws IOException {
        send("LOGOUT");
        loggedOut = true;
        socket.close();
        socket = null;
    }

    private synchronized void send(String line) throws IOException {
        if (socket == null)
            throw new IllegalStateException("Not logged in");
        out.write(line + "\n");
        out.flush();
    }

    private void readEvents() {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                String[] fields = line.split(" ", 3);
                if (fields.length < 2)
                    continue;
                for (SessionListener listener : listeners) {
                    if (fields[0].equals("MESSAGE"))
                        listener.messageReceived(new SessionEvent(fields[1], fields.length > 2 ? fields[2] : ""));
                    else if (fields[0].equals("CONTACT"))
                        listener.contactRequestReceived(new SessionEvent(fields[1], null));
                    else if (fields[0].equals("AUTH"))
                        listener.authorizationReceived(new SessionAuthorizationEvent(fields[1]));
                }
            }
        } catch (IOException e) {
            // The connection ended; a logout asked for by the program fires nothing.
        }
        if (!loggedOut)
            for (SessionListener listener : listeners)
                listener.connectionClosed();
    }
}
