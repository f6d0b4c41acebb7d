package groovyx.gaelyk.functional.spock

import java.lang.annotation.ElementType
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import java.lang.annotation.Target

import org.spockframework.runtime.extension.ExtensionAnnotation

/**
 * Gaelyk Joint Point annotation for testing Spock feature methods or specification types.
 * When applied to a method, the Datastore is cleared before the feature execution.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target([ElementType.METHOD, ElementType.TYPE])
@ExtensionAnnotation(ModifiesDatastoreExtension)
@interface ModifiesDatastore { }
