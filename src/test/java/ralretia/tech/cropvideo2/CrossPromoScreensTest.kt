package ralretia.tech.cropvideo2

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralretia.libgocross.base.DialogGoCross
import com.ralretia.libgocross.database.AppDatabase
import com.ralretia.libgocross.utils.GoCrossUtil
import com.sun.net.httpserver.HttpServer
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
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** J16: Home -> cross-promo entry -> app list, served by a promo server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class CrossPromoScreensTest {

    /** A promoted app: module id, name, app id, link, and its short description per language. */
    private class Promo(val id: Int, val name: String, val appId: () -> String, val link: String, val des: Map<String, String>)

    private val promos = listOf(
        Promo(1, "Alpha Editor", { "com.example.alpha" }, "https://example.com/alpha", mapOf("en" to "Cuts clips", "fr" to "Coupe les clips")),
        Promo(2, "This App", { DialogGoCross.gcorssAppId }, "https://example.com/host", mapOf("en" to "The app itself")),
        Promo(3, "Gamma Notes", { "com.example.gamma" }, "https://example.com/gamma", mapOf("en" to "Keeps notes"))
    )
    private val shownInEnglish = listOf(listOf("Alpha Editor", "Cuts clips"), listOf("Gamma Notes", "Keeps notes"))

    private lateinit var server: HttpServer
    private val answered = CopyOnWriteArrayList<String>()
    @Volatile private var status = 200

    private fun field(name: String, value: String) = """{"name":"$name","custom_field_value":"$value"}"""

    private fun modules() = promos.joinToString(",", """{"data":{"data":[""", "]}}") {
        """{"id":${it.id},"name":"${it.name}","priority":${it.id},"custom_fields":[""" +
            "${field("appidn", it.appId())},${field("dynamiclink1n", it.link)},${field("ctan", "Light")}]}"
    }

    private fun detail(id: Int) = promos.first { it.id == id }.let { p ->
        p.des.entries.joinToString(",", """{"data":{"data":[""", "]}}") { (lang, des) ->
            """{"custom_fields":[${field("countrycoden", lang)}],"listAppOnline":[{"custom_fields":[""" +
                "${field("appnamen", p.name)},${field("shortdesn", des)},${field("longdesn", "About ${p.name}")}]}]}"
        }
    }

    @Before
    fun setUp() {
        // The library's database is a process-wide singleton: start each test on a fresh one.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            val id = Regex("/api/v2/public/modules/(\\d+)/categories").matchEntire(path)?.groupValues?.get(1)
            // Details go out one by one, 300 ms apart: off Android, Retrofit runs callbacks on OkHttp's threads.
            if (id != null) Thread.sleep(300)
            val body = when {
                status != 200 -> """{"error":"down"}"""
                path == "/api/v2/public/modules" -> modules()
                id != null -> detail(id.toInt())
                else -> "{}"
            }.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(if (path == "/api/v2/public/modules" || id != null) status else 404, body.size.toLong())
            ex.responseBody.use { it.write(body) }
            answered += path
        }
        server.start()
        GoCrossUtil.server = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun tearDown() {
        server.stop(0)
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
        settle(1 + promos.size)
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
        settle(1 + promos.size)

        assertEquals(listOf("/api/v2/public/modules") + promos.map { "/api/v2/public/modules/${it.id}/categories" },
            answered.sorted())
        // Every promoted app is cached with its link and detail; the host app is left out of the list.
        assertEquals(promos.map { "${it.appId()} ${it.link}" }, cached("SELECT appId || ' ' || dynamicLink1 FROM app ORDER BY id"))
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
        settle(1 + promos.size)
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
        assertEquals(1 + promos.size, answered.size)
    }

    @Test
    fun serverErrorKeepsTheCachedList() {
        setOnline(true)
        val activity = AppRobot.startAtHome()
        visitOnline(activity)

        status = 500
        val list = openList(activity)
        settle(2 + promos.size)
        assertEquals(shownInEnglish, rows(list))
        assertEquals(promos.size, cached("SELECT appId FROM app").size)
    }
}
