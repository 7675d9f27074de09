package com.dalvoza.androidsdk

import android.content.Context

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig
import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryEnvironment
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryConfig
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMMode
import com.dalvoza.androidsdk.core.util.DSMNetworkUtils
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.delegates.DSAppearanceDelegate
import com.dalvoza.androidsdk.delegates.DSAuthenticationDelegate
import com.dalvoza.androidsdk.delegates.DSCustomSettingsDelegate
import com.dalvoza.androidsdk.delegates.DSESignApiDelegate
import com.dalvoza.androidsdk.delegates.DSEnvelopeDelegate
import com.dalvoza.androidsdk.delegates.DSSigningDelegate
import com.dalvoza.androidsdk.delegates.DSTemplateDelegate
import com.dalvoza.androidsdk.delegates.OfflineSigningDelegate
import com.dalvoza.androidsdk.delegates.TelemetryDelegate
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.exceptions.DSException
import com.dalvoza.androidsdk.exceptions.DocuSignNotInitializedException
import com.dalvoza.androidsdk.ui.DSMUI
import com.dalvoza.androidsdk.util.DSMode

import io.reactivex.plugins.RxJavaPlugins

import kotlin.jvm.JvmStatic

@Suppress("TooManyFunctions")
class DocuSign private constructor() {

    companion object {
        const val INIT_ERROR =
            "tried to get DocuSign instance without calling init(). " +
                "Please call the DocuSign.init() method first."
        private const val TAG = "DocuSign"
        @Volatile private var instance: DocuSign? = null

        @JvmStatic
        internal fun setInstance(docuSign: DocuSign?) {
            instance = docuSign
        }

        @JvmStatic
        fun init(
            context: Context,
            integratorKey: String?,
            mode: DSMode = DSMode.DEBUG,
        ): DocuSign = init(context, integratorKey, null, null, mode)

        @JvmStatic
        fun init(
            context: Context,
            integratorKey: String?,
            clientSecret: String? = null,
            redirectUri: String? = null,
            mode: DSMode = DSMode.DEBUG,
        ): DocuSign = synchronized(this) {

            val docuSign = DocuSign()
            setInstance(docuSign)

            docuSign.integratorKey = integratorKey
            docuSign.oauthClientId = integratorKey
            docuSign.clientSecret = clientSecret
            docuSign.redirectUri = redirectUri
            docuSign.applicationContext = context
            docuSign.mode = mode
            docuSign.initSDKComponents(context)

            DSMLog.mode = DSMMode.valueOf(mode.name)

            RxJavaPlugins.setErrorHandler { e: Throwable ->
                e.message?.let { DSMLog.d(TAG, it) }
            }

            docuSign
        }

        @JvmStatic
        internal fun docusignInit(
            context: Context,
            integratorKey: String,
            oauthClientId: String? = null,
            redirectUri: String? = null,
            mode: DSMode = DSMode.DEBUG,
        ): DocuSign = synchronized(this) {

            val docuSign = DocuSign()
            setInstance(docuSign)

            docuSign.integratorKey = integratorKey
            docuSign.oauthClientId = oauthClientId
            docuSign.redirectUri = redirectUri
            docuSign.applicationContext = context
            docuSign.mode = mode

            docuSign.initSDKComponents(context)

            DSMLog.mode = DSMMode.valueOf(mode.name)

            RxJavaPlugins.setErrorHandler { e: Throwable ->
                e.message?.let { DSMLog.d(TAG, it) }
            }

            docuSign
        }

        @JvmStatic
        @Throws(DocuSignNotInitializedException::class)
        fun getInstance() = instance ?: throw DocuSignNotInitializedException(INIT_ERROR)
    }

    internal lateinit var applicationContext: Context

    var clearCachedData = false

    /**
     * Builds the DSM telemetry config from the encoded instrumentation key.
     *
     * @return DSMTelemetryConfig
     */
    private val defaultTelemetryConfig: DSMTelemetryConfig
        get() {
            val encoded = "=MzM30CM2ITLkNTNtQzM20iN2MTLjZDOtQzM20CMzUTL1MzNtEzM40SOzgTLwMTNtUjM40CNzUTLyYDNtUzM30SOzETL5IDNtQ2M00iZ2kTL0MjMtMzM30CNykTLwMDOtEjNy0CM2UTL1MzMtImM20iNzQTLzMjMtgzM40CNzYTL2MzNtMjNy0yNzMTLwYzM"
            val decoded = DSMUtils.decode(encoded)

            return DSMTelemetryConfig(decoded, DSMTelemetryEnvironment.valueOf(environment.name))
        }

