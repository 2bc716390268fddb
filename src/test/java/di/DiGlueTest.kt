/*
 * Checks the graph's behaviour: fourteen view-model flags all on, scoped bindings returned as one
 * instance and unscoped ones rebuilt on every get, and a delegate that needs a chat channel in
 * shared preferences.
 */
package di

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.TvApp
import app.player.ItemStore
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The DI graph as TvApp builds it. */
@RunWith(RobolectricTestRunner::class)
class DiGlueTest {
    private val app = ApplicationProvider.getApplicationContext<TvApp>()
    /**
     * Written in a field initializer with commit, so the preferences are stored before each test
     * runs; channel is not written here.
     */
    private val chatSettings = app.getSharedPreferences("chat_identity", 0).apply {
        edit().putString("subscribe_key", "sub").putString("origin", "127.0.0.1:9").putBoolean("secure", false).commit()
    }

    @Test
    fun viewModelKeysAreFourteenAllEnabled() {
        val keys = FlagDefaults(app.component, app.holder).createFlags()
        assertEquals(14, keys.size)
        assertTrue(keys.values.all { it == true })
    }

    @Test
    fun scopedBindingsAreBuiltOnceUnscopedOnEveryGet() {
        assertSame(app.component.itemStore, app.component.itemStore)
        val unscoped = util.EventUtils.provider(app.component, 27)
        assertNotSame(unscoped.get() as ItemStore, unscoped.get())
        assertSame(app.holder.provider.get(), app.holder.provider.get())
        assertNotSame(ObjectProvider().get() as RetainedLifecycleImpl, ObjectProvider().get())
    }

    @Test
    fun createDelegatePagesTheChatLoaderOfTheSettingsChannel() {
        val viewModels = ActivityComponent(app.component, app.holder, SavedStateHandle())
        // Without a channel in the settings, creating the delegate fails with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { viewModels.createDelegate() }
        chatSettings.edit().putString("channel", "crowd-live").commit()
        viewModels.createDelegate()
        assertEquals("crowd-live", app.component.chatLoader.channel)
        // Destroys the chat client the loader created, so it does not outlive the test.
        app.component.chatLoader.pubNub.forceDestroy()
    }
}
