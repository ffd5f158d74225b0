/*
 * Robolectric tests drive the app through AppRobot from Home to the canvas screen with a generated
 * 4 s clip. They pick crop presets, output ratios and backgrounds, press Done to reach Edit, and
 * then read the saved Project, Video and Background rows with raw SQL. Every click, tap and tab
 * helper ends with 600 ms of app time, so the 500 ms double-tap guards have passed before the next
 * input. Helpers that touch views need the field a, which openCanvas sets, and setUp clears
 * process-wide state before each test. One test exports through ExportFlow's shadows, and the last
 * calls CropUtil.getCrop directly with no screen.
 */
package ralretia.tech.cropvideo2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.ReflectionHelpers
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.business.domain.Crop
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.business.domain.VideoData
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CropUtil
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.CanvasNewFragment
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.viewpager.CanvasPagerAdapter
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.viewpager.InitData
import java.io.File
import kotlin.math.roundToInt

/** J8: the canvas screen (CanvasNew), reached from Home -> Canvas -> Choose video -> a device video. */
@RunWith(RobolectricTestRunner::class)
class CanvasScreenTest {

    /**
     * Holds the activity of the current app start. Only openCanvas sets it, so any view helper
     * called before it throws for an uninitialized property.
     */
    private lateinit var a: MainActivity

    @Before
    fun setUp() {
        ShadowLog.stream = System.out
        // Granted up front so the app's storage permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Each test is a new start of the app, which on a device is a new process: its process-wide
        // state (the canvas tab last shown) starts anew.
        CanvasPagerAdapter.positionLast = 0
    }

    /** A 4 s device video. A device gives the frame nearest any time; the shadow only exact times, so the
     *  two the canvas asks for before playing (30 us, 30 ms) are added. */
    private fun video(w: Int = 320, h: Int = 240): File = TestMedia.video("clip", 4, w, h).also { f ->
        val frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // Times are microseconds, the unit getFrameAtTime uses, and each time gets the same blank
        // frame of the clip's size.
        listOf(30L, 30_000L).forEach { ShadowMediaMetadataRetriever.addFrame(f.path, it, frame) }
    }

    /** Lets [ms] of app time pass (timers, the 500 ms double-tap guards). */
    private fun idle(ms: Long = 600) {
        // App time is SystemClock, which moves as waitFor idles the main looper in 50 ms steps, so
        // the default 600 ms is about 12 steps.
        val end = android.os.SystemClock.uptimeMillis() + ms
        AppRobot.waitFor("$ms ms") { android.os.SystemClock.uptimeMillis() >= end }
    }

    private fun click(id: Int) {
        // performClick runs the listener at once, and the idle after it lets the 500 ms guards run
        // out before the next input.
        a.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun tap(listId: Int, i: Int) {
        // Elvis binds tighter than >, so a missing list or adapter counts as 0 items and the wait
        // goes on.
        AppRobot.waitFor("list $listId") { a.findViewById<RecyclerView>(listId)?.adapter?.itemCount ?: 0 > i }
        val list = a.findViewById<RecyclerView>(listId)!!
        // Only laid-out items have a view holder, so the list scrolls to i and waits for a layout
        // pass before clicking.
        list.scrollToPosition(i)
        AppRobot.waitFor("item $i") { list.findViewHolderForAdapterPosition(i) != null }
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        idle()
    }

    private fun tab(tabsId: Int, i: Int) {
        // Clicking the tab's own view selects it as a user's tap does.
        a.findViewById<TabLayout>(tabsId)!!.getTabAt(i)!!.view.performClick()
        idle()
    }

    /** Home -> Canvas -> Choose video -> the video -> Next: the canvas screen of a new project. */
    private fun openCanvas() {
        a = AppRobot.startAtHome()
        click(R.id.btnCanvas)
        AppRobot.waitFor("choose video") { AppRobot.destination(a) == R.id.chooseVideoFragment }
        tap(R.id.rcvVideo, 0)
        click(R.id.btnNext)
        AppRobot.waitFor("canvas") { AppRobot.destination(a) == R.id.canvasNewFragment }
        // The first crop preset being bound marks the canvas lists as ready for taps.
        AppRobot.waitFor("crop presets") { a.findViewById<RecyclerView>(R.id.rcCrop)?.findViewHolderForAdapterPosition(0) != null }
    }

    /** Background tab, then the output ratio [i] (1.9:1, 1:1, 4:5, 9:16, ...); a tap on the chosen one opens the panel. */
    private fun openBackgroundPanel(i: Int = 1) {
        tab(R.id.tabs, 1)
        // Ratio 1 counts as chosen on a new canvas, so one tap opens the panel. Any other ratio
        // takes one tap to choose it and a second to open the panel.
        if (i != 1) tap(R.id.rcBackgroundRatio, i)
        tap(R.id.rcBackgroundRatio, i)
        AppRobot.waitFor("panel") { a.findViewById<View>(R.id.clCanvasBackground)!!.visibility == View.VISIBLE }
    }

    private fun done() {
        // imvMore is the Done action, and the tests read the database only after Edit is shown.
        click(R.id.imvMore)
        AppRobot.waitFor("edit") { AppRobot.destination(a) == R.id.editFragment }
    }

    /**
     * Every column comes back as a string, one list per row, and use closes both the read-only
     * database and its cursor.
     */
    private fun rows(sql: String): List<List<String>> = AppRobot.db().use { d ->
        d.rawQuery(sql, null).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
        }
    }

