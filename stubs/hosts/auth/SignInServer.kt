package auth

import android.content.Context
import backend.LoopbackTls
import backend.SpacesBackend
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.net.CookieManager
import java.net.InetAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands in for the sign-in server, the WEBAUTH host `https://{webauth}` that
 * SpacesOAuth2ServerSpec, OAuth2UserAuthenticator and ScrOAuth talk to, on loopback over TLS with
 * the certificate that the run trusts (backend.LoopbackTls). In memory, for the users it is told of:
 * - `signin?continue=` shows a sign-in form; posting it with a user's name and password signs the
 *   browser in (a session cookie) and goes on to `continue`;
 * - `oauth2/authorize` (code flow) sends a signed-in browser to the client's redirect URI with a
 *   one-time code and the state, others to the sign-in page first;
 * - `oauth2/mobile-redirect` hands the result to the app: for a state that carries the app's
 *   marker it redirects to `zangspaces://auth?data=<Base64 of code=...&state=...>` (the state
 *   without the marker), which the app's ScrOAuth receives;
 * - `oauth2/token` exchanges a code (grant_type=authorization_code) or a refresh token
 *   (grant_type=refresh_token) for the JSON that GetTokenResponse reads;
 * - `api/1.0/account/send-invitation` accepts an invitation from a signed-in user (Bearer token).
 *
 * The starter for tests and the start command:
 *
 *     val signIn = SignInServer().start()       // serves on 127.0.0.1, writes server.webauth into endpoints.dict
 *     signIn.addUser("ann@example.com", "Ann", password = "secret")
 *     signIn.attachTo(backend)                  // the backend accepts every access token issued, for its user
 *     val appUri = signIn.signInInBrowser(url, "ann@example.com", "secret")   // the page ScrOAuth opened
 *     // deliver appUri to ScrOAuth as the browser would (an ACTION_VIEW intent with that data)
 *     signIn.stop()
 */
class SignInServer {

    class User(val username: String, val displayName: String, val password: String)

    private class Grant(val user: User, val clientId: String, val redirectUri: String, val scope: String, val expires: Long)

    private val server = MockWebServer()
    private val random = SecureRandom()
    private val users = LinkedHashMap<String, User>()
    private val sessions = HashMap<String, User>()
    private val codes = HashMap<String, Grant>()
    private val refreshTokens = HashMap<String, Grant>()
    private val accessTokens = HashMap<String, Pair<User, Long>>()
    private val invitationList = mutableListOf<Pair<String, String>>()

    /** Lifetime of the access tokens it issues (expires_in). */
    @Volatile
    var accessTokenSeconds = 3600L

    /** Told of every access token issued, so that the API stand-in accepts it for that user. */
    val tokenListeners = CopyOnWriteArrayList<(User, String) -> Unit>()

    lateinit var hostPort: String
        private set

    val origin: String get() = "https://$hostPort"

