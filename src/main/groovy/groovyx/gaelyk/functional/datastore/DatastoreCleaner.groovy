/*
 * Deletes the datastore's contents by sending a closure through a remote-control connection that
 * runs the key query and deletions remotely.
 */
package groovyx.gaelyk.functional.datastore

import groovyx.gaelyk.functional.remote.RemoteControl

class DatastoreCleaner {

    /**
      * Remote Control instance
      */
     RemoteControl remote = new RemoteControl(useNullIfResultWasUnserializable: true)

    /**
     * Deletes every entity from the datastore
     */
    void clean() {
        remote {
            // Selecting only keys avoids loading entity properties; each returned key is deleted
            // one at a time.
            datastore.iterate { select(keys) }.each { key -> key.delete() }
        }
    }

}
