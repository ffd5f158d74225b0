package ralretia.tech.cropvideo2

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralretia.libgocross.database.AppDatabase
import com.ralretia.libgocross.utils.GoCrossUtil
import gocross.server.GoCrossServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** J16: Home -> cross-promo entry -> app list, served by the stand-in promo server (stubs/gocross/server) on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class CrossPromoScreensTest {

    /** What the server's data lists: three apps, the second one this app itself. */
    private val served = listOf(
        "/api/v2/public/modules", "/api/v2/public/modules/1/categories",
        "/api/v2/public/modules/2/categories", "/api/v2/public/modules/3/categories"
    )
    private val shownInEnglish = listOf(listOf("Alpha Editor", "Cuts clips"), listOf("Gamma Notes", "Keeps notes"))

    private lateinit var server: GoCrossServer
    private val answered get() = server.answered

    @Before
    fun setUp() {
        // The library's database is a process-wide singleton: start each test on a fresh one.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Answers 300 ms apart: off Android, Retrofit runs callbacks on OkHttp's threads, not one by one on the main thread.
        server = GoCrossServer(File("stubs/gocross/server/data"), 0, 300)
        GoCrossUtil.server = server.url()
    }

    @After
    fun tearDown() {
        server.stop()
        GoCrossUtil.server = null
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close()
    }

    private fun openList(activity: MainActivity): RecyclerView {
        activity.findViewById<View>(R.id.bgGoCross).performClick()
        AppRobot.waitFor("app list") { activity.findViewById<RecyclerView>(R.id.rcvListApp) != null }
        return activity.findViewById(R.id.rcvListApp)
    }

    /** Waits for [requests] answers, then lets the app's callbacks and its 500 ms list refresh run. */
    private fun settle(requests: Int) {
        AppRobot.waitFor("$requests answers") { answered.size >= requests }
        val end = System.currentTimeMillis() + 1500
        AppRobot.waitFor("the list to settle") { System.currentTimeMillis() > end }
    }

    private fun rows(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).map {
        AppRobot.visibleTexts(list.findViewHolderForAdapterPosition(it)!!.itemView)
    }

    private fun cached(sql: String) = SQLiteDatabase.openDatabase(
        RuntimeEnvironment.getApplication().getDatabasePath("gocross_db").path, null, SQLiteDatabase.OPEN_READONLY
    ).use { d -> d.rawQuery(sql, null).use { c -> (0 until c.count).map { c.moveToPosition(it); c.getString(0) } } }

    private fun setOnline(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, online)
        )
    }

    /** Opens the list online, waits for it, and goes back Home with the list button. */
    private fun visitOnline(activity: MainActivity) {
        openList(activity)
        settle(served.size)
        activity.findViewById<View>(R.id.btnBackListApp).performClick()
        AppRobot.waitFor("home again") {
            AppRobot.destination(activity) == R.id.homeFragment && activity.findViewById<View>(R.id.rcvListApp) == null
        }
    }

    @Test
    fun listIsFetchedCachedAndShownAndTapsOpenLinks() {
        setOnline(true)
        val activity = AppRobot.startAtHome()
        val list = openList(activity)
        settle(served.size)

        assertEquals(served, answered.sorted())
        // Every promoted app is cached with its link and detail; the host app is left out of the list.
        assertEquals(listOf("com.example.alpha https://example.com/alpha", "YOUR_GOCROSS_APP_ID https://example.com/host",
            "com.example.gamma https://example.com/gamma"), cached("SELECT appId || ' ' || dynamicLink1 FROM app ORDER BY id"))
        assertEquals(listOf("Alpha Editor en", "Alpha Editor fr", "Gamma Notes en", "This App en"),
            cached("SELECT appName || ' ' || countryCode FROM app_detail ORDER BY appName, countryCode"))
        assertEquals(shownInEnglish, rows(list))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.com/gamma", open.action to open.dataString)

        // Info shows the policy row, which opens the policy page.
        activity.findViewById<View>(R.id.btnInfo).performClick()
        activity.findViewById<View>(R.id.btnDetailInfo).performClick()
        assertEquals("https://sites.example/view/app-policy", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    @Config(qualifiers = "fr")
    fun descriptionsFollowTheDeviceLanguageElseEnglish() {
        setOnline(true)
        val list = openList(AppRobot.startAtHome())
        settle(served.size)
        assertEquals(listOf(listOf("Alpha Editor", "Coupe les clips"), listOf("Gamma Notes", "Keeps notes")), rows(list))
    }

    @Test
    fun offlineShowsTheCachedListAndTheNoInternetNotice() {
        setOnline(true)
        val activity = AppRobot.startAtHome()
        visitOnline(activity)

        setOnline(false)
        val list = openList(activity)
        AppRobot.waitFor("cached rows") { rows(list) == shownInEnglish }
        assertEquals(activity.getString(R.string.gocross_no_internet),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvNoInternet).visibility)
        assertEquals(served.size, answered.size)
    }

    @Test
    fun serverErrorKeepsTheCachedList() {
        setOnline(true)
        val activity = AppRobot.startAtHome()
        visitOnline(activity)

        // The server answers 404 to every path under another base.
        GoCrossUtil.server = server.url() + "/down"
        val list = openList(activity)
        settle(served.size + 1)
        assertEquals(shownInEnglish, rows(list))
        assertEquals(3, cached("SELECT appId FROM app").size)
    }
}
