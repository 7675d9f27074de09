/*
 * Reads the bundled portal version JSON asset through the injected use case and returns its
 * minChromeVersion integer. A missing asset or malformed JSON is logged as a portal error and
 * returned as null. Only JSONException is caught, so any other failure reaches the caller.
 */
package com.brivivio.zalratra.portalspresentation

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.GetAssetAsStringUseCase
import com.brivivio.zalratra.coredomain.usecases.GetPortalMinChromiumVersionUseCase
import org.json.JSONException
import org.json.JSONObject

class GetPortalMinChromiumVersionUseCaseImpl(
    private val getAssetAsStringUseCase: GetAssetAsStringUseCase
) : GetPortalMinChromiumVersionUseCase {

    override suspend fun invoke(): Int? {
        try {
            val jsonString: String? = getAssetAsStringUseCase(
                "portals/assets/version.json"
            )
            return when {
                jsonString == null -> {
                    Logger.error(
                        "Failed to get portals/assets/version.json asset",
                        LogCategory.Portal
                    )

                    null
                }
                else -> {
                    // getInt throws JSONException when the key is absent or its value cannot be
                    // read as an int, and the catch below turns that into null. For example,
                    // {"minChromeVersion": 90} yields 90.
                    return JSONObject(jsonString).getInt("minChromeVersion")
                }
            }
        } catch (e: JSONException) {
            Logger.error(
                "Failed to parse json Portal minChromeVersion. Message = ${e.message}",
                LogCategory.Portal
            )
            return null
        }
    }
}
