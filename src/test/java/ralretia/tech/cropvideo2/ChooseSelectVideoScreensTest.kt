/*
 * Robolectric tests that seed MediaStore with videos through TestMedia, start the app at Home, and
 * drive the single-pick and multi-pick screens with clicks and touch events. They check visible
 * row texts, the counter text and rows of the app database. Every helper waits by polling
 * AppRobot.waitFor, so each step only goes on once the screen, list or row it needs is present.
 * setUp must run before each test because it sets process-wide state: log output, granted storage
 * permissions and the static Constants.CHECK_ADD_MER flag.
 */
package ralretia.tech.cropvideo2

import android.Manifest
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import ralretia.tech.cropvideo2.util.Constants

/** J4 Choose video and J5 Select videos, driven from Home on videos listed by the device's MediaStore. */
@RunWith(RobolectricTestRunner::class)
class ChooseSelectVideoScreensTest {

    /**
     * Runs before every test, so each one starts with the same permissions and flag value.
     */
    @Before
    fun setUp() {
        ShadowLog.stream = System.out
        // Grants both storage permissions to the application before any activity is started.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Constants.CHECK_ADD_MER = false
    }

    /**
     * The generic return type lets each call pick the view type, as in a.v<RecyclerView>(id); a
     * wrong type only fails where the view is used.
     */
    private fun <T : View> MainActivity.v(id: Int): T = findViewById(id)

