/*
 * Robolectric tests that take a project from Home through Edit into export, then check the
 * rendered file, the media scan, the progress and notification texts, the preferences and the
 * cleanup. They also check the Export done screen's player, share rows and rate dialog. Each test
 * seeds clips, reaches Edit through ExportFlow helpers, starts the export and waits on a
 * destination with at. Tests set ExportFlow.hold to true before starting and back to false before
 * waiting for Export done, so checks made in between see the export screen. ExportFlow.progress,
 * notes and SystemScanner.scans collect what was reported during the run.
 */
package ralretia.tech.cropvideo2

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ralretia.tech.cropvideo2.ExportFlow.at
import ralretia.tech.cropvideo2.ExportFlow.click
import ralretia.tech.cropvideo2.ExportFlow.probe
import ralretia.tech.cropvideo2.ExportFlow.project
import java.io.File

/** J11 Export (ExportService renders the project) and J12 Export done (play, share, rate, leave). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ExportFlow.SystemScanner::class, ExportFlow.DeviceExtractor::class])
class ExportScreensTest {

    @Before
    fun setUp() = ExportFlow.setUp()

    /**
     * The output path stored for project id, as a File.
     */
    private fun exportedFile(id: Int) = File(project(id).second)

    /**
     * True while any descendant process of the test JVM has a command ending in ffmpeg; a process
     * whose command can't be read never matches.
     */
    private fun ffmpegRunning() = ProcessHandle.current().descendants().anyMatch { it.info().command().orElse("").endsWith("ffmpeg") }

    /**
     * Shown dialogs accumulate across the test, so the last test can compare the same dialog
     * instance across two exports.
     */
    private fun rateDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
        .filter { shadowOf(it).title == "Rate this app" }

    /**
     * A 3s landscape clip and a 4s portrait clip merged and left on Edit; their lengths add up to
     * the 7.0s the probes expect.
     */
    private fun mergedProjectAtEdit(): MainActivity {
        TestMedia.video("wide", 3, 320, 240)
        TestMedia.video("tall", 4, 240, 320)
        return ExportFlow.startAtHome().also { ExportFlow.mergeToEdit(it, 2) }
    }

    @Test
    fun mergedProjectRendersIntoMoviesThenExportDone() {
        val a = mergedProjectAtEdit()
        ExportFlow.hold = true
        ExportFlow.export(a)
        // While hold is set, the export screen stays up long enough to show the project's name.
        ExportFlow.waitFor("project name") { a.findViewById<TextView>(R.id.tvNameContent)?.text == project(1).first }
        ExportFlow.hold = false
        at(a, R.id.exportDoneFragment)

        // project returns name, path and a third value; the path must be name.mp4 in the movies
        // folder.
        val (name, path, _) = project(1)
        assertEquals(File(ExportFlow.movies(), "$name.mp4").path, path)
        // probe gives "WxH seconds"; the square 720x720 frame holds both orientations, and 3s + 4s
        // gives 7.0s.
        assertEquals("720x720 7.0s", probe(File(path)))
        assertEquals(listOf("$path video/mp4"), ExportFlow.SystemScanner.scans)
        // Progress must report a value strictly between 0 and 100, and a note must show a one- or
        // two-digit percentage with a nonzero first digit.
        assertTrue(ExportFlow.progress.any { it in 1..99 })
        assertTrue(ExportFlow.notes.any { it.matches(Regex("[1-9][0-9]?%")) })
        assertEquals("Edit video complete", ExportFlow.notes.last())
        // The default is true, so false means the key was written as false.
        assertFalse(ExportFlow.prefs().getBoolean("statusService", true))
        assertFalse(File(RuntimeEnvironment.getApplication().cacheDir, "export_temp").exists())
    }

    @Test
    fun croppedMergeExportsAtTheCropRatio() {
        ExportFlow.canvasVideo("wide", 3, 320, 240)
        ExportFlow.canvasVideo("tall", 4, 240, 320)
        val a = ExportFlow.startAtHome()
        ExportFlow.mergeToEdit(a, 2)
        ExportFlow.cropFromEdit(a, 6)
        // AppRobot.count returns the first column of the first row, so this reads the stored
        // screenRatio.
        assertEquals(-1, AppRobot.count("SELECT screenRatio FROM Project"))
        ExportFlow.export(a)
        at(a, R.id.exportDoneFragment)

        // After the crop, the merge renders at 1280x720 instead of the square frame.
        assertEquals("1280x720 7.0s", probe(exportedFile(1)))
    }

    @Test
    fun cutProjectExportsOnlyItsParts() {
        TestMedia.video("long", 9, 320, 240)
        val a = ExportFlow.startAtHome()
        ExportFlow.cutToEdit(a)
        ExportFlow.export(a, R.id.rbNormal)
        at(a, R.id.exportDoneFragment)

        // Only the kept parts are rendered, 6.0s of the 9s clip, and rbNormal gives 640x480 from
        // the 320x240 source.
        assertEquals("640x480 6.0s", probe(exportedFile(1)))
    }

    @Test
    fun canvasAndFilterProjectExportsOnItsRatioColourAndFilter() {
        ExportFlow.canvasVideo("clip", 4, 320, 240)
        val a = ExportFlow.startAtHome()
        ExportFlow.canvasAndFilterToEdit(a, color = 3, filter = 1)
        ExportFlow.export(a)
        at(a, R.id.exportDoneFragment)

        val out = exportedFile(1)
        assertEquals("720x720 4.0s", probe(out))
        // The background colour and the filter's curve file are read back from the database to
        // build the expected pixel.
        val color = AppRobot.db().use { d -> d.rawQuery("SELECT color FROM Background WHERE idProject = 1", null).use { it.moveToFirst(); it.getString(0) } }
        val curve = AppRobot.db().use { d ->
            d.rawQuery("SELECT f.pathCurve FROM FilterCross x JOIN Filter f ON f.id_filter = x.idFilter WHERE x.idProject = 1", null)
                .use { it.moveToFirst(); it.getString(0) }
        }
        // The clip (4:3) fits the 1:1 frame with a band above it in the background colour, through the filter.
        val expected = ExportFlow.curved(color, File("src/main/assets", curve))
        val band = ExportFlow.pixel(out, 10, 10)
        // Each channel may differ by up to 8, which allows for encoding loss.
        assertTrue("$band vs $expected", band.zip(expected).all { (x, y) -> kotlin.math.abs(x - y) <= 8 })
    }

    @Test
    fun runningExportShowsFullProgressAndReopensFromSplash() {
        TestMedia.video("clip", 4, 320, 240)
        val a = ExportFlow.startAtHome()
        ExportFlow.cutToEdit(a, R.id.tvCutPart1)
        ExportFlow.hold = true
        ExportFlow.export(a)
        // A recorded scan means the file is written while hold still keeps the flow on the export
        // screen.
        ExportFlow.waitFor("scan") { ExportFlow.SystemScanner.scans.isNotEmpty() }
        ExportFlow.waitFor("last progress event") { true }
        // Both the progress value and the last note must be at least 95 once the file exists.
        assertTrue(ExportFlow.progress.last() >= 95)
        assertTrue(ExportFlow.notes.last(), ExportFlow.notes.last().removeSuffix("%").toInt() >= 95)

        // A fresh launch while the export is held must reopen the export screen, not Home.
        val again = AppRobot.launch().get()
        at(again, R.id.exportFragment)
        ExportFlow.hold = false
        at(again, R.id.exportDoneFragment)
        assertEquals("960x720 4.0s", probe(exportedFile(1)))
    }

    @Test
    fun failedExportGoesHomeAndShowsExportErrorOnce() {
        val a = mergedProjectAtEdit()
        val clip = AppRobot.db().use { d -> d.rawQuery("SELECT path FROM Video LIMIT 1", null).use { it.moveToFirst(); it.getString(0) } }
        // Overwriting a source clip with text makes the render fail.
        File(clip).writeText("not a video")
        ExportFlow.export(a)
        at(a, R.id.homeFragment)
        ExportFlow.waitFor("error dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.edtFeedbackError) != null }

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue("Edit video fail" in ExportFlow.notes)
        // A failed export leaves the project's path empty and writes nothing to movies.
        assertEquals("", project(1).second)
        assertTrue(ExportFlow.movies().listFiles().isNullOrEmpty())
        assertFalse(ExportFlow.prefs().getBoolean("isExportFail", true))
    }

    @Test
    fun quitStopsTheExport() {
        // Two 20s clips exported at Full HD keep ffmpeg busy long enough to quit mid-render.
        TestMedia.video("first", 20, 640, 480)
        TestMedia.video("second", 20, 480, 640)
        val a = ExportFlow.startAtHome()
        ExportFlow.mergeToEdit(a, 2)
        ExportFlow.export(a, R.id.rbFullHD)
        ExportFlow.waitFor("rendering") { ExportFlow.notes.any { it.matches(Regex("[1-9][0-9]?%")) } }
        assertTrue(ffmpegRunning())
        // Back opens the leave dialog; tvQuit confirms it.
        a.onBackPressedDispatcher.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvQuit).performClick()
        at(a, R.id.editFragment)
        ExportFlow.waitFor("service stopped") { ExportFlow.service == null }
        ExportFlow.waitFor("ffmpeg stopped", 10000) { !ffmpegRunning() }
        // About two seconds of further idling must not move the app off Edit.
        repeat(20) { ExportFlow.waitFor("a while") { true }; Thread.sleep(100) }

        assertEquals(R.id.editFragment, AppRobot.destination(a))
        assertEquals("", project(1).second)
        assertTrue(ExportFlow.movies().listFiles().isNullOrEmpty())
        assertFalse(File(RuntimeEnvironment.getApplication().cacheDir, "export_temp").exists())
        assertFalse(ExportFlow.prefs().getBoolean("statusService", true))
    }

    @Test
    fun exportDonePlaysAndSharesTheFile() {
        val a = mergedProjectAtEdit()
        ExportFlow.export(a)
        at(a, R.id.exportDoneFragment)
        val path = exportedFile(1).path
        ExportFlow.waitFor("player") { a.findViewById<PlayerView>(R.id.videoPlayerView)?.player != null }
        val player = a.findViewById<PlayerView>(R.id.videoPlayerView).player!!
        assertEquals(Uri.parse(path), player.currentMediaItem!!.playbackProperties!!.uri)
        // 7000 ms is the merged 3s + 4s.
        ExportFlow.waitFor("prepared") { player.duration == 7000L }
        // Play is tapped only while playWhenReady is false, so a repeated wait does not toggle it
        // back off.
        ExportFlow.waitFor("playing") { if (!player.playWhenReady) click(a, R.id.btnPlay); player.currentPosition > 1000 }
        assertTrue(a.findViewById<SeekBar>(R.id.sbPlay).progress > 0)
        assertEquals("00:07", a.findViewById<TextView>(R.id.tvDurationPlay).text)
        val bar = a.findViewById<SeekBar>(R.id.sbPlay).apply { progress = 50 }
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        // Progress 50 maps to 3500 of 7000 ms, half the duration.
        assertEquals(3500L, player.currentPosition)
        AppRobot.idle(600)
        click(a, R.id.btnPlay)
        assertFalse(player.playWhenReady)

        val rows = a.findViewById<RecyclerView>(R.id.rvShare)
        // Finds the share row by its label, taps it after a pause, and returns the next started
        // activity, or null if none was started.
        fun share(name: String): Intent? {
            val i = (0 until rows.adapter!!.itemCount).first {
                rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvShare).text == name
            }
            rows.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            AppRobot.idle(600)
            return shadowOf(a).nextStartedActivity
        }
        val facebook = share("Facebook")!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, facebook.action)
        assertEquals("com.facebook.katana", facebook.`package`)
        assertEquals(listOf(Uri.fromFile(File(path))), facebook.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))

        val more = share("More")!!
        assertEquals(Intent.ACTION_CHOOSER, more.action)
        val sent = more.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", sent.type)
        assertEquals(File(path).canonicalPath, File(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!).canonicalPath)

        // With YouTube not installed, nothing is started and a toast names the package.
        assertEquals(null, share("Youtube"))
        assertEquals("Please Install com.google.android.youtube", ShadowToast.getTextOfLatestToast())
        val youtube = ComponentName("com.google.android.youtube", "com.google.android.youtube.Upload")
        shadowOf(a.packageManager).addActivityIfNotPresent(youtube)
        shadowOf(a.packageManager).addIntentFilterForActivity(youtube, IntentFilter(Intent.ACTION_SEND, "video/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val toYoutube = share("Youtube")!!
        assertEquals("com.google.android.youtube", toYoutube.`package`)
        assertEquals(Intent.ACTION_SEND, toYoutube.action)
    }

    @Test
    fun rateDialogOncePerSessionThenHomeOrMyVideos() {
        val a = mergedProjectAtEdit()
        ExportFlow.export(a)
        at(a, R.id.exportDoneFragment)
        // Home is tapped until the rate dialog appears.
        ExportFlow.waitFor("rate dialog") { a.findViewById<View>(R.id.ivHome).performClick(); rateDialogs().isNotEmpty() }
        val rate = rateDialogs().single()
        // The negative button leaves the dialog and goes Home.
        rate.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        at(a, R.id.homeFragment)

        ExportFlow.mergeToEdit(a, 2)
        ExportFlow.export(a)
        at(a, R.id.exportDoneFragment)
        ExportFlow.tap(a, R.id.ivSaved, R.id.savedFragment)
        // The second export, left through Saved, shows no new rate dialog: the list still holds
        // only the first one.
        assertEquals(listOf(rate), rateDialogs())
    }
}
