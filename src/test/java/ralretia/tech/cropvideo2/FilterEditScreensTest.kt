package ralretia.tech.cropvideo2

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.daasuu.gpuv.player.GPUPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterCategoryEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterCrossEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.ProjectEntity
import ralretia.tech.cropvideo2.util.MP4Constants
import java.io.File

/** J9 Filter and J10 Edit, reached from Home -> Filter -> Choose video on an ffmpeg-made clip. */
@RunWith(RobolectricTestRunner::class)
class FilterEditScreensTest {

    @Before
    fun setUp() {
        ShadowLog.stream = System.out
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()

    private fun MainActivity.at(id: Int) = AppRobot.destination(this) == id

    /** Waits for destination [id] with its screen's view [viewId] shown. */
    private fun MainActivity.reach(id: Int, viewId: Int) =
        AppRobot.waitFor(resources.getResourceEntryName(id)) { at(id) && findViewById<View>(viewId) != null }

    private fun RecyclerView.item(i: Int): View {
        AppRobot.waitFor("item $i") { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps list item [i] after a user's pause: list taps closer than the adapters' guard time are dropped. */
    private fun RecyclerView.tap(i: Int) {
        val v = item(i)
        AppRobot.idle(600)
        v.performClick()
    }

    private fun RecyclerView.names() = (0 until childCount).flatMap { AppRobot.visibleTexts(getChildAt(it)) }

    /**
     * Home -> Filter -> Choose video: picks the clip, Next opens Filter on a new project. A fifth of the clip's frame
     * is just the size of a thumbnail view (50x80 on the default 320dp screen), so Glide shows the filtered bitmap
     * as it is: Robolectric's legacy canvas, which Glide would scale with, draws no pixels.
     */
    private fun openFilter(): MainActivity {
        TestMedia.video("clip", seconds = 4, w = 250, h = 400)
        val a = AppRobot.startAtHome()
        // Splash goes on while it seeds the filters; a first start is slow under test.
        AppRobot.waitFor("seeded filters") { AppRobot.count("SELECT count(*) FROM ${FilterEntity.TABLE_NAME}") == 38 }
        a.click(R.id.btnFilter)
        a.reach(R.id.chooseVideoFragment, R.id.rcvVideo)
        a.findViewById<RecyclerView>(R.id.rcvVideo).tap(0)
        a.click(R.id.btnNext)
        a.reach(R.id.filterFragment, R.id.rcvFilter)
        AppRobot.waitFor("filters") { a.findViewById<RecyclerView>(R.id.rcvFilter)?.adapter?.itemCount ?: 0 > 0 }
        return a
    }

    /** On from Filter with Done (the first filter): the Edit screen with the project in its preview. */
    private fun openEdit(): MainActivity {
        val a = openFilter()
        a.click(R.id.btnDone)
        a.reach(R.id.editFragment, R.id.btnDownEdit)
        AppRobot.waitFor("project in preview") { a.findViewById<View>(R.id.btnReload) != null }
        return a
    }

    private fun thumb(rcv: RecyclerView, i: Int): Bitmap {
        val iv = rcv.item(i).findViewById<ImageView>(R.id.imgThumbFilter)
        AppRobot.waitFor("thumbnail $i") { iv.drawable != null }
        return (iv.drawable as BitmapDrawable).bitmap
    }

    private fun previewFilter(a: MainActivity): Any? {
        val view = a.findViewById<ViewGroup>(R.id.editPlayerFilter).let { f ->
            (0 until f.childCount).map { f.getChildAt(it) }.first { it is GPUPlayerView }
        }
        return GPUPlayerView::class.java.getDeclaredField("glFilter").apply { isAccessible = true }.get(view)
    }

    /** The project's FilterCross rows, each as "category/filter". */
    private fun filterCross(): List<String> = AppRobot.db().use { d ->
        d.rawQuery(
            "SELECT k.${FilterCategoryEntity.NAME} || '/' || f.${FilterEntity.NAME} FROM ${FilterCrossEntity.TABLE_NAME} x " +
                "JOIN ${FilterEntity.TABLE_NAME} f ON f.${FilterEntity.ID_FILTER} = x.${FilterCrossEntity.ID_FILTER} " +
                "JOIN ${FilterCategoryEntity.TABLE_NAME} k ON k.${FilterCategoryEntity.ID} = f.${FilterEntity.ID_CATEGORY}", null
        ).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }

    private fun project(column: String) =
        AppRobot.count("SELECT $column FROM ${ProjectEntity.TABLE_NAME}")

    /** J9: tabs from the seeded categories, thumbnails filtered from the clip's frame, a tap sets the preview, Done saves. */
    @Test
    fun filterPicksFromCategoryAndSavesFilterCross() {
        val a = openFilter()
        val tabs = a.findViewById<RecyclerView>(R.id.rcvFilterCate)
        tabs.item(3)
        assertEquals(listOf("Vintage", "Light", "Modern", "Holiday"), tabs.names())

        val rcv = a.findViewById<RecyclerView>(R.id.rcvFilter)
        val plain = thumb(rcv, 0)
        val curved = thumb(rcv, 1)
        val mid = plain.getPixel(plain.width / 2, plain.height / 2)
        assertEquals(0xFF0000FF.toInt(), mid)
        assertNotEquals(mid, curved.getPixel(curved.width / 2, curved.height / 2))

        tabs.tap(3)
        AppRobot.waitFor("holiday filters") { rcv.names().contains("Holiday 1") }
        rcv.tap(2)
        AppRobot.waitFor("preview filter") { previewFilter(a)?.javaClass?.simpleName == "GlToneCurveFilter" }

        a.click(R.id.btnDone)
        a.reach(R.id.editFragment, R.id.btnDownEdit)
        assertEquals(listOf("Holiday/Holiday 2"), filterCross())
    }

    /** J10: rotate and flip are saved on the project; Export asks the quality, with sizes, and passes it on. */
    @Test
    fun editSavesRotateFlipAndExportsChosenQuality() {
        val a = openEdit()

        a.click(R.id.btnReload)
        a.click(R.id.btnFlip)
        AppRobot.waitFor("saved") {
            project(ProjectEntity.ROTATION) == 90 && project(ProjectEntity.FLIP) == MP4Constants.FILIP_HORIZONTAL_TRUE
        }

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000)
        a.click(R.id.btnDownEdit)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(
            listOf("Normal (1.2MB)", "HD (2.6MB)", "Full HD (5.6MB)"),
            AppRobot.visibleTexts(dialog.window!!.decorView).filter { it.contains("MB") }
        )
        dialog.findViewById<View>(R.id.rbFullHD).performClick()
        dialog.findViewById<View>(R.id.tvExport).performClick()
        AppRobot.waitFor("export") { a.at(R.id.exportFragment) }
        assertEquals(1080, AppRobot.nav(a).currentBackStackEntry!!.arguments!!.getInt("exportQuality"))
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(1080, service.getIntExtra("exportQuality", -1))
    }

    /** Export with too little free space only tells so; back on Edit and on Filter asks before leaving. */
    @Test
    fun editRefusesExportWithoutSpaceAndBackAsksFirst() {
        val a = openEdit()

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10)
        a.click(R.id.btnDownEdit)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvExport).performClick()
        AppRobot.waitFor("toast") { AppRobot.visibleTexts(a.window.decorView).contains("Not enough free storage") }
        assertTrue(a.at(R.id.editFragment))

        a.click(R.id.btnFilter)
        a.reach(R.id.filterFragment, R.id.rcvFilter)
        a.click(R.id.btnBackFilter)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancelBack).performClick()
        AppRobot.waitFor("cancelled") { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(a.at(R.id.filterFragment))
        a.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvBackNow).performClick()
        a.reach(R.id.editFragment, R.id.btnDownEdit)

