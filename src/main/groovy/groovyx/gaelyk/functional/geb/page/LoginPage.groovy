/*
 * The development server's login form.
 */
package groovyx.gaelyk.functional.geb.page

import geb.Page

class LoginPage extends Page {

    /**
     * Elements are found by input name or type: the email field, isAdmin checkbox and submit
     * button.
     */
    static content = {
        email { $('input', name: 'email') }
        asAdmin { $('input', name: 'isAdmin') }
        loginButton { $('input', type: 'submit') }
    }
}
