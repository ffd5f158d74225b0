/*
 * Plays a list of trimmed clips through one ExoPlayer and shows the result in a GPUPlayerView
 * placed in the given FrameLayout, so the clips appear as one continuous timeline. The player
 * holds one media item per clip. The view's time listener turns each raw file position into a
 * timeline time, moves on to the next clip when a clip's endMs is reached, and reports progress to
 * the controller views and to PreviewCallback. seekTo maps a timeline time back to a clip index
 * and a file position, and setVideoData switches the crop rectangle and the player item whenever
 * currentVideo changes. Crop, background, filter, rotation, flip and aspect settings go straight
 * into the view, and a lifecycle observer pauses, resumes and releases everything along with the
 * host.
 */
package ralretia.tech.cropvideo2.util.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bumptech.glide.RequestManager
import com.daasuu.gpuv.player.GPUPlayerRenderer
import com.daasuu.gpuv.player.GPUPlayerView
import com.daasuu.gpuv.player.GPUTimeListener
import com.daasuu.gpuv.utils.PreviewConstant
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.business.domain.FilterCross
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.util.FilterUtils
import ralretia.tech.cropvideo2.util.MP4Constants
import ralretia.tech.cropvideo2.util.TimeUtils
import ralretia.tech.cropvideo2.util.getBitmap
import kotlin.math.abs

private const val TAG = "PreviewVideo"

/**
 * Creating an instance clears the FrameLayout's children and adds a lifecycle observer. The
 * player, the view and the observer all stay bound to this instance until ON_DESTROY releases
 * them.
 */
