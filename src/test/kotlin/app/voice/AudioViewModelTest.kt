/*
 * Runs AudioViewModel against the fake backend. fetchCredential is expected to store one
 * credential on the backend and post it to credential. submitAudio is expected to post an Intent
 * carrying the fast url, access url and duration, which the backend also records for user 10001.
 */
package app.voice

import backend.Core
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.await
import testing.freshBackend

@RunWith(RobolectricTestRunner::class)
class AudioViewModelTest {
    @Test fun fetchesCredentialAndSubmitsAudio() {
        val backend = freshBackend()
        val vm = AudioViewModel()
        vm.fetchCredential()
        await { vm.credential.value != null }
        assertEquals(1, backend.state<Core>().credentials.size)

        vm.submitAudio("fast.mp3", "http://audio/1.mp3", 12)
        await { vm.intent.value != null }
        val intent = vm.intent.value!!
        assertEquals("fast.mp3", intent.getStringExtra("fast_url"))
        assertEquals("http://audio/1.mp3", intent.getStringExtra("access_url"))
        assertEquals(12, intent.getIntExtra("audio_time", 0))
        // The backend keeps the access url and the length in seconds, keyed by the current user
        // id.
        assertEquals("http://audio/1.mp3" to 12, backend.state<Core>().audios[10001])

        // a clip the server refuses posts null
        vm.submitAudio("fast.mp3", "", 0)
        // A refused clip, with an empty url and length 0, replaces the earlier intent with null.
        // The credential fetched at the start is kept.
        await { vm.intent.value == null }
        assertNull(vm.intent.value)
        assertNotNull(vm.credential.value)
    }
}
