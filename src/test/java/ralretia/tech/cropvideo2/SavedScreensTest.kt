/*
 * Drives the Saved screens end to end under Robolectric. Each test makes real exports through the
 * shared ExportFlow helpers, opens the list from Home, and checks the rows, the preview player,
 * delete and share against the files on disk and the app database. Project ids follow insertion
 * order, so the ids a test checks depend on how many projects it made before, exported or not. The
 * helpers here look views up again on each call and go through waitFor conditions, rather than
 * assuming the list, its rows or the share sheet exist as soon as a screen opens.
 */
package ralretia.tech.cropvideo2

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ralretia.tech.cropvideo2.ExportFlow.at
import ralretia.tech.cropvideo2.ExportFlow.click
import ralretia.tech.cropvideo2.ExportFlow.project
import ralretia.tech.cropvideo2.ExportFlow.tap
import ralretia.tech.cropvideo2.util.ShareBottomSheetFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** J13 Saved: the list of exported projects, the preview, delete and share. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ExportFlow.SystemScanner::class, ExportFlow.DeviceExtractor::class])
class SavedScreensTest {

    @Before
    fun setUp() = ExportFlow.setUp()

    /** Two exports made by the app: a merge of two clips (project [first]) and a [second] project (the next id); ends on Home. */
    private fun twoExports(a: MainActivity, first: Int = 1, second: (MainActivity) -> Unit = { ExportFlow.cutToEdit(it) }) {
        ExportFlow.mergeToEdit(a, 2)
        ExportFlow.export(a)
        at(a, R.id.exportDoneFragment)
        // The condition clicks Home on each check until the latest dialog is an AlertDialog, the
        // rate prompt, and its negative button then dismisses it so Home can be reached.
        ExportFlow.waitFor("rate dialog") { a.findViewById<View>(R.id.ivHome).performClick(); ShadowDialog.getLatestDialog() is android.app.AlertDialog }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        at(a, R.id.homeFragment)
        AppRobot.idle(1100)
        second(a)
        ExportFlow.export(a)
        at(a, R.id.exportDoneFragment)
        tap(a, R.id.ivHome, R.id.homeFragment)
        AppRobot.idle(1100)
        // Both exports must have left files. Ids are consecutive, so the second export is first +
        // 1, for example 2 and 3 after an unexported project took id 1.
        assertTrue(File(project(first).second).exists() && File(project(first + 1).second).exists())
    }

    /**
     * addedAt is in seconds, so adding 60 dates the long canvas video one minute after the other
     * two.
     */
    private fun videos() {
        TestMedia.video("wide", 3, 320, 240)
        TestMedia.video("tall", 4, 240, 320)
        ExportFlow.canvasVideo("long", 9, 320, 240, addedAt = System.currentTimeMillis() / 1000 + 60)
    }

    private fun rows(a: MainActivity): RecyclerView {
        // The list view is looked up again each time, and it counts as ready once its adapter is
        // set.
        ExportFlow.waitFor("saved list") { a.findViewById<RecyclerView>(R.id.rcvSave)?.adapter != null }
        return a.findViewById(R.id.rcvSave)
    }

    private fun row(a: MainActivity, i: Int): View {
        // A holder exists only for a laid-out row, so this waits until row i is bound before
        // returning its view.
        ExportFlow.waitFor("row $i") { rows(a).findViewHolderForAdapterPosition(i) != null }
        return rows(a).findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * The nav host's first child fragment is the destination on screen, and the share sheet is
     * looked for among that fragment's children.
     */
    private fun screen(a: MainActivity): Fragment =
        (a.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.fragments.first()

    /** The share sheet the current screen shows: taps the row named [name], returns what it started. */
    private fun shareSheet(a: MainActivity, name: String): Intent {
        // The sheet is read inside the condition because it appears only after the share tap. A
        // holder at position 7 means at least eight options are laid out.
        var sheet: ShareBottomSheetFragment? = null
        ExportFlow.waitFor("share sheet") {
            sheet = screen(a).childFragmentManager.fragments.filterIsInstance<ShareBottomSheetFragment>().firstOrNull()
            sheet?.view?.findViewById<RecyclerView>(R.id.rvShare)?.findViewHolderForAdapterPosition(7) != null
        }
        // Every option is read by position, so each must be laid out or the !! throws, and first
        // throws if no option shows [name].
        val list = sheet!!.requireView().findViewById<RecyclerView>(R.id.rvShare)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvShareDialog).text == name }.performClick()
        AppRobot.idle(100)
        // Reads the activity the option asked to start from the Robolectric shadow.
        return shadowOf(a).nextStartedActivity
    }

