/*
 * Lets a Spock specification prepopulate the test datastore by passing a setup closure to a
 * DataSetupProvider, as a Groovy category method.
 */
package groovyx.gaelyk.functional.geb

import groovyx.gaelyk.functional.gae.DataSetupProvider
import spock.lang.Specification

/**
 * Category class containing a method to prepopulate the test datastore.
 */
class DataSetupCategory {

    /**
     * Gives ability to setup data in the test environment.
     * 
     * @param spec Spock spec instance
     * @param builder setup code block
     */
    static void setupData(Specification spec, Closure builder) {
        // A new provider is created on each call. The spec argument is the category receiver, so
        // callers inside a specification can write setupData { ... }.
        new DataSetupProvider().setupData(builder)
    }
}
