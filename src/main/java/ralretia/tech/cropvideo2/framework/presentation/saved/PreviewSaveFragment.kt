/*
 * Plays a saved project's video with ExoPlayer and lets the user pause, seek, delete or share it.
 * init looks the project up by id, then playVideo binds the player and checkPlay(true) starts
 * upDateTime. upDateTime is a polling loop that reposts itself every 200 ms while isPlaying is
 * true, moving the seek bar and time labels. It also hides the controls once three seconds pass
 * after showView(true) stamps timeClick. checkPlay(false) clears isPlaying, which stops the loop;
 * it runs on pause, near the end, and before the delete or share dialogs.
 */
package ralretia.tech.cropvideo2.framework.presentation.saved

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File
import java.util.Calendar
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.framework.presentation.export.export_done.ShareData
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.TimeUtils
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView
import ralretia.tech.cropvideo2.util.showToastDelete

class PreviewSaveFragment : BaseFragment(R.layout.fragment_saved_preview) {

    private val args: PreviewSaveFragmentArgs by navArgs()

    val idProject by lazy { args.idProject }

    lateinit var projectFull: ProjectFull
    private val renderersFactory: RenderersFactory by lazy {
        DefaultRenderersFactory(requireContext()).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
    }
    private val mediaSourceFactory: MediaSourceFactory by lazy {
        DefaultMediaSourceFactory(requireContext())
    }
    /**
     * Built on first access, which is playVideo binding it to the PlayerView, so the fragment must
     * be attached by then; onDestroy releases it.
     */
    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(requireContext(), renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
    }
    /**
     * Time in ms when the controls were last revealed; upDateTime hides them once more than 3000
     * ms have passed since this stamp.
     */
    var timeClick: Long = 0L
    /**
     * Gates the polling loop: every branch of an upDateTime tick requires it, so setting it false
     * lets the next tick do nothing and stop reposting.
     */
    var isPlaying = true
    /**
     * Created with the fragment's thread looper, so the posted ticks run there and can touch views
     * directly.
     */
    val handler = Handler()

