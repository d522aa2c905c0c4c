/*
 * Runs UCHTTPRequest against a one-shot loopback server that sends a fixed raw response, and
 * checks that a 200 whose body is cut short or can't be written to a file leaves the status code
 * at 0.
 */
package util

import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A 2xx response counts as a success only once its body has been taken in. */
@RunWith(RobolectricTestRunner::class)
class UCHTTPRequestTest {

    /** Answers one request on a loopback port with [response] as given, and returns the finished request. */
    private fun fetch(response: String, setup: UCHTTPRequest.() -> Unit = {}): UCHTTPRequest =
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            thread {
                // readLine gives an empty line at the end of the headers and null at end of
                // stream; either stops the loop before the canned bytes are written and output is
                // shut down.
                server.accept().use { socket ->
                    val reader = socket.getInputStream().bufferedReader()
                    while (!reader.readLine().isNullOrEmpty()) Unit
                    socket.getOutputStream().write(response.toByteArray())
                    socket.shutdownOutput()
                }
            }
            // The callback counts the latch down, so the test waits at most 20 seconds for the
            // request to report completion.
            val done = CountDownLatch(1)
            val request = UCHTTPRequest.create("http://127.0.0.1:${server.localPort}/reply")
            request.setup()
            request.callback = UCHTTPRequest.UCHTTPRequestCallback { done.countDown() }
            request.start()
            assertTrue(done.await(20, TimeUnit.SECONDS))
            request
        }

    @Test
    fun aBodyCutOffMidwayIsNoSuccess() {
        // The chunk size 64 is hex for 100 bytes, but only 15 follow before the server closes, so
        // the body ends midway.
        val request = fetch("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\nonly part of it")

        assertEquals(0, request.responseHttpStatusCode)
    }

    @Test
    fun aBodyThatCannotBeSavedIsNoSuccess() {
        val request = fetch("HTTP/1.1 200 OK\r\nContent-Length: 5\r\n\r\nsaved") {
            // The subfolder doesn't exist under the cache directory, so saving the 5-byte body to
            // this path fails.
            optSaveResponseAs = File(RuntimeEnvironment.getApplication().cacheDir, "no-such-folder/reply.txt").path
        }

        assertEquals(0, request.responseHttpStatusCode)
    }
}
