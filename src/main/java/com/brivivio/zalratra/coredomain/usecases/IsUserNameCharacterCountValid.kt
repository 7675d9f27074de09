/*
 * Validates a user name by length alone, with both bounds inclusive: 8 and 20 characters pass, 7
 * and 21 fail.
 */
package com.brivivio.zalratra.coredomain.usecases

class IsUserNameCharacterCountValid {
    operator fun invoke(userName: String): Boolean {
        val userNameCharacterCount = userName.length
        return userNameCharacterCount in USERNAME_MIN_CHAR_LIMIT..USERNAME_MAX_CHAR_LIMIT
    }

    companion object {
        private const val USERNAME_MIN_CHAR_LIMIT = 8
        private const val USERNAME_MAX_CHAR_LIMIT = 20
    }
}
