package ralretia.tech.cropvideo2

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Drives the app as a user does: starts MainActivity from the manifest and lets time pass. */
object AppRobot {

    /** A start is a new process on a device, so the list tap guard's last time (a static Robolectric keeps) starts anew. */
    fun launch(): ActivityController<MainActivity> {
        Class.forName("ralretia.tech.cropvideo2.util.ViewExKt").getDeclaredField("lastAdapterClick")
            .apply { isAccessible = true }.setLong(null, 0L)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Runs the main looper (and so the app's timers) until [done] holds. */
    fun waitFor(what: String, timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            idle(50)
            Thread.sleep(10)
        }
    }

    /** Lets [ms] of app time pass on the main looper. */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun nav(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    fun destination(activity: MainActivity) = nav(activity).currentDestination?.id

    fun screenName(activity: MainActivity) = activity.resources.getResourceEntryName(destination(activity)!!)

    fun startAtHome(): MainActivity {
        val activity = launch().get()
        waitFor("home") { destination(activity) == R.id.homeFragment }
        return activity
    }

    fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun db(): SQLiteDatabase = SQLiteDatabase.openDatabase(
        RuntimeEnvironment.getApplication().getDatabasePath("app_db1").path, null, SQLiteDatabase.OPEN_READONLY
    )

    fun count(sql: String): Int = db().use { d -> d.rawQuery(sql, null).use { it.moveToFirst(); it.getInt(0) } }
}
