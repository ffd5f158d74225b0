/*
 * Shows a grid of video thumbnails with durations, tracks which videos are selected and plays a
 * preview of one of them in its own row. Every bind goes through binDataVideo. A full bind loads
 * the thumbnail and duration. A payload bind carrying InfoMessageChanged only refreshes the
 * selection badge and the playback state. Selection lives in hashMap, keyed by video id, and each
 * entry carries the badge index. One SimpleExoPlayer, built in init, is shared by all rows, and
 * positionPlay records which row owns it.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.VideoGallery
import ralretia.tech.cropvideo2.framework.presentation.select_video.diffutil.VideoDiffUtilCallback
import ralretia.tech.cropvideo2.util.gone
import ralretia.tech.cropvideo2.util.setPreventDoubleClickAdapter
import ralretia.tech.cropvideo2.util.show

/**
 * clickListener receives the item, its adapter position and a mode string: SELECT from taps,
 * UPDATE from binds. errorPlay receives videoSelect when the player reports an error.
 */
class VideoGalleryAdapter(
    private val glide: RequestManager,
    context: Context,
    private val clickListener: (VideoGallery, Int, String) -> Unit,
    val errorPlay: (VideoGallery) -> Unit
) : ListAdapter<VideoGallery, RecyclerView.ViewHolder>(VideoDiffUtilCallback()) {

    /**
     * Upper bound on hashMap.size for a tap to claim playback. While it stays 0, no tap ever sets
     * positionPlay, because hashMap.size < 0 is never true.
     */
    var MAX_SELECT_ADAPTER = 0
    var player: SimpleExoPlayer? = null
    /**
     * Read only by the player's error listener; while it is null, player errors do not reach
     * errorPlay.
     */
    var videoSelect: VideoGallery? = null

    init {
        // Runs during construction, so player already exists before the first bind.
        initializePlayer(context)
    }

    inner class ItemFolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * When isPayLoad is true, the thumbnail, duration and stored position are left as they
         * were, and only selection and playback views are updated.
         */
        fun binDataVideo(
            position: Int,
            video: VideoGallery,
            glide: RequestManager,
            isPayLoad: Boolean
        ) {
            if (!isPayLoad) {
                video.positionInAdapter = position
                glide.load(video.path)
                    .into(itemView.findViewById<ImageView>(R.id.imgThumbb))
                itemView.findViewById<TextView>(R.id.tvDuration).text = convertIntToTime(video.duration)
            }

            val videoSelected = hashMap[video.id]

            // Playback starts only for a row that is both in hashMap and whose id equals
            // videoIdSelect. The same player instance is attached to this row's PlayerView.
            if (videoSelected != null && videoIdSelect ==video.id){
                itemView.findViewById<PlayerView>(R.id.videoPlayerView).player = player
                playVideo(itemView.context, player, video.path)
                itemView.findViewById<PlayerView>(R.id.videoPlayerView)?.show()
                // The thumbnail is hidden in a runnable posted 50 ms later, not during this bind
                // pass.
                itemView.findViewById<ImageView>(R.id.imgThumbb).postDelayed({
                    itemView.findViewById<ImageView>(R.id.imgThumbb).gone()
                }, 50)
            }

            //data reveice in adapter
            if (videoSelected != null && !video.isSelected) {
                //show selected
                video.isSelected = true
                // A row found in hashMap with isSelected false reports UPDATE here and again in
                // the badge branch below, so it reports twice in one bind.
                clickListener.invoke(video, position, UPDATE)
            } else if (videoSelected == null) {
                video.isSelected = false
            }

            // With positionPlay at -1 no row owns playback and nothing is detached. Otherwise
            // every other row drops the player and shows its thumbnail again.
            if (positionPlay != -1 && positionPlay != position) {
                itemView.findViewById<PlayerView>(R.id.videoPlayerView).player = null
                itemView.findViewById<PlayerView>(R.id.videoPlayerView)?.visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.imgThumbb).show()
            }
            //show and hide selected
            if (videoSelected != null) {
                itemView.findViewById<TextView>(R.id.tvCurrentSelected).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.rlSelectImg).visibility = View.VISIBLE
                // The badge shows the index stored in hashMap, not the adapter position.
                itemView.findViewById<TextView>(R.id.tvCurrentSelected).text =
                    videoSelected.index.toString()
                clickListener.invoke(video, position, UPDATE)
                video.index = videoSelected.index
                // The map entry is replaced by the object just bound, carrying over the old index.
                hashMap[video.id] = video
            } else {
                itemView.findViewById<TextView>(R.id.tvCurrentSelected).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rlSelectImg).visibility = View.GONE
                // An unselected row that still owns playback stops the shared player.
                if (positionPlay != -1 && positionPlay == position) {
                    player?.stop()
                }
            }

            // Selection state is read from the badge's visibility: GONE means the row is not
            // selected.
            itemView.setPreventDoubleClickAdapter(600) {
                if (itemView.findViewById<TextView>(R.id.tvCurrentSelected).visibility == View.GONE) {
                    // Duration is in milliseconds and the test is strict. With MAX_SELECT_ADAPTER
                    // 5 and 2 entries, a 4000 ms clip ending in ".mp4" claims playback, while a
                    // 3000 ms clip does not. The suffix check is case-sensitive.
                    if (hashMap.size < MAX_SELECT_ADAPTER && video.duration > 3 * 1000 && video.path.endsWith(
                            ".mp4"
                        )
                    ) {
                        positionPlay = position
                    }

                    // SELECT is reported even when the checks above fail; only positionPlay
                    // depends on them.
                    video.isSelected = true
                    clickListener.invoke(video, position, SELECT)
                } else {
                    // Deselecting the playing row stops the player and restores its thumbnail
                    // before reporting.
                    if (position == positionPlay) {
                        player?.stop()
                        itemView.findViewById<PlayerView>(R.id.videoPlayerView).player = null
                        itemView.findViewById<PlayerView>(R.id.videoPlayerView)?.visibility =
                            View.INVISIBLE
                        itemView.findViewById<ImageView>(R.id.imgThumbb).show()
                    }
                    video.isSelected = false
                    clickListener.invoke(video, position, SELECT)
                }
            }
        }

        private fun convertIntToTime(timer: Long): String {
            // Worked example: 3,725,000 ms gives 1 h, 2 min, 5 s, so difftime is 3725 s and the
            // result is "62:05". Hours are folded back into minutes and kept in the minute count.
            val seconds = (timer / 1000 % 60)
            val minutes = (timer / 1000 / 60 % 60)
            val hours = (timer / 1000 / 60 / 60 % 24)
            val difftime = seconds + (minutes * 60) + (hours * 60 * 60)
            val second = difftime % 60
            val minute = difftime / 60
            return String.format("%02d:%02d", minute, second)
        }

        private fun playVideo(context: Context, player: SimpleExoPlayer?, url: String) {
            // A missing file shows a toast and leaves the player's current media untouched.
            val file = File(url)
            if(!file.exists()){
                Toast.makeText(context, "File doesn't exists", Toast.LENGTH_SHORT).show()
                return
            }
            player?.setMediaItem(MediaItem.fromUri(url))
            player?.prepare()
            player?.playWhenReady = true
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Every row inflates item_video; viewType is not consulted.
        return ItemFolder(layoutInflater.inflate(R.layout.item_video, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes every holder came from onCreateViewHolder, which only creates
        // ItemFolder.
        val item = holder as ItemFolder
        val item1 = getItem(position)
        item.binDataVideo(position, item1, glide, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base RecyclerView.Adapter forwards to the two-argument overload,
        // which does a full bind.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else {
            // Payloads that contain no InfoMessageChanged leave the row untouched.
            if (payloads.any { it is InfoMessageChanged }) {
                val item = holder as ItemFolder
                val item1 = getItem(position)
                item.binDataVideo(position, item1, glide, true)
            }
        }
    }

    /**
     * The null guard stops a second player from being built. The result is always true, and the
     * only caller is init.
     */
    private fun initializePlayer(context: Context): Boolean {
        if (player == null) {
            val renderersFactory = DefaultRenderersFactory(context.applicationContext)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
            val mediaSourceFactory =
                DefaultMediaSourceFactory(context)
            player = SimpleExoPlayer.Builder(context, renderersFactory)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()
            // One error listener for the one player, so an error is reported once.
            player!!.addListener(object : Player.EventListener {
                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    videoSelect?.let { errorPlay.invoke(it) }
                }
            })
            // Passing true lets the player handle audio focus itself.
            player!!.setAudioAttributes(AudioAttributes.DEFAULT, true)
            player!!.playWhenReady = true
        }
        return true
    }

    /**
     * Pausing keeps the prepared media, so playback can resume.
     */
    fun pause() {
        player?.pause()
    }

    /**
     * Once player is null, every player?. call in this class does nothing. Nothing here rebuilds
     * the player, because initializePlayer runs only from init.
     */
    fun releasePlayer(){
        player?.stop()
        player?.release()
        player = null
    }

    // data
    val hashMap = HashMap<Long, VideoGallery>()
    /**
     * Compared with video.id during binds to pick the row whose preview plays.
     */
    var videoIdSelect = -1L
    var countVideo = 5
    /**
     * Adapter position of the row that owns the shared player, or -1 when none does.
     */
    var positionPlay = -1

    companion object {
        //Mode active
        const val MODE_DEFAULT = 0
        const val MODE_SINGLE_TAP = 1
        const val MODE_SWIPING = -1
        const val SELECT = "SELECT"
        const val SWIPE_SELECT = "SWIPE_SELECT"
        const val UPDATE = "UPDATE"
    }

    /**
     * Marker payload: a notify carrying an instance of it triggers the light rebind path.
     */
    class InfoMessageChanged
}
