/*
 * Methods for sending initial and renegotiation SDP offers, acknowledging an answer and reporting
 * renegotiation success.
 */
package com.jaltatia.spaces.conference.model;

public interface SdpNegotiator {
    void sendInitialOfferSdp(String offer);

    void sendRenegotiateOfferSDP(String offer);

    void sendAnswerSdpAcknowledgment();

    void onRenegotiationSuccess();
}