class PreviewVideo(
    val glide: RequestManager,
    val context: Context,
    val frameLayout: FrameLayout,
    val lifecycle: Lifecycle

) {
    private val gpuPlayerView: GPUPlayerView by lazy { GPUPlayerView(context) }
    private var background: Background? = null
    private var filterCross: FilterCross? = null
    private var isComplete = false
    /**
     * Raw file position from the previous time-listener tick, where -1 means no tick has arrived
     * yet. The next tick compares against it to skip repeated positions and a repeated end report.
     */
    private var beforePlayTime = -1L
    var previewCallback: PreviewCallback? = null
    var duration = 0L
    /**
     * Position on the combined timeline: the trimmed lengths of the earlier clips plus the offset
     * into the current clip. seekTo and the time listener update it.
     */
    var currentTime: Long = 0
        private set
    /**
     * Index into listVideo of the clip being played. It matches the player's media item index
     * because the items are added in list order.
     */
    private var currentVideo = 0
    /**
     * Timeline time at which the current clip starts, recomputed by setBeforeTime from
     * getStartTimeVideo.
     */
    private var beforeTime = 0L
    /**
     * play and pause set this so that the next isPlaying change from the player updates the play
     * button and the callback. It is cleared once that change has been handled.
     */
    var isPauseClick = false
    /**
     * While this is true, time updates leave the seek bar's progress alone, so a drag in progress
     * is not overwritten.
     */
    var isUserTouchSeekBar = false
    private var screenRatio = 1f
    var listVideo = ArrayList<Video>()
        private set
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts as ON_PAUSE, so there are no controller updates and no autoplay from setListVideo
     * until the observer has seen ON_RESUME.
     */
    var lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_PAUSE
    val controller: View by lazy { LayoutInflater.from(context).inflate(R.layout.layout_player_control, null) }
    var mProject:Project? = null
    var isCrop = false
    private var player:SimpleExoPlayer? = null

    var isFirstResume = true

    /**
     * The player must exist before setUpVideo hands it to the GPU view. setLifecycle runs after
     * that, so the first ON_RESUME finds a player that is already wired to the view.
     */
    init {
        initData()
        setUpSimpleExoPlayer()
        setUpVideo()
        setLifecycle()
        initControllerView()
        initController()
    }

    /**
     * These initializers run after the init block, in textual order. Code reached during init sees
     * isVideoLoadCompleted as false and handlerLoad as null until these lines run.
     */
    var isVideoLoadCompleted = true
    var handlerLoad = Handler(Looper.getMainLooper())

    /**
     * An empty list returns an empty string, not null; otherwise the result is the path of the
     * clip at currentVideo.
     */
    fun getCurrentVideoPath():String?{
        if(listVideo.size == 0) return ""
        return listVideo[currentVideo].videoData.path

    }

    /**
     * Raw position inside the current media item, which includes the clip's startMs offset, unlike
     * the timeline time in currentTime. Returns 0 once the player has been released.
     */
    fun getCurrentTimeExo():Long{
        return player?.currentPosition?:0L
    }
    /**
     * Returns null when currentVideo lies outside listVideo.
     */
    fun getCurrentVideo():Video?{
        if(currentVideo < listVideo.size && currentVideo>=0){
            return listVideo[currentVideo]
        }
        return null
    }
    fun getCurrentVideoPosition():Int{
        return currentVideo
    }
    fun addVideo(video: Video){
        listVideo.add(video)
    }
    /**
     * The steps run in a set order: replace the list, recompute the duration, rebuild the media
     * items, reset the position to zero, then let setVideoData seek the player to the first clip's
     * startMs. Playback starts only if the host is already resumed. In crop mode the view
     * background is forced to black; otherwise it keeps its last setting.
     */
    fun setListVideo(listVideoData: List<Video>, isCrop:Boolean = false){
        this.isCrop = isCrop
        if(isCrop){
            gpuPlayerView.setTypeBackground(GPUPlayerRenderer.TypeBackground.COLOR)
            gpuPlayerView.setBackgroundColor(Color.BLACK)
        }
        listVideo.clear()
        listVideo.addAll(listVideoData)
        initData()
        setListDataPlayer()
        currentTime = 0;
        currentVideo = 0;
        setVideoData()
        if(lifecycleEvent == Lifecycle.Event.ON_RESUME){
            play()
        }
    }

    fun setListDataPlayer(){

        // Any exception during the rebuild is swallowed, which leaves the player with whatever
        // items were added before it was thrown.
        try {
            player?.pause()

            try {
                player?.clearMediaItems()
            }catch (e:Exception){}
            

            for((index, video) in listVideo.withIndex()){
                Log.d("TESTTT", "setListDataPlayer: ${video.videoData.path}")
               // The clip's index as mediaId (fromUri leaves it empty since ExoPlayer 2.14), so
               // onMediaItemTransition tells clips apart, also cut parts of one file.
               player?.addMediaItem(MediaItem.Builder().setUri(video.videoData.path).setMediaId(index.toString()).build())
            }
            // prepare runs once, after all items are added. Because playWhenReady stays false,
            // this loads the media without starting playback.
            player?.prepare()
        }catch (e:Exception){
        }
    }
    /**
     * Copies only the crop field from listVideoData into the held clips, by index, so
     * listVideoData needs at least as many entries as listVideo. It then redraws the current clip:
     * with its stored crop rectangle in crop mode, or with the full frame [0, 0, width, height]
     * otherwise, where the background is applied instead.
     */
    fun setCrop(listVideoData: List<Video>, isCrop:Boolean, background: Background?){
        this.isCrop = isCrop
        if(isCrop){
            gpuPlayerView.setTypeBackground(GPUPlayerRenderer.TypeBackground.COLOR)
            gpuPlayerView.setBackgroundColor(Color.BLACK)
        }else{
            setBackground(background)
        }
        for((index, item) in listVideo.withIndex()){
            item.crop = listVideoData[index].crop
        }
        val video = listVideo[currentVideo]
        if(isCrop) {
            gpuPlayerView.setCropVideo(video.crop.position, video.videoData.width, video.videoData.height)
        }else{
            gpuPlayerView.setCropVideo(
                mutableListOf(
                    0f,
                    0f,
                    video.videoData.width.toFloat(),
                    video.videoData.height.toFloat()
                ), video.videoData.width, video.videoData.height
            )
        }

    }

    /**
     * duration is the sum of the trimmed lengths. For clips 1000–5000 and 0–3000 that is 4000 +
     * 3000 = 7000 ms, which is also written to the duration label.
     */
    private fun initData(){
        duration = 0L
        for(video in listVideo){
            duration+=(video.endMs-video.startMs)
        }
        controller.findViewById<TextView>(R.id.tvDurationPlay)?.text = TimeUtils.formatMillisToTimeProgress(duration)
    }
    /**
     * lifecycleEvent is stored for every event before anything else, because setTimeView and
     * setListVideo check it. The first ON_RESUME also starts playback once. Every ON_RESUME
     * resumes the GL view, ON_PAUSE pauses playback and the view, and ON_DESTROY releases both.
     */
    private fun setLifecycle(){
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            lifecycleEvent = event
            if(event == Lifecycle.Event.ON_RESUME&& isFirstResume == true){
                Log.d("PreviewVideo", "onStateChanged: called")
                play()
                isFirstResume = false
            }
            if (event == Lifecycle.Event.ON_RESUME) {
                Log.d("PreviewVideo", "setLifecycle: onResume")
                gpuPlayerView.onResume()
            }
            if (event == Lifecycle.Event.ON_PAUSE) {
                Log.d("PreviewVideo", "setLifecycle: onPause")
                pause()
                gpuPlayerView.onPause()
            }
            if (event == Lifecycle.Event.ON_DESTROY) {
                Log.d("PreviewVideo", "setLifecycle: onDEstroy")
                release()
            }
        })
    }
    /**
     * Setting player to null turns every later player?. call into a no-op. Nothing in this class
     * creates a new player afterwards.
     */
    fun release(){
        gpuPlayerView.release()
        player?.pause()
        player?.stop()
        player?.release()
        player = null
    }
    private fun setUpSimpleExoPlayer() {

        if (player == null) {
            // Limits track selection to video no larger than SD size.
            val trackSelector = DefaultTrackSelector(context)
            trackSelector.setParameters(
                trackSelector.buildUponParameters().setMaxVideoSizeSd()
            )
            player = SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .build()
            // Stops prepare from starting playback by itself, so playback begins only through
            // play().
            player?.playWhenReady = false
            player?.addAnalyticsListener(object : AnalyticsListener{
                override fun onLoadStarted(
                    eventTime: AnalyticsListener.EventTime,
                    loadEventInfo: LoadEventInfo,
                    mediaLoadData: MediaLoadData
                ) {
                    super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData)
                    Log.d("ZXCZXC", "onLoadStarted: ${isVideoLoadCompleted}")
                    // Each load start marks the video as loading and restarts a 1000 ms timer.
                    // isVideoLoadCompleted becomes true again only after a full second passes with
                    // no new load start.
                    isVideoLoadCompleted = false
                    handlerLoad.removeCallbacksAndMessages(null)
                    handlerLoad.postDelayed({
                       Log.d("ZXCZXC", "onLoadStarted: up again")
                        isVideoLoadCompleted = true
                    },1000)

                }
            })
            player?.addListener(object : Player.EventListener{
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // The play button and onPlayingChanged follow isPlaying only right after play
                    // or pause was called, or when currentTime is within 500 ms of duration, as at
                    // the final stop. Other changes, such as stalls while buffering, leave the
                    // view as it is.
                    if(isPauseClick || abs(currentTime-duration)<500) {
                        setViewPlay(isPlaying)
                        previewCallback?.onPlayingChanged(isPlaying)
                        isPauseClick = false
                    }
                    // Any resumed playback clears the completion flag, so the next play call does
                    // not rewind.
                    if(isPlaying){
                        isComplete = false
                    }

                }

                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    super.onMediaItemTransition(mediaItem, reason)
                    // If seekTo or the time listener has already moved currentVideo to the new
                    // item, the ids match and no second seek happens. Otherwise, for example when
                    // the player advances on its own, currentVideo is synced from the player and
                    // setVideoData seeks to that clip's startMs and updates the crop.
                    if(player?.getMediaItemAt(currentVideo)?.mediaId != mediaItem?.mediaId) {
                        if (player != null) {
                            currentVideo = player!!.currentPeriodIndex
                            setVideoData()
                        }
                    }
                    // onChangeVideo fires on every transition, whether or not the index changed
                    // here, and exceptions thrown by the callback are swallowed.
                    try {
                        previewCallback?.onChangeVideo(currentVideo)
                    }catch (e:Exception){
                    }

                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    Log.d("TESTTT", "setListDataPlayer: $error")
                }
            })
        }
    }

    /**
     * After completion, play first rewinds the timeline to zero, so it acts as a replay.
     * isPauseClick is set so that the resulting isPlaying change reaches the button and the
     * callback.
     */
    fun play() {
        Log.d("PreviewVideo", "playZZZ: ${isComplete}")

        isPauseClick = true
        if(isComplete)
        {
            Log.d("PreviewVideo", "playZZZ: seeking")
            seekTo(0)
            player?.play()
        }
        else {
            Log.d("PreviewVideo", "playZZZ: called play")
            player?.play()
        }
        setViewPlay(true)
    }

    fun pause() {
        setViewPlay(false)
        isPauseClick = true
        player?.pause()
    }

    // Updates the controller at most every 100 ms unless isCheck is false, and only while resumed.
    private fun setTimeView(currentTime: Long, isCheck:Boolean = true) {
        if(lifecycleEvent != Lifecycle.Event.ON_RESUME) return
        if(isCheck && System.currentTimeMillis() - beforeTimeViewUpdate < 100){
            return
        }else{
            beforeTimeViewUpdate = System.currentTimeMillis();
        }


        if(!isUserTouchSeekBar) controller.findViewById<SeekBar>(R.id.sbPlay)?.apply {
            // The division is done on Longs in the order shown: max 1000, currentTime 5500 and
            // duration 7000 give 5500000 / 7000 = 785. duration must not be zero here, because a
            // zero Long divisor throws ArithmeticException.
            progress = (max*currentTime/duration).toInt()
        }
        controller.findViewById<TextView>(R.id.tvCurrentPlay).apply {
            text = TimeUtils.formatMillisToTimeProgress(currentTime)
        }
    }

    /**
     * When player is null this takes the pause branch, which then only updates the button.
     */
    fun playPause() {
        if (player != null && player?.isPlaying == false) {
            play()
        } else {
            pause()
        }
    }

    /**
     * Maps a timeline time to a clip and a file position, and returns at once if the time equals
     * currentTime. Example: clip 0 is trimmed to 1000–5000 (length 4000) and clip 1 to 0–3000
     * (length 3000). seekTo(5000) skips clip 0 because 4000 < 5000, lands in clip 1 with startTime
     * 4000, and seeks the file to 5000 − 4000 + 0 = 1000. Because the test is strict, seekTo(4000)
     * stays in clip 0 and seeks to file position 5000, which is its endMs. Any exception is
     * swallowed.
     */
    fun seekTo(time: Long) {
        try {
            if (currentTime == time) return
            currentTime = time
            var startTime = 0L
            for ((index, video) in listVideo.withIndex()) {
                if (startTime + (video.endMs - video.startMs) < currentTime) {
                    startTime += (video.endMs - video.startMs)
                } else {
                    // A change of clip goes through setVideoData first, which moves the player to
                    // the new media item, so the seekTo(Long) that follows positions the player
                    // inside that item.
                    if (currentVideo != index) {
                        currentVideo = index
                        setVideoData()
                    }
                    player?.seekTo(currentTime - startTime + listVideo[currentVideo].startMs)
                    // play() is called again only when the player is already playing, so a paused
                    // preview stays paused after a seek.
                    if (player?.isPlaying == true) player?.play()
                    previewCallback?.onSeekTo(currentVideo)
                    break
                }
            }
        }catch (e:Exception) {

        }
    }

    /**
     * Time of the last controller refresh, used by the 100 ms throttle in setTimeView.
     */
    private var beforeTimeViewUpdate = 0L
    /**
     * Jumps to the start of a clip. The controller is given the clip's timeline start, subject to
     * the throttle, and the player moves to that item at its startMs. currentTime is not changed
     * here; the next listener tick recomputes it.
     */
    fun seekToVideo(position:Int){
        if(position < listVideo.size){
            currentVideo = position
            setBeforeTime()
            setTimeView(beforeTime)
            player?.seekTo(currentVideo, listVideo[currentVideo].startMs)
        }
    }
    /**
     * Applies the current clip's crop (its stored rectangle in crop mode, the full frame
     * otherwise), moves the player to that clip's item at startMs, and then refreshes beforeTime.
     * Callers must set currentVideo first. An empty list returns before any index is read.
     */
    fun setVideoData() {
        if(listVideo.isEmpty() || listVideo.size == 0) return
        val video = listVideo[currentVideo]
        if(isCrop) {
            Log.d("PreviewVideo","setVideoData1: ${video.crop.position}")
            gpuPlayerView.setCropVideo(video.crop.position, video.videoData.width, video.videoData.height)
        }else{
            gpuPlayerView.setCropVideo(
                mutableListOf(
                    0f,
                    0f,
                    video.videoData.width.toFloat(),
                    video.videoData.height.toFloat()
                ), video.videoData.width, video.videoData.height
            )
        }

        player?.seekTo(currentVideo, listVideo[currentVideo].startMs)
        setBeforeTime()
    }

    fun setBeforeTime() {
        beforeTime = getStartTimeVideo(currentVideo)
    }
    /**
     * Adds up the trimmed lengths of the clips before indexVideo. With lengths 4000 and 3000,
     * index 0 gives 0, index 1 gives 4000 and index 2 gives 7000.
     */
    fun getStartTimeVideo(indexVideo:Int):Long{
        var startTime = 0L
        for(i in 0 until indexVideo){
            startTime += (listVideo[i].endMs - listVideo[i].startMs)
        }
        return startTime
    }
    fun isPlay():Boolean {
        return player?.isPlaying ?: false
    }
    /**
     * The player must already exist at this point, because it is handed to the view only here;
     * setScreenRatio later changes only the aspect.
     */
    private fun setUpVideo() {
        val params1 = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params1.gravity = Gravity.CENTER
        frameLayout.removeAllViews()
        frameLayout.addView(gpuPlayerView, params1)
        gpuPlayerView.onResume()
        gpuPlayerView.setSimpleExoPlayer(this.player)
        gpuPlayerView.setViewAspect(screenRatio)
        // Each tick carries the raw file position l and is handled on the main thread through
        // handler. The list is checked both before posting and inside the post, because it can
        // change in between.
        gpuPlayerView.setTimeListener(object : GPUTimeListener {
            override fun currentTimeExo(l: Long?) {
                if(listVideo.size == 0 || currentVideo >= listVideo.size) return
                handler.post {
                    player?.let { p ->
                        val currentPosition = p.currentPosition;
                        if(listVideo.size == 0 || currentVideo >= listVideo.size) return@post
                        // Reaching the clip's endMs ends that clip. A clip that is not the last
                        // advances only when currentTime is within 1000 ms of the next clip's
                        // timeline start, for example |4000 − 3950| = 50. In that case the tick
                        // returns without a time update. If currentTime is farther off, as right
                        // after a seek, the tick returns without advancing.
                        if(l!! >= listVideo[currentVideo].endMs){
                            if(currentVideo<listVideo.size-1){
                                if(abs(getStartTimeVideo(currentVideo+1) - currentTime) < 1000){
                                    setBeforeTime()
                                    currentVideo += 1
                                    setVideoData()
                                }
                                return@post
                            }else{
                                // On the last clip, onComplete, pause and isComplete run unless l
                                // equals the previous tick's value, so a position repeated across
                                // ticks completes only once. The tick then falls through to the
                                // time update.
                                if(l != null && l == beforePlayTime){
                                }else {
                                    previewCallback?.onComplete()
                                    pause()
                                    isComplete = true
                                }
                            }
                        }

                        // The timeline time is beforeTime plus the offset into the clip. A clip
                        // starting at timeline 4000, with startMs 0 and file position 1500, gives
                        // 5500. A position equal to the previous tick's l skips both the update
                        // and the callback.
                        if(currentPosition != beforePlayTime) {
                            currentTime = beforeTime + currentPosition - listVideo[currentVideo].startMs
                            setTimeView(currentTime)
                            previewCallback?.onTimeChange(currentTime)
                        }
                        beforePlayTime = l!!
                    }
                }
            }
        })

    }

    /**
     * A ratio of -1 stands for crop mode: the view uses an aspect of 1, while the project keeps -1
     * as given.
     */
    fun setScreenRatio(ratio: Float) {
        screenRatio = if(ratio == -1f) 1f else ratio
        mProject?.screenRatio = ratio
        gpuPlayerView.setViewAspect(screenRatio)
    }

    /**
     * A screen ratio of -1 selects crop mode. setListVideo runs first so the clip list exists,
     * then the background, the filter (only when it is non-null) and the project transforms
     * follow. A non-null background may replace the black backdrop that crop mode sets.
     */
    fun setProjectFull(project: ProjectFull) {
        isCrop = false
        if(project.project.screenRatio == -1f){
            isCrop = true
        }
        setListVideo(project.video, isCrop)
        setBackground(project.background)
        project.filter?.let { setFilter(it) }
        setProject(project.project)

    }

    /**
     * A null background is stored, but the renderer's type, color and blur stay as they were.
     */
    fun setBackground(background: Background?) {
        this.background = background
        Log.d("PreviewVideo", "setBackground: ${background?.color} - ${background?.type}")

        if(background!=null){
            gpuPlayerView.setBlur(PreviewConstant.BLUR_1)
            if(background.type == MP4Constants.BACKGROUND_DEFAULT) {
                gpuPlayerView.setTypeBackground(GPUPlayerRenderer.TypeBackground.NONE)
            }else if(background.type == MP4Constants.BACKGROUND_BLUR){
                gpuPlayerView.setTypeBackground(GPUPlayerRenderer.TypeBackground.BLUR)
                Log.d("PreviewVideo", "setBackground: Blur")
            }else if(background.type == MP4Constants.BACKGROUND_COLOR) {
                gpuPlayerView.setTypeBackground(GPUPlayerRenderer.TypeBackground.COLOR)
            }else if(background.type == MP4Constants.BACKGROUND_IMAGE) {
                gpuPlayerView.setTypeBackground(GPUPlayerRenderer.TypeBackground.IMAGE)
                // Image types switch the renderer to IMAGE right away. The bitmap is requested
                // through getBitmap with 1920, 1920 and applied later, when the callback delivers
                // it.
                glide.getBitmap(background.path, 1920, 1920) {
                    Log.d("PreviewVideo", "setBackground: ${it.width}  ${background.path}")
                    gpuPlayerView.setBackground(it)
                }
            }else if(background.type == MP4Constants.BACKGROUND_TEMPLATE) {
                gpuPlayerView.setTypeBackground(GPUPlayerRenderer.TypeBackground.IMAGE)
                // Template paths name a raw resource of this app and are loaded through an
                // android.resource URI.
                glide.getBitmap("android.resource://" +context.packageName+"/raw/" + background.path) {
                    gpuPlayerView.setBackground(it)
                }
            }else{
                gpuPlayerView.setTypeBackground(GPUPlayerRenderer.TypeBackground.NONE)
            }
            // The final blur is the background's own value, which replaces the BLUR_1 set above.
            gpuPlayerView.setBlur(background.blur)
            if(background.type == MP4Constants.BACKGROUND_COLOR) {
                // One color sets a flat color. Two or more colors are drawn as a top-left to
                // bottom-right gradient into a 1080×1080 bitmap, and the renderer switches to
                // IMAGE to show it. An empty color list leaves the previous color in place.
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                if(background.color.size == 1) gpuPlayerView.setBackgroundColor(
                    Color.parseColor(background.color[0]))
                else if(background.color.size >= 2){
                    val bit = Bitmap.createBitmap(1080,1080, Bitmap.Config.ARGB_8888)
                    val canvas = android.graphics.Canvas(bit)
                    val listColor = IntArray(background.color.size)
                    for((index, color) in background.color.withIndex()){
                        listColor[index] =  Color.parseColor(color)
                    }
                    val gd = android.graphics.drawable.GradientDrawable(
                        android.graphics.drawable.GradientDrawable.Orientation.TL_BR, listColor
                    )
                    gd.cornerRadius = 0f
                    gd.setBounds(0, 0, bit.width, bit.height)
                    gd.draw(canvas)
                    gpuPlayerView.setBackground(bit)
                    if (background.type == MP4Constants.BACKGROUND_COLOR) {
                        gpuPlayerView.setTypeBackground(GPUPlayerRenderer.TypeBackground.IMAGE)
                    }
                }
            }
        }
    }
    /**
     * A null filterCross is stored, but the current GL filter stays in place.
     */
    fun setFilterCross(filterCross: FilterCross?) {
        Log.d("PreviewVideo", "setFilterCross: ${filterCross}")
        this.filterCross = filterCross
        if(filterCross!=null) {
            gpuPlayerView.setGlFilter(FilterUtils.getFilter(filterCross.idFilter, context))
        }

    }

    /**
     * Each flip value sets only one axis to 1 or −1 and leaves the other axis as it was; any other
     * value resets both axes to 1. setScreenRatio then also writes the ratio back into this
     * project.
     */
    fun setProject(project: Project) {
        mProject = project
        Log.d("PreviewVideo", "setProject: $project")
        gpuPlayerView.setRotateVideo(project.rotation)
        if(project.flip == MP4Constants.FILIP_HORIZONTAL_FALSE){
            gpuPlayerView.setFlipHorizontal(1f)
        }else if(project.flip == MP4Constants.FILIP_HORIZONTAL_TRUE){
            gpuPlayerView.setFlipHorizontal(-1f)
        }else if(project.flip == MP4Constants.FILIP_VERTICAL_FALSE){
            gpuPlayerView.setFlipVertical(1f)
        }else if(project.flip == MP4Constants.FILIP_VERTICAL_TRUE){
            gpuPlayerView.setFlipVertical(-1f)
        }else{
            gpuPlayerView.setFlipHorizontal(1f)
            gpuPlayerView.setFlipVertical(1f)
        }
        setScreenRatio(project.screenRatio)
    }

    /**
     * The filter is built on Dispatchers.Default and applied to the view on the main thread. Each
     * call launches its own coroutine, which is not bound to the lifecycle.
     */
    fun setFilter(filter: Filter) {
        CoroutineScope(Dispatchers.Default).launch {
            val filterTemp = FilterUtils.getFilter(filter,context)
            withContext(Dispatchers.Main) {
                gpuPlayerView.setGlFilter(filterTemp)
            }
        }
    }

    fun setCrop(listPoint: FloatArray, listVideo: ArrayList<Video>, position: Int) {


    }
    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface PreviewCallback{
        fun onSeekTo(position:Int){

        }
        fun onTimeChange(time:Long){
        }
        fun onRotate(rotate:Int){
        }
        fun onFlip(flip:Int){
        }
        fun onComplete(){
        }
        fun onChangeVideo(position:Int){
        }
        fun onPlayingChanged(isPlay:Boolean){
        }
    }

}
