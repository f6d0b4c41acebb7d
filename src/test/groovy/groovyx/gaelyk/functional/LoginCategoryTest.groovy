/*
 * Signs in through the login form with LoginCategory's loginTo, then checks the signed-in email,
 * the admin flag and the requested path on the landing page. ShownPage reads these values from the
 * elements with ids email, admin and path.
 */
package groovyx.gaelyk.functional

import geb.Page
import geb.spock.GebSpec
import groovyx.gaelyk.functional.geb.LoginCategory

class LoginCategoryTest extends GebSpec {

    def "loginTo with params signs in as administrator and reaches the page with its args and params"() {
        when:
        use(LoginCategory) { loginTo([sort: 'name'], 'admin@example.com', true, ShownPage, 'items', 7) }

        then:
        user == 'admin@example.com'
        administrator == 'true'
        // The page args 'items' and 7 become path segments after the page URL, and the params
        // become the query.
        requested == '/shown/items/7?sort=name'
    }

    def "loginTo without params signs in as a user"() {
        when:
        use(LoginCategory) { loginTo('user@example.com', false, ShownPage) }

        then:
        user == 'user@example.com'
        administrator == 'false'
        requested == '/shown'
    }
}

class ShownPage extends Page {

    static url = 'shown'

    static content = {
        user { $('#email').text() }
        administrator { $('#admin').text() }
        requested { $('#path').text() }
    }
}
