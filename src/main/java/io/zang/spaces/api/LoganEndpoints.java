/*
 * Resolves the server host names and URLs the app talks to. Each value comes from the private
 * "endpoints.dict" preferences when a non-empty override is stored there, and otherwise from a
 * built-in table chosen by the selected environment. The constructor reads the environment key
 * through getSpacesEnvironment and loads that environment's table into defaults through
 * updateConfiguration. Every host getter then goes through getParam. The last constructed object
 * is kept in a static field so that shared() can hand it to code that is not injected.
 */
package io.zang.spaces.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jaltatia.spaces.api.SpacesEnvironment;
import com.jaltatia.spaces.injection.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoganEndpoints implements SpacesEnvironment {

    /**
     * Prepended by every *Url method, because the stored hosts carry no scheme.
     */
    private static final String HTTPS_PREFIX = "https://";

    /**
     * Built-in values written by updateConfiguration. Keys are only overwritten and never removed,
     * so switching to an unrecognised environment keeps the previous table.
     */
    private final Map<String, String> defaults = new HashMap<>();
    /**
     * Per-key overrides; a non-empty value here wins over defaults.
     */
    private final SharedPreferences settings;
    /**
     * Holds the environment choice under "spaces_lab" and the "enable_developer_tools" flag read
     * by getSpacesEnvironment.
     */
    private final SharedPreferences defaultSharedPreferences;

    /**
     * Assigned by the constructor, so it stays null until one object has been built and then
     * points at the most recently built one.
     */
    private static LoganEndpoints instance = null;

    @Inject
    protected LoganEndpoints(@ApplicationContext Context context) {
        instance = this;

        settings = context.getSharedPreferences("endpoints.dict", Context.MODE_PRIVATE);
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Must run after both preference fields are assigned, because getSpacesEnvironment reads
        // defaultSharedPreferences.
        updateConfiguration(getSpacesEnvironment());
    }

    @Deprecated
    public static synchronized LoganEndpoints shared() {
        return instance;
    }

    private String getParam(String param) {
        // A stored override is looked up first under the same key that defaults uses.
        String value = settings.getString(param, null);
        // A missing or empty override falls through to defaults. For example, with settings
        // "server.api" = "" and defaults "server.api" = "api.staging.example", the result is
        // "api.staging.example". When neither source holds the key, the result is null.
        if (TextUtils.isEmpty(value)) {
            value = defaults.get(param);
        }
        return value;
    }

    private String webServer() {
        return getParam("server.webauth");
    }

    public String webServerUrl() {
        return HTTPS_PREFIX + webServer();
    }

    public String webAuthServerHostname() {
        return webServer();
    }

    @Override
    public String getWebAuthServerUrl() {
        // Meets the SpacesEnvironment contract with the same value as webServerUrl.
        return webServerUrl();
    }

    @Override
    public String getSpacesServer() {
        // Returns the environment key itself rather than a host taken from the table.
        return getSpacesEnvironment();
    }

    public String webAppServer() {
        return getParam("server.webapp");
    }

    public String webAppServerUrl() {
        return HTTPS_PREFIX + webAppServer();
    }

    private String apiServer() {
        return getParam("server.api");
    }

    public String conferenceIdPrefix() {
        return getParam("conference.id.prefix");
    }

    public String apiSocketUrlBase() {
        return HTTPS_PREFIX + socketServer();
    }

    public String apiUrlBase() {
        return HTTPS_PREFIX + apiServer() + "/api/";
    }

    public String apiUrl(String path) {
        return apiUrlBase() + path;
    }

    public String fullPathUrl(String path) {
        // Unlike apiUrl, no "/api/" segment is inserted, so the path needs its own leading "/" to
        // be separated from the host.
        return HTTPS_PREFIX + apiServer() + path;
    }

    public String mpaasServer() {
        return getParam("server.mpaas");
    }

    private String socketServer() {
        return getParam("server.socketio");
    }

    /**
     * For a recognised environment key, writes the seven keys listed in each case. Any other value
     * matches no case and leaves defaults unchanged. Switching on a null String throws
     * NullPointerException. The method returns true whenever it does not throw, so the result does
     * not show whether the key was recognised.
     */
    public final boolean updateConfiguration(String environment) {

        switch (environment) {
            // Every case writes the same seven keys, so moving between known environments replaces
            // all values left by the previous one.
            case "spaces.avayacloud.com":
                defaults.put("server.api", "api.prod-cloud.example");
                defaults.put("server.webapp", "app.prod-cloud.example");
                defaults.put("server.webauth", "accounts.cloud.example");
                defaults.put("server.mpaas", "app.prod-cloud.example");
                defaults.put("server.ams.auth", "app.prod-cloud.example");
                defaults.put("server.socketio","api-socket.prod-cloud.example");
                defaults.put("conference.id.prefix", "f1eb721d-3a98-485d-9365-8bd6882c3081");
                break;

            case "spaces-candidate.avayacloud.com":
                defaults.put("server.api", "api.candidate-cloud.example");
                defaults.put("server.webapp", "app.candidate-cloud.example");
                defaults.put("server.webauth", "accounts.cloud.example");
                defaults.put("server.mpaas", "app.candidate-cloud.example");
                defaults.put("server.ams.auth", "app.candidate-cloud.example");
                defaults.put("server.socketio", "api-socket.candidate-cloud.example");
                defaults.put("conference.id.prefix", "f1eb721d-3a98-485d-9365-8bd6882c3081");
                break;

            case "spaces.zang.io":
                defaults.put("server.api", "api.prod-alt.example");
                defaults.put("server.webapp", "app.prod-alt.example");
                defaults.put("server.webauth", "accounts.alt.example");
                defaults.put("server.mpaas", "app.prod-alt.example");
                defaults.put("server.ams.auth", "app.prod-alt.example");
                defaults.put("server.socketio", "api-socket.prod-alt.example");
                defaults.put("conference.id.prefix", "f1eb721d-3a98-485d-9365-8bd6882c3081");
                break;
            case "spaces-candidate.zang.io":
                defaults.put("server.api", "api.candidate-alt.example");
                defaults.put("server.webapp", "app.candidate-alt.example");
                defaults.put("server.webauth", "accounts.alt.example");
                defaults.put("server.mpaas", "app.candidate-alt.example");
                defaults.put("server.ams.auth", "app.candidate-alt.example");
                defaults.put("server.socketio", "api-socket.candidate-alt.example");
                defaults.put("conference.id.prefix", "f1eb721d-3a98-485d-9365-8bd6882c3081");
                break;

            // These last six cases share one conference.id.prefix, and the first four share
            // another. Within each group of three below, the web-auth host is the same.
            case "loganstaging.briveza.com": // staging
                defaults.put("server.api", "api.staging.example");
                defaults.put("server.webapp", "app.staging.example");
                defaults.put("server.webauth", "accounts.staging.example");
                defaults.put("server.mpaas", "app.staging.example");
                defaults.put("server.ams.auth", "app.staging.example");
                defaults.put("server.socketio","api-socket.staging.example");
                defaults.put("conference.id.prefix", "adba6ebc-0d04-45c0-9e93-5a81371b1dd9");
                break;

            case "loganstaging-candidate.briveza.com":
                defaults.put("server.api", "api.staging-candidate.example");
                defaults.put("server.webapp", "app.staging-candidate.example");
                defaults.put("server.webauth", "accounts.staging.example");
                defaults.put("server.mpaas", "app.staging-candidate.example");
                defaults.put("server.ams.auth", "app.staging-candidate.example");
                defaults.put("server.socketio", "api-socket.staging-candidate.example");
                defaults.put("conference.id.prefix", "adba6ebc-0d04-45c0-9e93-5a81371b1dd9");
                break;

            case "loganstaging2.briveza.com":
                defaults.put("server.api", "api.staging2.example");
                defaults.put("server.webapp", "app.staging2.example");
                defaults.put("server.webauth", "accounts.staging.example");
                defaults.put("server.mpaas", "app.staging2.example");
                defaults.put("server.ams.auth", "app.staging2.example");
                defaults.put("server.socketio", "api-socket.staging2.example");
                defaults.put("conference.id.prefix", "adba6ebc-0d04-45c0-9e93-5a81371b1dd9");
                break;

            case "logantesting.briveza.com": // testing
                defaults.put("server.api", "api.testing.example");
                defaults.put("server.webapp", "app.testing.example");
                defaults.put("server.webauth", "accounts.testing.example");
                defaults.put("server.mpaas", "app.testing.example");
                defaults.put("server.ams.auth", "app.testing.example");
                defaults.put("server.socketio","api-socket.testing.example");
                defaults.put("conference.id.prefix", "adba6ebc-0d04-45c0-9e93-5a81371b1dd9");
                break;

            case "logantesting-candidate.briveza.com":
                defaults.put("server.api", "api.testing-candidate.example");
                defaults.put("server.webapp", "app.testing-candidate.example");
                defaults.put("server.webauth", "accounts.testing.example");
                defaults.put("server.mpaas", "app.testing-candidate.example");
                defaults.put("server.ams.auth", "app.testing-candidate.example");
                defaults.put("server.socketio", "api-socket.testing-candidate.example");
                defaults.put("conference.id.prefix", "adba6ebc-0d04-45c0-9e93-5a81371b1dd9");
                break;

            case "logantesting2.briveza.com":
                defaults.put("server.api", "api.testing2.example");
                defaults.put("server.webapp", "app.testing2.example");
                defaults.put("server.webauth", "accounts.testing.example");
                defaults.put("server.mpaas", "app.testing2.example");
                defaults.put("server.ams.auth", "app.testing2.example");
                defaults.put("server.socketio", "api-socket.testing2.example");
                defaults.put("conference.id.prefix", "adba6ebc-0d04-45c0-9e93-5a81371b1dd9");
                break;
        }

        return true;
    }

    public String getSpacesEnvironment() {
        // When nothing is stored, the default is the key of the first case in updateConfiguration.
        String spacesEnvStr = defaultSharedPreferences.getString("spaces_lab", "spaces.avayacloud.com");

        // If the third environment in updateConfiguration's switch is stored while developer tools
        // are off, the stored choice is reset to the default. That environment therefore persists
        // only while "enable_developer_tools" is true. This write can happen on every call,
        // including calls made through getSpacesServer.
        if ((spacesEnvStr.equals("spaces.zang.io")) &&
                !defaultSharedPreferences.getBoolean("enable_developer_tools", false)) {
            // commit() writes synchronously, so the getString below reads the reset value.
            defaultSharedPreferences.edit().putString("spaces_lab", "spaces.avayacloud.com").commit();
        }

        return defaultSharedPreferences.getString("spaces_lab", "spaces.avayacloud.com");
    }
}
