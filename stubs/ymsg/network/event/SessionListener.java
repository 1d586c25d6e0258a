// Stand-in for jYMSG's SessionListener: the events of a session that the bridge handles.
package ymsg.network.event;

public interface SessionListener {
    void messageReceived(SessionEvent ev);

    void contactRequestReceived(SessionEvent ev);

    void authorizationReceived(SessionAuthorizationEvent ev);

    void connectionClosed();
}
