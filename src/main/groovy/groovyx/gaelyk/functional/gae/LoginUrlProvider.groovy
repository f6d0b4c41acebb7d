/*
 * Builds the development server's login URL, whose continue parameter is the absolute URL of the
 * destination page made from its page args by Geb's rules, followed by the request params.
 */
package groovyx.gaelyk.functional.gae

import geb.Page

class LoginUrlProvider {

    String getUrl(String baseUrl, Page page, Map params, Object[] pageArgs) {
        String destination = new URI(baseUrl).resolve(page.getPageUrl(page.convertToPath(pageArgs)))
        if (params) {
            destination += '?' + params.collect { name, value -> "${encode(name)}=${encode(value)}" }.join('&')
        }
        "${baseUrl}_ah/login?continue=${encode(destination)}"
    }

    private static String encode(value) {
        URLEncoder.encode(value as String, 'UTF-8')
    }
}
