/*
 * Shows a finished export. It loads the project named by the navigation argument, plays its video
 * in a lazily built ExoPlayer with a play/pause button and a seek bar that works in percent, and
 * offers share targets in a four-column grid. While isPlaying is true, a loop in upDateTime runs
 * every 200 ms to refresh the seek bar and time labels, and it stops near the end of the video.
 * The home and saved buttons release the player and go through showDialogRate, which shows the
 * rating dialog or calls changeFragment at once. The check flag picks the destination, and
 * checkRate makes onResume navigate again after a rating.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_done

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.test.dialognew.DialogLib
import com.test.dialognew.DialogNewInterface
import com.test.dialognew.RateCallback
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.PrefUtil
import ralretia.tech.cropvideo2.util.TimeUtils
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

@AndroidEntryPoint
class ExportDoneFragment (val prefUtil: PrefUtil) : BaseFragment(R.layout.fragment_export_done),
    ShareAdapter.Interaction {
    /**
     * Read by changeFragment: true opens the saved screen and false returns home. Each of the two
     * navigation buttons sets it before calling showDialogRate.
     */
    var check = false
    /**
     * Set by the rating dialog's rate and feedback callbacks. While it is true, every onResume
     * calls changeFragment again.
     */
    var checkRate = false
    /**
     * Assigned only in the project callback in init. onItemSelected and upDateTime read it, so
     * calling them before the project loads throws UninitializedPropertyAccessException.
     */
    lateinit var projectFull: ProjectFull
    var time: Long = 0
    private val TAG = "ExportDoneFragment"

    private val args by navArgs<ExportDoneFragmentArgs>()
    val idProject: Int by lazy {
        args.idProject
    }
    /**
     * Tracks whether playback is wanted. upDateTime keeps rescheduling itself only while this is
     * true.
     */
    var isPlaying = true
    /**
     * Main-thread handler that carries the upDateTime polling loop.
     */
    val handler = Handler(Looper.getMainLooper())

    private val renderersFactory: RenderersFactory by lazy {
        // Extension renderers are turned off, so only the built-in decoders are used.
        DefaultRenderersFactory(requireContext()).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
    }
    private val mediaSourceFactory: MediaSourceFactory by lazy {
        DefaultMediaSourceFactory(requireContext())
    }
    /**
     * Built on first access and shared by every play, pause, seek and release call in this
     * fragment.
     */
    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(requireContext(), renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
    }


    override fun screenName(): String {
        return "Share_Screenview"
    }

    override fun init(view: View) {
        logEvent("Share_Show")
        val rv = requireView().findViewById<RecyclerView>(R.id.rvShare)
        // Four share targets per row.
        rv.layoutManager = GridLayoutManager(rv.context, 4)
        val adapter = ShareAdapter(false, this).also { rv.adapter = it }
        adapter.submitList(ShareData.LIST_SHARE_DATA)
        // Runs its body only for a non-null project. Playback and the button listeners are set up
        // only after the project has loaded.
        actionProjectViewModel.getProjectByIdFull(idProject) { project ->
            project?.let {
                Log.d("TESTTT", "init: ${project.project.path} - ${File(project.project.path).exists()}")

                projectFull = project
                logParams("Share_VideoTime_Param") {
                    // The duration is formatted as minutes and seconds, so 95,000 ms logs as
                    // 01:35.
                    param("VideoTime_Check",SimpleDateFormat("mm:ss").format(project.project.duration))
                }
                playVideo(project.project.path)
                initListener()
            }

        }
        initOnBackPressed()
        // The view is inflated without a parent and handed to showAdsNative, which fills the
        // layoutAd frame for the Share placement.
        val adView = LayoutInflater.from(context).inflate(R.layout.layout_ads_native_custom_share, null)
        val frameLayout = requireView().findViewById<FrameLayout>(R.id.layoutAd)
        showAdsNative("Share",frameLayout, adView)

    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btnPlay).setOnClickListener {
            // Toggles playback. checkPlay also sets isPlaying, and the assignment here gives the
            // same value.
            isPlaying = if (isPlaying) {
                checkPlay(false)
                false
            } else {
                checkPlay(true)
                true
            }
        }
        requireView().findViewById<SeekBar>(R.id.sbPlay).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d("HUTYTTTTTF",seekBar!!.progress.toString())
                // Progress is a percent of the player's duration. For example, 40 on a 50,000 ms
                // video seeks to 20,000 ms. Multiplying before dividing keeps the result exact in
                // Long arithmetic.
                player.seekTo((seekBar.progress * player.duration)/100)
                requireView().findViewById<TextView>(R.id.tvCurrentPlay).text =  TimeUtils.formatMillisToTimeProgress(player.currentPosition)
            }

        })
        requireView().findViewById<ImageView>(R.id.ivHome).setPreventDoubleClickScaleView {
            logEvent("Share_Home_Tap")
            // The player is released before the rating step, so no playback goes on while the
            // dialog is open or during navigation.
            player.release()
            isPlaying = false
            check = false
            Log.d("changeFragment","")
            Log.d("changeFragment","")
            showDialogRate()
        }

        requireView().findViewById<ImageView>(R.id.ivSaved).setPreventDoubleClickScaleView {
            logEvent("Share_MyVideo_Tap")
            player.release()
            isPlaying = false
            check = true
            showDialogRate()
        }


    }

    private fun initOnBackPressed() {
        // Bound to this fragment's lifecycle. Back releases the player and pops to homeFragment
        // without the rating dialog.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            player.release()
            isPlaying = false
            navController.popBackStack(R.id.homeFragment,false)

        }
    }

    private fun upDateTime() {
        // Each call schedules one check after 200 ms. The first branch reschedules itself, which
        // keeps the loop alive while more than 200 ms remain and isPlaying stays true.
        handler.postDelayed({
            if (player.duration - player.currentPosition >= 200 && isPlaying) {
                requireView().findViewById<SeekBar>(R.id.sbPlay)?.progress =
                    (((player.currentPosition * 100)/projectFull.project.duration)).toInt()
                requireView().findViewById<TextView>(R.id.tvCurrentPlay)?.text =
                    TimeUtils.formatMillisToTimeProgress(player.currentPosition)
                requireView().findViewById<TextView>(R.id.tvDurationPlay)?.text =
                    TimeUtils.formatMillisToTimeProgress(player.duration)
                upDateTime()
            } else if ((player.duration - player.currentPosition < 200) && isPlaying) {
                // Playback reached the end: show full duration and stop
                requireView().findViewById<TextView>(R.id.tvCurrentPlay)?.text =
                    TimeUtils.formatMillisToTimeProgress(player.duration)
                requireView().findViewById<SeekBar>(R.id.sbPlay).progress = 100
                // Setting isPlaying to false here also stops further polling.
                checkPlay(false)
            }

        }, 200)
    }

    override fun onItemSelected(position: Int, item: ShareData) {
        logParams("Share_Place_Param") {
            param("Place_Param", item.name)
        }
        // Because && binds tighter than ||, shareVideo handles the Story item with that package
        // id, or any item named by the second literal. More opens the generic share path, and
        // every other item is sent to its own package id.
        if (item.name == "Story" && item.idApp == "com.instagram.android" || item.name == "Facebook") {
            ShareData.shareVideo(requireContext(), projectFull.project.path, item.idApp)
        } else {
            if (item.name == "More") ShareData.shareVideoMore(
                requireContext(),
                projectFull.project.path
            ) else ShareData.shareVideoApplication(requireContext(), packageName = item.idApp, projectFull.project.path)
        }
    }

    override fun subscribeObserver(view: View) {
    }

    private fun playVideo(url: String) {

        // Binds the player to the on-screen view before the media item is set and prepared.
        val videoPlayerView = requireView().findViewById<PlayerView>(R.id.videoPlayerView)
        videoPlayerView.player = player
        // Passing true lets the player manage audio focus itself.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.playWhenReady = true
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        checkPlay(true)
        // One delayed label refresh after preparing. Any exception is swallowed, including the
        // IllegalStateException that requireView throws once the view is gone.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                requireView().findViewById<TextView>(R.id.tvCurrentPlay)?.text =
                    TimeUtils.formatMillisToTimeProgress(player.currentPosition)
                requireView().findViewById<TextView>(R.id.tvDurationPlay)?.text =
                    TimeUtils.formatMillisToTimeProgress(player.duration)
            } catch (e: Exception) {

            }

        }, 200)

    }

    private fun checkPlay(isPlay: Boolean) {
        if (isPlay) {
            requireView().findViewById<ImageView>(R.id.btnPlay)
                .setImageResource(R.drawable.ic_pause)
            // Restarts from the start when playback is within 200 ms of the end. For example,
            // 29,900 ms of 30,000 gives 100 < 200, so it seeks to 0.
            if (player.duration - player.currentPosition < 200) {
                player.seekTo(0)
            }
            player.playWhenReady = true
            player.play()
            isPlaying = true
            // Starts the polling loop on every play.
            upDateTime()
        } else {
            requireView().findViewById<ImageView>(R.id.btnPlay)
                .setImageResource(R.drawable.ic_play)
            player.playWhenReady = false
            player.pause()
            isPlaying = false
        }
    }


    private fun changeFragment() {
        if (check) {
            safeNav(
                R.id.exportDoneFragment,
                R.id.action_exportDoneFragment_to_savedFragment,
            )
        } else {
            // popBackStack returns false when homeFragment is not on the back stack. In that case
            // the explicit action navigates there instead.
            if(!navController.popBackStack(R.id.homeFragment,false)) {
                safeNav(
                    R.id.exportDoneFragment,
                    R.id.action_exportDoneFragment_to_homeFragment,
                )
            }

        }
    }

    private fun showDialogRate() {
        val limitedAdCount = Constants.IS_SHOW_RATE_IN_SESSION

        // Either stored flag means the user has already rated or given feedback, so navigation
        // happens at once.
        val rate = prefUtil.isFb()
        val RATE = prefUtil.isRate()

        if (rate || RATE) {
            Log.d("changeFragment","$RATE")
            Log.d("changeFragment","$rate")
            changeFragment()
        } else if (RATE.not() && limitedAdCount.not()) {
            Log.d("changeFragment","a$RATE")
            Log.d("changeFragment","a$rate")
            Constants.IS_SHOW_RATE_IN_SESSION = true
            // Each of the four dialog outcomes ends in changeFragment. Only rating and feedback
            // set checkRate and store a preference.
            DialogLib.instance.showDialogRate(context, object : DialogNewInterface {
                override fun onRate(rate: Int) {
                    prefUtil.setRate(true)
                    checkRate = true
                    changeFragment()
                }

                override fun onFB(choice: Int) {
                    prefUtil.setFb(true)
                    checkRate = true
                    changeFragment()
                }

                override fun onCancel() {
                    changeFragment()
                }

                override fun onCancelFb() {
                    changeFragment()
                }

            }, object : RateCallback {
                override fun onFBShow() {

                    // Showing the feedback form stores the rate flag, so later calls skip the
                    // dialog.
                    prefUtil.setRate(true)
                }
            })
        } else {
            changeFragment()
        }

    }

    override fun onPause() {
        super.onPause()
        // Pausing sets isPlaying to false, which ends the polling loop.
        checkPlay(false)

    }

    override fun onResume() {
        super.onResume()

        checkPlay(true)
        // After a rating, returning to this fragment repeats the navigation.
        if (checkRate) {
            Log.d("dat123", "ok1")
            changeFragment()
        }
    }

    override fun onDestroy() {
        isPlaying = false
        // Releases the player before the superclass tears down the fragment.
        player.release()
        super.onDestroy()
    }
}
