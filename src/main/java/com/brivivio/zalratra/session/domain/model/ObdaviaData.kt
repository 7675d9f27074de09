/*
 * Carries an access token, a list of company integers, and string-keyed integer lists.
 */
package com.brivivio.zalratra.session.domain.model

data class ObdaviaData(
    val accessToken: String,
    val companies: List<Int>,
    val modules: Map<String, List<Int>>,
)
