/*
 * Lets a nullable ConfirmBoostRecognitionNavArgs.Args travel as a navigation argument: put and
 * both get overloads keep it as a Parcelable under the given key, while serializeValue and
 * parseValue convert it to and from route text through the injected serializer, marking null with
 * a fixed marker.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.ConfirmBoostRecognitionNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ConfirmBoostRecognitionNavArgsArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<ConfirmBoostRecognitionNavArgs.Args?>() {

    override fun get(bundle: Bundle, key: String): ConfirmBoostRecognitionNavArgs.Args? =
        bundle.getParcelable(key)

    override fun put(bundle: Bundle, key: String, value: ConfirmBoostRecognitionNavArgs.Args?) {
        bundle.putParcelable(key, value)
    }

    /**
     * Text equal to the decoded null marker returns null; everything else is rebuilt by the
     * serializer and cast to ConfirmBoostRecognitionNavArgs.Args.
     */
    override fun parseValue(value: String): ConfirmBoostRecognitionNavArgs.Args? =
        if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as ConfirmBoostRecognitionNavArgs.Args

    override fun get(savedStateHandle: SavedStateHandle, key: String): ConfirmBoostRecognitionNavArgs.Args? =
        savedStateHandle.get(key)

    /**
     * The null branch writes the encoded marker, which decodes to exactly the string parseValue
     * tests for.
     */
    override fun serializeValue(value: ConfirmBoostRecognitionNavArgs.Args?): String =
        value?.let { encodeForRoute(stringSerializer.toRouteString(it)) } ?: "%02null%03"
}
