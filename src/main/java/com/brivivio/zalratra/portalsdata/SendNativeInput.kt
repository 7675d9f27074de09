/*
 * Turns a request's data into JSON, passes it to the view handler as native input and then replies
 * to the Portal. It uses kotlinx serialization when the data type is serializable all the way
 * down; otherwise it uses a Moshi adapter built from the type that PortalDataTypeToken captures.
 */
package com.brivivio.zalratra.portalsdata

import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

/**
 * Serializes the request data and passes it to the view handler as native input
 */
internal suspend fun PortalWebViewCommunicator.sendNativeInput(request: PortalApiHandler.PortalRequest) {
    // If the request has no data, the call ends without a reply.
    val argument = request.data ?: return

    val isKotlinXSerializable =
        isKotlinXSerializableRecursive(typeOf<PortalApiHandler.PortalData>())

    val output = if (isKotlinXSerializable) {
        KotlinxSerializerFactory.json.encodeToString(
            KotlinxSerializerFactory.json.serializersModule
                .serializer<PortalApiHandler.PortalData>(),
            argument
        )
    } else {
        // Resolve the generic type argument captured by the type token
        val type = (PortalDataTypeToken().javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        moshiAdapter<PortalApiHandler.PortalData>(
            type
        ).toJson(argument)
    }
    // When output is null, neither the handler nor the Portal is contacted.
    if (output != null) {
        val result = portalViewHandler?.handle(PortalViewAction.NativeInput(output))
        respond(request, result)
    }
}
