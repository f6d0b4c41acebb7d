/*
 * Stand-in for the web app under test on the App Engine development server, which can't be had
 * here: a Spock global extension that, before the specifications run, serves on localhost at the
 * port of geb.build.baseUrl the remote-control connection (against appengine-testing's local
 * datastore), the login form at /_ah/login and, on any other page, who is signed in and the path
 * and query asked for.
 */
package stubs

import com.google.appengine.api.datastore.DatastoreService
import com.google.appengine.api.datastore.DatastoreServiceFactory
import com.google.appengine.api.datastore.FetchOptions
import com.google.appengine.api.datastore.Key
import com.google.appengine.api.datastore.Query
import com.google.appengine.tools.development.testing.LocalDatastoreServiceTestConfig
import com.google.appengine.tools.development.testing.LocalServiceTestHelper
import com.google.apphosting.api.ApiProxy
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import groovyx.remote.server.Receiver
import groovyx.remote.transport.http.RemoteControlHttpHandler
import org.spockframework.runtime.extension.IGlobalExtension

import java.util.concurrent.Executor

class DevelopmentServerStandIn implements IGlobalExtension {

    private static HttpServer server

    void start() {
        if (server) {
            return
        }
        new LocalServiceTestHelper(new LocalDatastoreServiceTestConfig()).setUp()
        def environment = ApiProxy.currentEnvironment
        DatastoreService service = DatastoreServiceFactory.datastoreService
        Key.metaClass.delete = { -> service.delete(delegate) }

        server = HttpServer.create(new InetSocketAddress('localhost', new URI(System.getProperty('geb.build.baseUrl')).port), 0)
        server.executor = { Runnable exchange -> ApiProxy.setEnvironmentForCurrentThread(environment); exchange.run() } as Executor
        server.createContext('/remote-control', new RemoteControlHttpHandler(new Receiver(getClass().classLoader, [datastore: new Datastore(service: service)])))
        server.createContext('/_ah/login') { HttpExchange exchange ->
            if (exchange.requestMethod == 'POST') {
                Map form = exchange.requestBody.text.split('&').collectEntries { it.split('=', 2).collect { URLDecoder.decode(it, 'UTF-8') } }
                exchange.responseHeaders.add('Set-Cookie', "login=${URLEncoder.encode("${form.email}:${form.isAdmin != null}", 'UTF-8')}; Path=/")
                exchange.responseHeaders.add('Location', URLDecoder.decode(exchange.requestURI.rawQuery - 'continue=', 'UTF-8'))
                exchange.sendResponseHeaders(302, -1)
                exchange.close()
            } else {
                respond(exchange, """<form method="post" action="?${exchange.requestURI.rawQuery}"><input name="email">
                    <input type="checkbox" name="isAdmin"><input type="submit" value="Log In"></form>""")
            }
        }
        server.createContext('/') { HttpExchange exchange ->
            String login = exchange.requestHeaders.getFirst('Cookie')?.find(/login=([^;]*)/) { all, value -> URLDecoder.decode(value, 'UTF-8') }
            def (email, admin) = login ? login.split(':') : ['', 'false']
            respond(exchange, "<p id='email'>${email}</p><p id='admin'>${admin}</p><p id='path'>${exchange.requestURI}</p>")
        }
        server.start()
    }

    private static void respond(HttpExchange exchange, String html) {
        byte[] body = "<html><body>${html}</body></html>".getBytes('UTF-8')
        exchange.responseHeaders.add('Content-Type', 'text/html; charset=UTF-8')
        exchange.sendResponseHeaders(200, body.length)
        exchange.responseBody.withStream { it.write(body) }
    }

    /** The datastore service, with the keys-only query that DatastoreCleaner uses. */
    static class Datastore {

        @Delegate DatastoreService service

        /** iterate { select(keys) }: the keys of every entity of every kind. */
        List<Key> iterate(Closure query) {
            Query selected = new Expando(keys: new Query().setKeysOnly(), select: { Query keys -> keys }).with(query)
            service.prepare(selected).asList(FetchOptions.Builder.withDefaults())*.key
        }
    }
}
