package com.dalvoza.androidsdk.dsmodels

import com.dalvoza.androidsdk.core.util.DSMUtils
import com.google.gson.JsonSyntaxException

/**
 * Defines the default behavior for an envelope
 *
 * @property recipientDefaults A list of default recipient settings, used by the `recipientId` property on object. See [DSRecipientDefault]
 * @property emailSubject The subject line of the email sent to all recipients
 * @property emailBlurb Defines an email blurb to be sent to recipients
 * @property envelopeTitle Defines an alternate title replacing the name of the envelope used with the Console.
 * @property tabValueDefaults Defines the default values of the tabs of the envelope
 *
 * @constructor Creates [DSEnvelopeDefaults]
 */

data class DSEnvelopeDefaults(
    val recipientDefaults: List<DSRecipientDefault>? = null,
    val emailSubject: String? = null,
    val emailBlurb: String? = null,
    val envelopeTitle: String? = null,
    val tabValueDefaults: Map<String, Any>? = null,
    val customFields: DSCustomFields? = null,
) {
    companion object {
        /**
         * Exposed as a static method so Java callers need no Companion reference.
         */
        @JvmStatic
        fun fromJSON(json: String): DSEnvelopeDefaults? {
            // Malformed JSON yields null instead of an exception; other Gson failures still reach
            // the caller.
            return try {
                // Gson fills fields by their JSON names; keys absent from the input stay null.
                DSMUtils.getGson().fromJson(json, DSEnvelopeDefaults::class.java)
            } catch (e: JsonSyntaxException) {
                return null
            }
        }
    }
}