    /**
     * Serves on loopback, makes the run trust the certificate and, unless [context] is null, points
     * the app's `endpoints.dict` at this server (server.webauth).
     */
    @JvmOverloads
    fun start(context: Context? = RuntimeEnvironment.getApplication()): SignInServer {
        LoopbackTls.trust()
        server.useHttps(LoopbackTls.serverCertificates.sslSocketFactory(), false)
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@SignInServer) { handle(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        hostPort = "127.0.0.1:${server.port}"
        context?.let { pointApp(it) }
        return this
    }

    /** Writes this server's address into the app's endpoint overrides (never the built-in hosts). */
    fun pointApp(context: Context) {
        context.getSharedPreferences("endpoints.dict", Context.MODE_PRIVATE).edit()
            .putString("server.webauth", hostPort)
            .commit()
    }

    fun stop() = server.shutdown()

    /** Gives the Spaces backend stand-in each access token issued, for its user (backend.addUser). */
    fun attachTo(backend: SpacesBackend): SignInServer {
        tokenListeners += { user, token -> backend.addUser(user.username, user.displayName, token) }
        return this
    }

    @Synchronized
    fun addUser(username: String, displayName: String = username, password: String = "password"): User =
        User(username, displayName, password).also { users[username] = it }

    /** The user that an access token it issued belongs to, while the token is unexpired. */
    @Synchronized
    fun userOf(accessToken: String): User? =
        accessTokens[accessToken]?.takeIf { it.second > System.currentTimeMillis() }?.first

    /** Invitations accepted so far: the invited address and the inviting user's name. */
    @Synchronized
    fun invitations(): List<Pair<String, String>> = invitationList.toList()

    /**
     * Acts as the user's browser on a page of this server (the sign-in page or the authorize
     * request that the app opens): signs in with [username] and [password] when the sign-in form
     * shows, follows the redirects and returns the first address that leaves the web (the app's
     * `zangspaces://auth?data=...`), or throws if the pages end elsewhere.
     */
    fun signInInBrowser(url: String, username: String, password: String = users[username]?.password ?: ""): String {
        val browser = OkHttpClient.Builder()
            .followRedirects(false)
            .cookieJar(JavaNetCookieJar(CookieManager()))
            .build()
        var request = Request.Builder().url(url).build()
        repeat(10) {
            browser.newCall(request).execute().use { response ->
                val location = response.header("Location")
                when {
                    response.isRedirect && location != null -> {
                        val next = response.request.url.resolve(location)
                            ?: return location
                        request = Request.Builder().url(next).build()
                    }
                    response.code == 200 && response.body!!.string().contains("name=\"password\"") -> {
                        val resume = response.request.url.queryParameter("continue") ?: origin
                        request = Request.Builder().url("$origin/signin")
                            .post(FormBody.Builder().add("username", username).add("password", password)
                                .add("continue", resume).build())
                            .build()
                    }
                    else -> error("sign-in ended at ${response.request.url} with ${response.code}")
                }
            }
        }
        error("too many redirects from $url")
    }

    // ---- requests ------------------------------------------------------------------------------

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return text(400, "bad request")
        return when ("${request.method} ${url.encodedPath.trimEnd('/')}") {
            "GET /signin" -> signInPage(url.queryParameter("continue") ?: "/", null)
            "POST /signin" -> signIn(form(request))
            "GET /oauth2/authorize" -> authorize(request)
            "GET /oauth2/mobile-redirect" -> mobileRedirect(url.queryParameter("code"), url.queryParameter("state"), url.queryParameter("error"))
            "POST /oauth2/token" -> token(form(request))
            "POST /api/1.0/account/send-invitation" -> sendInvitation(request)
            else -> text(404, "not found")
        }
    }

    private fun signInPage(resume: String, problem: String?): MockResponse = MockResponse()
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("""<!DOCTYPE html><html><body><h1>Sign in</h1>${problem?.let { "<p class=\"error\">$it</p>" } ?: ""}
            |<form method="post" action="/signin"><input name="username" type="email"/>
            |<input name="password" type="password"/><input name="continue" type="hidden" value="${html(resume)}"/>
            |<button type="submit">Sign in</button></form></body></html>""".trimMargin())

    private fun signIn(form: Map<String, String>): MockResponse {
        val resume = form["continue"].orEmpty().ifEmpty { "/" }
        val user = users[form["username"].orEmpty()]
        if (user == null || user.password != form["password"]) return signInPage(resume, "Wrong e-mail address or password")
        val session = newToken()
        sessions[session] = user
        return redirect(resume).addHeader("Set-Cookie", "sid=$session; Path=/; Secure; HttpOnly")
    }

    private fun authorize(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val redirectUri = url.queryParameter("redirect_uri")
        val clientId = url.queryParameter("client_id")
        if (redirectUri.isNullOrEmpty() || clientId.isNullOrEmpty()) return text(400, "redirect_uri and client_id are required")
        val state = url.queryParameter("state")
        val target = redirectUri.toHttpUrl().newBuilder()
        state?.let { target.addQueryParameter("state", it) }
        if (url.queryParameter("response_type") != "code") {
            return redirect(target.addQueryParameter("error", "unsupported_response_type").build().toString())
        }
        val user = session(request) ?: return redirect("/signin?continue=" + URLEncoder.encode("$origin${url.encodedPath}?${url.encodedQuery}", "UTF-8"))
        val code = newToken()
        codes[code] = Grant(user, clientId, redirectUri, url.queryParameter("scope").orEmpty(), System.currentTimeMillis() + 600_000)
        return redirect(target.addQueryParameter("code", code).build().toString())
    }

