/*
 * The remote-control client of the app under test, reached over HTTP at <base URL>remote-control,
 * the base URL being the one Geb is configured with (geb.build.baseUrl).
 */
package groovyx.gaelyk.functional.remote

import geb.ConfigurationLoader
import groovyx.remote.transport.http.HttpTransport

class RemoteControl extends groovyx.remote.client.RemoteControl {

    RemoteControl() {
        super(new HttpTransport(new ConfigurationLoader().conf.baseUrl + 'remote-control'), classPathLoader())
    }

    /** The client finds inner closure classes through a URLClassLoader, which since Java 9 the JDK's is not. */
    private static ClassLoader classPathLoader() {
        URL[] entries = System.getProperty('java.class.path').split(File.pathSeparator).collect { new File(it).toURI().toURL() }
        new URLClassLoader(entries, RemoteControl.classLoader)
    }
}
