/*
 * Checks that wrapError turns a coded exception into its three constructor values in order, and
 * any other throwable into its simple class name, its toString and a third element.
 */
package util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListHelpersTest {

    @Test
    fun codedAndPlainThrowablesBecomeErrorReplies() {
        assertEquals(listOf("bad-app", "No app", 7), ListHelpers.wrapError(errors.ApiException("bad-app", "No app", 7)))
        val plain = ListHelpers.wrapError(IllegalStateException("boom"))
        assertEquals("IllegalStateException", plain[0])
        assertEquals("java.lang.IllegalStateException: boom", plain[1])
        assertEquals(3, plain.size)
    }
}
