/*
 * Builds signing page URLs and drives the signing page's JavaScript API inside a WebView. URL
 * helpers append platform, API version and locale query parameters. Every page call is sent as a
 * JavaScript string through evaluateJavascript, which uses the shared webView field. Calls on the
 * DSSigning object are dropped until isInteractable is set. JSON results come back as strings and
 * are parsed into SigningValueCallback values.
 */
package com.dalvoza.androidsdk.ui.viewmodels

import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.models.SigningApiAdoptSignatureTabDetails
import com.dalvoza.androidsdk.domain.models.SigningApiConsumerDisclosure
import com.dalvoza.androidsdk.domain.models.SigningApiDeclineRequest
import com.dalvoza.androidsdk.domain.models.SigningApiFinish
import com.dalvoza.androidsdk.domain.models.SigningApiGeoLocation
import com.dalvoza.androidsdk.dsmodels.DSLanguage
import com.dalvoza.androidsdk.ui.fragments.OnlineSigningFragment
import com.dalvoza.androidsdk.ui.listeners.IBooleanCallback
import com.dalvoza.androidsdk.ui.util.UIUtils
import org.apache.commons.lang3.StringEscapeUtils
import java.util.Locale

class OnlineSigningFragmentViewModel : ViewModel() {

    companion object {
        private val TAG = OnlineSigningFragmentViewModel::class.java.simpleName
        private const val DS_SIGNING = "DSSigning"
        private const val DS_SIGNING_API_VERSION = 1
        /**
         * Interpolated into the init script in connectSigningEventInterface. With every flag true,
         * the page is told not to show any of these six dialogs.
         */
        private const val SUPPRESS_COMMENTS = true
        private const val SUPPRESS_APPLY_DIGITAL_CERT_DIALOG = true
        private const val SUPPRESS_ADVANCED_PAYMENTS_DIALOG = true
        private const val SUPPRESS_CC_RECIPIENTS_DIALOG = true
        private const val SUPPRESS_SESSION_ENDING_DIALOG = true
        private const val SUPPRESS_SIGNING_ERROR_DIALOG = true
    }

    /**
     * Gates every evaluateSigningApiMethod call. While it is false, those calls and their
     * callbacks are skipped entirely.
     */
    var isInteractable = false
    /**
     * Plain flags kept on the ViewModel, so they outlive a recreated fragment.
     */
    var isSigningErrorDialogDisplayed = false
    var faxPending = false
    var downloadReceiverRegistered = false
    /**
     * While it is null, evaluateJavascript does nothing and no callback fires.
     */
    var webView: WebView? = null

    /**
     * The locale is the stored language code when a DSLanguage entry matches it, otherwise the
     * device language. For example, "a/Member?x=1" with a stored "fr" becomes
     * "a/signing?x=1&platform=android&version=1&locale=fr". The input must already contain a query
     * string, because the parameters start with "&". Every "Member" in the URL is replaced.
     */
    fun getLocalizedSigningUrl(webViewUrl: String): String {
        val context = DSMCore.getInstance().context
        val languageCode = DSISharedPreferences(context).languageCode
        val language = DSLanguage.values().filter { it.languageCode == languageCode }.firstOrNull()

        var localeCode =
            if (language?.languageCode != null) language.languageCode
            else Locale.getDefault().language
        // Only these two script-tagged codes are rewritten. Any other code passes through
        // unchanged.
        when (localeCode) {
            "zh_TW_#Hant" -> localeCode = "zh_TW"
            "zh_CN_#Hans" -> localeCode = "zh_CN"
            else -> {}
        }

        return String.format(
            "%s&platform=android&version=%d&locale=%s",
            webViewUrl.replace("Member", "signing"),
            DS_SIGNING_API_VERSION,
            localeCode
        )
    }

    /**
     * Uses the same locale lookup as getLocalizedSigningUrl. It adds insession=1 and leaves out
     * the platform parameter.
     */
    fun getCaptiveSigningUrl(webViewUrl: String): String {
        val context = DSMCore.getInstance().context
        val languageCode = DSISharedPreferences(context).languageCode
        val language = DSLanguage.values().filter { it.languageCode == languageCode }.firstOrNull()

        var localeCode =
            if (language?.languageCode != null) language.languageCode
            else Locale.getDefault().language
        when (localeCode) {
            "zh_TW_#Hant" -> localeCode = "zh_TW"
            "zh_CN_#Hans" -> localeCode = "zh_CN"
            else -> {}
        }

        return String.format(
            "%s&version=%d&insession=1&locale=%s",
            webViewUrl.replace("Member", "signing"),
            DS_SIGNING_API_VERSION,
            localeCode
        )
    }

