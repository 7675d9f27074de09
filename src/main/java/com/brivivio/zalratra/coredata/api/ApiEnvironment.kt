package com.brivivio.zalratra.coredata.api

/**
 * The server environments the app can talk to, ordered from the test environments up to
 * production; [level] follows that order, so `environment < CorpApiEnvironment` selects the QA
 * environments.
 *
 * Every URL is built from the environment's [host]. When the system property
 * [API_ORIGIN_PROPERTY] is set (for example `http://127.0.0.1:8080`), the API URLs point at that
 * origin instead, keeping their paths; the links that open in a browser stay on [host].
 */
enum class ApiEnvironment(
    val environmentName: String,
    private val host: String,
) {
    TinApiEnvironment(environmentName = "Tin", host = "tin.go.qa.payroll.example"),
    BronzeApiEnvironment(environmentName = "Bronze", host = "bronze.go.qa.payroll.example"),
    CorpApiEnvironment(environmentName = "Corp", host = "corp.go.payroll.example"),
    CarbonApiEnvironment(environmentName = "Carbon", host = "carbon.go.payroll.example"),
    DRApiEnvironment(environmentName = "DR", host = "drprod.go.payroll.example"),
    DemoApiEnvironment(environmentName = "Demo", host = "demo.go.payroll.example"),
    ProdApiEnvironment(environmentName = "Prod", host = "go.payroll.example"),
    ;

    val level: Int
        get() = ordinal

    val analyticsEnvironmentName: String
        get() = environmentName.lowercase()

    private val webOrigin: String
        get() = "https://$host"

    private val apiOrigin: String
        get() = System.getProperty(API_ORIGIN_PROPERTY)?.trimEnd('/')?.takeIf { it.isNotBlank() } ?: webOrigin

    val apiGatewayUrl: String get() = "$apiOrigin/gateway/"
    val nextGenBaseUrl: String get() = "$apiOrigin/nextgen/"
    val nextGenPublicUrl: String get() = "$apiOrigin/nextgen/public/"
    val mobileServiceUrl: String get() = "$apiOrigin/mobileservices/"
    val spLiveServerUrl: String get() = "$apiOrigin/liveserver/"

    /**
     * The LiveServer WebSocket endpoint: the API origin with the ws scheme of its http scheme.
     */
    val spLiveServerWebSocketsUrl: String get() = "${apiOrigin.replaceFirst("http", "ws")}/liveserver/ws"
    val spApiServerUrl: String get() = "$apiOrigin/spapi/"
    val spCoeServerUrl: String get() = "$apiOrigin/spcoe/"
    val providerUrl: String get() = "$apiOrigin/provider/"
    val schedulingBaseUrl: String get() = "$apiOrigin/scheduling/"
    val portalServiceUrl: String get() = "$apiOrigin/portalservice/"
    val communitySignalRBaseUrl: String get() = "$apiOrigin/signalr/"
    val obdaviaBaseUrl: String get() = "$apiOrigin/obdavia/"
    val imageUrl: String get() = "$apiOrigin/images/"
    val pctyCdnBaseUrl: String get() = "$apiOrigin/cdn/"
    val citrusCdnBaseUrl: String get() = "$apiOrigin/citrus/"
    val videoPlayerCdnBase: String get() = "$apiOrigin/videoplayer/"
    val videoEmbedBaseUrl: String get() = "$apiOrigin/videoembed/"
    val learningAppBaseUrl: String get() = "$apiOrigin/learning/"

    val loginBaseUrl: String get() = "$webOrigin/login/"
    val forgotPasswordUrl: String get() = "$webOrigin/login/forgot-password"
    val forgotUsernameUrl: String get() = "$webOrigin/login/forgot-username"
    val resetPasswordUrl: String get() = "$webOrigin/login/reset-password"
    val updateChallengeQuestionsUrl: String get() = "$webOrigin/login/challenge-questions"

    /**
     * Universal links (`/m/...`) are opened on the environment's link host, its [host] on the
     * domain that UniversalLinkParser takes a link's path after (the hosts of the manifest's link
     * filters); callers append the `/m/...` path themselves.
     */
    val universalLinkBaseUrl: String get() = "https://${host.removeSuffix("payroll.example")}hrportal.example"

    companion object {
        /**
         * System property that points the API URLs of every environment at another origin, such as
         * a server on this machine.
         */
        const val API_ORIGIN_PROPERTY: String = "zalratra.api.origin"

        /**
         * Matches the stored [environmentName] exactly; null and unknown names give null.
         */
        fun getByEnvironmentNameOrNull(environmentName: String?): ApiEnvironment? =
            entries.firstOrNull { it.environmentName == environmentName }
    }
}