    /**
     * single() throws unless the query gives exactly one row of one column, so a second project or
     * video fails the test here.
     */
    private fun text(sql: String) = rows(sql).single().single()

    private fun number(sql: String) = text(sql).toFloat()

    /**
     * The column order fixes the indexes the tests use: 0 is idProject, 1 is type and 4 is color.
     */
    private fun backgrounds() = rows("SELECT idProject, type, path, blur, color, idPattern, positionInList FROM Background ORDER BY idProject")

    /**
     * first throws if the nav host holds no CanvasNewFragment, so call this only while the canvas
     * is shown.
     */
    private fun canvas() = (a.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
        .childFragmentManager.fragments.first { it is CanvasNewFragment } as CanvasNewFragment

    @Test
    fun cropPresetSavesTheCropAndDropsTheBackground() {
        video()
        openCanvas()
        openBackgroundPanel()
        tap(R.id.rcColor, 3)
        click(R.id.tvApply)
        done()
        assertEquals(1, backgrounds().size)

        click(R.id.btnCanvas) // Edit -> back to the canvas
        AppRobot.waitFor("canvas again") { AppRobot.destination(a) == R.id.canvasNewFragment && a.findViewById<View>(R.id.tabs) != null }
        tab(R.id.tabs, 0)
        tap(R.id.rcCrop, 6) // 16:9 on a 320x240 frame: the middle 320x180
        done()
        // Choosing a crop preset is expected to store -1 as the project's screen ratio.
        assertEquals(-1f, number("SELECT screenRatio FROM Project"), 0f)
        // At 16:9, 320 wide is 180 tall, and centred in 240 that leaves 30 above: left 0, top 30,
        // right 320, bottom 210, saved joined by ";".
        assertEquals(listOf(0, 30, 320, 210), text("SELECT position FROM Video").split(";").map { it.toFloat().roundToInt() })
        assertEquals(16f / 9f, number("SELECT ratio FROM Video"), 1e-4f)
        // The crop preset removed the background applied earlier.
        assertEquals(0, backgrounds().size)
    }

    @Test
    @Config(shadows = [ExportFlow.SystemScanner::class, ExportFlow.DeviceExtractor::class])
    fun originAfterARatioSavesTheWholeFrame() {
        ExportFlow.setUp()
        video()
        openCanvas()
        tap(R.id.rcCrop, 3) // 1:1
        done()
        ExportFlow.cropFromEdit(a, 0) // Edit -> Canvas -> Origin -> Done
        // Origin after 1:1 restores the whole 320x240 frame.
        assertEquals(listOf(0, 0, 320, 240), text("SELECT position FROM Video").split(";").map { it.toFloat().roundToInt() })
        assertEquals(-4f, number("SELECT ratio FROM Video"), 0f)
        ExportFlow.export(a, R.id.rbNormal)
        ExportFlow.at(a, R.id.exportDoneFragment)
        // The export is expected at 640x480, twice the 320x240 clip on each side, lasting the
        // clip's 4 s.
        assertEquals("640x480 4.0s", ExportFlow.probe(File(ExportFlow.project(1).second)))
    }

    @Test
    fun outputRatioWithGradientSavesRatioAndBackground() {
        video()
        openCanvas()
        openBackgroundPanel(3) // 9:16
        tab(R.id.tabsBackground, 1)
        tap(R.id.rcGradient, 2)
        click(R.id.tvApply)
        done()
        // Ratio item 3 is 9:16, that is 0.5625.
        assertEquals(9f / 16f, number("SELECT screenRatio FROM Project"), 1e-4f)
        val g = InitData.initDataBackgroundGradient()[2]
        // The expected row is project 1, COLOR, the gradient's url as path, blur 0, its colours
        // joined by ";", idPattern 0, and positionInList 2, the tapped index.
        assertEquals(listOf(listOf("1", "COLOR", g.url, "0", g.color.joinToString(";"), "0", "2")), backgrounds())
    }

    @Test
    fun blurLevelIsPreviewedAndSaved() {
        val clip = video()
        openCanvas()
        openBackgroundPanel()
        tab(R.id.tabsBackground, 2)
        tap(R.id.rcBlur, 3)
        click(R.id.tvApply)
        tap(R.id.rcBackgroundRatio, 3) // another ratio re-applies the background to the preview
        // Reads the preview's private background by reflection, showing that the tapped level 3
        // reached the preview.
        assertEquals(3, ReflectionHelpers.getField<Background>(canvas().previewVideo, "background").blur)
        done()
        // A blur background stores the clip's own path and an empty colour, with the tapped level
        // 3 as both blur and positionInList.
        assertEquals(listOf(listOf("1", "BLUR", clip.path, "3", "", "0", "3")), backgrounds())
    }

    @Test
    fun pickedImageIsSavedAtTheChosenBlurLevel() {
        val clip = video()
        openCanvas()
        openBackgroundPanel()
        tab(R.id.tabsBackground, 2)
        click(R.id.ivAdd)
        // This is the gallery pick the app started, and the test answers it below with a PNG from
        // the cache as a file Uri.
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val image = File(a.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        idle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ivDelete)!!.visibility)
        tap(R.id.rcBlur, 4)
        click(R.id.tvApply)
        done()
        // The picked image is saved by its uri string at blur level 4.
        assertEquals(listOf(listOf("1", "IMAGE", Uri.fromFile(image).toString(), "4", "", "0", "4")), backgrounds())

        // opened again, the saved image keeps its delete button, which brings back the video's blur levels
        click(R.id.btnCanvas)
        AppRobot.waitFor("canvas again") { AppRobot.destination(a) == R.id.canvasNewFragment && a.findViewById<View>(R.id.tabs) != null }
        openBackgroundPanel()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ivDelete)!!.visibility)
        click(R.id.ivDelete)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ivAdd)!!.visibility)
        tap(R.id.rcBlur, 2)
        click(R.id.tvApply)
        done()
        // Deleting the image brings back the video blur, saved with the clip path and the new
        // level 2.
        assertEquals(listOf(listOf("1", "BLUR", clip.path, "2", "", "0", "2")), backgrounds())
    }

    @Test
    fun patternFromTheDatabaseIsSaved() {
        video()
        openCanvas()
        openBackgroundPanel()
        tab(R.id.tabsBackground, 3)
        tap(R.id.rcPattern, 2)
        click(R.id.tvApply)
        done()
        // Tapped item 2 is expected to be the second category-0 pattern, whose name becomes path
        // and whose id_pattern becomes idPattern.
        val pattern = rows("SELECT name, id_pattern FROM Pattern WHERE idCategory = 0")[1]
        assertEquals(listOf(listOf("1", "TEMPLATE", pattern[0], "0", "", pattern[1], "2")), backgrounds())
    }

    @Test
    fun cancelledPickIsNotAppliedWhenThePanelOpensAgain() {
        video()
        openCanvas()
        openBackgroundPanel()
        tap(R.id.rcColor, 3)
        click(R.id.btnCancel)
        tap(R.id.rcBackgroundRatio, 1) // the panel again
        click(R.id.tvApply)
        done()
        // The cancelled colour is dropped, and the single row keeps the DEFAULT type.
        assertEquals("DEFAULT", backgrounds().single()[1])
    }

    @Test
    fun eachProjectKeepsItsOwnBackground() {
        video()
        // Each pass is a new app start on the same database, so the two runs make projects 1 and
        // 2.
        for (colour in listOf(1, 3)) {
            openCanvas()
            openBackgroundPanel()
            tap(R.id.rcColor, colour)
            click(R.id.tvApply)
            done()
        }
        val colours = InitData.initDataBackgroundColor()
        assertEquals(
            listOf(listOf("1", colours[1].color.single()), listOf("2", colours[3].color.single())),
            backgrounds().map { listOf(it[0], it[4]) }
        )
    }

    @Test
    fun cropFitsTheOtherClipsAndLeavesTheGivenOnesAlone() {
        // Builds a placeholder clip with crop [0] and ratio 0, which the test later checks getCrop
        // left unchanged.
        fun clip(w: Int, h: Int) = Video(idProject = 1, videoData = VideoData("c", "/c.mp4", 4000, w, h), videoIndex = 0, crop = Crop(mutableListOf(0f), 0f))
        val given = listOf(clip(480, 360), clip(480, 360), clip(360, 480))
        // Clip 0 with crop 400x300 is the reference. For the 360x480 clip, full width 360 at 4:3
        // gives a height of 270.
        val crops = CropUtil.getCrop(floatArrayOf(0f, 0f, 400f, 300f), given, 0).map { it.crop.position }
        // same size: the same rectangle, though it is wider than the clip is tall; taller clip: full width, same ratio
        assertEquals(listOf(listOf(0f, 0f, 400f, 300f), listOf(0f, 0f, 400f, 300f), listOf(0f, 0f, 360f, 270f)), crops)
        assertEquals(List(3) { listOf(0f) }, given.map { it.crop.position })
        // a smaller clip, wider or narrower: the crop at the far edge would fall outside it, so it is fitted
        val wide = CropUtil.getCrop(floatArrayOf(800f, 0f, 1000f, 100f), listOf(clip(1000, 1000), clip(400, 200)), 0)
        val narrow = CropUtil.getCrop(floatArrayOf(0f, 400f, 100f, 500f), listOf(clip(1000, 500), clip(200, 300)), 0)
        // A crop at the right edge (800..1000 of 1000) gives the whole 400x200 clip. A crop at the
        // bottom (400..500 of 500) gives a 200x200 square ending at the clip's bottom, 300.
        assertEquals(listOf(listOf(0f, 0f, 400f, 200f), listOf(0f, 100f, 200f, 300f)), listOf(wide[1].crop.position, narrow[1].crop.position))
    }
}
