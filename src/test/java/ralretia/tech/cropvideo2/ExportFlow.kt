package ralretia.tech.cropvideo2

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.viewpager.CanvasPagerAdapter
import ralretia.tech.cropvideo2.framework.presentation.export.export_service.ExportService
import ralretia.tech.cropvideo2.util.Constants
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Drives the export screens as a user and the device do: the system starts and stops the app's service,
 * the media scanner calls back after scanning, and the media extractor reads real files.
 */
object ExportFlow {

    /** The media scanner: records each scan and calls the app back once the scan is "done" (see [hold]). */
    @Implements(MediaScannerConnection::class)
    class SystemScanner {
        companion object {
            val scans: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
            val pending = ConcurrentLinkedQueue<Runnable>()

            @JvmStatic
            @Implementation
            fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
                paths.forEachIndexed { i, p ->
                    scans += "$p ${mimeTypes?.getOrNull(i)}"
                    pending += Runnable { callback?.onScanCompleted(p, Uri.fromFile(File(p))) }
                }
            }
        }
    }

    /** The media extractor of a device: it reads the file's tracks (here through ffprobe). */
    @Implements(MediaExtractor::class)
    class DeviceExtractor {
        private var formats: List<MediaFormat> = emptyList()

        @Implementation
        fun setDataSource(path: String) {
            val out = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "csv=p=0", path)
                ?: throw IOException("cannot read $path")
            val lines = out.lines().filter { it.isNotBlank() }
            val us = (lines.last().toDouble() * 1_000_000).toLong()
            formats = lines.dropLast(1).map { type ->
                MediaFormat().apply { setString(MediaFormat.KEY_MIME, "$type/x"); setLong(MediaFormat.KEY_DURATION, us) }
            }
        }

        @Implementation
        fun getTrackCount(): Int = formats.size

        @Implementation
        fun getTrackFormat(index: Int): MediaFormat = formats[index]

        @Implementation
        fun release() {
        }
    }

    /** While true, the media scanner keeps its callbacks, as if still scanning. */
    @Volatile
    var hold = false
    var service: ServiceController<ExportService>? = null
    val progress = mutableListOf<Int>()
    val notes = mutableListOf<String>()
    private var activity: MainActivity? = null
    private var crash: Throwable? = null

    fun setUp() {
        ShadowLog.stream = System.out
        hold = false
        service = null
        progress.clear()
        notes.clear()
        // A crash on any thread fails the test, as it would end the app.
        crash = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        // A new process: a fresh event bus, so screens of the last test no longer get export events.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        SystemScanner.scans.clear()
        SystemScanner.pending.clear()
        // A new process: a new rate session (Robolectric keeps app statics between tests).
        Constants.IS_SHOW_RATE_IN_SESSION = false
        CanvasPagerAdapter.positionLast = 0
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // A device with free space (4 GB), which Edit checks before it exports.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, 1 shl 20, 1 shl 20)
    }

    /** Lets the main looper run until [done]; meanwhile the system starts/stops the service and ends scans. */
    fun waitFor(what: String, timeoutMs: Long = 60000, done: () -> Boolean) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        AppRobot.waitFor(what, timeoutMs) {
            while (app.nextStoppedService != null) {
                service?.destroy()
                service = null
            }
            while (true) {
                val intent = app.nextStartedService ?: break
                val s = service ?: Robolectric.buildService(ExportService::class.java, intent).create().also { service = it }
                s.withIntent(intent).startCommand(0, 1)
            }
            while (!hold) {
                val scan = SystemScanner.pending.poll() ?: break
                Thread(scan).apply { start(); join() }
            }
            record()
            crash?.let { throw it }
            done()
        }
    }

    private fun record() {
        val a = activity ?: return
        if (AppRobot.destination(a) == R.id.exportFragment) {
            a.findViewById<SeekBar>(R.id.seekbar)?.let { progress += it.progress }
        }
        shadowOf(a.getSystemService(NotificationManager::class.java)).getNotification(111)?.let {
            notes += it.extras.getCharSequence("android.text").toString()
        }
    }

    /** Lets the main looper run in step with real time (the app mixes both clocks), until [done]. */
    fun waitRealTime(what: String, timeoutMs: Long = 20000, done: () -> Boolean) {
        val start = System.nanoTime()
        var last = start
        while (!done()) {
            if (System.nanoTime() - start > timeoutMs * 1_000_000) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            val now = System.nanoTime()
            AppRobot.idle((now - last) / 1_000_000)
            last = now
        }
    }

    fun startAtHome(): MainActivity = AppRobot.startAtHome().also { activity = it; AppRobot.idle(1100) }

    fun click(a: MainActivity, id: Int) {
        waitFor("view ${a.resources.getResourceEntryName(id)}") { a.findViewById<View>(id) != null }
        a.findViewById<View>(id).performClick()
    }

    fun clickItem(a: MainActivity, list: Int, i: Int) {
        waitFor("item $i") { a.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(i) != null }
        a.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        AppRobot.idle(700)
    }

    /** Taps [id] (again while the screen is still loading) until the app reaches [destination]. */
    fun tap(a: MainActivity, id: Int, destination: Int) =
        waitFor(a.resources.getResourceEntryName(destination)) {
            a.findViewById<View>(id)?.performClick()
            AppRobot.destination(a) == destination
        }

    fun at(a: MainActivity, destination: Int, timeoutMs: Long = 60000) =
        waitFor(a.resources.getResourceEntryName(destination), timeoutMs) { AppRobot.destination(a) == destination }

    /** Home -> Merge -> pick the first [count] videos -> Next -> Merge -> Done: the Edit screen of a new project. */
    fun mergeToEdit(a: MainActivity, count: Int) {
        tap(a, R.id.btnMerge, R.id.selectVideoFragment)
        for (i in 0 until count) clickItem(a, R.id.rcvVideo, i)
        tap(a, R.id.btnNext, R.id.mergeFragment)
        tap(a, R.id.tvDoneMerge, R.id.editFragment)
    }

    /** Home -> Cut -> pick the newest video -> Next -> Cut (its default two parts, or [part] of the simple tab) -> Done. */
    fun cutToEdit(a: MainActivity, part: Int? = null) {
        tap(a, R.id.btnCut, R.id.chooseVideoFragment)
        clickItem(a, R.id.rcvVideo, 0)
        tap(a, R.id.btnNext, R.id.cutNewFragment)
        waitFor("cut parts") { a.findViewById<View>(R.id.tvCutPart1)?.isShown == true }
        AppRobot.idle(500)
        if (part != null) click(a, part)
        tap(a, R.id.ivDone, R.id.editFragment)
    }

    /** A device video for the canvas, which asks for the frames at 30 us and 30 ms before playing. */
    fun canvasVideo(name: String, seconds: Int, w: Int, h: Int, addedAt: Long = System.currentTimeMillis() / 1000): File =
        TestMedia.video(name, seconds, w, h, addedAt).also { f ->
        val frame = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)
        listOf(30L, 30_000L).forEach { org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(f.path, it, frame) }
    }

    private fun tapItem(a: MainActivity, list: Int, i: Int) {
        waitFor("list item $i") {
            a.findViewById<RecyclerView>(list)?.let { it.scrollToPosition(i); it.findViewHolderForAdapterPosition(i) != null } == true
        }
        AppRobot.idle(600)
        a.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        AppRobot.idle(600)
    }

    private fun tab(a: MainActivity, tabs: Int, i: Int) {
        a.findViewById<com.google.android.material.tabs.TabLayout>(tabs).getTabAt(i)!!.view.performClick()
        AppRobot.idle(600)
    }

    /**
     * Home -> Canvas -> the newest video -> Background: ratio 1:1 with colour [color] or else pattern [pattern] -> Done;
     * then Edit -> Filter [filter] of the first category -> Done: the Edit screen of a canvas and filter project.
     */
    fun canvasAndFilterToEdit(a: MainActivity, color: Int? = null, pattern: Int = 0, filter: Int) {
        tap(a, R.id.btnCanvas, R.id.chooseVideoFragment)
        clickItem(a, R.id.rcvVideo, 0)
        tap(a, R.id.btnNext, R.id.canvasNewFragment)
        waitFor("crop presets") { a.findViewById<RecyclerView>(R.id.rcCrop)?.findViewHolderForAdapterPosition(0) != null }
        tab(a, R.id.tabs, 1)
        tapItem(a, R.id.rcBackgroundRatio, 1)
        waitFor("background panel") { a.findViewById<View>(R.id.clCanvasBackground)?.visibility == View.VISIBLE }
        if (color != null) tapItem(a, R.id.rcColor, color) else {
            tab(a, R.id.tabsBackground, 3)
            tapItem(a, R.id.rcPattern, pattern)
        }
        click(a, R.id.tvApply)
        AppRobot.idle(600)
        tap(a, R.id.imvMore, R.id.editFragment)
        tap(a, R.id.btnFilter, R.id.filterFragment)
        tapItem(a, R.id.rcvFilter, filter)
        tap(a, R.id.btnDone, R.id.editFragment)
    }

    /** Edit -> Canvas -> crop preset [i] (6 is 16:9) -> Done: back on Edit. */
    fun cropFromEdit(a: MainActivity, i: Int) {
        tap(a, R.id.btnCanvas, R.id.canvasNewFragment)
        waitFor("crop presets") { a.findViewById<RecyclerView>(R.id.rcCrop)?.findViewHolderForAdapterPosition(0) != null }
        tapItem(a, R.id.rcCrop, i)
        tap(a, R.id.imvMore, R.id.editFragment)
    }

    /** Edit -> Export -> quality dialog -> Export: the Export screen, which starts the service. */
    fun export(a: MainActivity, quality: Int = R.id.rbHD) {
        waitFor("quality dialog") {
            a.findViewById<View>(R.id.btnDownEdit)?.performClick()
            ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvExport) != null
        }
        ShadowDialog.getLatestDialog().findViewById<View>(quality).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvExport).performClick()
        at(a, R.id.exportFragment)
    }

    fun movies(): File = File(Environment.getExternalStorageDirectory(), "Movies/" + RuntimeEnvironment.getApplication().getString(R.string.app_name))

    /** (name, path, createdAt) of a project row. */
    fun project(id: Int): Triple<String, String, Long> = AppRobot.db().use { d ->
        d.rawQuery("SELECT name, path, createdAt FROM Project WHERE id_project = ?", arrayOf("$id")).use {
            it.moveToFirst(); Triple(it.getString(0), it.getString(1), it.getLong(2))
        }
    }

    /** "width x height seconds" of a video file, read by ffprobe. */
    fun probe(file: File): String {
        val out = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height:format=duration",
            "-of", "default=nw=1:nk=1", file.path)!!.lines()
        return "${out[0]}x${out[1]} %.1fs".format(java.util.Locale.US, out[2].toDouble())
    }

    /** The RGB of the pixel at [x],[y] of the frame at 1 s. */
    fun pixel(file: File, x: Int, y: Int): List<Int> = rgb("-ss", "1", "-i", file.path, "-vf", "crop=2:2:$x:$y")

    /** The RGB that [color] ("#RRGGBB") takes through the tone curve file [acv], as ffmpeg's curves filter draws it. */
    fun curved(color: String, acv: File): List<Int> =
        rgb("-f", "lavfi", "-i", "color=c=0x${color.removePrefix("#")}:s=16x16", "-vf", "curves=psfile=${acv.path},crop=2:2:0:0")

    private fun rgb(vararg args: String): List<Int> {
        val p = ProcessBuilder("ffmpeg", "-v", "error", *args, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start()
        return p.inputStream.readBytes().take(3).map { it.toInt() and 255 }.also { p.waitFor() }
    }

    private fun run(vararg cmd: String): String? {
        val p = ProcessBuilder(*cmd).start()
        val out = p.inputStream.bufferedReader().readText()
        return if (p.waitFor() == 0) out else null
    }

    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", Context.MODE_PRIVATE)
}
