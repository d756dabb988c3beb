/*
 * Pairs a last-seen resource with a collection, exposed as plain JVM fields.
 */
package app.model

import app.model2.CollectionsListModel

data class MedleyResourceItem (
    @JvmField var resource: LastSeenResource,
    @JvmField var collection: CollectionsListModel
)
