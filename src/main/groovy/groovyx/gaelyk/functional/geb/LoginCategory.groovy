/*
 * Adds login helpers to Geb specs for tests that need a signed-in user or administrator. The spec
 * first opens a login URL built for the destination page. It then fills in and submits the login
 * form, and finally treats the browser as being on the destination page. The shorter overload
 * delegates to the full one with no request parameters.
 */
package groovyx.gaelyk.functional.geb

import geb.Page
import geb.spock.GebSpec
import groovyx.gaelyk.functional.geb.page.LoginPage
import groovyx.gaelyk.functional.gae.LoginUrlProvider

/**
 * Geb spec category providing a method to login as an administrator/user.
 */
class LoginCategory {

    /**
     * Login as a test user and traverse to the given page.
     * 
     * @param spec geb spec
     * @param params request parameters
     * @param username username which will be used as a user's email
     * @param loginAsAdmin whether to login as an administrator or not
     * @param destinationPage page which should be traversed to after the login
     * @param pageArgs additional page arguments
     */
    static void loginTo(GebSpec spec, Map params, String username, boolean loginAsAdmin, Class<? extends Page> destinationPage, Object... pageArgs) {
        // A fresh destination page instance is initialised with the spec's browser so the URL
        // provider can work from it alongside the base URL, params and pageArgs.
        spec.go new LoginUrlProvider().getUrl(spec.baseUrl, destinationPage.newInstance().init(spec.browser), params, pageArgs)
        // Switching to LoginPage makes the email, asAdmin and loginButton references below resolve
        // against the login form.
        spec.page LoginPage
        spec.email = username
        spec.asAdmin = loginAsAdmin
        spec.loginButton.click()
        // Page content accessed by the spec after login resolves against the destination page.
        spec.page destinationPage
    }
    
    /**
     * Login as a test user and traverse to the given page.
     * 
     * @param spec geb spec
     * @param username username which will be used as a user's email
     * @param loginAsAdmin whether to login as an administrator or not
     * @param destinationPage page which should be traversed to after the login
     * @param pageArgs additional page arguments
     */
    static void loginTo(GebSpec spec, String username, boolean loginAsAdmin, Class<? extends Page> destinationPage, Object... pageArgs) {
        // Goes through the spec so category dispatch reaches the params overload. It passes an
        // empty map and forwards the pageArgs array as the varargs.
        spec.loginTo([:], username, loginAsAdmin, destinationPage, pageArgs)
    }
    
}
