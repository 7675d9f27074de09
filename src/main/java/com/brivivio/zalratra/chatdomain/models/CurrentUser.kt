package com.brivivio.zalratra.chatdomain.models

data class CurrentUser(
    val id: String,
    val displayName: String,
    val firstName: String?,
)
