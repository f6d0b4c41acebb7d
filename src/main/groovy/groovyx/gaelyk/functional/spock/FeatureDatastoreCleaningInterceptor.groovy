/*
 * Wipes the datastore before a Spock feature runs, but only when its method carries
 * @ModifiesDatastore.
 */
package groovyx.gaelyk.functional.spock

import groovyx.gaelyk.functional.datastore.DatastoreCleaner

import org.spockframework.runtime.extension.IMethodInvocation

/**
 * Cleans the datastore before features annotated
 * with @ModifiesDatastore.
 *
 */
class FeatureDatastoreCleaningInterceptor extends DatastoreCleaningInterceptor {

    protected FeatureDatastoreCleaningInterceptor(DatastoreCleaner cleaner) {
        super(cleaner)
    }

    void intercept(IMethodInvocation invocation) {
        // Only the feature method's own annotation counts; a class-level one is ignored here.
        if(invocation.feature.featureMethod.reflection.isAnnotationPresent(ModifiesDatastore)) {
            cleaner.clean()
        }
        // Always proceeds, so unannotated features still run.
        invocation.proceed()
    }
}
