package com.dalvoza.androidsdk.core.telemetry

import android.content.Context
import android.text.TextUtils

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.db.DocuSignBaseDb
import com.dalvoza.androidsdk.core.delegates.DSMBaseDelegate
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.telemetry.db.dao.TelemetryEventDao
import com.dalvoza.androidsdk.core.telemetry.db.repository.TelemetryRepository
import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException
import com.dalvoza.androidsdk.core.telemetry.listeners.DSMCacheEventListener
import com.dalvoza.androidsdk.core.telemetry.listeners.DSMDeleteBatchEventsListener
import com.dalvoza.androidsdk.core.telemetry.listeners.DSMDeleteEventListener
import com.dalvoza.androidsdk.core.telemetry.listeners.DSMDeleteEventsListener
import com.dalvoza.androidsdk.core.telemetry.listeners.DSMGetBatchEventsListener
import com.dalvoza.androidsdk.core.telemetry.listeners.DSMGetEventListener
import com.dalvoza.androidsdk.core.telemetry.listeners.DSMGetEventsListener
import com.dalvoza.androidsdk.core.telemetry.models.DSMClientContext
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryEvent
import com.dalvoza.androidsdk.core.telemetry.models.TelemetryEventCategory
import com.dalvoza.androidsdk.core.telemetry.workers.TelemetryWorker
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMNetworkUtils
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.util.Generated

import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.PrintWriter
import java.io.StringWriter
import java.lang.Thread.UncaughtExceptionHandler
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

abstract class DSMTelemetryDelegate : DSMBaseDelegate(), IDisposableHandler {

    lateinit var environment: DSMTelemetryEnvironment

    var instrumentationKey: String? = null

    var application: String? = null

    private var installedUncaughtExceptionHandler: UncaughtExceptionHandler? = null

    private var ownUncaughtExceptionHandler: UncaughtExceptionHandler? = null

