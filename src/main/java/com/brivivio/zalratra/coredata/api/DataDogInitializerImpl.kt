/*
 * Sets up Datadog crash reporting, tracing and remote logging once per process, then keeps the
 * remote logger's user attributes in step with the signed-in session. The constructor does all the
 * work. If the SDK isn't yet initialized, it builds the configuration, enables tracing, registers
 * a global tracer from a coroutine, then enables logs and builds the logger with fixed device and
 * build attributes. Two flows collected in the supplied scope, the user session and the current
 * company code, drive the private setters. These add or remove paired camelCase and snake_case
 * attributes on that logger. createConsoleLogger exposes the logger only when this instance built
 * it.
 */
package com.brivivio.zalratra.coredata.api

import android.content.Context
import android.os.Build
import com.brivivio.zalratra.base.APP_VERSION
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.trace.DatadogTracing
import com.datadog.android.trace.GlobalDatadogTracer
import com.datadog.android.trace.Trace
import com.datadog.android.trace.TraceConfiguration
import com.datadog.android.trace.TracingHeaderType
import com.brivivio.zalratra.base.extensions.decode
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger.ConsoleLogger
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.AppRunIdProvider
import com.brivivio.zalratra.coredata.model.UserTypeEntity
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.utils.DeviceRootChecker
import com.brivivio.zalratra.coredata.utils.WebViewVersionProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class DataDogInitializerImpl(
    context: Context,
    androidUuidProvider: AndroidUuidProvider,
    environment: ApiEnvironment,
    userSessionRepository: UserSessionRepository,
    coroutineScope: CoroutineScope,
    appRunIdProvider: AppRunIdProvider,
    webViewVersionProvider: WebViewVersionProvider,
    deviceRootChecker: DeviceRootChecker,
    currentCompanyCodeFlowUseCase: GetCurrentCompanyCodeFlowUseCase,
) : DataDogInitializer {

    /**
     * Shared by the SDK configuration, the tracer's service name and tag, and the logger's
     * service, so all three report under one service.
     */
    private val serviceName = "MobileNG_Android"
    private val sourceValue = "android"
    private val appRunIdAttributeKey = "appRunId"
    private val loggerName = "com.brivivio.ngmobile"

    /**
     * Stays null when Datadog was already initialized before this instance was built, or when
     * initialize returned null. Every setter then does nothing but its debug log, and
     * createConsoleLogger returns null.
     */
    private var logger: Logger? = null

    init {
        // Guarding on the global SDK state keeps a second instance from initializing again. The
        // session and company flows below are still collected either way.
        if (!Datadog.isInitialized()) {
            // Root detection starts concurrently, and its result is awaited later by both the
            // tracer tag and the logger attribute. A null result from the checker becomes
            // "unknown".
            val isRootedDeferred = coroutineScope.async {
                deviceRootChecker.isRooted()?.toString() ?: "unknown"
            }
            val env = environment.analyticsEnvironmentName
            val configuration = Configuration
                .Builder(
                    clientToken = "".decode(),
                    env = env,
                    variant = "release",
                    service = serviceName,
                )
                .setCrashReportsEnabled(true)
                .useSite(DatadogSite.US1)
                .build()

            // The apply block runs only if initialize returns a non-null SDK core, which is then
            // passed to the trace feature and the logger builder.
            Datadog.initialize(
                context = context,
                configuration = configuration,
                trackingConsent = TrackingConsent.GRANTED,
            )?.apply {
                Trace.enable(
                    traceConfiguration = TraceConfiguration.Builder()
                        .setNetworkInfoEnabled(true)
                        .build(),
                    sdkCore = this,
                )

                // The tracer is built in a coroutine because it suspends on the root check, so the
                // global tracer may be registered after this constructor returns.
                coroutineScope.launch {
                    val tracer = DatadogTracing.newTracerBuilder()
                        .withTag(appRunIdAttributeKey, appRunIdProvider.appRunId)
                        .withTag("obdaviaVersion", "")
                        .withTag("appBuild", "599")
                        .withTag("appVersion", APP_VERSION)
                        .withTag("deviceBrand", Build.MANUFACTURER)
                        .withTag("deviceId", androidUuidProvider.provideAndroidUuid())
                        .withTag("deviceModel", Build.MODEL)
                        .withTag("env", env)
                        .withTag("flavor", getDatadogFlavorValue())
                        .withTag("googlePlayServicesVersion", getGooglePlayServicesVersion(context))
                        .withTag("isRooted", isRootedDeferred.await())
                        .withTag("osVersion", Build.VERSION.RELEASE)
                        .withTag("portalVersion", "")
                        .withTag("service", serviceName)
                        .withTag("source", sourceValue)
                        .withTag("webViewVersion", webViewVersionProvider.getWebViewVersion())
                        .withSampleRate(100.0)
                        .setBundleWithRumEnabled(false)
                        .withServiceName(serviceName)
                        .withTracingHeadersTypes(setOf(TracingHeaderType.DATADOG))
                        .build()

                    // Leaves any tracer already registered in place.
                    GlobalDatadogTracer.registerIfAbsent(tracer)
                }

                Logs.enable(
                    logsConfiguration = LogsConfiguration
                        .Builder()
                        .build(),
                )

                // With the remote threshold at Info priority, lower-priority entries are not sent
                // remotely; with the sample rate at 100, every entry at or above it is.
                logger = Logger.Builder(this)
                    .setService(serviceName)
                    .setNetworkInfoEnabled(true)
                    .setRemoteLogThreshold(LogLevel.Info.priority)
                    .setRemoteSampleRate(100f)
                    .setBundleWithRumEnabled(false)
                    .setName(loggerName)
                    .build()

                logger?.apply {
                    addAttribute(appRunIdAttributeKey, appRunIdProvider.appRunId)
                    // The logger gets the build number as an integer, while the tracer tag above
                    // carries it as a string.
                    addAttribute("appBuild", 599)
                    addAttribute("buildType", "release")
                    addAttribute("deviceId", androidUuidProvider.provideAndroidUuid())
                    addAttribute("device_id", androidUuidProvider.provideAndroidUuid())
                    addAttribute("flavor", getDatadogFlavorValue())
                    addAttribute(
                        "googlePlayServicesVersion",
                        getGooglePlayServicesVersion(context),
                    )
                    addAttribute("osVersion", Build.VERSION.RELEASE)
                    addAttribute("portalVersion", "")
                    addAttribute("service", serviceName)
                    addAttribute("version", APP_VERSION)
                    addAttribute("webViewVersion", webViewVersionProvider.getWebViewVersion())
                    addTag("source", sourceValue)
                    // isRooted is attached only after the root check finishes, so entries logged
                    // before then lack it.
                    coroutineScope.launch {
                        addAttribute("isRooted", isRootedDeferred.await())
                    }
                }
            }
        }
        // Only changes to the pair of login state and employee ID re-run the setters. For example,
        // a session whose company code or fullLogs changes while employee "42" stays logged in
        // emits nothing new.
        userSessionRepository.getUserSessionFlow()
            .distinctUntilChangedBy {
                it?.isUserLoggedIn to it?.employeeId
            }
            .onEach { userSession ->
                val currentSession = userSession?.takeIf { it.isUserLoggedIn }
                // A logged-out session counts as no session. Going from (true, "42") to (false,
                // "42") clears employeeId, companyId, userId, identityKey and userType.
                setEmployeeId(employeeId = currentSession?.employeeId)
                setCompanyId(companyId = currentSession?.companyCode)
                setUserId(companyId = currentSession?.companyCode, employeeId = currentSession?.employeeId)
                setIdentityKey(identityKey = currentSession?.identityKey)
                setUserType(userType = currentSession?.userType?.name)
                // Full logs are read from the raw session, not the logged-in one. The flag stays
                // true for a logged-out session that has it set, and is false when the session is
                // null.
                setFullLogsEnabled(fullLogs = userSession?.fullLogs == true)
            }
            .launchIn(coroutineScope)
        // Company code changes are de-duplicated, and the user type is checked only when a code is
        // emitted. A change of user type alone therefore does not update selectedCompanyId.
        currentCompanyCodeFlowUseCase.getCompanyCodeFlow()
            .distinctUntilChanged()
            .map { selectedCompanyId ->
                // Selected company is only reported for company set admins
                selectedCompanyId.takeIf {
                    userSessionRepository.getUserSession()?.userType == UserTypeEntity.CompanySetAdmin
                }
            }
            .onEach(::setSelectedCompanyId)
            .launchIn(coroutineScope)
    }

    /**
     * Each setter follows one pattern: a non-null value sets both key spellings and null removes
     * both, so values from a previous session don't linger.
     */
    private fun setEmployeeId(employeeId: String?) {
        Timber.d("DataDogInitializer:setEmployeeId:$employeeId")
        employeeId?.let {
            logger?.addAttribute("employeeId", it)
            logger?.addAttribute("employee_id", it)
        } ?: run {
            logger?.removeAttribute("employeeId")
            logger?.removeAttribute("employee_id")
        }
    }

    private fun setCompanyId(companyId: String?) {
        Timber.d("DataDogInitializer:setCompanyId:$companyId")
        companyId?.let {
            logger?.addAttribute("companyId", it)
            logger?.addAttribute("company_id", it)
        } ?: run {
            logger?.removeAttribute("companyId")
            logger?.removeAttribute("company_id")
        }
    }

    private fun setSelectedCompanyId(companyId: String?) {
        Timber.d("DataDogInitializer:selectedCompanyId:$companyId")
        companyId?.let {
            logger?.addAttribute("selectedCompanyId", it)
            logger?.addAttribute("selected_company_id", it)
        } ?: run {
            logger?.removeAttribute("selectedCompanyId")
            logger?.removeAttribute("selected_company_id")
        }
    }

    /**
     * Sets a combined ID only when both parts exist. Company "C1" and employee "42" give "C1/42";
     * if either is missing, both keys are removed.
     */
    private fun setUserId(companyId: String?, employeeId: String?) {
        Timber.d("DataDogInitializer:userId:$companyId/$employeeId")
        if (employeeId == null || companyId == null) {
            logger?.removeAttribute("userId")
            logger?.removeAttribute("user_id")
        } else {
            logger?.addAttribute("userId", "$companyId/$employeeId")
            logger?.addAttribute("user_id", "$companyId/$employeeId")
        }
    }

    private fun setIdentityKey(identityKey: String?) {
        Timber.d("DataDogInitializer:identityKey:$identityKey")
        identityKey?.let {
            logger?.addAttribute("identityKey", it)
        } ?: run {
            logger?.removeAttribute("identityKey")
        }
    }

    private fun setUserType(userType: String?) {
        Timber.d("DataDogInitializer:userType:$userType")
        userType?.let {
            logger?.addAttribute("userType", it)
        } ?: run {
            logger?.removeAttribute("userType")
        }
    }

    /**
     * Unlike the other setters, this never removes the attribute; it always writes true or false.
     */
    private fun setFullLogsEnabled(fullLogs: Boolean) {
        Timber.d("DataDogInitializer:setFullLogsEnabled:$fullLogs")
        logger?.addAttribute("full_logs", fullLogs)
    }

    /**
     * Returns null whenever logger is null.
     */
    override fun createConsoleLogger(): ConsoleLogger? =
        logger?.let(::DatadogLogger)

    /**
     * The flavor is fixed at "prod", so the case-insensitive match always lands on "PRODUCTION".
     */
    private fun getDatadogFlavorValue(): String {
        val flavor = "prod"
        return when {
            flavor.equals("", ignoreCase = true) -> "RELEASE"
            flavor.equals("releasebranch", ignoreCase = true) -> "RELEASE"
            flavor.equals("prod", ignoreCase = true) -> "PRODUCTION"
            else -> "DEBUG"
        }
    }

    /**
     * Any exception during the package lookup, such as the package not being installed, yields an
     * empty string, as does a null versionName.
     */
    private fun getGooglePlayServicesVersion(context: Context) = try {
        val packageInfo = context.packageManager.getPackageInfo(
            "com.google.android.gms",
            0,
        )
        packageInfo.versionName.orEmpty()
    } catch (ignored: Exception) {
        ""
    }
}