    private fun mobileRedirect(code: String?, state: String?, problem: String?): MockResponse {
        if (state == null || !state.startsWith(APP_STATE_MARKER)) {
            return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><body><p>${if (code != null) "Signed in" else "Not signed in"}</p></body></html>")
        }
        val result = buildString {
            code?.let { append("code=").append(it) }
            problem?.let { append(if (isEmpty()) "" else "&").append("error=").append(it) }
            append("&state=").append(state.removePrefix(APP_STATE_MARKER))
        }
        return redirect(APP_RESULT_URI + "?data=" + Base64.getEncoder().encodeToString(result.toByteArray()))
    }

    private fun token(form: Map<String, String>): MockResponse {
        val clientId = form["client_id"].orEmpty()
        val grant = when (form["grant_type"]) {
            "authorization_code" -> codes.remove(form["code"].orEmpty())
                ?.takeIf { it.expires > System.currentTimeMillis() && it.clientId == clientId && it.redirectUri == form["redirect_uri"] }
            "refresh_token" -> refreshTokens[form["refresh_token"].orEmpty()]?.takeIf { it.clientId == clientId }
            else -> return json(400, JSONObject().put("error", "unsupported_grant_type"))
        } ?: return json(400, JSONObject().put("error", "invalid_grant"))
        val accessToken = newToken()
        val refreshToken = form["refresh_token"] ?: newToken().also { refreshTokens[it] = grant }
        accessTokens[accessToken] = grant.user to System.currentTimeMillis() + accessTokenSeconds * 1000
        tokenListeners.forEach { it(grant.user, accessToken) }
        return json(200, JSONObject()
            .put("access_token", accessToken)
            .put("token_type", "Bearer")
            .put("expires_in", accessTokenSeconds)
            .put("refresh_token", refreshToken)
            .put("scope", grant.scope)
            .put("id_token", idToken(grant)))
    }

    private fun sendInvitation(request: RecordedRequest): MockResponse {
        val user = request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.let { userOf(it.removePrefix("Bearer ")) }
            ?: return json(401, JSONObject().put("error", "unauthorized"))
        val email = runCatching { JSONObject(request.body.readUtf8()).optString("email") }.getOrDefault("")
        if (!email.contains('@')) return json(400, JSONObject().put("error", "invalid_email"))
        invitationList += email to user.username
        return json(200, JSONObject().put("email", email).put("invitedBy", user.username).put("status", "sent"))
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** An unsigned OpenID Connect ID token naming the user (nothing in the app checks its signature). */
    private fun idToken(grant: Grant): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        val claims = JSONObject().put("iss", origin).put("aud", grant.clientId).put("sub", grant.user.username)
            .put("email", grant.user.username).put("name", grant.user.displayName)
            .put("iat", System.currentTimeMillis() / 1000).put("exp", System.currentTimeMillis() / 1000 + accessTokenSeconds)
        return encoder.encodeToString(header.toString().toByteArray()) + "." + encoder.encodeToString(claims.toString().toByteArray()) + "."
    }

    private fun session(request: RecordedRequest): User? = request.headers.values("Cookie")
        .flatMap { it.split(';') }.map { it.trim() }
        .firstOrNull { it.startsWith("sid=") }?.let { sessions[it.removePrefix("sid=")] }

    private fun form(request: RecordedRequest): Map<String, String> = request.body.readUtf8().split('&')
        .filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun newToken(): String = ByteArray(24).also { random.nextBytes(it) }
        .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    private fun html(s: String) = s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")

    private fun redirect(location: String) = MockResponse().setResponseCode(302).setHeader("Location", location)

    private fun text(status: Int, body: String) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "text/plain; charset=utf-8").setBody(body)

    private fun json(status: Int, body: JSONObject) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8").setHeader("Cache-Control", "no-store")
        .setBody(body.toString())

    companion object {
        /** The marker that AbstractOAuth2ServerSpec puts before the app's own state. */
        const val APP_STATE_MARKER = "---zsm---"

        /** Where a mobile sign-in ends: the app's OAuth2 result URI (OAuth2.kt, isOAuth2ResultUri). */
        const val APP_RESULT_URI = "zangspaces://auth"
    }

    /** Withdraws the user's grants (e.g. the account was closed): its refresh tokens are refused. */
    @Synchronized
    fun revoke(username: String) {
        refreshTokens.values.removeIf { it.user.username == username }
    }
}
