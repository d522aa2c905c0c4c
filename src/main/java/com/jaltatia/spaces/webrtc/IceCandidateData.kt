/*
 * Parses an ICE candidate line, as carried in SDP, into an IceCandidateData value. The input is
 * trimmed and handed to a SimpleScanner, whose shared position each scan helper advances in turn.
 * The fields are read in a fixed order: the "candidate:" prefix, foundation, component id,
 * transport, priority, address, port, the type after "typ", the optional raddr and rport, then
 * extension pairs. A missing required part throws ParseException.
 */
package com.jaltatia.spaces.webrtc

import com.jaltatia.spaces.util.SimpleScanner
import java.text.ParseException
import java.util.regex.Pattern
import org.webrtc.IceCandidate

/**
 * @property foundation - ICE candidate foundation
 * @property componentId - ICE candidate component id field
 * @property transport - ICE candidate transport field
 * @property priority - ICE candidate priority
 * @property connectionAddress - IP address field
 * @property port - ICE candidate port field
 * @property type - ICE candidate type field
 * @property relatedAddress - ICE candidate related address field
 * @property relatedPort - ICE candidate related port field
 * @property extensions - ICE candidate extensions
 */
data class IceCandidateData(
    val foundation: String,
    val componentId: IceComponentId,
    val transport: String,
    val priority: Int,
    val connectionAddress: String,
    val port: Int,
    val type: IceCandidateType,
    val relatedAddress: String? = null,
    val relatedPort: Int? = null,
    val extensions: Map<String, String> = emptyMap()
) {
    /**
     * True only for a relay candidate on component 1; for example, "typ relay" on component 2
     * gives false.
     */
    val isRtpRelay = type == IceCandidateType.RELAY && componentId == IceComponentId.RTP
    /**
     * Null when no "network-id" extension pair was read.
     */
    val networkId = extensions["network-id"]
}

/**
 * A foundation is 1 to 32 letters, digits, plus signs or slashes.
 */
private val foundationPattern = Pattern.compile("[a-zA-Z0-9+/]{1,32}")
private val tokenCharacters = Pattern.compile("[a-zA-Z0-9-.!%*_+`'~]+")

@Throws(ParseException::class)
fun parseIceCandidate(candidate: IceCandidate): IceCandidateData = parseIceCandidate(candidate.sdp)

@Throws(ParseException::class)
fun parseIceCandidate(candidate: String): IceCandidateData =
    candidate.trim().let { SimpleScanner(it).scanIceCandidateData() }

/**
 * Only 1 and 2 get named values, so 3 becomes OtherIceComponentId(3).
 */
fun parseIceComponentId(id: Int): IceComponentId = when (id) {
    1 -> IceComponentId.RTP
    2 -> IceComponentId.RTCP
    else -> IceComponentId.OtherIceComponentId(id)
}

/**
 * The input is lowercased first, so "RELAY" gives RELAY, and an unknown type keeps its lowercased
 * text.
 */
fun parseIceCandidateType(type: String) = type.lowercase().let {
    when (it) {
        "host" -> IceCandidateType.HOST
        "srflx" -> IceCandidateType.SRFLX
        "prflx" -> IceCandidateType.PRFLX
        "relay" -> IceCandidateType.RELAY
        else -> IceCandidateType.OtherIceCandidateType(it)
    }
}

@Throws(ParseException::class)
private fun SimpleScanner.scanIceCandidateData(): IceCandidateData {
    scanExpected("candidate:")
    // Kotlin evaluates arguments left to right, so this argument order is the order in which the
    // fields must appear in the string.
    return IceCandidateData(
        scanFoundation(), scanComponentId(), scanTransport(), scanPriority(), scanConnectionAddress(), scanCandidatePort(),
        scanIceCandidateType(), scanRelatedAddress(), scanRelatedPort(), scanExtensions()
    )
}

private fun SimpleScanner.scanFoundation(): String = scan(foundationPattern) ?: throw sdpCandidateParseException()

private fun SimpleScanner.scanComponentId(): IceComponentId {
    // Every field after the foundation must be preceded by exactly one space.
    scanExpected(" ")
    return parseIceComponentId(
        scanIntFromRange(IntRange(1, 256)) ?: throw sdpCandidateParseException()
    )
}

private fun SimpleScanner.scanTransport(): String {
    scanExpected(" ")
    // The transport is stored lowercased, so "UDP" becomes "udp".
    return (scan(tokenCharacters) ?: throw sdpCandidateParseException()).lowercase()
}

private fun SimpleScanner.scanPriority(): Int {
    scanExpected(" ")
    return scanInt() ?: throw sdpCandidateParseException()
}

private fun SimpleScanner.scanConnectionAddress(): String {
    scanExpected(" ")
    return scanHost() ?: throw sdpCandidateParseException()
}

@Throws(ParseException::class)
private fun SimpleScanner.scanCandidatePort(): Int {
    scanExpected(" ")
    return scanPort() ?: throw sdpCandidateParseException()
}

private fun SimpleScanner.scanIceCandidateType(): IceCandidateType {
    scanExpected(" typ ")
    return parseIceCandidateType(scan(tokenCharacters) ?: throw sdpCandidateParseException())
}

/**
 * Returns null when the text does not continue with " raddr ".
 */
private fun SimpleScanner.scanRelatedAddress(): String? = if (scan(" raddr ")) scanHost() else null

@Throws(ParseException::class)
private fun SimpleScanner.scanRelatedPort(): Int? = if (scan(" rport ")) scanPort() else null

// The remaining space-separated tokens are read as key/value pairs.
private fun SimpleScanner.scanExtensions(): Map<String, String> = if (atEnd) emptyMap() else run {
    scanExpected(" ")
    // The rest is split on single spaces and taken as pairs, so "generation 0 network-id 1" gives
    // generation=0 and network-id=1. With associate, a repeated key keeps its last value.
    remainder.split(' ').chunked(2).associate { it[0] to it[1] }
}

private fun SimpleScanner.scanExpected(expected: String) {
    if (!scan(expected)) {
        throw sdpCandidateParseException()
    }
}

/**
 * The message quotes the scanner's whole string, and the scanner's current position becomes the
 * error offset.
 */
private fun SimpleScanner.sdpCandidateParseException(): ParseException =
    ParseException("Invalid SDP candidate string \"$string\"", position)
