// Stand-in for a shrunk AndroidX Runnable (w1_2): runs one deferred call on its target, picked by kind.
package androidx.appcompat.widget

class w1_2(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            11 -> (target as refresh.RefreshScheduler).refresh()
        }
    }
}
