/*
 * The Spock extension behind @ModifiesDatastore: on a feature method it cleans the datastore before
 * that feature runs, on a specification class before the specification runs.
 */
package groovyx.gaelyk.functional.spock

import groovyx.gaelyk.functional.datastore.DatastoreCleaner

import org.spockframework.runtime.extension.IAnnotationDrivenExtension
import org.spockframework.runtime.model.FeatureInfo
import org.spockframework.runtime.model.SpecInfo

class ModifiesDatastoreExtension implements IAnnotationDrivenExtension<ModifiesDatastore> {

    private DatastoreCleaner cleaner = new DatastoreCleaner()

    void visitFeatureAnnotation(ModifiesDatastore annotation, FeatureInfo feature) {
        feature.addInterceptor(new FeatureDatastoreCleaningInterceptor(cleaner))
    }

    void visitSpecAnnotation(ModifiesDatastore annotation, SpecInfo spec) {
        spec.addInterceptor(new SpecDatastoreCleaningInterceptor(cleaner))
    }
}
