package snapshots

/** The documents of a query's view, in view order. */
class QueryViewState(val documents: List<model.StoredDocument>)
