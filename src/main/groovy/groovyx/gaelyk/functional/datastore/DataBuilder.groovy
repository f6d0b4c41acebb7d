/*
 * Runs on the server: each call in the setup closure, such as thing(id: "1") { name = "Rusty" },
 * stores one entity: kind = method name, key name = id, properties = the inner assignments.
 */
package groovyx.gaelyk.functional.datastore

import com.google.appengine.api.datastore.DatastoreServiceFactory
import com.google.appengine.api.datastore.Entity

class DataBuilder {

    void setupData(Closure builder) {
        with(builder)
    }

    def methodMissing(String kind, args) {
        Map properties = [:]
        properties.with(args[1] as Closure)
        Entity entity = new Entity(kind, args[0].id as String)
        properties.each { name, value -> entity.setProperty(name, value) }
        DatastoreServiceFactory.datastoreService.put(entity)
    }
}
