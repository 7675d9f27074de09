/*
 * Enumerates three kinds of feed permission: React, Delete and Comment.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community

internal enum class FeedPermissionType {
    React, Delete, Comment
}
