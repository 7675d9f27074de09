package com.dalvoza.androidsdk.connector.offline

/**
 * Events the SDK reports to the offline signing component.
 */
sealed class DSMOfflineEvent {

    /** The consumer disclosure screen is shown. */
    object OnShowDisclosure : DSMOfflineEvent()

    /** An envelope was synced to the server. */
    data class OnSyncComplete(val envelopeId: String?) : DSMOfflineEvent()

    /** An envelope failed to sync; [errorMessage] says why. */
    data class OnSyncFailed(val envelopeId: String?, val errorMessage: String?) : DSMOfflineEvent()

    /** The signer left the screen shown after signing was completed. */
    data class OnExitAfterCompletion(val envelopeId: String?) : DSMOfflineEvent()
}
