/*
 * Holds a URL, a SAML response and a relay state. The object can be passed between Android
 * components as a Parcelable and read from JSON with Moshi. It renders these values into an HTML
 * page whose script submits a hidden POST form to the URL as soon as the page loads.
 */
package com.brivivio.zalratra.coredata.model

import android.os.Parcelable
import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi reads these from the lowercase keys url, saml and relayState. The page HTML-escapes each
 * value before placing it in an attribute, so quotes and angle brackets become entities.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WebContentData(
        @Json(name = "url") val url: String,
        @Json(name = "saml") val saml: String,
        @Json(name = "relayState") val relayState: String
) : Parcelable {

    /**
     * Self-submitting form that posts the SAML response and relay state to [url].
     */
    fun getHtmlContent() = """
        <html>
            <head></head>
            <body>
                <form id="loginForm" action="${TextUtils.htmlEncode(url)}" method="post">
                    <input type="hidden" name="SAMLResponse" value="${TextUtils.htmlEncode(saml)}">
                    <input type="hidden" name="RelayState" value="${TextUtils.htmlEncode(relayState)}">
                </form>
                <script type="text/javascript">document.getElementById("loginForm").submit();</script>
            </body>
        </html>
        """

}
