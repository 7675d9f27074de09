/*
 * Builds the JSON-serializable context that is handed to a portal. The companion's getContext
 * gathers user fields from a UserSession, endpoint and key settings from an ApiEnvironment, the
 * route from a PortalPath and device details from Build, then constructs a PortalContext. Moshi's
 * generated adapter writes the @Json annotation values as the JSON keys, not the Kotlin property
 * names. After construction, the claims list is serialized a second time only so it can be logged
 * at debug level, and the returned object is not changed by that step.
 */
package com.brivivio.zalratra.portalsdata

import android.os.Build
import com.brivivio.zalratra.base.UiAutomationRegistry
import com.brivivio.zalratra.base.environment.getSystemLanguage
import com.brivivio.zalratra.base.environment.isDebugBuild
import com.brivivio.zalratra.base.extensions.decode
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.model.PortalClaimDto
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.portalsdata.environment.getGoogleMapsApiKeyForPortals
import com.brivivio.zalratra.portalsdata.environment.getPortalDataDogClientToken
import com.brivivio.zalratra.portalsdata.environment.getPortalDataDogRumAppId
import com.brivivio.zalratra.session.domain.model.UserSession
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.lang.reflect.ParameterizedType
import java.util.Locale
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf
import timber.log.Timber

/**
 * gatewayToken, gatewayEncryptionKey and claims have defaults, so the generated adapter can read
 * JSON that lacks them. Every other property must be present.
 */