    /**
     * table must have an idProject column, and both values go straight into the SQL text.
     */
    private fun count(table: String, id: Int) = AppRobot.count("SELECT count(*) FROM $table WHERE idProject = $id")

    @Test
    fun listsExportedProjectsAndPreviewPlays() {
        videos()
        val a = ExportFlow.startAtHome()
        // This project is made but never exported, so it takes id 1. The two exports then become
        // projects 2 and 3, and only those should be listed.
        ExportFlow.mergeToEdit(a, 2)
        val again = ExportFlow.startAtHome()
        twoExports(again, first = 2)
        tap(again, R.id.btnMyVideo, R.id.savedFragment)

        assertEquals(2, rows(again).adapter!!.itemCount)
        // Rows are newest first, so row 0 is project 3 and row 1 is project 2. The size is in
        // whole kilobytes: a 5000-byte file shows "mp4 - 4 Kb".
        for ((i, id) in listOf(3, 2).withIndex()) {
            val (name, path, createdAt) = project(id)
            val texts = AppRobot.visibleTexts(row(again, i))
            val date = SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.CANADA).format(createdAt)
            assertEquals(listOf(name, date, "mp4 - ${File(path).length() / 1024} Kb"), texts)
        }

        row(again, 0).performClick()
        at(again, R.id.previewSaveFragment)
        ExportFlow.waitFor("player") { again.findViewById<PlayerView>(R.id.videoPlayerView)?.player != null }
        val player = again.findViewById<PlayerView>(R.id.videoPlayerView).player!!
        assertEquals(Uri.parse(project(3).second), player.currentMediaItem!!.playbackProperties!!.uri)
        // The preview counts as prepared once the player reports the cut export's 6000 ms.
        ExportFlow.waitFor("prepared") { player.duration == 6000L }
        // ccFull toggles play and is clicked only while not playing, so this loop never pauses a
        // player that has started.
        ExportFlow.waitFor("playing") { if (!player.playWhenReady) click(again, R.id.ccFull); player.playWhenReady }
        val controls = again.findViewById<View>(R.id.inControl)
        // waitRealTime is used here, not waitFor, because the controls are expected to hide after
        // a delay during playback.
        ExportFlow.waitRealTime("controls hide") { controls.visibility == View.INVISIBLE }
        // While the controls are hidden, a tap only shows them and playback goes on. The later
        // tap, with the controls shown, pauses.
        click(again, R.id.ccFull)
        assertEquals(View.VISIBLE, controls.visibility)
        assertTrue(player.playWhenReady)
        // On a 6000 ms clip, progress 50 must seek to 3000 ms and show 00:03, so progress maps to
        // a share of the duration.
        val bar = again.findViewById<SeekBar>(R.id.sbPlay).apply { progress = 50 }
        // Setting progress in code fires no touch callbacks, so onStopTrackingTouch is called
        // directly to make the seek happen.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(3000L, player.currentPosition)
        assertEquals("00:03", again.findViewById<TextView>(R.id.tvCurrentPlay).text)
        click(again, R.id.ccFull)
        assertFalse(player.playWhenReady)
    }

    @Test
    fun deleteRemovesFileAndRowsFromListAndPreview() {
        videos()
        val a = ExportFlow.startAtHome()
        // Project 1 is the two-clip merge. Project 2 is a canvas export with pattern 2 and filter
        // 1, which adds one FilterCross row and one Background row.
        twoExports(a) { ExportFlow.canvasAndFilterToEdit(it, pattern = 2, filter = 1) }
        // Pattern rows are counted before the delete, so the later check can show that deleting a
        // project leaves them as they were.
        val patterns = AppRobot.count("SELECT count(*) FROM Pattern")
        assertEquals(listOf(1, 1), listOf("FilterCross", "Background").map { count(it, 2) })
        tap(a, R.id.btnMyVideo, R.id.savedFragment)
        // The path is read before deleting, while project 2's row still exists.
        val canvas = File(project(2).second)
        // Row 0 is the newest project, project 2.
        row(a, 0).findViewById<View>(R.id.btnDeleteSave).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        ExportFlow.waitFor("row gone") { rows(a).adapter!!.itemCount == 1 }
        assertEquals("Video deleted", a.findViewById<TextView>(R.id.tvToastDelete).text)

        assertFalse(canvas.exists())
        // Everything tied to project 2 goes, while project 1 keeps its two Video rows, one for
        // each merged clip.
        assertEquals(listOf(0, 0, 0), listOf("Video", "FilterCross", "Background").map { count(it, 2) })
        assertEquals(0, AppRobot.count("SELECT count(*) FROM Project WHERE id_project = 2"))
        assertEquals(2, count("Video", 1))
        assertEquals(patterns, AppRobot.count("SELECT count(*) FROM Pattern"))

        val merged = File(project(1).second)
        row(a, 0).performClick()
        at(a, R.id.previewSaveFragment)
        // The condition clicks the preview's delete on each check until the confirm dialog shows,
        // and the ?. calls let it run before the button exists.
        ExportFlow.waitFor("delete") { a.findViewById<View>(R.id.imgDelete)?.performClick(); ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvDelete)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
        // Deleting from the preview returns to Saved, which then shows its empty state.
        at(a, R.id.savedFragment)
        ExportFlow.waitFor("empty list") { a.findViewById<View>(R.id.tvNoVideo)?.isShown == true }

        assertFalse(merged.exists())
        assertEquals(0, AppRobot.count("SELECT count(*) FROM Project"))
        assertEquals(0, count("Video", 1))
    }

    @Test
    fun shareFromListAndPreviewSendsTheFile() {
        // Only the two clips are made here, so the merge export becomes project 1.
        TestMedia.video("wide", 3, 320, 240)
        TestMedia.video("tall", 4, 240, 320)
        val a = ExportFlow.startAtHome()
        ExportFlow.mergeToEdit(a, 2)
        ExportFlow.export(a)
        at(a, R.id.exportDoneFragment)
        // Leaving through ivSaved instead of Home goes straight to the list. The rate dialog is
        // dismissed as in twoExports.
        ExportFlow.waitFor("rate dialog") { a.findViewById<View>(R.id.ivSaved).performClick(); ShadowDialog.getLatestDialog() is android.app.AlertDialog }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        at(a, R.id.savedFragment)
        val path = project(1).second

        row(a, 0).findViewById<View>(R.id.btnShareSave).performClick()
        // The More option wraps the send in a chooser, and the inner intent carries the file as
        // EXTRA_STREAM.
        val more = shareSheet(a, "More")
        assertEquals(Intent.ACTION_CHOOSER, more.action)
        val sent = more.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", sent.type)
        // The paths are compared in canonical form, so different spellings of the same file still
        // match.
        assertEquals(File(path).canonicalPath, File(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!).canonicalPath)

        row(a, 0).performClick()
        at(a, R.id.previewSaveFragment)
        // The condition clicks share on each check until the preview has a child fragment, which
        // is the share sheet.
        ExportFlow.waitFor("share") { a.findViewById<View>(R.id.imgShare)?.performClick(); screen(a).childFragmentManager.fragments.isNotEmpty() }
        // From the preview, the named app option targets that app's package with
        // ACTION_SEND_MULTIPLE and a one-item list holding the file: Uri.
        val facebook = shareSheet(a, "Facebook")
        assertEquals(Intent.ACTION_SEND_MULTIPLE, facebook.action)
        assertEquals("com.facebook.katana", facebook.`package`)
        assertEquals(listOf(Uri.fromFile(File(path))), facebook.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun leavingBeforeTheListLoadsGoesHome() {
        val a = ExportFlow.startAtHome()
        a.findViewById<View>(R.id.btnMyVideo).performClick()
        val looper = shadowOf(Looper.getMainLooper())
        // The main looper is stepped one task at a time instead of idled, so back is pressed as
        // soon as the list view exists and before later queued work runs.
        while (a.findViewById<View>(R.id.rcvSave) == null) looper.runOneTask()
        a.onBackPressedDispatcher.onBackPressed()
        AppRobot.idle(1100)
        // The list arrives after Saved is gone; the app stays on Home without a crash.
        at(a, R.id.homeFragment)
    }
}