    /**
     * The current screen is the primary navigation fragment of the nav host; either !! fails at
     * once if the host or that fragment is absent.
     */
    private fun screen(a: MainActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** Waits until [dest] is the current destination and its fragment is resumed. */
    private fun shown(a: MainActivity, dest: Int) = AppRobot.waitFor(a.resources.getResourceEntryName(dest)) {
        // The destination id alone can match before its fragment exists, so the fragment must also
        // be resumed and be of the destination's class, not the previous screen's.
        AppRobot.destination(a) == dest && screen(a).isResumed &&
            (AppRobot.nav(a).currentDestination as FragmentNavigator.Destination).className == screen(a).javaClass.name
    }

    private fun open(a: MainActivity, button: Int, dest: Int) {
        a.v<View>(button).performClick()
        shown(a, dest)
    }

    /**
     * Waiting for the last position's holder too means rows are laid out, not just counted; with n
     * == 0 there is no last position to wait for.
     */
    private fun listed(list: RecyclerView, n: Int) = AppRobot.waitFor("$n listed") {
        list.adapter?.itemCount == n && (n == 0 || list.findViewHolderForAdapterPosition(n - 1) != null)
    }

    private fun item(list: RecyclerView, i: Int): View {
        AppRobot.waitFor("item $i") { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun tap(list: RecyclerView, i: Int) {
        item(list, i).performClick()
        // Gives 700 ms of uptime for the effects of the tap to settle before the next step.
        idle(700)
    }

    private fun idle(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        // Relies on AppRobot.waitFor letting uptime move on while it polls; from 10000 with ms =
        // 700 it polls until uptime reaches 10700.
        AppRobot.waitFor("$ms ms") { SystemClock.uptimeMillis() >= end }
    }

    /** The texts of each row of [list], e.g. [[1, Remove, 00:04], ...]. */
    private fun rowsOf(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { AppRobot.visibleTexts(item(list, it)) }

    private fun rows(sql: String): List<List<String>> = AppRobot.db().use { d ->
        d.rawQuery(sql, null).use { c ->
            val out = ArrayList<List<String>>()
            // Every cell is read as text and a null cell becomes "null", so whole rows compare as
            // lists of strings.
            while (c.moveToNext()) out.add((0 until c.columnCount).map { c.getString(it) ?: "null" })
            out
        }
    }

    /**
     * Counts exact matches among the current screen's visible texts, so a message shown twice
     * gives 2.
     */
    private fun shows(a: MainActivity, text: String) = AppRobot.visibleTexts(screen(a).requireView()).count { it == text }

    /** Moves a listed video into another folder of the device, as a file manager and the media scanner would. */
    private fun moveTo(file: File, folder: String): File {
        val dir = File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }
        val moved = File(dir, file.name)
        check(file.renameTo(moved))
        // Shares one hash of the folder path as bucket_id and parent, so all videos moved into the
        // same folder land in one bucket, titled by bucket_display_name.
        val media = ShadowContentResolver.getProvider(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) as TestMedia.MediaProvider
        media.db.execSQL(
            "UPDATE files SET _data = ?, bucket_id = ?, parent = ?, bucket_display_name = ? WHERE _data = ?",
            arrayOf(moved.path, dir.path.hashCode(), dir.path.hashCode(), dir.name, file.path)
        )
        return moved
    }

    /** Long-presses row [from] of [list] and drags it right by [steps] rows, as a finger would. */
    private fun drag(list: RecyclerView, from: Int, steps: Int) {
        val row = item(list, from)
        // Touches at the centre of the row's bounds.
        val y = row.top + row.height / 2f
        var x = row.left + row.width / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // The finger stays down for 800 ms before moving, long enough for the press to count as a
        // long press.
        idle(800)
        // With a row 200 px wide starting at x = 100 and steps = 1, end is 100 + 200 + 50 = 350,
        // so the finger passes the next row's centre; at 8 px per move that is 32 moves, 20 ms
        // apart.
        val end = x + steps * row.width + row.width / 4f
        while (x < end) {
            x += 8f
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            idle(20)
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // Lets the drop and any reorder finish before rows are read.
        idle(500)
    }

    /** Choose video from Home's Cut, newest first, skipping a listed file that is gone. */
    @Test
    fun cutPickCreatesProjectAndVideoAndOpensCut() {
        TestMedia.video("older", 4, 320, 240, addedAt = 1000)
        // The deleted file stays in MediaStore, so only the grid's own check can leave it out; two
        // rows are expected.
        TestMedia.video("gone", 4, 320, 240, addedAt = 2000).delete()
        val newest = TestMedia.video("newest", 5, 320, 240, addedAt = 3000)
        // Rotation 90 is why the stored width and height below are 240 and 320, swapped from the
        // 320 x 240 file.
        ShadowMediaMetadataRetriever.addMetadata(newest.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90")
        val a = AppRobot.startAtHome()
        open(a, R.id.btnCut, R.id.chooseVideoFragment)
        val grid = a.v<RecyclerView>(R.id.rcvVideo)
        listed(grid, 2)
        // Only durations show, newest by addedAt first: 5 s, then 4 s.
        assertEquals(listOf(listOf("00:05"), listOf("00:04")), rowsOf(grid))

        tap(grid, 0)
        a.v<View>(R.id.btnNext).performClick()
        shown(a, R.id.cutNewFragment)

        // endMs 5000 is the full 5 s clip; startMs and videoIndex start at 0.
        assertEquals(
            listOf(listOf("1", "newest.mp4", newest.path, "0", "0", "5000", "240", "320")),
            rows("SELECT idProject, name, path, videoIndex, startMs, endMs, width, height FROM Video")
        )
        assertEquals(1, AppRobot.count("SELECT count(*) FROM Project"))
        assertEquals(1, AppRobot.nav(a).currentBackStackEntry!!.arguments!!.getInt("ID_PROJECT"))
    }

    /** Canvas and Filter on Home open their editor for the project just made from the pick. */
    @Test
    fun canvasAndFilterPicksOpenTheirEditors() {
        val clip = TestMedia.video("clip", 4)
        // Each button gets a fresh activity at Home, so each pick makes its own project, two in
        // all.
        for ((button, dest) in listOf(R.id.btnCanvas to R.id.canvasNewFragment, R.id.btnFilter to R.id.filterFragment)) {
            val a = AppRobot.startAtHome()
            open(a, button, R.id.chooseVideoFragment)
            val grid = a.v<RecyclerView>(R.id.rcvVideo)
            listed(grid, 1)
            tap(grid, 0)
            a.v<View>(R.id.btnNext).performClick()
            shown(a, dest)
            val args = AppRobot.nav(a).currentBackStackEntry!!.arguments!!
            // The highest project id is the one just made; the screen must be opened with it.
            val project = AppRobot.count("SELECT max(id_project) FROM Project")
            assertEquals(project, args.getInt("ID_PROJECT"))
            assertEquals("CHOOSE", args.getString("TYPE"))
            assertEquals(listOf(listOf("$project", clip.path)), rows("SELECT idProject, path FROM Video WHERE idProject = $project"))
        }
        assertEquals(2, AppRobot.count("SELECT count(*) FROM Project"))
    }

    /** Merge on Home: three picks, one removed, the others swapped; then Merge's add tile appends to that project. */
    @Test
    fun mergePicksInOrderAndAddFromMergeAppends() {
        val a1 = TestMedia.video("a", 4, addedAt = 1000)
        val b = TestMedia.video("b", 5, addedAt = 2000)
        val c = TestMedia.video("c", 6, addedAt = 3000)
        val a = AppRobot.startAtHome()
        open(a, R.id.btnMerge, R.id.selectVideoFragment)
        val grid = a.v<RecyclerView>(R.id.rcvVideo)
        listed(grid, 3)
        // The grid lists newest first, so positions 0, 1 and 2 are c, b and a, numbered 1, 2 and 3
        // in that order.
        tap(grid, 0); tap(grid, 1); tap(grid, 2) // c, b, a
        val strip = a.v<RecyclerView>(R.id.rcvVideoSelected)
        listed(strip, 3)
        assertEquals("3/5", a.v<TextView>(R.id.tvSizeItem).text.toString())
        // Each grid row shows its pick number before its duration.
        assertEquals(listOf(listOf("1", "00:06"), listOf("2", "00:05"), listOf("3", "00:04")), rowsOf(grid))

        item(strip, 1).findViewById<View>(R.id.btnRemove).performClick() // b
        listed(strip, 2)
        // After b is removed the strip holds c, a; dragging c right one row makes it a, c.
        drag(strip, 0, 1) // c after a
        assertEquals(listOf(listOf("1", "Remove", "00:04"), listOf("2", "Remove", "00:06")), rowsOf(strip))
        // Grid numbers follow the strip: a becomes 1, c 2, and b loses its number.
        assertEquals(listOf(listOf("2", "00:06"), listOf("00:05"), listOf("1", "00:04")), rowsOf(grid))

        a.v<View>(R.id.btnNext).performClick()
        shown(a, R.id.mergeFragment)
        assertEquals(
            listOf(listOf("1", "0", a1.path), listOf("1", "1", c.path)),
            rows("SELECT idProject, videoIndex, path FROM Video ORDER BY videoIndex")
        )

        val thumbs = a.v<RecyclerView>(R.id.rcListThumbMerge)
        listed(thumbs, 3)
        // The list holds the two picks plus the add tile at position 2.
        tap(thumbs, 2) // the add tile
        shown(a, R.id.selectVideoFragment)
        // Two videos are already in the project, so 5 - 2 = 3 more may be picked.
        assertEquals("0/3", a.v<TextView>(R.id.tvSizeItem).text.toString())
        val grid2 = a.v<RecyclerView>(R.id.rcvVideo)
        listed(grid2, 3)
        // Position 1 of the grid is still b.
        tap(grid2, 1) // b
        a.v<View>(R.id.btnNext).performClick()
        shown(a, R.id.mergeFragment)
        assertEquals(
            listOf(listOf("1", "0", a1.path), listOf("1", "1", c.path), listOf("1", "2", b.path)),
            rows("SELECT idProject, videoIndex, path FROM Video ORDER BY videoIndex")
        )
        // Project duration is 4 + 6 + 5 = 15 s, in milliseconds.
        assertEquals(listOf(listOf("1", "15000")), rows("SELECT id_project, duration FROM Project"))
    }

    /** At most five picks: the sixth is refused with a message and leaves the picks as they were. */
    @Test
    fun sixthPickIsRefused() {
        // addedAt grows with i, so v6 is listed first and v1 last.
        for (i in 1..6) TestMedia.video("v$i", 4, addedAt = i * 1000L)
        val a = AppRobot.startAtHome()
        open(a, R.id.btnMerge, R.id.selectVideoFragment)
        val grid = a.v<RecyclerView>(R.id.rcvVideo)
        listed(grid, 6)
        for (i in 0..5) tap(grid, i)
        assertEquals(1, shows(a, a.getString(R.string.max_video_selected)))
        assertEquals("5/5", a.v<TextView>(R.id.tvSizeItem).text.toString())
        listed(a.v(R.id.rcvVideoSelected), 5)
        // Numbered rows have two texts; the last row, v1, was refused and shows only its duration.
        assertEquals(listOf("1", "2", "3", "4", "5", ""), rowsOf(grid).map { if (it.size == 2) it[0] else "" })
    }

    /** A new merge needs two picks, and clips under 3 s cannot be picked; nothing is stored. */
    @Test
    fun selectRefusesShortClipsAndASingleVideoMerge() {
        // short is newer, so it is listed first; its 2 s is under the 3 s minimum.
        TestMedia.video("short", 2, addedAt = 2000)
        TestMedia.video("long", 4, addedAt = 1000)
        val a = AppRobot.startAtHome()
        open(a, R.id.btnMerge, R.id.selectVideoFragment)
        val grid = a.v<RecyclerView>(R.id.rcvVideo)
        listed(grid, 2)
        tap(grid, 0)
        assertEquals(1, shows(a, a.getString(R.string.min_video_duration)))
        tap(grid, 1)
        assertEquals("1/5", a.v<TextView>(R.id.tvSizeItem).text.toString())
        a.v<View>(R.id.btnNext).performClick()
        // Gives the Next tap time to act before checking that nothing moved on and no project was
        // stored.
        idle(1000)
        assertEquals(1, shows(a, a.getString(R.string.min_video_selected)))
        assertEquals(R.id.selectVideoFragment, AppRobot.destination(a))
        assertEquals(0, AppRobot.count("SELECT count(*) FROM Project"))
    }

    /** The folder list comes from MediaStore; a folder shows its videos only, also after the media change. */
    @Test
    fun folderFilterListsOnlyThatFolder() {
        TestMedia.video("cam1", 4, addedAt = 1000)
        TestMedia.video("cam2", 4, addedAt = 2000)
        // cam1 and cam2 stay in the default folder; only dl ends up in Download.
        moveTo(TestMedia.video("dl", 5, addedAt = 3000), "Download")
        val a = AppRobot.startAtHome()
        open(a, R.id.btnMerge, R.id.selectVideoFragment)
        val grid = a.v<RecyclerView>(R.id.rcvVideo)
        listed(grid, 3)

        a.v<View>(R.id.btnFolder).performClick()
        val folders = a.v<RecyclerView>(R.id.rcvFolder)
        listed(folders, 3)
        // The list starts with All videos, then one row per folder.
        assertEquals(listOf(listOf("All videos"), listOf("Camera"), listOf("Download")), rowsOf(folders))
        tap(folders, 2)
        assertEquals("Download", a.v<TextView>(R.id.tvTbTitle).text.toString())
        listed(grid, 1)
        assertEquals(listOf(listOf("00:05")), rowsOf(grid))

        // A new video in the other folder, with the change notified, must not appear while
        // Download is chosen.
        TestMedia.video("cam3", 4, addedAt = 4000)
        a.contentResolver.notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null)
        idle(1000)
        assertEquals(listOf(listOf("00:05")), rowsOf(grid))

        a.v<View>(R.id.btnFolder).performClick()
        tap(folders, 0)
        // All videos again lists every video, the new one included.
        listed(grid, 4)
    }

    /** A pick whose size and rotation cannot be read shows the error and opens nothing, in Cut and in Merge. */
    @Test
    fun unreadablePickShowsTheError() {
        TestMedia.video("clip", 4)
        TestMedia.video("clip2", 4)
        // Clears all metadata the shadow retriever holds, so neither clip's size or rotation can
        // be read.
        ShadowMediaMetadataRetriever.reset()
        val a = AppRobot.startAtHome()
        open(a, R.id.btnCut, R.id.chooseVideoFragment)
        val grid = a.v<RecyclerView>(R.id.rcvVideo)
        listed(grid, 2)
        tap(grid, 0)
        a.v<View>(R.id.btnNext).performClick()
        AppRobot.waitFor("error") { shows(a, a.getString(R.string.video_error)) > 0 }
        assertEquals(R.id.chooseVideoFragment, AppRobot.destination(a))
        // No Video row is stored when the pick fails.
        assertEquals(0, AppRobot.count("SELECT count(*) FROM Video"))

        AppRobot.nav(a).popBackStack()
        shown(a, R.id.homeFragment)
        Thread.sleep(1100) // Home ignores a tap within 1 s (wall clock) of the last one
        open(a, R.id.btnMerge, R.id.selectVideoFragment)
        val mergeGrid = a.v<RecyclerView>(R.id.rcvVideo)
        listed(mergeGrid, 2)
        // Merge needs two picks before Next goes on, so both clips are tapped.
        tap(mergeGrid, 0); tap(mergeGrid, 1)
        a.v<View>(R.id.btnNext).performClick()
        AppRobot.waitFor("merge error") { shows(a, a.getString(R.string.video_error)) > 0 }
        assertEquals(R.id.selectVideoFragment, AppRobot.destination(a))
        assertEquals(0, AppRobot.count("SELECT count(*) FROM Video"))
    }

    /** A pick that cannot be played is dropped once, with one message, and the other picks keep their numbers. */
    @Test
    fun unplayablePickIsDroppedOnce() {
        TestMedia.video("good", 4, addedAt = 1000)
        // bad is newest, so it is listed first; its content is replaced with 8192 bytes of value 7
        // while MediaStore still lists it.
        TestMedia.video("bad", 4, addedAt = 2000).writeBytes(ByteArray(8192) { 7 })
        val a = AppRobot.startAtHome()
        open(a, R.id.btnMerge, R.id.selectVideoFragment)
        val grid = a.v<RecyclerView>(R.id.rcvVideo)
        listed(grid, 2)
        // good is picked first and gets number 1; bad is tapped after it.
        tap(grid, 1)
        tap(grid, 0)
        AppRobot.waitFor("error") { shows(a, a.getString(R.string.video_error)) > 0 }
        // Waits a further 300 ms, so a repeated message would have time to show.
        idle(300)
        assertEquals(1, shows(a, a.getString(R.string.video_error)))
        assertEquals("1/5", a.v<TextView>(R.id.tvSizeItem).text.toString())
        // bad is left unnumbered and good keeps 1, so the counter stays at 1/5.
        assertEquals(listOf(listOf("00:04"), listOf("1", "00:04")), rowsOf(grid))
    }
}
