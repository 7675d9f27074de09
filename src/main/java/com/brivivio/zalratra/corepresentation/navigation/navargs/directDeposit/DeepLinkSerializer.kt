/*
 * Converts DirectDepositNavArgs to and from one comma-separated route string. fromRouteString
 * reads fields in the same positions that toRouteString writes them, so the two must change
 * together.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer

class DeepLinkSerializer : DestinationsNavTypeSerializer<DirectDepositNavArgs> {

    override fun toRouteString(value: DirectDepositNavArgs): String {
        val data = value
        // A null id becomes the text "null", e.g. (null, "c1", "e1") gives
        // "null,c1,e1,en,android".
        return data.assignmentId + "," + data.companyId + "," + data.employeeId + "," + data.lang + "," + data.platform
    }

    override fun fromRouteString(routeStr: String): DirectDepositNavArgs {
        // The first three parts turn "null" back into null, while lang and platform stay as text.
        val data = routeStr.split(",")
        return DirectDepositNavArgs(
            data[0].takeIf { it != "null" },
            data[1].takeIf { it != "null" },
            data[2].takeIf { it != "null" },
            data[3],
            data[4]
        )
    }
}