    @Generated
    inner class RelayUncaughtExceptionHandler : UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, ex: Throwable) {
            installedUncaughtExceptionHandler?.uncaughtException(thread, ex)
        }
    }

    @Generated
    inner class TelemetryUncaughtExceptionHandler(private val cache: Boolean) :
        UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, ex: Throwable) {
            if (cache) {
                DSMLog.e(TAG, ex.message ?: "Exception occurred")
                cacheCrashTelemetryEvent(ex)
            }
            installedUncaughtExceptionHandler?.uncaughtException(thread, ex)
        }
    }

    private lateinit var context: Context

    private var appTelemetry = false

    private var telemetryRepository: TelemetryRepository? = null

    private val compositeDisposableHandler = CompositeDisposableHandler()

    private var isFirstTimeSchedulingTelemetry = true

    private var telemetryEnabled = true

    @Throws(DSMCoreException::class)
    fun init(context: Context, instrumentationKey: String, environment: DSMTelemetryEnvironment) {
        this.instrumentationKey = instrumentationKey
        application = getAppName()
        this.environment = environment
        this.context = context
        appTelemetry = isAppTelemetry()
        val docuSignBaseDb: DocuSignBaseDb? = DSMCore.getInstance().docuSignBaseDb
        val telemetryEventDao: TelemetryEventDao? = docuSignBaseDb?.telemetryEventDao()
        telemetryRepository = telemetryEventDao?.let { TelemetryRepository(it, appTelemetry) }
        if (telemetryRepository == null) {
            DSMLog.e(TAG, "Failed to create Telemetry repository")
        }
        // The previous default handler is kept so crashes are still passed on to it;
        // if it already caches crashes, the new handler only relays.
        val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
        if (currentHandler !== ownUncaughtExceptionHandler) {
            installedUncaughtExceptionHandler = currentHandler
        }
        if (installedUncaughtExceptionHandler !is TelemetryUncaughtExceptionHandler) {
            ownUncaughtExceptionHandler = TelemetryUncaughtExceptionHandler(true)
        } else {
            ownUncaughtExceptionHandler = TelemetryUncaughtExceptionHandler(false)
        }
        Thread.setDefaultUncaughtExceptionHandler(ownUncaughtExceptionHandler)
    }

    fun enableTelemetry(on: Boolean) {
        telemetryEnabled = on
        if (!on && Thread.getDefaultUncaughtExceptionHandler() !is RelayUncaughtExceptionHandler) {
            ownUncaughtExceptionHandler = RelayUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(ownUncaughtExceptionHandler)
        }
    }

    fun isTelemetryEnabled(): Boolean {
        return telemetryEnabled
    }

    open fun isAppTelemetry(): Boolean {
        appTelemetry = false
        return appTelemetry
    }

    open fun getAppName(): String {
        return APPLICATION
    }

    open fun getEventType(): String {
        return "DocuSign.Monitoring.AndroidSDKEvent"
    }

    abstract fun isAccessTokenOrApiPasswordValid(): Single<Boolean>

    @Generated
    private fun getKazmonSite(): String? {
        var kazmonSite: String? = null

        val filteredSites =
            DSMTelemetryEnvironment.Site.values().filter { site -> site.name == environment.site }
        if (filteredSites.isNotEmpty()) {
            kazmonSite = filteredSites.first().kazmonSite
        } else {
            val site = DSMCore.getInstance().secureStore?.getData("Site")
            if (site != null) {
                val siteName = String(site)
                val result =
                    DSMTelemetryEnvironment.Site.values().filter { it.name == siteName }
                if (result.isNotEmpty()) {
                    kazmonSite = result.first().kazmonSite
                }
            }
        }
        return kazmonSite
    }

    @Generated
    private fun getCommonProperties(context: Context): MutableMap<String, String> {
        val properties = HashMap<String, String>()
        val network = DSMNetworkUtils.getInstance().getNetworkAndAvailability()
        properties["NetworkMode"] = network.type
        properties["SubNetworkMode"] = network.subType
        properties["Connectivity"] = if (network.available) "online" else "offline"
        properties["IsFastNetworkConnection"] = network.isFastConnection.toString()
        properties["SignalLevel"] =
            DSMNetworkUtils.getInstance().getSignalLevel(context, network).toString()
        properties["UpStreamLinkSpeedKbps"] = network.upStreamLinkSpeedInKbps.toString()
        properties["DownStreamLinkSpeedKbps"] = network.downStreamLinkSpeedInKbps.toString()

        properties["Device"] = DSMUtils.getDeviceName()
        properties["AndroidVersion"] = DSMUtils.getAndroidVersion()
        properties["SDKVersion"] = DSMUtils.getSDKVersion()
        properties["PackageName"] = DSMUtils.getPackageName(context)

        properties["AccountID"] = DSMUtils.getAccountId()
        properties["AccountName"] = DSMUtils.getAccountNameWithNoEmail()
        properties["AppInstanceID"] = DSMUtils.getAppInstanceId()
        properties["Site"] = getSite() ?: ""
        properties["TimeOfEvent"] = DSMDateUtils.format(Date())
        properties["Locale"] = Locale.getDefault().language
        properties["IntegratorKey"] = DSMUtils.getIntegratorKey()

        val ram = DSMUtils.getDeviceRAMInfo(DSMCore.getInstance().context)
        properties["device_memory"] = ram.first
        properties["device_low_memory"] = ram.second
        return properties
    }

    @Generated
    fun cacheTelemetryEvent(
        category: String,
        event: String,
        dataMap: HashMap<String, String>
    ) {
        dataMap.putAll(getCommonProperties(context))
        val event = DSMTelemetryEvent(
            DSMClientContext(
                environment.environment,
                getKazmonSite(),
                application,
            ),
            category,
            event,
            getEventType(),
            dataMap,
            DSMUtils.getAppVersion(context),
            UUID.randomUUID().toString()
        )

        cacheEvent(
            event,
            object : DSMCacheEventListener {
                override fun onSuccess(eventId: String) {
                    DSMLog.d(TAG, "Telemetry caching event successful")
                }

                override fun onError(telemetryException: DSMTelemetryException) {
                    DSMLog.e(TAG, telemetryException)
                }
            }
        )
    }

    fun cacheCrashTelemetryEvent(exception: Throwable) {
        var dataMap = HashMap<String, String>()
        val errorReason = StringWriter()
        exception.printStackTrace(PrintWriter(errorReason))
        val reason = errorReason.toString()
        if (!TextUtils.isEmpty(reason)) {
            var error = reason
            if (reason.length > 2048) {
                error = reason.substring(0, 2048)
            }
            dataMap["error_reason"] = error
        }
        if (!telemetryEnabled) {
            return
        }
        dataMap.putAll(getCommonProperties(context))
        val event = DSMTelemetryEvent(
            DSMClientContext(
                environment.environment,
                getKazmonSite(),
                application,
            ),
            TelemetryEventCategory.CRASH.category,
            TelemetryEventCategory.CRASH.event,
            getEventType(),
            dataMap,
            DSMUtils.getAppVersion(context),
            UUID.randomUUID().toString()
        )
        // The write runs on an io thread, since the database refuses the main thread, and this
        // thread waits for it before the previous handler ends the process.
        try {
            telemetryRepository?.cacheEventSingle(event)?.subscribeOn(Schedulers.io())?.blockingGet()
        } catch (e: Exception) {
            DSMLog.e(TAG, e.message ?: "Error occurred while caching crash event")
        }
    }

    @Throws(DSMCoreException::class)
    fun cacheButtonTapEvent(
        envelopeId: String?,
        recipientId: String?,
        screenName: String,
        buttonText: String,
    ) {
        val dataMap = HashMap<String, String>()
        if (envelopeId != null) {
            dataMap["envelopeID"] = envelopeId
        }
        if (recipientId != null) {
            dataMap["recipientID"] = recipientId.toString()
        }
        dataMap["accountID"] = DSMUtils.getAccountId()
        dataMap["screen_name"] = screenName
        dataMap["button"] = buttonText
        cacheTelemetryEvent(
            TelemetryEventCategory.BUTTON_TAP.category,
            TelemetryEventCategory.BUTTON_TAP.event,
            dataMap
        )
    }

    @Throws(DSMCoreException::class)
    fun cacheRestApiEvent(
        traceToken: String?,
        apiPath: String?,
        method: String?,
        startTime: Long,
        endTime: Long,
        errorReason: String?,
        eventDataMap: Map<String, String>? = null,
    ) {
        val dataMap = HashMap<String, String>()
        dataMap["accountID"] = DSMUtils.getAccountId()
        if (apiPath != null) {
            dataMap["api_path"] = apiPath
        }
        if (method != null) {
            dataMap["method"] = method
        }
        if (startTime > 0) {
            dataMap["start_time"] = DSMDateUtils.format(Date(startTime))
        }
        if (endTime > 0) {
            dataMap["end_time"] = DSMDateUtils.format(Date(endTime))
        }

        if (endTime > startTime) {
            dataMap["duration"] = (endTime - startTime).toString()
        }

        if (errorReason != null) {
            dataMap["error_reason"] = errorReason
        }

        eventDataMap?.let {
            dataMap.putAll(it)
        }
        cacheTelemetryEventWithTraceToken(
            TelemetryEventCategory.REST_API_CALLS.category,
            TelemetryEventCategory.REST_API_CALLS.event,
            traceToken,
            dataMap
        )
    }

    @Generated
    private fun cacheTelemetryEventWithTraceToken(
        category: String,
        event: String,
        traceToken: String?,
        dataMap: HashMap<String, String>
    ) {
        dataMap.putAll(getCommonProperties(context))
        val event = DSMTelemetryEvent(
            DSMClientContext(
                environment?.environment,
                getKazmonSite(),
                application,
            ),
            category,
            event,
            getEventType(),
            dataMap,
            DSMUtils.getAppVersion(context),
            traceToken
        )

        cacheEvent(
            event,
            object : DSMCacheEventListener {
                override fun onSuccess(eventId: String) {
                    DSMLog.d(TAG, "Telemetry caching event successful")
                }

                override fun onError(telemetryException: DSMTelemetryException) {
                    DSMLog.e(TAG, telemetryException)
                }
            }
        )
    }

    @Throws(DSMCoreException::class)
    fun cachePerformanceMetricsEvent(apiName: String?, startTime: Long, endTime: Long) {
        val dataMap = HashMap<String, String>()

        if (apiName != null) {
            dataMap["api_name"] = apiName
        }

        if (startTime > 0) {
            dataMap["start_time"] = DSMDateUtils.format(Date(startTime))
        }

        if (endTime > 0) {
            dataMap["end_time"] = DSMDateUtils.format(Date(endTime))
        }

        if (endTime > startTime) {
            dataMap["duration"] = (endTime - startTime).toString()
        }

        dataMap["accountID"] = DSMUtils.getAccountId()

        cacheTelemetryEvent(
            TelemetryEventCategory.PERFORMANCE_MONITORING.category,
            TelemetryEventCategory.PERFORMANCE_MONITORING.event,
            dataMap
        )
    }

    fun cacheEvent(event: DSMTelemetryEvent, listener: DSMCacheEventListener) {
        if (!telemetryEnabled) {
            listener.onError(
                DSMTelemetryException(
                    "105",
                    "Telemetry not enabled"
                )
            )
            return
        }

        telemetryRepository?.cacheEventSingle(event)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SingleObserver<String> {

                var cacheEventDisposable: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    cacheEventDisposable = d
                    addDisposableToCompositeDisposable(d)
                }

                override fun onSuccess(eventId: String) {
                    cacheEventDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    if (isFirstTimeSchedulingTelemetry) {
                        scheduleAndSendTelemetry(INITIAL_DELAY)
                        isFirstTimeSchedulingTelemetry = !isFirstTimeSchedulingTelemetry
                        listener.onSuccess(eventId)
                    } else {
                        checkAndScheduleTelemetry(eventId, listener)
                    }
                }

                override fun onError(ex: Throwable) {
                    cacheEventDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    if (ex is DSMTelemetryException) {
                        listener.onError(ex)
                    }
                }
            })
    }

    fun checkAndScheduleTelemetry(eventId: String, listener: DSMCacheEventListener) {
        telemetryRepository?.isSendingTelemetryScheduledSingle(DSMCore.getInstance().context)
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SingleObserver<Boolean> {

                var telemetryScheduledDisposable: Disposable? = null

                override fun onSuccess(isTelemetryWorkerScheduled: Boolean) {
                    telemetryScheduledDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    if (!isTelemetryWorkerScheduled) {
                        scheduleAndSendTelemetry(SCHEDULED_DELAY)
                    }
                    listener.onSuccess(eventId)
                }

                override fun onError(ex: Throwable) {
                    telemetryScheduledDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.e(TAG, "Error occurred while checking and scheduling telemetry worker")
                    if (ex is DSMTelemetryException) {
                        listener.onError(ex)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    telemetryScheduledDisposable = d
                    addDisposableToCompositeDisposable(d)
                }
            })
    }

    fun getEvent(eventId: String, listener: DSMGetEventListener) {
        telemetryRepository?.getEventSingle(eventId)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SingleObserver<DSMTelemetryEvent> {

                var getEventDisposable: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    getEventDisposable = d
                    addDisposableToCompositeDisposable(d)
                }

                override fun onSuccess(retrievedEvent: DSMTelemetryEvent) {
                    getEventDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.d(TAG, "Retrieved Event successfully")
                    listener.onSuccess(retrievedEvent)
                }

                override fun onError(ex: Throwable) {
                    getEventDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.e(TAG, "Error occurred while retrieving event")
                    if (ex is DSMTelemetryException) {
                        listener.onError(ex)
                    }
                }
            })
    }

    fun getAllEvents(listener: DSMGetEventsListener) {
        telemetryRepository?.getAllEventsSingle()?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SingleObserver<List<DSMTelemetryEvent>> {

                var getEventsDisposable: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    getEventsDisposable = d
                    addDisposableToCompositeDisposable(d)
                }

                override fun onSuccess(retrievedEvents: List<DSMTelemetryEvent>) {
                    getEventsDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.d(TAG, "Retrieved Events successfully")
                    listener.onSuccess(retrievedEvents)
                }

                override fun onError(ex: Throwable) {
                    getEventsDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.e(TAG, "Error occurred while retrieving events")
                    if (ex is DSMTelemetryException) {
                        listener.onError(ex)
                    }
                }
            })
    }

    fun getBatchEvents(listener: DSMGetBatchEventsListener) {
        telemetryRepository?.getBatchEventsSingle(BATCH_LIMIT)?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.trampoline())
            ?.subscribe(object : SingleObserver<List<DSMTelemetryEvent>> {

                var getBatchEventsDisposable: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    getBatchEventsDisposable = d
                    addDisposableToCompositeDisposable(d)
                }

                override fun onSuccess(retrievedEvents: List<DSMTelemetryEvent>) {
                    getBatchEventsDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.d(TAG, "Retrieved Events successfully")
                    listener.onSuccess(retrievedEvents)
                }

                override fun onError(ex: Throwable) {
                    getBatchEventsDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.e(TAG, "Error occurred while retrieving batch events")
                    if (ex is DSMTelemetryException) {
                        listener.onError(ex)
                    }
                }
            })
    }

    fun deleteEvent(eventId: String, listener: DSMDeleteEventListener) {
        telemetryRepository?.deleteEventSingle(eventId)?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SingleObserver<String> {

                var deleteEventDisposable: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    deleteEventDisposable = d
                    addDisposableToCompositeDisposable(d)
                }

                override fun onSuccess(deletedEventId: String) {
                    deleteEventDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.d(TAG, "Deleted Event successfully")
                    listener.onSuccess(deletedEventId)
                }

                override fun onError(ex: Throwable) {
                    deleteEventDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.e(TAG, "Error occurred while deleting event")
                    if (ex is DSMTelemetryException) {
                        listener.onError(ex)
                    }
                }
            })
    }

    fun deleteAllEvents(listener: DSMDeleteEventsListener) {
        telemetryRepository?.deleteAllEventsCompletable()?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : CompletableObserver {

                var deleteEventsDisposable: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    deleteEventsDisposable = d
                    addDisposableToCompositeDisposable(d)
                }

                override fun onComplete() {
                    deleteEventsDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.d(TAG, "Deleted Events successfully")
                    listener.onSuccess()
                }

                override fun onError(ex: Throwable) {
                    deleteEventsDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.e(TAG, "Error occurred while deleting events")
                    if (ex is DSMTelemetryException) {
                        listener.onError(ex)
                    }
                }
            })
    }

    fun deleteBatchEvents(listener: DSMDeleteBatchEventsListener) {
        telemetryRepository?.deleteBatchEventsCompletable(BATCH_LIMIT)
            ?.subscribeOn(Schedulers.io())?.observeOn(Schedulers.trampoline())
            ?.subscribe(object : CompletableObserver {

                var deleteEventsDisposable: Disposable? = null

                override fun onSubscribe(d: Disposable) {
                    deleteEventsDisposable = d
                    addDisposableToCompositeDisposable(d)
                }

                override fun onComplete() {
                    deleteEventsDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.d(TAG, "Deleted Events successfully")
                    listener.onSuccess()
                }

                override fun onError(ex: Throwable) {
                    deleteEventsDisposable?.apply {
                        removeDisposableFromCompositeDisposable(this)
                    }

                    DSMLog.e(TAG, "Error occurred while deleting events")
                    if (ex is DSMTelemetryException) {
                        listener.onError(ex)
                    }
                }
            })
    }

    fun getSite(): String? {
        return environment.site
    }

    @Throws(DSMCoreException::class)
    fun setSite(site: String) {
        environment.site = site
        DSMCore.getInstance().secureStore?.setData("Site", site.toByteArray())
    }

    private fun scheduleAndSendTelemetry(initialDelayInSeconds: Long) {
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val data = Data.Builder().putString("InstrumentationKey", instrumentationKey)
            .putBoolean("IsAppEvent", appTelemetry).build()
        val telemetryWorkRequest = OneTimeWorkRequest.Builder(TelemetryWorker::class.java)
            .setConstraints(constraints).setInitialDelay(initialDelayInSeconds, TimeUnit.SECONDS)
            .setInputData(data).addTag("TELEMETRY_WORKER_ID").build()
        WorkManager.getInstance(context).enqueueUniqueWork(
            "TELEMETRY_WORKER_ID",
            ExistingWorkPolicy.REPLACE, telemetryWorkRequest
        )
    }

    override fun addDisposableToCompositeDisposable(disposable: Disposable) {
        compositeDisposableHandler.addDisposableToCompositeDisposable(disposable)
    }

    override fun removeDisposableFromCompositeDisposable(disposable: Disposable): Boolean {
        return compositeDisposableHandler.removeDisposableFromCompositeDisposable(disposable)
    }

    override fun clearAllDisposables() {
        compositeDisposableHandler.clearAllDisposables()
    }

    companion object {

        internal val TAG: String = DSMTelemetryDelegate::class.java.simpleName

        private const val APPLICATION = "AndroidSDK"

        const val INITIAL_DELAY = 1L

        const val SCHEDULED_DELAY = 30L

        const val BATCH_LIMIT = 20
    }
}
