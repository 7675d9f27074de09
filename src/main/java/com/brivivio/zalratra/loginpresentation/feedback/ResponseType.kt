/*
 * Feedback outcome kind, where None means neither Success nor Error.
 */
package com.brivivio.zalratra.loginpresentation.feedback

enum class ResponseType {
    Success,
    Error,
    None
}
