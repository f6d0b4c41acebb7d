/*
 * Wipes the datastore before a Spock specification annotated with @ModifiesDatastore runs.
 */
package groovyx.gaelyk.functional.spock

import groovyx.gaelyk.functional.datastore.DatastoreCleaner

import org.spockframework.runtime.extension.IMethodInvocation

class SpecDatastoreCleaningInterceptor extends DatastoreCleaningInterceptor {

    protected SpecDatastoreCleaningInterceptor(DatastoreCleaner cleaner) {
        super(cleaner)
    }

    void intercept(IMethodInvocation invocation) {
        cleaner.clean()
        invocation.proceed()
    }
}