@JsonClass(generateAdapter = true)
internal data class PortalContext(
    @Json(name = "appData")
    val appData: AppData,
    @Json(name = "gatewayToken")
    val gatewayToken: String = "",
    @Json(name = "gatewayEncryptionKey")
    val gatewayEncryptionKey: String = "",
    @Json(name = "claims")
    val claims: List<PortalClaimDto> = emptyList(),
    @Json(name = "envData")
    val envData: PortalsEnvironmentData,
    @Json(name = "initialStorage")
    val initialStorage: Map<String, Any>,
    @Json(name = "initialRoute")
    val initialRoute: String,
    @Json(name = "proxyAPICalls")
    val proxyApiCalls: Boolean,
    @Json(name = "requirePublicStoragePermission")
    val requirePublicStoragePermission: Boolean,
    @Json(name = "deviceInfo")
    val deviceInfo: DeviceInfo
) {

    companion object {

        /**
         * Claims are passed in separately instead of being read from the session. Build values and
         * the system language are read fresh on each call, so the result depends on the device it
         * runs on.
         */
        fun getContext(
            userSession: UserSession,
            apiEnvironment: ApiEnvironment,
            portalPath: PortalPath,
            deviceUuid: String,
            claims: List<PortalClaimDto>
        ): PortalContext {
            val appData = getAppData(userSession)
            val gatewayToken = userSession.gatewayToken
            val encryptionKey = userSession.gatewayEncryptionKey
            val envData = getEnvironmentData(apiEnvironment)
            // Starts empty on every call, so the portal receives no preloaded storage entries.
            val initialStorage = mapOf<String, Any>()
            val initialRoute = portalPath.path
            // Always true for contexts built here; it is serialized under the key proxyAPICalls.
            val proxyApiCalls = true
            // True only below API 30 (R): on API 29 it is true, and on API 30 it is false.
            val requirePublicStoragePermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
            // The arguments are positional, so their order must match DeviceInfo's constructor:
            // UUID, OS release string, then the derived device name.
            val deviceInfo = DeviceInfo(
                deviceUuid,
                Build.VERSION.RELEASE,
                getDeviceName()
            )

            return PortalContext(
                appData,
                gatewayToken,
                encryptionKey,
                claims,
                envData,
                initialStorage,
                initialRoute,
                proxyApiCalls,
                requirePublicStoragePermission,
                deviceInfo
            ).also {
                // Serialize with kotlinx when the type supports it, otherwise fall back to Moshi
                val claimsJson = if (typeOf<List<PortalClaimDto>>().isKotlinXSerializableRecursive()) {
                    // The serializer is looked up through the shared Json instance's
                    // serializersModule, so contextual serializers registered there are applied.
                    val json = KotlinxSerializerFactory.json
                    json.encodeToString(json.serializersModule.serializer<List<PortalClaimDto>>(), it.claims)
                } else {
                    // Recovers the full generic List<PortalClaimDto> type from an anonymous
                    // TypeToken subclass, because a plain class literal would lose the element
                    // type to erasure.
                    val type = (object : TypeToken<List<PortalClaimDto>>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments
                        .first()
                    moshiAdapter<List<PortalClaimDto>>(type).toJson(it.claims)
                }
                // The JSON built above is used only for this log line, and `also` returns the
                // context unchanged.
                Timber.d("Portal Context claims: $claimsJson")
            }
        }

        /**
         * Copies session fields one to one, with two exceptions: selectedLanguageCode comes from
         * the system language rather than the session, and initials are derived from fullName.
         */
        private fun getAppData(userSession: UserSession): AppData {
            return AppData(
                userName = userSession.userName,
                firstName = userSession.firstName,
                lastName = userSession.lastName,
                email = userSession.email,
                companyName = userSession.companyName,
                companyCode = userSession.companyCode,
                authKey = userSession.authKey,
                appVersion = userSession.appVersion,
                employeeId = userSession.employeeId,
                legacyIdpAuthorization = userSession.legacyIdpAuthorization,
                refreshToken = userSession.refreshToken,
                tokenExpiration = userSession.tokenExpiration,
                loginId = userSession.loginId,
                jwtToken = userSession.jwtToken,
                workWeekStartDay = userSession.workWeekStartDay,
                accessKey = userSession.accessKey,
                selectedLanguageCode = getSystemLanguage(),
                imageKey = userSession.imageKey,
                initials = userSession.fullName.getInitials(),
                identityKey = userSession.identityKey,
                isSupervisor = userSession.isSupervisor,
                personId = userSession.personId,
                relationshipId = userSession.relationshipId
            )
        }

        private fun getEnvironmentData(apiEnvironment: ApiEnvironment) =
            PortalsEnvironmentData(
                isDebug = isDebugBuild(),
                isUiTest = UiAutomationRegistry.isRunningTest(),
                environmentName = apiEnvironment.environmentName,
                serviceBaseUrl = apiEnvironment.portalServiceUrl,
                gatewayBaseUrl = apiEnvironment.apiGatewayUrl,
                communitySignalRBaseUrl = apiEnvironment.communitySignalRBaseUrl.removeSuffix("/"),
                videoPlayerCdnBaseUrl = apiEnvironment.videoPlayerCdnBase,
                learningAppBaseUrl = apiEnvironment.learningAppBaseUrl,
                pctyCdnBaseUrl = apiEnvironment.pctyCdnBaseUrl,
                googleMapsApiKey = getGoogleMapsApiKeyForPortals().decode(),
                appRatingUrl = "market://details?id=com.brivivio.zalratra",
                loginHelpBaseUrl = "https://www.employer.example/contact/employee-support",
                dataDogApplicationId = getPortalDataDogRumAppId().decode(),
                dataDogClientToken = getPortalDataDogClientToken().decode(),
                dataDogSampleRate = 25,
                videoEmbedBaseUrl = apiEnvironment.videoEmbedBaseUrl,
                citrusCdnBaseUrl = apiEnvironment.citrusCdnBaseUrl,
                nextGenBaseUrl = apiEnvironment.nextGenBaseUrl
            )

        private fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val locale = Locale.getDefault()

            // When the model already starts with the manufacturer, ignoring case, only the model
            // is used. For example, "motorola" with "Motorola edge" gives "Motorola edge", while
            // "google" with "Pixel 7" gives "Google Pixel 7".
            return if (model.lowercase(locale).startsWith(manufacturer.lowercase(locale))) {
                model.replaceFirstChar { it.uppercase() }
            } else {
                "${manufacturer.replaceFirstChar { it.uppercase() }} $model"
            }
        }
    }
}
