/*
 * Routes calls that arrive as an action name plus a JSON payload to the matching native handler,
 * and returns that handler's JSON reply as a Result<String>. handle matches the name to
 * ObdaviaAction, decodes the payload with parseDataJson into the request type the chosen handler
 * expects, and delegates. Three lifecycle actions only record a measurement point and reply "{}".
 * Unknown actions, decode errors and handler failures all end up as a failed Result rather than a
 * thrown exception.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.CallApiRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.LaunchFeatureRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.LogRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.OpenFileRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.PasteIntoClipboardRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.PickFileRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.PickFromGalleryRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.StorageGetRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.StorageRemoveRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.StorageSetRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.TakePhotoRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.TrackEventRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.VibrateRequestDto
import com.brivivio.zalratra.airbaseimpl.domain.model.MeasurementPoint
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import kotlinx.serialization.serializer
import timber.log.Timber
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

/**
 * Holds one collaborator per action group. StorageHandler alone serves the four Storage actions,
 * and measurementPointsTracker is shared by the lifecycle actions.
 */
internal class ObdaviaNativeCallHandler(
    private val appIsReadyHandler: AppIsReadyHandler,
    private val callApiHandler: CallApiHandler,
    private val enterSteppedUpAreaHandler: EnterSteppedUpAreaHandler,
    private val launchFeatureHandler: LaunchFeatureHandler,
    private val logActionHandler: LogActionHandler,
    private val measurementPointsTracker: MeasurementPointsTracker,
    private val openFileHandler: OpenFileHandler,
    private val pasteIntoClipboardActionHandler: PasteIntoClipboardActionHandler,
    private val pickFileHandler: PickFileHandler,
    private val pickFromGalleryHandler: PickFromGalleryHandler,
    private val takePhotoHandler: TakePhotoHandler,
    private val trackEventHandler: TrackEventHandler,
    private val vibrateHandler: VibrateHandler,
    private val backHandler: NavigateBackHandler,
    private val storageHandler: StorageHandler,
) {

    /**
     * screenId is forwarded only to handlers that need the calling screen. dataJson is decoded
     * only by actions that take a payload and is ignored by the rest.
     */
    suspend fun handle(screenId: String, action: String?, dataJson: String): Result<String> {
        return runCatching {
            // The match ignores case, so "takephoto" and "TAKEPHOTO" both select TakePhoto. A null
            // action yields null.
            val obdaviaAction = ObdaviaAction.entries.firstOrNull { it.name.equals(action, ignoreCase = true) }
            // Only a non-null unknown name is logged here. Both null and unknown names fall
            // through to the else branch below.
            if (obdaviaAction == null && action != null) {
                Timber.w("Can't parse `${ObdaviaAction::class.java.simpleName}` enum class case by `$action` name.")
            }
            // Each branch yields a Result, and getOrThrow unwraps it. A handler's failure is
            // rethrown inside runCatching and comes back out as a failed Result carrying the same
            // exception.
            when (obdaviaAction) {
                ObdaviaAction.AppIsReady -> {
                    // The point is recorded before delegating, so it is kept even if the handler
                    // fails.
                    measurementPointsTracker.track(MeasurementPoint.AppIsReady)
                    appIsReadyHandler.handle(screenId)
                }
                // parseDataJson's type argument is inferred from the handler method's parameter
                // type, so the call site alone decides which request class the JSON is decoded
                // into.
                ObdaviaAction.CallApi -> callApiHandler.handle(dataJson.parseDataJson(action))
                ObdaviaAction.ContentLoaded -> {
                    measurementPointsTracker.track(MeasurementPoint.ContentLoaded)
                    // Nothing is delegated; the caller gets an empty JSON object as the reply.
                    Result.success("{}")
                }
                ObdaviaAction.EnterSteppedUpArea -> enterSteppedUpAreaHandler.handle(screenId)
                ObdaviaAction.LaunchFeature -> launchFeatureHandler.handle(screenId, dataJson.parseDataJson(action))
                ObdaviaAction.Log -> logActionHandler.handle(dataJson.parseDataJson(action))
                ObdaviaAction.NavigateBack -> backHandler.handle(screenId)
                ObdaviaAction.NavigateToReceived -> {
                    measurementPointsTracker.track(MeasurementPoint.NavigateToReceived)
                    Result.success("{}")
                }
                ObdaviaAction.OpenFile -> openFileHandler.handle(screenId, dataJson.parseDataJson(action))
                ObdaviaAction.PasteIntoClipboard -> pasteIntoClipboardActionHandler.handle(dataJson.parseDataJson(action))
                ObdaviaAction.PickFile -> pickFileHandler.handle(screenId, dataJson.parseDataJson(action))
                ObdaviaAction.PickFromGallery -> pickFromGalleryHandler.handle(screenId, dataJson.parseDataJson(action))
                ObdaviaAction.ReactTreeMounted -> {
                    measurementPointsTracker.track(MeasurementPoint.ReactTreeMounted)
                    Result.success("{}")
                }
                // Clearing takes no payload, so dataJson is not decoded.
                ObdaviaAction.StorageClear -> storageHandler.clear()
                ObdaviaAction.StorageGet -> storageHandler.get(dataJson.parseDataJson(action))
                ObdaviaAction.StorageRemove -> storageHandler.remove(dataJson.parseDataJson(action))
                ObdaviaAction.StorageSet -> storageHandler.set(dataJson.parseDataJson(action))
                ObdaviaAction.TakePhoto -> takePhotoHandler.handle(screenId, dataJson.parseDataJson(action))
                ObdaviaAction.TrackEvent -> trackEventHandler.handle(dataJson.parseDataJson(action))
                ObdaviaAction.Vibrate -> vibrateHandler.handle(dataJson.parseDataJson(action))
                else -> {
                    // Reached for a null action and for any name that matches no entry.
                    Logger.warning("ObdaviaNativeCallHandler#handle Unsupported action: $action", LogCategory.Obdavia)
                    throw ObdaviaException(ErrorType.UnsupportedAction, "Unsupported action: $action.")
                }
            }.getOrThrow()
        }
    }

    /**
     * Throws ObdaviaException with DeserializationFailed for any parse failure, and the message
     * names the action.
     */
    private inline fun <reified T : Any> String.parseDataJson(action: String?): T {
        return try {
            // The nullable type lets the decoders accept a JSON null without failing;
            // requireNotNull then rejects it.
            val type = typeOf<T?>()
            // Types that kotlinx.serialization can handle all the way down use its serializer; any
            // other type falls back to Moshi.
            val value = if (type.isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json
                    .decodeFromString(serializer<T?>(), this)
            } else {
                // Resolves the reified type through the generic superclass of an anonymous TypeToken
                val tokenType = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
                moshiAdapter<T>(tokenType).fromJson(this)
            }
            // For a payload of "null" this throws IllegalArgumentException, which the catch below
            // converts like any other parse error.
            requireNotNull(value)
        } catch (e: Exception) {
            // The raw action string is used, not the enum name. For example, "storageget" with a
            // bad payload gives "Error decoding request for storageget. " followed by the cause's
            // message.
            val message = "Error decoding request for ${action}. ${e.message}"
            Logger.warning("ObdaviaNativeCallHandler#handle: $message", LogCategory.Obdavia)
            throw ObdaviaException(ErrorType.DeserializationFailed, message)
        }
    }

    /**
     * Entry names are the action strings callers send, compared without case. Renaming an entry
     * changes which incoming action it accepts.
     */
    internal enum class ObdaviaAction {
        AppIsReady,
        CallApi,
        ContentLoaded,
        EnterSteppedUpArea,
        LaunchFeature,
        Log,
        NavigateBack,
        NavigateToReceived,
        OpenFile,
        PasteIntoClipboard,
        PickFile,
        PickFromGallery,
        ReactTreeMounted,
        StorageClear,
        StorageGet,
        StorageRemove,
        StorageSet,
        TakePhoto,
        TrackEvent,
        Vibrate,
    }
}