    private val defaultNetworkConfig: DSMNetworkConfig
        get() {
            val restBaseUrl =
                DSMUtils.appendRestApiPathToBaseUrl(
                    DSMUtils.getBaseUrlFromLegacyBaseUrl(DSEnvironment.defaultRestEnvironment),
                )
            return DSMNetworkConfig(environment.accountServerBaseUrl, restBaseUrl)
        }

    /**
     * Property to get integrator key
     *
     * @return String
     */
    var integratorKey: String? = null
        private set
    /**
     * Property to get OAuth Client ID
     *
     * @return String
     */
    var oauthClientId: String? = null
        private set

    /**
     * Property to get client secret
     *
     * @return String
     */
    var clientSecret: String? = null
        private set

    /**
     * Property to get redirect uri
     *
     * @return String
     */
    var redirectUri: String? = null
        private set

    private var authenticationDelegate: DSAuthenticationDelegate? = null
    private var templateDelegate: DSTemplateDelegate? = null
    private var customSettingsDelegate: DSCustomSettingsDelegate? = null
    private var envelopeDelegate: DSEnvelopeDelegate? = null
    private var appearanceDelegate: DSAppearanceDelegate? = null
    private var telemetryDelegate: TelemetryDelegate? = null
    private var eSignApiDelegate: DSESignApiDelegate? = null
    private var signingDelegate: DSSigningDelegate? = null
    private var offlineSigningDelegate: OfflineSigningDelegate? = null

    private var environment: DSEnvironment = DSEnvironment.DEMO_ENVIRONMENT
    var mode = DSMode.DEBUG

    /**
     * Sets the DocuSign environment
     *
     */
    fun setEnvironment(env: DSEnvironment) {
        var performanceId
            : Long? = DSMCore.getInstance().monitoringAgent?.preProcess(
                object {}.javaClass.enclosingClass?.simpleName,
                object {}.javaClass.enclosingMethod?.name,
            )
        environment = env

        val networkConfig = DSMCore.getInstance().getNetworkConfig()
        networkConfig.setAccountServerBaseUrl(environment.accountServerBaseUrl)
        try {
            networkConfig.setRestBaseUrl(AuthUtils.getAuthUser().restBaseUrl)
        } catch (e: Exception) {
            // Without a readable signed-in user the REST base URL stays unchanged.
        }
        DSMCore.getInstance().telemetryConfig.environment =
            DSMTelemetryEnvironment.valueOf(environment.name)
        DSMCore.getInstance().getTelemetryDelegate()?.environment =
            DSMTelemetryEnvironment.valueOf(environment.name)
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
    }

    /**
     * Returns the [DSEnvironment]
     *
     * @return DSEnvironment
     */
    fun getEnvironment() = environment

    /**
     * Provides access to the authentication functionality.
     *
     * @return DSAuthenticationDelegate
     */
    fun getAuthenticationDelegate(): DSAuthenticationDelegate {
        checkIfInstantiated()
        if (authenticationDelegate == null) {
            authenticationDelegate = DSAuthenticationDelegate()
        }
        return authenticationDelegate!!
    }

    /**
     * Provides access to the appearance delegate to allow customization of the UI
     *
     * @return DSAppearanceDelegate
     */
    fun getAppearanceDelegate(): DSAppearanceDelegate {
        checkIfInstantiated()
        if (appearanceDelegate == null) {
            appearanceDelegate = DSAppearanceDelegate()
        }
        return appearanceDelegate!!
    }

    /**
     * Provides access to the custom settings delegate.
     *
     * @return DSCustomSettingsDelegate
     */
    fun getCustomSettingsDelegate(): DSCustomSettingsDelegate {
        checkIfInstantiated()
        if (customSettingsDelegate == null) {
            customSettingsDelegate = DSCustomSettingsDelegate()
        }
        return customSettingsDelegate!!
    }

    /**
     * Provides access to the template delegate functionality.
     *
     * @return DSTemplateDelegate
     */
    @Generated
    fun getTemplateDelegate(): DSTemplateDelegate {
        checkIfInstantiated()
        if (templateDelegate == null) {
            templateDelegate = DSTemplateDelegate()
        }
        return templateDelegate!!
    }

    /**
     * Provides access to the signing delegate functionality.
     *
     * @return DSSigningDelegate
     */
    @Generated
    fun getSigningDelegate(): DSSigningDelegate {
        checkIfInstantiated()
        if (signingDelegate == null) {
            signingDelegate = DSSigningDelegate()
        }
        return signingDelegate!!
    }

    /**
     * Provides access to the envelope delegate functionality.
     *
     * @return DSEnvelopeDelegate
     */
    fun getEnvelopeDelegate(): DSEnvelopeDelegate {
        checkIfInstantiated()
        if (envelopeDelegate == null) {
            envelopeDelegate = DSEnvelopeDelegate()
        }
        return envelopeDelegate!!
    }

