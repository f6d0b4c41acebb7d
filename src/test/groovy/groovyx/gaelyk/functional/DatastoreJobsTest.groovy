/*
 * Checks datastore setup and cleaning end to end against the app's datastore, which is reached
 * through the remote-control connection. Features run in declared order and share one datastore,
 * so each feature's expectations depend on what earlier ones stored or cleaned. Every assertion
 * compares against stored(), a sorted listing of all entities.
 */
package groovyx.gaelyk.functional

import com.google.appengine.api.datastore.FetchOptions
import com.google.appengine.api.datastore.Query
import groovyx.gaelyk.functional.datastore.DatastoreCleaner
import groovyx.gaelyk.functional.gae.DataSetupProvider
import groovyx.gaelyk.functional.geb.DataSetupCategory
import groovyx.gaelyk.functional.remote.RemoteControl
import groovyx.gaelyk.functional.spock.ModifiesDatastore
import spock.lang.Specification
import spock.lang.Stepwise
import spock.util.EmbeddedSpecRunner

/**
 * Without this ordering, the third feature could not count on the entities the second one stored.
 */
@Stepwise
class DatastoreJobsTest extends Specification {

    static List<String> stored() {
        new RemoteControl().exec {
            // The closure runs on the server, where each entity becomes a string; for example,
            // kind thing, name 1 and name Rusty give 'thing/1/[name:Rusty]'. Sorting makes the
            // result independent of query order.
            datastore.prepare(new Query()).asList(FetchOptions.Builder.withDefaults()).collect { "$it.key.kind/$it.key.name/$it.properties" as String }.sort()
        }
    }

    def "clean removes every entity of every kind"() {
        given:
        new DataSetupProvider().setupData { thing(id: "1") { name = "Rusty" }; other(id: "2") { name = "Trees" } }

        when:
        new DatastoreCleaner().clean()

        then:
        stored() == []
    }

    def "setupData stores one entity per call"() {
        when:
        new DataSetupProvider().setupData {
            thing(id: "1") { name = "Rusty" }
            thing(id: "2") { name = "Trees" }
            other(id: "3") { colour = "red" }
        }

        then:
        stored() == ['other/3/[colour:red]', 'thing/1/[name:Rusty]', 'thing/2/[name:Trees]']
    }

    def "an unannotated feature sees earlier data, and setupData works as a category method"() {
        when:
        use(DataSetupCategory) {
            setupData { thing(id: "4") { name = "Moss" } }
        }

        // The three entities from the previous feature remain because nothing cleaned in between,
        // and thing/4 sorts last.
        then:
        stored() == ['other/3/[colour:red]', 'thing/1/[name:Rusty]', 'thing/2/[name:Trees]', 'thing/4/[name:Moss]']
    }

    @ModifiesDatastore
    def "an annotated feature starts with an empty datastore"() {
        expect:
        stored() == []
    }

    def "an annotated specification starts with an empty datastore"() {
        given:
        new DataSetupProvider().setupData { thing(id: "1") { name = "Rusty" } }

        // The nested spec's only feature passes only if the entity stored just above was removed
        // before that spec started.
        expect:
        new EmbeddedSpecRunner().runClass(AnnotatedSpec).testsSucceededCount == 1
    }

    @ModifiesDatastore
    static class AnnotatedSpec extends Specification {

        def "starts empty"() {
            expect:
            stored() == []
        }
    }
}
