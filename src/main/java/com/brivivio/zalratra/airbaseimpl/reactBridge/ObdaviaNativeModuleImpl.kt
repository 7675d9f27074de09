/*
 * Exposes Obdavia as a React Native module: JavaScript reads constants from
 * ObdaviaConstantsProvider, calls nativeCall, and receives events pushed from
 * ObdaviaEventRepository. Each nativeCall runs in a main-thread coroutine scope, passes its
 * arguments to ObdaviaNativeCallHandler and settles the Promise from the returned Result,
 * resolving with data or rejecting with an ErrorType code. Events are collected for the module's
 * whole life and emitted through RCTDeviceEventEmitter under the event's name. invalidate cancels
 * the shared scope, which stops the event collection and any call still running in it.
 */
package com.brivivio.zalratra.airbaseimpl.reactBridge

import com.obdavia.shared.ObdaviaNativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.brivivio.zalratra.airbaseimpl.data.handlers.ObdaviaNativeCallHandler
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaEventRepository
import com.brivivio.zalratra.airbaseimpl.domain.model.ObdaviaEvent
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal class ObdaviaNativeModuleImpl(
    private val reactContext: ReactApplicationContext,
    private val obdaviaConstantsProvider: ObdaviaConstantsProvider,
    private val obdaviaNativeCallHandler: ObdaviaNativeCallHandler,
    obdaviaEventRepository: ObdaviaEventRepository,
) : ReactContextBaseJavaModule(reactContext), ObdaviaNativeModule {

    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so one failing launch does not
     * cancel the event collector or other calls.
     */
    private val scope: CoroutineScope = MainScope()

    init {
        Logger.debug("ObdaviaNativeModuleImpl initialized", LogCategory.Obdavia)

        // Collection starts as soon as the module is built and keeps running in scope until
        // invalidate cancels it.
        obdaviaEventRepository.events
            .onEach { event -> sendEvent(event) }
            .launchIn(scope)
    }

    override fun getConstants(): Map<String, Any> {
        return obdaviaConstantsProvider.provide()
    }

    /**
     * JavaScript listeners registered under event.name receive event.data as the payload.
     */
    private fun sendEvent(event: ObdaviaEvent) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(event.name, event.data)
    }

    @ReactMethod
    override fun nativeCall(
        screenId: String,
        action: String,
        jsonData: String,
        promise: Promise,
    ) {
        Logger.info("ObdaviaNativeModuleImpl#nativeCall: Received action: $action", LogCategory.Obdavia)

        // The work is launched instead of run inline, so the bridge method returns at once and the
        // Promise is settled later on the main thread.
        scope.launch {
            // A Result is either success or failure, so each call settles its Promise exactly
            // once, through resolve or reject.
            obdaviaNativeCallHandler.handle(screenId, action, jsonData)
                .onSuccess { data ->
                    Logger.info("ObdaviaNativeModuleImpl#nativeCall: Native call '$action' succeeded.", LogCategory.Obdavia)
                    promise.resolve(data)
                }
                .onFailure { error ->
                    val isCancellation = error is CancellationException ||
                        (error as? ObdaviaException)?.errorType == ErrorType.Cancelled
                    val logLevel = if (isCancellation) LogLevel.Info else LogLevel.Warning
                    Logger.log(
                        message = "ObdaviaNativeModuleImpl#nativeCall: Native call '$action' failed. ${error.message}",
                        level = logLevel,
                        category = LogCategory.Obdavia,
                    )

                    // JavaScript receives the ErrorType's string form as the reject code.
                    // Exceptions that are not ObdaviaException become InternalError, and a thrown
                    // cancellation becomes Cancelled. The coroutine CancellationException aliases
                    // this java.util.concurrent type, so it matches the first branch.
                    val errorCode = when (error) {
                        is CancellationException -> ErrorType.Cancelled.toString()
                        is ObdaviaException -> error.errorType.toString()
                        else -> ErrorType.InternalError.toString()
                    }
                    promise.reject(errorCode, error.message)
                }
        }
    }

    override fun invalidate() {
        super.invalidate()
        // Cancelling after super.invalidate ends the collector and any running calls; a cancelled
        // scope starts no new coroutines, so this instance cannot serve calls afterwards.
        scope.cancel()
    }
}
