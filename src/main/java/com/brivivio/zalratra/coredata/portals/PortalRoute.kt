/*
 * Holds a navigation target as a PortalPath plus a string map and converts it to and from a route
 * string. fullPortalPath substitutes placeholder values or appends an encoded query string.
 * serialisePortalPath keeps each marker as ':key=value' so that deserializePortalPath can rebuild
 * the same PortalPath and map. A Parcel stores the enum name and then the key/value pairs in a
 * fixed order.
 */
package com.brivivio.zalratra.coredata.portals

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.net.URLEncoder
import timber.log.Timber

//used to construct the URL, which through a series of conditions navigates us to the correct destination
data class PortalRoute(
    val portalPath: PortalPath = PortalPath.Preheating,
    val queryParams: Map<String, String> = mapOf(),
) : Parcelable {

    @Suppress("MoveVariableDeclarationIntoWhen")
    val fullPortalPath: String
        get() {
            val baseRoute: String = portalPath.path
            return if (baseRoute.hasDynamicParams()) {
                var queryParamMap = baseRoute
                this.queryParams.forEach {
                    // Only the first text match of ':key' is replaced, and the value goes in
                    // unencoded. A key with no matching placeholder is ignored.
                    queryParamMap = queryParamMap.replaceFirst(":${it.key}", it.value)
                }
                queryParamMap
            } else {
                serialisePortalPath()
            }
        }

    fun serialisePortalPath(): String {
        var baseRoute: String = portalPath.path
        // If baseRoute has dynamic params
        if (baseRoute.hasDynamicParams()) {
            this.queryParams.forEach {
                baseRoute = baseRoute.replaceFirst(":${it.key}", ":${it.key}=${it.value}")
            }
        } else {
            // Only values are URL-encoded. For Pay with note='a b' the result is
            // '/pay/tabs/currentV2?note=a+b', and an empty map leaves the bare path.
            val queryString = queryParams.toList()
                .joinToString("&") { (key, value) ->
                    "$key=${URLEncoder.encode(value, "UTF-8")}"
                }

            if (queryString.isNotEmpty()) {
                baseRoute = "${baseRoute}${"?$queryString"}"
            }
        }
        Timber.d("PortalRoute serialise portalpath: $baseRoute")
        return baseRoute
    }

    fun deserializePortalPath(routeString: String): PortalRoute {
        //check is has query params
        val routeQueryParams = routeString
            .indexOfFirst {
                // This only decides whether any parameters exist. The branch below depends on
                // whether a ':' is present, so a string with both ':' and '?' goes the placeholder
                // way.
                it == ':' || it == '?'
            }.let {
                if (it != -1) {
                    val queryParams: MutableMap<String, String> = mutableMapOf()

                    //if has query params in url
                    if (routeString.hasDynamicParams()) {
                        // The text before the first ':' is the fixed prefix. Placeholder names are
                        // appended back onto it to rebuild the enum path.
                        var fullPortalPathWithoutParams: String =
                            routeString.substringBefore(":")
                        fun getQueryParams(): MutableMap<String, String> {
                            val portalPathQueryParams: List<String> =
                                (":" + routeString.substringAfter(":")).split("/")
                            // Tracing ':entityId=42/detail': the first segment adds entityId=42
                            // and ':entityId' with no slash, and 'detail' adds '/detail'.
                            portalPathQueryParams.forEachIndexed { index, it ->
                                if (it.startsWith(":")) {
                                    // A ':' segment without '=' adds nothing to the map or the
                                    // path. Only the text between the first and second '=' becomes
                                    // the value.
                                    if (it.contains("=")) {
                                        val queryParamPair = it.split("=")
                                        queryParams[queryParamPair[0].substring(1)] =
                                            queryParamPair[1]
                                        fullPortalPathWithoutParams +=
                                            (if (index == 0) "" else "/") + queryParamPair[0]
                                    }
                                } else {
                                    fullPortalPathWithoutParams += "/$it"
                                }
                            }
                            return queryParams
                        }
                        //MutableMap<String, String> containing what was the dynamic portal paths query params
                        val resultQueryParams = getQueryParams()
                        Timber.d("PortalRoute deserialize portal path with dynamic params: $fullPortalPathWithoutParams")
                        // This return exits deserializePortalPath from inside the inline let, so
                        // the also log below runs only for the query-string branch.
                        return PortalRoute(
                            portalPath = fullPortalPathWithoutParams.getPortal(),
                            queryParams = resultQueryParams
                        )
                    } else {
                        val uri: Uri? = Uri.parse(routeString)
                        // A path that matches no entry still throws IllegalArgumentException from
                        // getPortal.
                        val portalRoute = uri?.path?.getPortal() ?: PortalPath.Preheating
                        val names: Set<String> = uri?.queryParameterNames ?: mutableSetOf()
                        // getQueryParameter returns the first value for each name, so repeated
                        // names collapse to one entry.
                        val name = names.associateWith { name ->
                            uri?.getQueryParameter(name).orEmpty()
                        }
                        PortalRoute(portalRoute, name)
                    }.also { route ->
                        Timber.d("PortalRoute deserialize portal path with query params: ${route.fullPortalPath}")
                    }
                } else {
                    PortalRoute(routeString.getPortal())
                }
            }
        return routeQueryParams
    }

    /**
     * Matches the whole string exactly, in declaration order, and throws when there is no match.
     */
    private fun String.getPortal() =
        PortalPath.entries.firstOrNull { it.path == this }
            ?: throw IllegalArgumentException("No portal path found with the provided path")

    private fun String.hasDynamicParams() = this.contains(":")

    override fun describeContents(): Int = 0

    /**
     * Writes the enum name rather than the path, then the count, then each key followed by its
     * value. Creator must read them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(portalPath.name)
        dest.writeInt(queryParams.size)
        queryParams.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    class Creator : Parcelable.Creator<PortalRoute> {
        override fun createFromParcel(source: Parcel): PortalRoute {
            // valueOf throws IllegalArgumentException when the stored name matches no current
            // PortalPath constant.
            val portalPath = PortalPath.valueOf(source.readString()!!)
            val queryParamsSize = source.readInt()
            val queryParams = mutableMapOf<String, String>()
            for (i in 0 until queryParamsSize) {
                // The key is read before the value because the index expression is evaluated
                // first.
                queryParams[source.readString()!!] = source.readString()!!
            }
            return PortalRoute(portalPath, queryParams)
        }

        override fun newArray(size: Int): Array<PortalRoute?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
