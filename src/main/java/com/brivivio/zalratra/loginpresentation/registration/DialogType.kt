/*
 * Enumerates the dialog values Exit, Error and None as three constants.
 */
package com.brivivio.zalratra.loginpresentation.registration

enum class DialogType {
    Exit, Error, None
}
