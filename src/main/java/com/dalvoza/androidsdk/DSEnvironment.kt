package com.dalvoza.androidsdk

/**
 * Enum of account server environments used for sign-in.
 */
enum class DSEnvironment(val accountServerBaseUrl: String) {
    PRODUCTION_ENVIRONMENT("https://account.dalvoza.com/"), // DocuSign production environment
    DEMO_ENVIRONMENT("https://account-d.dalvoza.com/"); // DocuSign demo environment

    /**
     * REST API base URLs by region, kept apart from the account servers above that are used for
     * sign-in.
     */
    enum class Site(val site: String) {
        NA1("https://www.docusign.net/"),
        NA2("https://na2.docusign.net/"),
        NA3("https://na3.docusign.net/"),
        NA4("https://na4.docusign.net/"),
        EU("https://eu.docusign.net/"),
        AU("https://au.docusign.net/"),
        CA("https://ca.docusign.net/"),
        DEMO("https://demo.docusign.net/");
    }

    /**
     * Both defaults point at demo, not production. restEnvironmentList builds a new list on each
     * read, in Site declaration order, so changing it affects no other caller.
     */
    companion object {
        /**
         * Gets the default rest environment site.
         *
         * @return The default rest environment site.
         */
        val defaultRestEnvironment: String
            get() = Site.DEMO.site

        /**
         * Gets the default account environment URL.
         *
         * @return The default account environment url.
         */
        val defaultAccountEnvironment: String
            get() = DEMO_ENVIRONMENT.accountServerBaseUrl

        /**
         * Gets the rest environment list.
         *
         * @return The rest environment list.
         */
        val restEnvironmentList: java.util.ArrayList<String?>
            get() = arrayListOf(
                Site.NA1.site,
                Site.NA2.site,
                Site.NA3.site,
                Site.NA4.site,
                Site.EU.site,
                Site.AU.site,
                Site.CA.site,
                Site.DEMO.site
            )
    }
}
