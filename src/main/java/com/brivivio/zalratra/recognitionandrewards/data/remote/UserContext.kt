/*
 * A two-valued flag, User or None, with no behavior of its own.
 */
package com.brivivio.zalratra.recognitionandrewards.data.remote

enum class UserContext {
    User,
    None,
}