    /**
     * Provides access to the eSign API delegate functionality.
     *
     * @return DSESignApiDelegate
     */
    fun getESignApiDelegate(): DSESignApiDelegate {
        checkIfInstantiated()
        if (eSignApiDelegate == null) {
            eSignApiDelegate = DSESignApiDelegate()
        }
        return eSignApiDelegate!!
    }

    internal fun getOfflineSigningDelegate(): OfflineSigningDelegate {
        checkIfInstantiated()
        if (offlineSigningDelegate == null) {
            offlineSigningDelegate = OfflineSigningDelegate()
        }
        return offlineSigningDelegate!!
    }

    fun clearDelegates() {
        authenticationDelegate = null
        templateDelegate = null
        envelopeDelegate = null
        signingDelegate = null
        eSignApiDelegate = null
    }

    /**
     * Enable or disable telemetry
     *
     * @param on true or false
     *
     */
    fun enableTelemetry(on: Boolean) {
        var performanceId
            : Long? = DSMCore.getInstance().monitoringAgent?.preProcess(
                object {}.javaClass.enclosingClass?.simpleName,
                object {}.javaClass.enclosingMethod?.name,
            )
        DSMCore.getInstance().getTelemetryDelegate()?.enableTelemetry(on)
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
    }

    /**
     * Returns true if telemetry is enabled
     *
     * @return true if telemetry is enabled, false otherwise.
     */
    fun isTelemetryEnabled() = DSMCore.getInstance().getTelemetryDelegate()?.isTelemetryEnabled() ?: true

    /**
     * Returns the SDK version
     *
     * @return String
     */
    fun getSDKVersion(): String {
        return DSMUtils.getSDKVersion()
    }

    /**
     * Returns an id unique to the current app instance
     *
     * @return String
     */
    fun getAppInstanceId(): String {
        return DSMUtils.getAppInstanceId()
    }

    /**
     * Allow/Disallow screen capture of SDK activities
     *
     * @param allow true or false
     *
     */
    fun allowScreenCapture(allow: Boolean) {
        var performanceId
            : Long? = DSMCore.getInstance().monitoringAgent?.preProcess(
                object {}.javaClass.enclosingClass?.simpleName,
                object {}.javaClass.enclosingMethod?.name,
            )
        DSISharedPreferences(applicationContext).allowScreenCapture = allow
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
    }

    /**
     * Returns true if screen capture for SDK activites is allowed
     *
     * @return true if screen capture for is allowed, false otherwise.
     */
    fun isScreenCaptureAllowed() = DSISharedPreferences(applicationContext).allowScreenCapture

    @Generated
    @Throws(DocuSignNotInitializedException::class)
    private fun checkIfInstantiated() {
        instance ?: throw DocuSignNotInitializedException(INIT_ERROR)
    }

    @Generated
    @Throws(DSException::class)
    private fun initSDKComponents(context: Context) {
        try {
            DSMCore.init(
                context,
                integratorKey,
                defaultTelemetryConfig,
                defaultNetworkConfig,
                redirectUri,
                clientSecret,
                oauthClientId,
            )
            DSMDomain.init(context)
            DSMUI.init(context)

            DSMCore.getInstance().setDocuSignBaseDb(DSMDomain.getInstance().getDocusignDb())

            initTelemetry(context)
            telemetryDelegate?.let { DSMCore.getInstance().setTelemetryDelegate(it) }

            getOfflineSigningDelegate().initialize(
                context,
                integratorKey,
                defaultTelemetryConfig,
                defaultNetworkConfig,
            )

            val networkAndAvailability = DSMNetworkUtils.getInstance().getNetworkAndAvailability()
            DSMNetworkUtils.getInstance().getSignalLevel(context, networkAndAvailability).toString()
        } catch (e: DSMCoreException) {
            DSMLog.e("Cannot initialize DSCore")
            throw DSException(null, INIT_ERROR)
        } catch (e: DSException) {
            DSMLog.e("Cannot initialize DB")
            throw DSException(null, INIT_ERROR)
        }
    }

    private fun initTelemetry(context: Context) {
        getTelemetryDelegate().init(
            context,
            defaultTelemetryConfig.instrumentationKey,
            defaultTelemetryConfig.environment,
        )
    }

    internal fun getTelemetryDelegate(): TelemetryDelegate {
        checkIfInstantiated()
        if (telemetryDelegate == null) {
            telemetryDelegate = TelemetryDelegate()
        }
        return telemetryDelegate!!
    }
}
