package com.dorlevo.selralix.receivers;

/**
 * Implemented by whoever wants the text of an incoming SMS handed to them.
 */
public interface SmsListener {

    /**
     * A call back interface to pass on a received SMS message.
     * @param messageText text of the received message.
     */
    void messageReceived(String messageText);
}
