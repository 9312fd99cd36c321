package keys

import keyboard.KeyboardRouter

/** The response handler of one pending key event, holding the event's callback. */
class PendingKeyResponse(val callback: KeyboardRouter.PendingEvent.Callback) : KeyEventMessenger.ResponseHandler
