package com.dalvoza.androidsdk.core.telemetry.models

/**
 * As a Kotlin object this is a single instance for the whole process. Any value assigned to
 * envelopeId, recipientId or accountId stays visible to every later event until it is reassigned.
 * Each of the three is null until first set. The ACCOUNT_ID, ENVELOPE_ID and RECIPIENT_ID
 * constants are the keys under which those values are reported. The other constants are key
 * strings sent verbatim with events, so their spelling and casing are part of the data and must
 * not be normalised. They mix snake_case such as "sign_success" with camelCase such as
 * "signingSessionRenderTime" and "insertedPDFToTemplate". They also write ID as "accountID" and
 * "templateID" but "brandId" and "clientUserId". SUCCESS, DURATION, START_TIME and END_TIME are
 * reused by several events, so renaming one affects all of them.
 */
object TelemetryEventDataModel {
    /** Variable for envelope ID */
    var envelopeId: String? = null

    /** Variable for recipient ID */
    var recipientId: String? = null

    /** Variable for account ID */
    var accountId: String? = null

    /** Key for account ID */
    const val ACCOUNT_ID = "accountID"

    /** Key for envelope ID */
    const val ENVELOPE_ID = "envelopeID"

    /** Key for recipient ID */
    const val RECIPIENT_ID = "recipientID"

    /** Key for envelope sign */
    const val ENVELOPE_SIGN = "envelope_sign"

    /** Key to capture success for authentication event */
    const val AUTH_SUCCESS = "auth_success"

    /** Key to capture method for authentication event */
    const val METHOD = "method"

    /** Key to capture button for Sign Cancel event */
    const val BUTTON = "button"

    /** Key to capture error reason for error event */
    const val ERROR_REASON = "error_reason"

    /** Key to capture sign adoption method for signature and initials event */
    const val SIGN_ADOPTION_METHOD = "adoption_method"

    /** Key to capture launch duration for launch duration event */
    const val LAUNCH_DURATION = "launch_duration"

    /** Key to identify block reason for block signing event */
    const val BLOCK_REASON = "block_reason"

    /** Key to identify whether user is signing within app or not for start signing event */
    const val IS_CAPTIVE_SIGNING = "is_captive_signing"

    /** Key to identify whether captive signing was started with a URL */
    const val IS_CAPTIVE_SIGNING_WITH_URL = "is_captive_signing_with_url"

    /** Key to identify whether signing is successfully and not declined for finish signing event */
    const val SIGN_SUCCESS = "sign_success"

    /** Key for signing session render time */
    const val SIGNING_SESSION_RENDER_TIME = "signingSessionRenderTime"

    /** Key for signing start time */
    const val SIGNING_START_TIME = "signing_start_time"

    /** Key to identify that there is supplemental document or not in envelope */
    const val HAS_SUPPLEMENTAL_DOCS = "has_supplemental_docs"

    /** Key to identify document size */
    const val DOCUMENTS_SIZE = "documents_size"

    /** Key to identify tabs size */
    const val TABS_SIZE = "tabs_size"

    /** Key for start time */
    const val START_TIME = "start_time"

    /** Key for api path to determine the unique api */
    const val API_PATH = "api_path"

    /** Key for api name */
    const val API_NAME = "api_name"

    /** Key to identify template id */
    const val TEMPLATE_ID = "templateID"

    /** Key to identify whether display template recipient setting is on or off */
    const val DISPLAY_TEMPLATE_RECIP_SCREEN_SETTING = "display_template_recip_screen_setting"

    /** Key to identify anchor tags in the document */
    const val ANCHOR_TAGS = "anchor_tags"

    /** Key to identify ENVELOPE_ID_STAMPING */
    const val ENVELOPE_ID_STAMPING = "envelopeIdStamping"

    /** Key to identify brand ID */
    const val BRAND_ID = "brandId"

    /** Key to identify inserted PDF to template or not */
    const val INSERTED_PDF_TO_TEMPLATE = "insertedPDFToTemplate"

    /** Key for client user ID of the recipient */
    const val CLIENT_USER_ID = "clientUserId"

    /** Key for server envelope ID */
    const val SERVER_ENVELOPE_ID = "serverEnvelopeID"

    /** Key for time to live */
    const val TIME_TO_LIVE = "time_to_live"

    /** Key for signature image capture with photo */
    const val SIGN_WITH_PHOTO_CAPTURE = "sign_with_photo_capture"

    /** Key for signing with photo */
    const val SIGN_WITH_PHOTO = "sign_with_photo"

    /** Key to identify screen name */
    const val SCREEN_NAME = "screen_name"

    /** Key that represents if current device is low on memory or not */
    const val DEVICE_LOW_MEMORY = "device_low_memory"

    /** Key for memory of the current device */
    const val DEVICE_MEMORY = "device_memory"

    /** Key to identify whether the user info API was called or not */
    const val CALLED_USER_INFO_API = "called_user_info_api"

    /** Key to identify whether delete envelope event is after sync success or not */
    const val DELETE_ENVELOPE_AFTER_SYNC_SUCCESS = "delete_envelope_after_sync_success"

    /** Key for clear cache flag */
    const val CLEAR_CACHE_FLAG = "clear_cache_flag"

    /** Key to identify whether parallel sync is enabled or disabled */
    const val PARALLEL_SYNC_ENABLED = "parallel_sync_enabled"

    /** Key to identify whether envelope status has been updated after sync or not */
    const val UPDATE_ENVELOPE_STATUS_AFTER_SYNC = "update_envelope_status_after_sync"

    /** Key to identify whether sync has been successful or not */
    const val SYNC_SUCCESS = "sync_success"

    /** Key to identify recipients and routing order */
    const val RECIPIENTS_AND_RO = "recipients_routing_order"

    /** Key to identify whether envelope was created from template */
    const val CREATED_FROM_TEMPLATE = "created_from_template"

    /** Key to identify signing type */
    const val SIGNING_TYPE = "signing_type"

    /** Key value used in multiple events to indicate an action's result */
    const val SUCCESS = "success"

    /** Key to identify tags size */
    const val TAGS_SIZE = "tags_size"

    /** Key for duration */
    const val DURATION = "duration"

    /** Key value used in multiple events to indicate when the action ends */
    const val END_TIME = "end_time"

    /** Key that will help to determine if the inserted pdf is at the beginning or end of the inserted document */
    const val INSERTED_PDF_LOCATION = "insertedPDFLocation"
}
