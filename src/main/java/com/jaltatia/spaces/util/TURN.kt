/*
 * Parses TURN URIs of the form scheme:host[:port][?transport=value] by walking a single
 * SimpleScanner left to right. Each helper consumes input from the scanner's current position, so
 * the steps must run in this order. The strict parser throws ParseException carrying the offset
 * where the failure occurred, while the loose variant returns null.
 */
package com.jaltatia.spaces.util

import java.text.ParseException

/**
 * Parses a [TurnUri] from the specified [uriString].
 *
 * @throws ParseException if the [uriString] does not represent a valid TURN URI.
 */
fun parseTurnUri(uriString: String): TurnUri {
    // One scanner is shared by every step, and each scan advances its position.
    val scanner = SimpleScanner(uriString)

    // <scheme>
    val scheme = scanTurnUriScheme(scanner) ?: throw ParseException("Invalid scheme", 0)

    // :
    run {
        // Position is saved before scanning so the error offset points at where the colon was
        // expected.
        val position = scanner.position
        if (!scanner.scan(":")) throw ParseException("Missing scheme", position)
    }

    // <host>
    val host = run {
        val position = scanner.position
        scanner.scanUrlHost() ?: throw ParseException("Missing host", position)
    }

    // [:<port>]
    val port = scanOptionalPort(scanner)

    // [?transport=<transport>]
    val transport = scanOptionalTransport(scanner)

    return TurnUri(scheme, host, port, transport)
}

/**
 * Only ParseException becomes null; any other exception still propagates.
 */
fun looselyParseTurnUri(uriString: String): TurnUri? {
    return try {
        parseTurnUri(uriString)
    } catch (e: ParseException) {
        null
    }
}

// region Scanning implementation details

private fun scanTurnUriScheme(scanner: SimpleScanner): TurnUriScheme? {
    // Scheme matching is case-sensitive, so "TURN:host" yields null and a ParseException at offset
    // 0.
    return scanner.scanLetters()?.let { str ->
        when (str) {
            "turn" -> TurnUriScheme.TURN
            "turns" -> TurnUriScheme.TURNS
            else -> null
        }
    }
}

private fun scanOptionalPort(scanner: SimpleScanner): Int? {
    // Peeking does not consume input; once a ':' is seen, a missing number such as "turn:h:" is an
    // error rather than an absent port.
    return scanner.peekCharacter().let { ch ->
        if (ch == ':') {
            scanner.scan(":")

            scanner.position.let { position ->
                scanner.scanInt() ?: throw ParseException("Invalid port number", position)
            }
        } else null
    }
}

private fun scanOptionalTransport(scanner: SimpleScanner): String? {
    return scanner.peekCharacter().let { ch ->
        if (ch == '?') {
            // A '?' commits to a query, and anything other than "?transport=" throws at the offset
            // of the '?'.
            scanner.position.let { position ->
                if (!scanner.scan("?transport=")) {
                    throw ParseException("Invalid query parameter", position)
                }
            }

            // Result is nullable, so the transport can still be null after a valid "?transport=".
            scanner.scanLetters()
        } else null
    }
}

// endregion
