package app.model

import app.model2.CollectionsListModel

/**
 * Holds one resource and one collection; both are reassignable and take part in equals.
 */
data class MedleyResourceItem (
    var resource: LastSeenResource,
    var collection: CollectionsListModel
)
