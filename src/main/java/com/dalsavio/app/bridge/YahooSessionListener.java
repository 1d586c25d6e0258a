/*
 * Adapts session callbacks to YahooInterface by forwarding each event unchanged to it. It keeps no
 * state beyond that one reference.
 */
package com.dalsavio.app.bridge;

import ymsg.network.event.SessionAuthorizationEvent;
import ymsg.network.event.SessionEvent;
import ymsg.network.event.SessionListener;

/**
 * Hands each event of the Messenger session to the YahooInterface that created it.
 */
public class YahooSessionListener implements SessionListener {
    private YahooInterface yahooInterface;

    public YahooSessionListener(YahooInterface yahooInterface) {
        this.yahooInterface = yahooInterface;
    }

    public void messageReceived(SessionEvent ev) {
        yahooInterface.messageReceived(ev);
    }

    public void contactRequestReceived(SessionEvent ev) {
        // Only the sender's name is passed on; the rest of the contact-request event is dropped.
        yahooInterface.contactRequestReceived(ev.getFrom());
    }

    public void authorizationReceived(SessionAuthorizationEvent ev) {
        yahooInterface.authorizationReceived(ev);
    }

    public void connectionClosed() {
        yahooInterface.connectionClosed();
    }
}