    /**
     * Adds a fixed, already URL-encoded t_dss value after the captive URL parameters.
     */
    fun getCaptiveSigningUrlWithBranding(webViewUrl: String): String {
        return String.format(
            "%s&t_dss=%s",
            getCaptiveSigningUrl(webViewUrl),
            "%7B%22SIGN_27572_EmbeddedBrandRedirectUrl%22%3Atrue%7D"
        )
    }

    fun evaluateJavascript(javascript: String, valueCallback: ValueCallback<String>?) {
        DSMLog.v(OnlineSigningFragment.TAG, "evaluateJS: $javascript")
        webView?.evaluateJavascript(javascript, valueCallback)
    }

    /**
     * "getPageCount()" is sent as "DSSigning.getPageCount()". When isInteractable is false,
     * valueCallback is never invoked, so callers waiting on it get no answer.
     */
    fun evaluateSigningApiMethod(method: String, valueCallback: ValueCallback<String>?) {
        if (isInteractable) {
            val jsMethod = String.format("%s.%s", DS_SIGNING, method)
            evaluateJavascript(jsMethod, valueCallback)
        }
    }

    /**
     * toBoolean is true only for "true", ignoring case. A "null", "false" or any other result goes
     * to onFalse.
     */
    fun evaluateBooleanSigningApiMethod(method: String, callback: IBooleanCallback) {
        evaluateSigningApiMethod(method) { result ->
            if (result.toBoolean()) {
                callback.onTrue()
            } else {
                callback.onFalse()
            }
        }
    }

    /**
     * First checks that window.DSSigning exists. Only then does it call init, with a sendMessage
     * bridge that turns object payloads into JSON strings before handing them to
     * DSSigningApplication.receiveMessage. The $ constants are filled in by Kotlin. The %s is then
     * replaced with DS_SIGNING by String.format.
     */
    fun connectSigningEventInterface() {
        evaluateJavascript(String.format("window.%s != null", DS_SIGNING)
        ) { result: String ->
            if (result.toBoolean()) {
                val connectionString = String.format(
                    """
                    %s.init({
                        sendMessage: function(id, data) {
                            var filteredData = data instanceof Object ? JSON.stringify(data) : data;
                            DSSigningApplication.receiveMessage(id, filteredData);
                        },
                        suppress:{
                            addCCRecipientsDialog: $SUPPRESS_CC_RECIPIENTS_DIALOG,
                            advancedPaymentDialog: $SUPPRESS_ADVANCED_PAYMENTS_DIALOG,
                            applyDigitalCertificateDialog: $SUPPRESS_APPLY_DIGITAL_CERT_DIALOG,
                            comments: $SUPPRESS_COMMENTS,
                            sessionAboutToEndDialog: $SUPPRESS_SESSION_ENDING_DIALOG,
                            signingErrorDialog: $SUPPRESS_SIGNING_ERROR_DIALOG
                        }
                    });
                """.trimIndent(), DS_SIGNING
                )
                evaluateJavascript(connectionString, null)
            }
        }
    }

    /**
     * Acts on the given WebView rather than the field, and ignores isInteractable. Page calls to
     * print or close are rerouted to DSSigningApplicationPrint as the messages 'print' and
     * 'close'.
     */
    fun connectPrintInterface(webView: WebView) {
        val printMessage =
            "window.print = function() { DSSigningApplicationPrint.receiveMessage('print'); }"
        webView.evaluateJavascript(printMessage, null)
        val closeMessage =
            "self.close = function() { DSSigningApplicationPrint.receiveMessage('close');}"
        webView.evaluateJavascript(closeMessage, null)
    }

    /**
     * %1$s reuses DS_SIGNING for both references. The result is true if the page has a ddFreeform
     * element, or if DSSigning.isFreeform exists and returns true. This call is not gated by
     * isInteractable.
     */
    fun isFreeform(freeformCallback: SigningValueCallback<Boolean?>) {
        val js = String.format(
            "GetE('ddFreeform') != null || (%1\$s.isFreeform && %1\$s.isFreeform())",
            DS_SIGNING
        )
        evaluateJavascript(js) { result -> freeformCallback.onReceiveValue(result.toBoolean()) }
    }

    /**
     * Removes the quotes from a JSON string result before parsing, so "\"2\"" becomes 2.
     */
    fun getUiVersion(apiVersionCallback: SigningValueCallback<Int>) {
        evaluateSigningApiMethod("getUiVersion()") { result ->
            val uiVersion = result.replace("\"", "").toInt()
            apiVersionCallback.onReceiveValue(uiVersion)
        }
    }

    /**
     * Gson output is placed directly as a JavaScript object literal argument.
     */
    fun setGeoLocation(geoLocation: SigningApiGeoLocation) {
        val js = String.format(
            "setGeoLocation(%s)",
            DSMUtils.getGson().toJson(geoLocation)
        )
        evaluateSigningApiMethod(js, null)
    }

