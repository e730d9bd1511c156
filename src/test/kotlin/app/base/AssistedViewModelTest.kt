/*
 * Checks the assisted view-model delegates. Each builds its view model once per owning store and
 * passes the factory lambda a SavedStateHandle filled from the intent extras or the fragment
 * arguments. HostActivity's model reads the intent, and HostFragment has one model kept in the
 * activity and one in the fragment. The second test checks that both factory producers return the
 * activity's default factory.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

open class HandleViewModel(val handle: SavedStateHandle) : ViewModel()
class SharedViewModel(handle: SavedStateHandle) : HandleViewModel(handle)

class HostFragment : Fragment() {
    /**
     * This model is scoped to the activity, so every HostFragment in it gets the same instance.
     */
    val shared by assistedActivityViewModel { SharedViewModel(it) }
    /**
     * This model is scoped to the fragment, so each fragment gets its own.
     */
    val own by assistedFragmentViewModel { HandleViewModel(it) }
}

class HostActivity : FragmentActivity() {
    val fromIntent by assistedActivityIntentViewModel { HandleViewModel(it) }
}

@RunWith(RobolectricTestRunner::class)
class AssistedViewModelTest {
    @Test fun viewModelsAreCreatedOncePerStoreWithArguments() {
        val activity = Robolectric.buildActivity(HostActivity::class.java,
            Intent().putExtra("state_id", 7)).setup().get()
        assertEquals(7, activity.fromIntent.handle.get<Int>("state_id"))
        // Reading the delegate again returns the same object rather than a new model.
        assertSame(activity.fromIntent, activity.fromIntent)

        val first = HostFragment().apply { arguments = Bundle().apply { putString("greeting", "hi") } }
        val second = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(first, "a").add(second, "b").commitNow()
        assertEquals("hi", first.own.handle.get<String>("greeting"))
        // first reads shared before second does, so the shared model carries first's arguments.
        assertEquals("hi", first.shared.handle.get<String>("greeting"))
        assertSame(first.shared, second.shared)
        assertNotSame(first.own, second.own)
    }

    @Test fun factoryProducersHandBackTheActivityFactory() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        assertSame(activity.defaultViewModelProviderFactory, ActivityFactoryProducer(activity)())
        // Even when given a fragment, the producer returns the activity's factory.
        assertSame(activity.defaultViewModelProviderFactory, FragmentActivityFactoryProducer(fragment)())
    }
}
