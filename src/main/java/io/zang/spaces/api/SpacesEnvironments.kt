/*
 * Holds host names and conference identifier prefixes for ten deployment blocks as compile-time
 * string constants. Every block has the same seven entries (API, AMS auth, socket, web app, MPAAS,
 * web auth, conference prefix) plus a SPACE_ entry. In each block the AMS auth, web app and MPAAS
 * hosts are one value, SPACE_ repeats the web app host, and the socket host is the API host with
 * -ws added to its first label. Changing one of these hosts means changing its equal partners to
 * keep these equalities.
 */
package io.zang.spaces.api

/**
 * Staging block; its web auth host matches that of the staging candidate and second staging
 * blocks.
 */
const val STAGING_API_SERVER = "pre-rest.internal.example"
const val STAGING_AMS_AUTH_SERVER = "pre.internal.example"
const val STAGING_SOCKET_SERVER = "pre-rest-ws.internal.example"
const val STAGING_WEBAPP_SERVER = "pre.internal.example"
const val STAGING_MPAAS_SERVER = "pre.internal.example"
const val STAGING_WEBAUTH_SERVER = "login-pre.internal.example"
/**
 * This conference prefix value is repeated in all six staging and testing blocks, so editing it
 * here alone makes them differ.
 */
const val STAGING_CONFERENCE_ID_PREFIX = "adba6ebc-0d04-45c0-9e93-5a81371b1dd9"

/**
 * Equal to STAGING_WEBAPP_SERVER, as each SPACE_ constant equals its own block's web app host.
 */
const val SPACE_STAGING = "pre.internal.example"

/**
 * Staging candidate block: the staging hosts with -rc added to the first label, except the web
 * auth host, which stays as in staging.
 */
const val STAGING_CANDIDATE_API_SERVER = "pre-rc-rest.internal.example"
const val STAGING_CANDIDATE_AMS_AUTH_SERVER = "pre-rc.internal.example"
const val STAGING_CANDIDATE_SOCKET_SERVER = "pre-rc-rest-ws.internal.example"
const val STAGING_CANDIDATE_WEBAPP_SERVER = "pre-rc.internal.example"
const val STAGING_CANDIDATE_MPAAS_SERVER = "pre-rc.internal.example"
const val STAGING_CANDIDATE_WEBAUTH_SERVER = "login-pre.internal.example"
const val STAGING_CANDIDATE_CONFERENCE_ID_PREFIX = "adba6ebc-0d04-45c0-9e93-5a81371b1dd9"

const val SPACE_STAGING_CANDIDATE = "pre-rc.internal.example"

/**
 * Second staging block, differing from staging by a 2 in each first label, with the web auth host
 * again shared.
 */
const val STAGING2_API_SERVER = "pre2-rest.internal.example"
const val STAGING2_AMS_AUTH_SERVER = "pre2.internal.example"
const val STAGING2_SOCKET_SERVER = "pre2-rest-ws.internal.example"
const val STAGING2_WEBAPP_SERVER = "pre2.internal.example"
const val STAGING2_MPAAS_SERVER = "pre2.internal.example"
const val STAGING2_WEBAUTH_SERVER = "login-pre.internal.example"
const val STAGING2_CONFERENCE_ID_PREFIX = "adba6ebc-0d04-45c0-9e93-5a81371b1dd9"

const val SPACE_STAGING2 = "pre2.internal.example"

/**
 * Testing block, laid out like staging; its web auth host is shared by the testing candidate and
 * second testing blocks.
 */
const val TESTING_API_SERVER = "qa-rest.internal.example"
const val TESTING_AMS_AUTH_SERVER = "qa.internal.example"
const val TESTING_SOCKET_SERVER = "qa-rest-ws.internal.example"
const val TESTING_WEBAPP_SERVER = "qa.internal.example"
const val TESTING_MPAAS_SERVER = "qa.internal.example"
const val TESTING_WEBAUTH_SERVER = "login-qa.internal.example"
const val TESTING_CONFERENCE_ID_PREFIX = "adba6ebc-0d04-45c0-9e93-5a81371b1dd9"

const val SPACE_TESTING = "qa.internal.example"

/**
 * Testing candidate block: the testing hosts with -rc added to the first label, web auth
 * unchanged.
 */
const val TESTING_CANDIDATE_API_SERVER = "qa-rc-rest.internal.example"
const val TESTING_CANDIDATE_AMS_AUTH_SERVER = "qa-rc.internal.example"
const val TESTING_CANDIDATE_SOCKET_SERVER = "qa-rc-rest-ws.internal.example"
const val TESTING_CANDIDATE_WEBAPP_SERVER = "qa-rc.internal.example"
const val TESTING_CANDIDATE_MPAAS_SERVER = "qa-rc.internal.example"
const val TESTING_CANDIDATE_WEBAUTH_SERVER = "login-qa.internal.example"
const val TESTING_CANDIDATE_CONFERENCE_ID_PREFIX = "adba6ebc-0d04-45c0-9e93-5a81371b1dd9"