    /**
     * Sends the reason and withdrawConsent flag as one JSON object argument.
     */
    fun declineSigning(reason: String?, withdrawConsent: Boolean) {
        val declineRequest = SigningApiDeclineRequest(reason, withdrawConsent)
        val js = String.format("decline(%s)", DSMUtils.getGson().toJson(declineRequest))
        evaluateSigningApiMethod(js, null)
    }

    fun applyFormFields(apply: Boolean) {
        val js = String.format("applyFormFields(%s)", apply.toString())
        evaluateSigningApiMethod(js, null)
    }

    fun adoptSignature(signatureImageId: String) {
        val js = String.format("adoptSignature({ signatureGuid: '%s' })", signatureImageId)
        evaluateSigningApiMethod(js, null)
    }

    /**
     * Calls the same page method as adoptSignature, passing initialsGuid instead of signatureGuid.
     */
    fun adoptInitials(initialsImageId: String) {
        val js = String.format("adoptSignature({ initialsGuid: '%s' })", initialsImageId)
        evaluateSigningApiMethod(js, null)
    }

    /**
     * A drawn image is sent with method "draw". Any other image is sent with method
     * "upload-external-app".
     */
    fun adoptSignatureOrInitials(base64Image: String, isSignatureDrawn: Boolean) {
        val method = if (isSignatureDrawn) "draw" else "upload-external-app"
        val js = String.format(
            "adoptSignature({ imageData: '%s', method: '%s' })",
            base64Image,
            method
        )
        evaluateSigningApiMethod(js, null)
    }

    /**
     * Calling adoptSignature with no argument cancels adoption.
     */
    fun cancelAdoptSignatureOrInitials() {
        evaluateSigningApiMethod("adoptSignature()", null)
    }

    fun acceptConsumerDisclosure() {
        evaluateSigningApiMethod("setConsumerDisclosureAccepted(true)", null)
    }

    fun getConsumerDisclosure(disclosureCallback: SigningValueCallback<SigningApiConsumerDisclosure?>) {
        evaluateSigningApiMethod("getConsumerDisclosure()") { result ->
            val consumerDisclosure =
                UIUtils.parseJsonResponse(result, SigningApiConsumerDisclosure::class.java)
            disclosureCallback.onReceiveValue(consumerDisclosure)
        }
    }

    fun getCurrentSignatureTabDetails(signatureTabCallback: SigningValueCallback<SigningApiAdoptSignatureTabDetails?>) {
        evaluateSigningApiMethod("getAdoptSignatureTabDetails()", ValueCallback<String> { result ->
            val tabDetails = UIUtils.parseJsonResponse(
                result,
                SigningApiAdoptSignatureTabDetails::class.java
            )
            signatureTabCallback.onReceiveValue(tabDetails)
        }
        )
    }

    fun keepSessionAlive() {
        evaluateSigningApiMethod("continueSigning()", null)
    }

    /**
     * escapeEcmaScript escapes quotes and backslashes, so the address stays inside the
     * single-quoted literal.
     */
    fun setInPersonSignerEmail(inPersonSignerEmail: String?) {
        val js = String.format(
            "setInPersonSignerEmail('%s')",
            StringEscapeUtils.escapeEcmaScript(inPersonSignerEmail)
        )
        evaluateSigningApiMethod(js, null)
    }

    fun cancelSigning() {
        evaluateSigningApiMethod("exit()", null)
    }

    /**
     * A null result or the text "null" (in any case) is reported as zero pages. For example,
     * "null" gives 0 and "5" gives 5.
     */
    fun getPageCount(pageCountCallback: SigningValueCallback<Int>) {
        evaluateSigningApiMethod("getPageCount()") { result ->
            if (result == null || result.equals("null", true)) {
                pageCountCallback.onReceiveValue(0)
            } else {
                pageCountCallback.onReceiveValue(result.toInt())
            }
        }
    }

    fun autoNavigate() {
        evaluateSigningApiMethod("autoNavigate()", null)
    }

    /**
     * Reports true only when the JSON parses to a SigningApiFinish whose finished field is true. A
     * parse result of null gives false.
     */
    fun finishSigning(finishedCallback: SigningValueCallback<Boolean>) {
        evaluateSigningApiMethod("finish()") { result ->

            val finished = UIUtils.parseJsonResponse(result, SigningApiFinish::class.java)

            finishedCallback.onReceiveValue(finished != null && finished.finished)
        }
    }

    /**
     * Reads the preference again on every call, so it reflects the latest stored value.
     */
    fun isDeclineToSignOnlineSigningOptionVisible(): Boolean {
        val context = DSMCore.getInstance().context
        return DSISharedPreferences(context).isDeclineToSignOnlineSigningOptionVisible()
    }

    /**
     * Typed replacement for ValueCallback<String>, used to hand back parsed results instead of raw
     * JSON strings.
     */
    interface SigningValueCallback<T> {
        fun onReceiveValue(value: T)
    }
}
