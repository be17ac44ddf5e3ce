/*
 * Base activity for screens made of stacked ContentFragments. Pages arrive as intents carrying
 * type and layout extras, which LibraryApp's fragment resolver turns into fragments. Each page
 * replaces the container's content and is added to the back stack, and every back-stack change
 * updates the up arrow and the title. A route extra opens the page of its first menu part, from
 * onCreate or onNewIntent. The activity also reports starts and stops to analytics and the
 * multitasking tracker, and passes errors to the app's exception handler.
 */
package com.welvodex.incrowd.android.framework.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.welvodex.incrowd.android.framework.Defines
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.MultitaskingTracker
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

// Hosts ContentFragments (resolved from TYPE/LAYOUT extras) in R.id.fragment_container; R.id.toolbar is the action bar.
abstract class ContentFragmentActivity : AppCompatActivity() {

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * Null while the container is empty or holds a fragment that is not a ContentFragment.
     */
    val currentFragment: ContentFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container) as? ContentFragment

    /**
     * A fragmentTitle set on the fragment wins over its getTitle().
     */
    val contentTitle: String?
        get() = currentFragment?.let { it.fragmentTitle ?: it.getTitle() }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context makes layout inflation go through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        supportFragmentManager.addOnBackStackChangedListener { syncActionBarContent() }
        // Only on a fresh start; after recreation the fragment manager restores its own back
        // stack.
        if (savedInstanceState == null && intent.hasExtra(Defines.EXTRA_TYPE)) {
            startFragment(intent)
        }
        if (savedInstanceState == null) openRoute(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openRoute(intent)
    }

    // A route ("menu/10/item/102", from a push) opens its menu's page, which opens the rest of it.
    private fun openRoute(intent: Intent) {
        // Nothing happens unless the extra is a route whose first part has type menu.
        val route = Route.cast(intent.getSerializableExtra(Defines.EXTRA_ROUTE)) ?: return
        val part = route.parts.firstOrNull()?.takeIf { it.isType("menu") } ?: return
        lifecycleScope.launch {
            // A failed lookup or a null menu ends quietly, with no page opened.
            val menu = runCatching { KoinJavaComponent.get<MenuRepository>(MenuRepository::class.java).menu(part.id) }.getOrNull() ?: return@launch
            startFragment(Intent().putExtra(Defines.EXTRA_TYPE, menu.type).putExtra(Defines.EXTRA_LAYOUT, menu.layout)
                .putExtra(Defines.EXTRA_MENU, MenuRow.fromEntity(menu)).putExtra(Defines.EXTRA_MENU_ID, menu.id.value)
                .putExtra(Defines.EXTRA_ROUTE, route))
        }
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // A layout with a toolbar view gets it as the action bar; a layout without one leaves the
        // action bar unchanged.
        findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
    }

    override fun onStart() {
        super.onStart()
        AnalyticsController.getInstance().activityStarted(this)
        MultitaskingTracker.getInstance().activityStarted(this)
    }

    override fun onStop() {
        super.onStop()
        AnalyticsController.getInstance().activityStopped(this)
        MultitaskingTracker.getInstance().activityStopped(this)
    }

    // With "flag.clear.backstack" the back stack is emptied first, so the page becomes the root.
    open fun startFragment(intent: Intent) {
        // An intent the resolver cannot map shows nothing, and the back stack is left untouched.
        val fragment = LibraryApp.getFragmentResolver().resolveFragment(intent) ?: return
        if (intent.getBooleanExtra(FLAG_CLEAR_BACKSTACK, false)) {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        // The tag is type.layout, such as news.list; missing extras appear as null.
        val tag = "${intent.getStringExtra(Defines.EXTRA_TYPE)}.${intent.getStringExtra(Defines.EXTRA_LAYOUT)}"
        showFragment(fragment, tag)
    }

    open fun startFragment(fragment: Fragment) {
        showFragment(fragment, fragment.javaClass.simpleName)
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        // Once state is saved, commit would throw, so the request is dropped.
        if (supportFragmentManager.isStateSaved) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    open fun syncActionBarContent() {
        // Every page is on the back stack, the first one included, so a single entry means the
        // root page, which shows no up arrow.
        supportActionBar?.setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 1)
        title = contentTitle
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The current fragment may consume up first; otherwise up pops one page, or closes the
            // activity at the root.
            if (currentFragment?.onBackItemSelected() == true) return true
            if (supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // null (an error already handled) is ignored.
    open fun onError(e: IncrowdException?) {
        if (e == null) return
        LibraryApp.getCurrent().exceptionHandler.handleError(this, e)
    }

    companion object {
        /**
         * Boolean intent extra read by startFragment.
         */
        const val FLAG_CLEAR_BACKSTACK = "flag.clear.backstack"
    }
}
