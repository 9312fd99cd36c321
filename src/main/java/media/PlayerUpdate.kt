package media

/** A change of a player that its listeners are told about. */
class PlayerUpdate
