/*
 * Maps RecruitmentDetailNavArgs to and from one comma-joined route string in the order
 * deeplinkKey, targetModule, id.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer

class DeepLinkSerializer : DestinationsNavTypeSerializer<RecruitmentDetailNavArgs> {
    override fun fromRouteString(routeStr: String): RecruitmentDetailNavArgs {
        // Parts map by position, so fewer than three parts throws here, and a comma inside any
        // value shifts them.
        val values = routeStr.split(",")
        return RecruitmentDetailNavArgs(values[0], values[1], values[2])
    }

    override fun toRouteString(value: RecruitmentDetailNavArgs): String =
        "${value.deeplinkKey},${value.targetModule},${value.id}"
}
