/*
 * Holds grouped test users and the optional currently chosen one.
 */
package com.brivivio.zalratra.loginpresentation.screens.selecttestuser

data class SelectTestUserUiState(
    val testUsers: Map<String, List<TestUser>> = mapOf(),
    val selectedTestUser: TestUser? = null,
)
