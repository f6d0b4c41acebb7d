/*
 * Stores the datastore cleaner that Spock method interceptors call before letting an invocation
 * continue.
 */
package groovyx.gaelyk.functional.spock

import groovyx.gaelyk.functional.datastore.DatastoreCleaner

import org.spockframework.runtime.extension.IMethodInterceptor

/**
 * 
 * An abstract parent interceptor cleaning the datastore.
 *
 */
abstract class DatastoreCleaningInterceptor implements IMethodInterceptor {

    /**
     * Assigned only by the constructor; subclasses call it.
     */
    protected DatastoreCleaner cleaner

    protected DatastoreCleaningInterceptor(DatastoreCleaner cleaner) {
        this.cleaner = cleaner
    }
}
