/*
 * Holds the identifiers UI tests use to find login elements, grouped into password and SSO flows.
 * Native ids match views by a tag string or by a string resource's text. Web ids match elements on
 * the sign-in web page by HTML id, or by XPath plus visible text.
 */
package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.WebTestId

object LoginTestIds {

    object Password {

        // Native
        val rootView = NativeTestId.Tag("login.root")
        val scrollView = NativeTestId.Tag("login.scrollview")
        val companyIdInput = NativeTestId.Tag("login.company_id_input")
        val usernameInput = NativeTestId.Tag("login.username_input")
        val passwordInput = NativeTestId.Tag("login.password_input")

        /**
         * These match by resource text, so changing those strings also changes what the tests look
         * for.
         */
        val companyIdRequired = NativeTestId.Text(R.string.login_login_view_validation_company_id_required)
        val passwordRequired = NativeTestId.Text(R.string.login_login_view_validation_password_required)
        val usernameRequired = NativeTestId.Text(R.string.login_login_view_validation_username_required)
        val signInButton = NativeTestId.Text(R.string.sign_in)
        val signInWithSsoButton = NativeTestId.Text(R.string.sign_in_with_single_sign_on)
    }

    /**
     * Reuses Password's company-id tag and SSO button text, so both groups find the same native
     * elements.
     */
    object Sso {
        // Native
        val companyIdInput = NativeTestId.Tag("login.company_id_input")
        val signInWithSsoButton = NativeTestId.Text(R.string.sign_in_with_single_sign_on)

        // Web
        val signInWithOneLoginButton = WebTestId.Text(
            xPath = "//form//button[contains(text(), 'Sign in with OneLogin')]",
            text = "Sign in with OneLogin",
        )
        val oneLoginUsernameInput = WebTestId.Id(
            id = "username",
        )
        val oneLoginPasswordInput = WebTestId.Id(
            id = "password",
        )
        /**
         * This absolute XPath breaks if the page's nesting changes, unlike the id-based fields
         * above.
         */
        val oneLoginContinueButton = WebTestId.Text(
            xPath = "/html/body/div/div/div/div[2]/div[1]/div[3]/form/div/div[3]/div/button",
            text = "Continue",
        )

    }
}
