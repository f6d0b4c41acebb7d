/*
 * Sets up datastore entities on the server by passing the caller's building closure, inside an
 * outer closure, to a remote execution that runs it through a data builder.
 */
package groovyx.gaelyk.functional.gae

import groovyx.gaelyk.functional.datastore.DataBuilder
import groovyx.gaelyk.functional.remote.RemoteControl

/**
 * This abstraction allows you to remotely configure a data set within a closure, send the remote entity production to the 
 * server (remote side), and have the entities inserted into the datastore.
 * <p>
 * Usage:
 * <pre><code>
 * class DataSetupProviderTest extends GaelykTestCase {
 *
 *    @org.junit.Test
 *   void testSetupData() {
 *       new DataSetupProvider().setupData {
 *           thing(id: "1") {
 *               name = "Rusty"
 *           }
 *           thing(id: "2") {
 *               name = "Trees"
 *           }
 *       }
 *       assert ds.findAll(ds.createQuery("thing")).size() == 2
 *   }
 * }
 * </code></pre>
 * </p>
 *
 * Behind the scenes it's using {@link DataBuilder DataBuilder} in conjunction with a {@link RemoteControl RemoteControl}
 * implementation.
 *
 * @see DataBuilder
 * @see RemoteControl
 */
class DataSetupProvider {

    /**
     * Takes the specifications from the given closure and instantiates data from it on the server side.
     *
     * @param builder a closure building spec for the new data
     */
    void setupData(Closure builder) {
        // The caller's closure is named under usedClosures because the outer closure refers to it,
        // and a new RemoteControl is made on each call.
        new RemoteControl().exec([usedClosures: [builder]]) {
            // Runs on the remote side, where calls such as thing(id: "1") { name = "Rusty" }
            // describe the entities to store.
            new DataBuilder().setupData(builder)
        }
    }
}
