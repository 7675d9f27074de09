package com.dalvoza.androidsdk.domain.rest.model

import com.google.gson.annotations.SerializedName

/**
 * An error the server reports for one item of a request.
 */
class ErrorDetails {
    var errorCode: String? = null
        private set

    @SerializedName("message")
    var errorMessage: String? = null
        private set
}