    override fun init(view: View) {
        logEvent("Preview_Show")
        actionProjectViewModel.getProjectByIdFull(idProject) {
            // When no project is found nothing else happens: projectFull stays uninitialized and
            // no listeners are attached, which matters because every listener reads projectFull.
            if (it != null) {
                projectFull = it
                val calendar = Calendar.getInstance()
                timeClick = calendar.timeInMillis
                playVideo(projectFull.project.path)
                initListener()
            }
        }
    }
    private fun initListener() {
        requireView().findViewById<ConstraintLayout>(R.id.ccFull).setOnClickListener {
            val imv = requireView().findViewById<ImageView>(R.id.imvPlay)
            // A tap only toggles playback when the play icon is already visible; a tap on hidden
            // controls just reveals them, and showView(true) restarts the hide countdown either
            // way.
            if (imv.isVisible) {
                if (isPlaying) {
                    checkPlay(false)
                } else {
                    checkPlay(true)
                }
            }
            showView(true)
        }
        requireView().findViewById<SeekBar>(R.id.sbPlay)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                @SuppressLint("SetTextI18n")
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                @SuppressLint("SetTextI18n")
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    showView(true)
                    // The bar works in percent, so progress 25 on an 80,000 ms video seeks to 25 *
                    // 80,000 / 100 = 20,000 ms.
                    player.seekTo((seekBar!!.progress.times(player.duration)).div(100))
                    val tvCurrentPlay =
                        requireView().findViewById<TextView>(R.id.tvCurrentPlay)
                    // The label is set here because the polling loop only refreshes it while
                    // playing.
                    val sec = TimeUtils.formatMillisToTimeProgress(player.currentPosition)
                    tvCurrentPlay.text = sec
                }
            })
        requireView().findViewById<ImageView>(R.id.btnBackSave).setOnClickListener {
            logEvent("Preview_Back_Tap")
            navController.popBackStack()
        }
        requireView().findViewById<ImageView>(R.id.imgDelete).setPreventDoubleClickScaleView {
            logEvent("Preview_Delete_Tap")
            checkPlay(false)
            context?.let {
                DialogUtils.showDialogDelete(it,
                    {
                        // The file is removed before the project record, and the screen pops only
                        // inside the removal callback.
                        val file = File(projectFull.project.path)
                        if (file.exists()) file.delete()
                        actionProjectViewModel.removeProject(idProject) {
                            view?.showToastDelete(
                                getString(R.string.video_deleted)
                            )
                            navController.popBackStack()
                        }
                    }, {})
            }
        }
        requireView().findViewById<ImageView>(R.id.imgShare)
            .setPreventDoubleClickScaleView {
                checkPlay(false)
                DialogUtils.showDialogShare(this, {
                    logParams("ShareDialog_Check") {
                        param("Share", it.name)
                    }
                    // Instagram Story and Facebook go through shareVideo with the app's package
                    // id, "More" opens the generic share, and every other choice targets its idApp
                    // directly.
                    if ((it.name == "Story" && it.idApp == "com.instagram.android") || it.name == "Facebook") {
                        ShareData.shareVideo(requireContext(), projectFull.project.path, it.idApp)
                    } else if (it.name == "More") {
                        ShareData.shareVideoMore(requireContext(), projectFull.project.path)

                    } else {
                        ShareData.shareVideoApplication(
                            requireContext(),
                            it.idApp,
                            projectFull.project.path
                        )
                    }

                }, {})

            }

    }

    private fun playVideo(url: String) {
        requireView().findViewById<PlayerView>(R.id.videoPlayerView).player = player
        player.seekTo(0)
        player.setAudioAttributes(AudioAttributes.DEFAULT, true)
        player.playWhenReady = true
        val mediaItem = MediaItem.fromUri(url)
        player.setMediaItem(mediaItem)
        player.prepare()
        checkPlay(true)
    }

    @SuppressLint("SetTextI18n")
    private fun upDateTime(): Boolean = handler.postDelayed({
        if (player.duration == C.TIME_UNSET && isPlaying) {
            upDateTime()
        } else if (player.duration - player.currentPosition >= 200 && isPlaying) {
            requireView().findViewById<SeekBar>(R.id.sbPlay)?.progress =
                player.currentPosition.times(100).div(projectFull.project.duration).toInt()
            requireView().findViewById<TextView>(R.id.tvCurrentPlay)?.text =
                TimeUtils.formatMillisToTimeProgress(player.currentPosition)
            requireView().findViewById<TextView>(R.id.tvDurationPlay)?.text =
                TimeUtils.formatMillisToTimeProgress(player.duration)
            val calendar = Calendar.getInstance()
            if (calendar.timeInMillis - timeClick > 3 * 1000) {
                showView(false)
            }
            // Reposting here keeps the loop going only while more than 200 ms remain.
            upDateTime()
        } else if (player.duration - player.currentPosition < 200 && isPlaying) {
            Log.d("HIHIHIHIHyy", "upDateTime: ")
            requireView().findViewById<TextView>(R.id.tvCurrentPlay)?.text =
                TimeUtils.formatMillisToTimeProgress(player.duration)
            showView(true)
            requireView().findViewById<SeekBar>(R.id.sbPlay).progress = 100
            checkPlay(false)
        }
    }, 200)

    @SuppressLint("ClickableViewAccessibility")
    private fun showView(isShow: Boolean) {

        // Showing also refreshes timeClick, restarting the three-second hide countdown; hiding
        // uses INVISIBLE so the layout keeps its space.
        if (isShow) {
            val calendar = Calendar.getInstance()
            timeClick = calendar.timeInMillis
            requireView().findViewById<ImageView>(R.id.imvPlay)?.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.inControl)?.visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.clSavedPreview)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.imvPlay)?.visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.inControl)?.visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.clSavedPreview)?.visibility =
                View.INVISIBLE

        }
    }

    fun checkPlay(isPlay: Boolean) {
        if (isPlay == true) {
            requireView().findViewById<ImageView>(R.id.imvPlay)?.setImageResource(R.drawable.ic_pause)
            // If playback ended within 200 ms of the end, pressing play restarts from zero rather
            // than stopping at once.
            if (player.duration - player.currentPosition < 200) player.seekTo(0)
            player.playWhenReady = true
            player.play()
            isPlaying = true
            // Starts a new polling chain; the end branch and the pause path stop it by clearing
            // isPlaying.
            upDateTime()
        } else if (isPlay == false) {
            requireView().findViewById<ImageView>(R.id.imvPlay)?.setImageResource(R.drawable.ic_play)
            player.playWhenReady = false
            player.pause()
            isPlaying = false

        }
    }


    override fun subscribeObserver(view: View) {

    }

    override fun onPause() {
        super.onPause()
        // Pausing here clears isPlaying, so the polling loop ends while the fragment is not in
        // front.
        checkPlay(false)
    }

    override fun onDestroy() {
        // Cleared before release so a tick still queued on the handler matches none of its
        // branches and leaves the released player alone.
        isPlaying = false
        player.release()
        super.onDestroy()
    }

    override fun screenName(): String = "Preview_Screenview"

}