        a.click(R.id.btnBackEdit)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvQuit).performClick()
        a.reach(R.id.chooseVideoFragment, R.id.rcvVideo)
    }

    /** Done again from Filter (Edit -> Filter) keeps one FilterCross for the project, now the new filter. */
    @Test
    fun filterDoneAgainReplacesTheProjectsFilterCross() {
        val a = openEdit()
        assertEquals(listOf("Vintage/Original"), filterCross())

        a.click(R.id.btnFilter)
        a.reach(R.id.filterFragment, R.id.rcvFilter)
        val rcv = a.findViewById<RecyclerView>(R.id.rcvFilter)
        AppRobot.waitFor("filters") { rcv.names().contains("Vintage 1") }
        rcv.tap(1)
        a.click(R.id.btnDone)
        AppRobot.waitFor("edit again") { a.at(R.id.editFragment) && filterCross() != listOf("Vintage/Original") }
        assertEquals(listOf("Vintage/Vintage 1"), filterCross())
    }

    /** Edit's Canvas button opens the canvas editor on the project's clips. */
    @Test
    fun editOpensCanvasOnTheProjectsClips() {
        val a = openEdit()

        a.click(R.id.btnCanvas)
        AppRobot.waitFor("canvas") { a.at(R.id.canvasNewFragment) }
        val args = AppRobot.nav(a).currentBackStackEntry!!.arguments!!
        assertEquals(listOf(File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4").path), args.getStringArray("listpath")!!.toList())
    }
}
