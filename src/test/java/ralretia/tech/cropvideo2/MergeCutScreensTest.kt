/*
 * Drives the Merge and Cut screens under Robolectric, from Home through the video pickers, on
 * short TestMedia videos, and checks both the views and the rows stored for each project.
 * openMerge and openCut create the videos, register a frame for each with
 * ShadowMediaMetadataRetriever, then tap through Home, the picker and Next. Tests then act on the
 * current fragment found under the NavHostFragment. Saves run in the background, so database
 * checks go through eventually or wait until the screen moves on. clips and duration read the
 * video and project tables directly; an expected clip such as v1:0:0-5000 means file v1 at
 * position 0, from 0 to 5000 ms.
 */
package ralretia.tech.cropvideo2

import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import ralretia.tech.cropvideo2.framework.datasource.cache.model.ProjectEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.VideoEntity
import java.io.File

/** J6 Merge and J7 Cut, reached from Home through the pickers, on ffmpeg-made videos. */
@RunWith(RobolectricTestRunner::class)
class MergeCutScreensTest {

    @Before
    fun setUp() {
        // Sends app logs to standard output so a failing run shows them.
        ShadowLog.stream = System.out
        // Storage is granted before launch, so Merge and Cut open their pickers without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    // ---- little helpers ----

    private fun screen(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.last()

    /**
     * Searches only the current screen's view, so an id that Home or an earlier screen also uses
     * cannot match.
     */
    private fun <T : View> view(activity: MainActivity, id: Int): T = screen(activity).requireView().findViewById(id)

    private fun tap(v: View) {
        v.performClick()
        // Idles 700 after each click so the work the click posted runs before the next step.
        AppRobot.idle(700)
    }

    private fun waitAt(activity: MainActivity, dest: Int) =
        AppRobot.waitFor(activity.resources.getResourceEntryName(dest)) {
            // The destination alone is not enough: the new fragment's view must exist before
            // view() can search it.
            AppRobot.destination(activity) == dest && screen(activity).view != null
        }

    private fun item(rv: RecyclerView, i: Int): View {
        // A row has a view holder only once it is laid out, so this waits for it.
        AppRobot.waitFor("row $i") { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun dialogTap(id: Int) {
        // The latest dialog is the one the previous tap just opened.
        val d: Dialog = ShadowDialog.getLatestDialog()
        d.findViewById<View>(id).performClick()
        AppRobot.idle(700)
    }

    /** Lets the app's background writes land, then compares. */
    private fun <T> eventually(expected: T, actual: () -> T) {
        // Retries for up to 10 s, idling 50 between reads, then asserts once more so a timeout
        // reports the last value.
        val end = System.currentTimeMillis() + 10000
        while (actual() != expected && System.currentTimeMillis() < end) AppRobot.idle(50)
        assertEquals(expected, actual())
    }

    private fun texts(activity: MainActivity) = AppRobot.visibleTexts(screen(activity).requireView())

    /** The project's clips as "file:index:start-end", in videoIndex order. */
    private fun clips(idProject: Int): List<String> = AppRobot.db().use { d ->
        d.rawQuery(
            "SELECT path, ${VideoEntity.VIDEO_INDEX}, ${VideoEntity.STARTS_MS}, ${VideoEntity.END_MS} FROM " +
                "${VideoEntity.TABLE_NAME} WHERE ${VideoEntity.ID_PROJECT} = ? ORDER BY ${VideoEntity.VIDEO_INDEX}",
            arrayOf("$idProject")
        ).use { c ->
            generateSequence { if (c.moveToNext()) "${File(c.getString(0)).nameWithoutExtension}:${c.getInt(1)}:${c.getLong(2)}-${c.getLong(3)}" else null }.toList()
        }
    }

    /**
     * The project's stored duration in milliseconds, read from its project row.
     */
    private fun duration(idProject: Int) = AppRobot.count(
        "SELECT ${ProjectEntity.DURATION} FROM ${ProjectEntity.TABLE_NAME} WHERE ${ProjectEntity.ID} = $idProject"
    )

    /**
     * Screens after the picker carry the project under ID_PROJECT, while the picker's own
     * arguments use idProject.
     */
    private fun projectArg(activity: MainActivity) = AppRobot.nav(activity).currentBackStackEntry!!.arguments!!.getInt("ID_PROJECT")

    /** A device's retriever answers time -1 with a representative frame; the thumbnails ask for it. */
    private fun withAnyFrame(file: File) = ShadowMediaMetadataRetriever.addFrame(
        file.path, -1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
    )

    /** Home -> Merge -> picks the given videos (grid is newest first) -> Next -> the Merge screen. */
    private fun openMerge(vararg seconds: Int): MainActivity {
        // addedAt is 1000 minus the index, so v0 is newest and first in the grid; tapping rows 0,
        // 1 and 2 picks v0, v1 and v2 in that order.
        seconds.forEachIndexed { i, s -> withAnyFrame(TestMedia.video("v$i", s, addedAt = 1000L - i)) }
        val activity = AppRobot.startAtHome()
        tap(activity.findViewById(R.id.btnMerge))
        waitAt(activity, R.id.selectVideoFragment)
        val grid = view<RecyclerView>(activity, R.id.rcvVideo)
        seconds.indices.forEach { tap(item(grid, it)) }
        tap(view(activity, R.id.btnNext))
        waitAt(activity, R.id.mergeFragment)
        // Waits until the thumbnail list holds at least one item.
        AppRobot.waitFor("thumbs") { view<RecyclerView>(activity, R.id.rcListThumbMerge).adapter?.itemCount ?: 0 > 0 }
        return activity
    }

    /** Home -> Cut -> picks the one video -> Next -> the Cut screen. */
    private fun openCut(seconds: Int): MainActivity {
        // A single video, so row 0 of the picker is that video.
        withAnyFrame(TestMedia.video("cut", seconds))
        val activity = AppRobot.startAtHome()
        tap(activity.findViewById(R.id.btnCut))
        waitAt(activity, R.id.chooseVideoFragment)
        tap(item(view(activity, R.id.rcvVideo), 0))
        tap(view(activity, R.id.btnNext))
        waitAt(activity, R.id.cutNewFragment)
        AppRobot.waitFor("cut pages") { view<ViewPager2>(activity, R.id.viewPager).adapter != null }
        AppRobot.idle(500)
        return activity
    }

    /** Drags thumbnail [from] onto [to] as a finger does after the long press picked it up. */
    private fun drag(rv: RecyclerView, from: Int, to: Int) {
        // The ItemTouchHelper is attached as an item decoration, which is how it is found here;
        // single fails if there are none or several.
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val a = item(rv, from)
        val b = item(rv, to)
        // One down time is shared by the whole gesture, as a single touch stream requires.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) =
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, a.top + a.height / 2f, 0))
        val x0 = a.left + a.width / 2f
        // The target is the centre of the destination row plus a quarter of the dragged row's
        // width, so the finger goes past that centre.
        val x1 = b.left + b.width / 2f + a.width / 4f
        send(MotionEvent.ACTION_DOWN, x0)
        // After the down event the drag is started directly, as the long press would start it.
        helper.startDrag(rv.getChildViewHolder(a))
        // Eight moves of an eighth of the distance each, with idles between, so the helper sees a
        // gradual drag.
        for (step in 1..8) {
            send(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / 8)
            AppRobot.idle(50)
        }
        send(MotionEvent.ACTION_UP, x1)
        // A long idle lets the drop and whatever follows it settle before any check.
        AppRobot.idle(1500)
    }

    private fun page(activity: MainActivity, position: Int): View {
        val pager = view<ViewPager2>(activity, R.id.viewPager)
        // Selecting the tab moves the pager; ViewPager2's first child is its inner RecyclerView,
        // whose row at this position is the page.
        view<TabLayout>(activity, R.id.tabs).getTabAt(position)!!.select()
        AppRobot.idle(700)
        return item(pager.getChildAt(0) as RecyclerView, position)
    }

    /** Taps start or end on the detail page, types hh mm ss t on the keyboard and presses Done. */
    private fun typeTime(activity: MainActivity, detail: View, box: Int, digits: String) {
        // Opening the box must show the keyboard; tvHourLeft is tapped so the digits start at the
        // hour field.
        tap(detail.findViewById(box))
        assertEquals(View.VISIBLE, view<View>(activity, R.id.keyboard).visibility)
        tap(view(activity, R.id.tvHourLeft))
        val keys = listOf(R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9)
        // Each character presses its digit key; "0000065" is 00 h, 00 m, 06 s and 5 tenths, which
        // the test later reads back as 6500 ms.
        digits.forEach { tap(view(activity, keys[it - '0'])) }
        tap(view(activity, R.id.tvDone))
    }

    // ---- J6 Merge ----

    @Test
    fun mergeShowsClipsAndGoesToEdit() {
        // Clips of 4, 5 and 6 s: stored as 4000, 5000 and 6000 ms, 15000 in total, counted 3 of a
        // limit of 5.
        val activity = openMerge(4, 5, 6)
        val id = projectArg(activity)
        assertEquals(listOf("v0:0:0-4000", "v1:1:0-5000", "v2:2:0-6000"), clips(id))
        assertEquals(15000, duration(id))
        assertEquals("Merge:3/5", view<TextView>(activity, R.id.tvCountMerge).text.toString())
        // three clip thumbnails, each showing a frame of its video, then the add tile
        val thumbs = view<RecyclerView>(activity, R.id.rcListThumbMerge)
        assertEquals(4, thumbs.adapter!!.itemCount)
        (0..2).forEach { i ->
            AppRobot.waitFor("thumbnail $i") {
                (item(thumbs, i).findViewById<ImageView>(R.id.ivThumb).drawable as? BitmapDrawable)?.bitmap != null
            }
        }
        // The fourth item is the add tile, which shows only the add label.
        assertEquals(listOf(activity.getString(R.string.videos_add)), AppRobot.visibleTexts(item(thumbs, 3)))
        // The player view has been placed into editPlayer.
        assertTrue(view<View>(activity, R.id.editPlayer).let { it is ViewGroup && it.childCount > 0 })

        tap(view(activity, R.id.tvDoneMerge))
        waitAt(activity, R.id.editFragment)
        assertEquals("MER", AppRobot.nav(activity).currentBackStackEntry!!.arguments!!.getString("TYPE"))
        assertEquals(id, projectArg(activity))
    }

    @Test
    fun dragSavesTheNewOrderAndDeleteTakesTheSelectedClip() {
        val activity = openMerge(4, 5, 6)
        val id = projectArg(activity)
        val thumbs = view<RecyclerView>(activity, R.id.rcListThumbMerge)
        // Selecting clip 0 first makes it the clip delete removes after the drag.
        tap(item(thumbs, 0))
        drag(thumbs, 0, 2)
        // Moving v0 from 0 to 2 shifts the others up, and the stored videoIndex follows the new
        // order.
        eventually(listOf("v1:0:0-5000", "v2:1:0-6000", "v0:2:0-4000")) { clips(id) }

        // the dragged clip stays the selected one, and delete removes it
        tap(view(activity, R.id.clDeleteMerge))
        dialogTap(R.id.tvDelete)
        // Removing v0's 4000 leaves 5000 + 6000 = 11000.
        eventually(11000) { duration(id) }
        assertEquals(listOf("v1:0:0-5000", "v2:1:0-6000"), clips(id))
    }

    @Test
    fun deleteAsksFirstAndKeepsTwoClips() {
        val activity = openMerge(4, 5, 6)
        val id = projectArg(activity)
        val thumbs = view<RecyclerView>(activity, R.id.rcListThumbMerge)
        // Selects the middle clip, v1.
        tap(item(thumbs, 1))
        tap(view(activity, R.id.clDeleteMerge))
        dialogTap(R.id.tvCancelDelete)
        // Cancel keeps all three clips.
        assertEquals(3, clips(id).size)

        tap(view(activity, R.id.clDeleteMerge))
        dialogTap(R.id.tvDelete)
        assertTrue(texts(activity).contains(activity.getString(R.string.video_deleted)))
        // Two clips plus the add tile.
        assertEquals(3, thumbs.adapter!!.itemCount)
        assertEquals("Merge:2/5", view<TextView>(activity, R.id.tvCountMerge).text.toString())
        // 15000 minus v1's 5000; v2 moves up to index 1.
        eventually(10000) { duration(id) }
        assertEquals(listOf("v0:0:0-4000", "v2:1:0-6000"), clips(id))

        // two clips are the least a merge keeps: no dialog, a notice instead
        AppRobot.idle(2000)
        val dialog = ShadowDialog.getLatestDialog()
        tap(view(activity, R.id.clDeleteMerge))
        // The same latest dialog means no new one opened.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        assertTrue(texts(activity).contains(activity.getString(R.string.do_not_delete_videos_less_than_2)))
        assertEquals(2, clips(id).size)
    }

    @Test
    fun addMoreAppendsToTheSameProject() {
        // Added at 10, older than v0 at 1000 and v1 at 999, so it is third in the newest-first
        // grid.
        TestMedia.video("more", 4, addedAt = 10)
        val activity = openMerge(4, 5)
        val id = projectArg(activity)
        val thumbs = view<RecyclerView>(activity, R.id.rcListThumbMerge)
        // With two clips, item 2 is the add tile.
        tap(item(thumbs, 2))
        waitAt(activity, R.id.selectVideoFragment)
        assertEquals("0/3", view<TextView>(activity, R.id.tvSizeItem).text.toString())
        tap(item(view(activity, R.id.rcvVideo), 2))
        tap(view(activity, R.id.btnNext))
        waitAt(activity, R.id.mergeFragment)
        AppRobot.waitFor("three thumbs and the add tile") { view<RecyclerView>(activity, R.id.rcListThumbMerge).adapter?.itemCount == 4 }
        assertEquals(listOf("v0:0:0-4000", "v1:1:0-5000", "more:2:0-4000"), clips(id))
        // 4000 + 5000 + 4000 = 13000.
        assertEquals(13000, duration(id))
        // Adding more clips must not create a second project.
        assertEquals(1, AppRobot.count("SELECT count(*) FROM ${ProjectEntity.TABLE_NAME}"))
        assertEquals("Merge:3/5", view<TextView>(activity, R.id.tvCountMerge).text.toString())
    }

    // ---- J7 Cut ----

    @Test
    fun cutSplitsIntoPartsAndGoesToEdit() {
        val activity = openCut(8)
        val id = projectArg(activity)
        assertTrue(view<ViewGroup>(activity, R.id.previewContainer).childCount > 0)
        val simple = page(activity, 0)
        // the timeline shows 16 frames of the video, one every 500 ms
        val timeline = simple.findViewById<RecyclerView>(R.id.rvCut)
        AppRobot.waitFor("timeline") { timeline.adapter?.itemCount == 16 }
        // Checks that the first and last timeline frames have drawables.
        AppRobot.waitFor("timeline frames") {
            listOf(0, 15).all { item(timeline, it).findViewById<ImageView>(R.id.ivThumb).drawable != null }
        }
        // Chooses three parts on the simple tab.
        tap(simple.findViewById(R.id.tvCutPart3))
        tap(view(activity, R.id.ivDone))
        waitAt(activity, R.id.editFragment)
        assertEquals("CUT", AppRobot.nav(activity).currentBackStackEntry!!.arguments!!.getString("TYPE"))
        // three even parts with even gaps: 8000 / 5 = 1600 ms each
        assertEquals(listOf("cut:0:0-1600", "cut:1:3200-4800", "cut:2:6400-8000"), clips(id))
        // Three parts of 1600 ms make 4800.
        assertEquals(4800, duration(id))
        // No other video row is kept beside the three parts.
        assertEquals(3, AppRobot.count("SELECT count(*) FROM ${VideoEntity.TABLE_NAME}"))
    }

    @Test
    fun detailHandleDragSetsThePart() {
        val activity = openCut(8)
        val id = projectArg(activity)
        val detail = page(activity, 1)
        val cut = detail.findViewById<View>(R.id.cutView)
        // the start handle sits at the left end of the track; a finger takes it to the middle
        val edge = 12 * activity.resources.displayMetrics.density
        val y = cut.height / 2f
        fun send(action: Int, x: Float) = cut.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, edge)
        // Half the track width on an 8 s clip puts the start at 4000 ms.
        send(MotionEvent.ACTION_MOVE, cut.width / 2f)
        send(MotionEvent.ACTION_UP, cut.width / 2f)
        AppRobot.idle(700)
        assertEquals("00:00:04.", detail.findViewById<TextView>(R.id.tvTimeStart).text.toString())
        tap(view(activity, R.id.ivDone))
        waitAt(activity, R.id.editFragment)
        assertEquals(listOf("cut:0:4000-8000"), clips(id))
        assertEquals(4000, duration(id))
    }

    @Test
    fun detailTabTakesTypedTimesAfterTheSimpleTabWasUsed() {
        val activity = openCut(9)
        val id = projectArg(activity)
        page(activity, 1)
        tap(page(activity, 0).findViewById(R.id.tvCutPart1))
        val detail = page(activity, 1)
        // A start of 2.0 s and an end of 6.5 s make one clip from 2000 to 6500, 4500 ms long.
        typeTime(activity, detail, R.id.llStart, "0000020")
        typeTime(activity, detail, R.id.llEnd, "0000065")
        // The end label reads 06 for the 6.5 s end.
        assertEquals("00:00:06.", detail.findViewById<TextView>(R.id.tvTimeEnd).text.toString())
        tap(view(activity, R.id.ivDone))
        waitAt(activity, R.id.editFragment)
        assertEquals(listOf("cut:0:2000-6500"), clips(id))
        assertEquals(4500, duration(id))
    }

    @Test
    fun simpleTabKeepsItsPartsAfterDetailEdits() {
        val activity = openCut(9)
        val id = projectArg(activity)
        // Three parts on 9 s: 9000 / 5 = 1800 ms each, with equal gaps between them.
        tap(page(activity, 0).findViewById(R.id.tvCutPart3))
        typeTime(activity, page(activity, 1), R.id.llStart, "0000020")
        // Returning to the simple tab before Done makes its three parts, not the typed start,
        // decide what is saved.
        page(activity, 0)
        tap(view(activity, R.id.ivDone))
        waitAt(activity, R.id.editFragment)
        assertEquals(listOf("cut:0:0-1800", "cut:1:3600-5400", "cut:2:7200-9000"), clips(id))
    }

    @Test
    fun typedTimesMustLeaveOneSecondInsideTheClip() {
        val activity = openCut(10)
        val id = projectArg(activity)
        val detail = page(activity, 1)
        // a 10 s preset needs a longer clip
        tap(detail.findViewById(R.id.tv10))
        assertTrue(texts(activity).contains(activity.getString(R.string.this_feature_cannot_use)))

        // An end of 10.1 s on a 10 s clip is refused with a notice, and the keyboard stays open.
        typeTime(activity, detail, R.id.llEnd, "0000101")
        assertTrue(texts(activity).contains(activity.getString(R.string.end_point_is_before_start_point)))
        assertEquals(View.VISIBLE, view<View>(activity, R.id.keyboard).visibility)
        tap(view(activity, R.id.tvCancel))
        // A start of 9.1 s leaves less than one second before the 10 s end and is refused.
        typeTime(activity, detail, R.id.llStart, "0000091")
        assertTrue(texts(activity).contains(activity.getString(R.string.start_point_over_end_point)))
        tap(view(activity, R.id.tvCancel))
        // exactly one second before the end is allowed
        typeTime(activity, detail, R.id.llStart, "0000090")
        // Accepted input closes the keyboard to INVISIBLE.
        assertEquals(View.INVISIBLE, view<View>(activity, R.id.keyboard).visibility)
        tap(view(activity, R.id.ivDone))
        waitAt(activity, R.id.editFragment)
        // From 9000 to 10000, exactly one second.
        assertEquals(listOf("cut:0:9000-10000"), clips(id))
        assertEquals(1000, duration(id))
    }
}