const val SPACE_TESTING_CANDIDATE = "qa-rc.internal.example"


/**
 * Second testing block, shaped like the second staging block.
 */
const val TESTING2_API_SERVER = "qa2-rest.internal.example"
const val TESTING2_AMS_AUTH_SERVER = "qa2.internal.example"
const val TESTING2_SOCKET_SERVER = "qa2-rest-ws.internal.example"
const val TESTING2_WEBAPP_SERVER = "qa2.internal.example"
const val TESTING2_MPAAS_SERVER = "qa2.internal.example"
const val TESTING2_WEBAUTH_SERVER = "login-qa.internal.example"
const val TESTING2_CONFERENCE_ID_PREFIX = "adba6ebc-0d04-45c0-9e93-5a81371b1dd9"

const val SPACE_TESTING2 = "qa2.internal.example"


/**
 * Production block; its conference prefix is repeated in the three blocks after it, and its web
 * auth host in the production candidate block.
 */
const val PRODUCTION_API_SERVER = "rest.alpha.example"
const val PRODUCTION_AMS_AUTH_SERVER = "web.alpha.example"
const val PRODUCTION_SOCKET_SERVER = "rest-ws.alpha.example"
const val PRODUCTION_WEBAPP_SERVER = "web.alpha.example"
const val PRODUCTION_MPAAS_SERVER = "web.alpha.example"
const val PRODUCTION_WEBAUTH_SERVER = "login.alpha.example"
const val PRODUCTION_CONFERENCE_ID_PREFIX = "f1eb721d-3a98-485d-9365-8bd6882c3081"

const val SPACE_PRODUCTION = "web.alpha.example"

/**
 * Cloud candidate block shares its domain and web auth host with the last block; unlike the
 * staging candidates, its API host puts rc- before rest.
 */
const val CLOUD_CANDIDATE_API_SERVER = "rc-rest.beta.example"
const val CLOUD_CANDIDATE_AMS_AUTH_SERVER = "web-rc.beta.example"
const val CLOUD_CANDIDATE_SOCKET_SERVER = "rc-rest-ws.beta.example"
const val CLOUD_CANDIDATE_WEBAPP_SERVER = "web-rc.beta.example"
const val CLOUD_CANDIDATE_MPAAS_SERVER = "web-rc.beta.example"
const val CLOUD_CANDIDATE_WEBAUTH_SERVER = "login.beta.example"
const val CLOUD_CANDIDATE_CONFERENCE_ID_PREFIX = "f1eb721d-3a98-485d-9365-8bd6882c3081"

const val SPACE_CLOUD_CANDIDATE = "web-rc.beta.example"

/**
 * Production candidate block: the same host names as the cloud candidate block, but on the
 * production domain.
 */
const val PRODUCTION_CANDIDATE_API_SERVER = "rc-rest.alpha.example"
const val PRODUCTION_CANDIDATE_AMS_AUTH_SERVER = "web-rc.alpha.example"
const val PRODUCTION_CANDIDATE_SOCKET_SERVER = "rc-rest-ws.alpha.example"
const val PRODUCTION_CANDIDATE_WEBAPP_SERVER = "web-rc.alpha.example"
const val PRODUCTION_CANDIDATE_MPAAS_SERVER = "web-rc.alpha.example"
const val PRODUCTION_CANDIDATE_WEBAUTH_SERVER = "login.alpha.example"
const val PRODUCTION_CANDIDATE_CONFERENCE_ID_PREFIX = "f1eb721d-3a98-485d-9365-8bd6882c3081"

const val SPACE_PRODUCTION_CANDIDATE = "web-rc.alpha.example"

/**
 * Last block: the production host names on the cloud candidate's domain, with the production
 * conference prefix.
 */
const val AVAYACLOUD_API_SERVER = "rest.beta.example"
const val AVAYACLOUD_AMS_AUTH_SERVER = "web.beta.example"
const val AVAYACLOUD_SOCKET_SERVER = "rest-ws.beta.example"
const val AVAYACLOUD_WEBAPP_SERVER = "web.beta.example"
const val AVAYACLOUD_MPAAS_SERVER = "web.beta.example"
const val AVAYACLOUD_WEBAUTH_SERVER = "login.beta.example"
const val AVAYACLOUD_CONFERENCE_ID_PREFIX = "f1eb721d-3a98-485d-9365-8bd6882c3081"

const val SPACE_AVAYACLOUD = "web.beta.example"
