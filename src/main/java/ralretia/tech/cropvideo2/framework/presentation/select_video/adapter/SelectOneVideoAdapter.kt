/*
 * Shows video thumbnails with their durations and plays the selected video inside its own row
 * through one shared ExoPlayer. The player is built in init. On each bind, a row whose video id
 * equals idVideoPlayer takes the player and starts its file, and every other row drops the player
 * and shows its thumbnail. A tap stops playback, then reports the video, the previously tapped
 * position and this position. The caller sets idVideoPlayer and rebinds, using the
 * InfoMessageChanged payload to refresh selection without reloading thumbnails. pause and
 * releasePlayer let the owner follow the screen lifecycle.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

import java.io.File

import kotlinx.android.synthetic.main.item_video.view.*

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.VideoGallery
import ralretia.tech.cropvideo2.framework.presentation.select_video.diffutil.VideoDiffUtilCallback
import ralretia.tech.cropvideo2.util.gone
import ralretia.tech.cropvideo2.util.setPreventDoubleClickAdapter
import ralretia.tech.cropvideo2.util.show

private const val TAG = "SelectOneVideoAdapter"

class SelectOneVideoAdapter(
    private val glide: RequestManager,
    context: Context,
    val clickListener: (VideoGallery, Int, Int) -> Unit,
    val errorPlay: (Int, Long) -> Unit,
) : ListAdapter<VideoGallery, RecyclerView.ViewHolder>(
    VideoDiffUtilCallback()
) {

    var player: SimpleExoPlayer? = null

    /**
     * -1 until the first tap. Afterwards it holds the last tapped position and is sent as the
     * previous position on the next tap and on player errors.
     */
    var positionClick = -1
    /**
     * Set at construction and on every tap. It is only read to log how many milliseconds passed
     * before a player error.
     */
    var time = 0L

    init {
        initializePlayer(context)
        time = System.currentTimeMillis()
    }

    inner class ItemFolder(view: View) : RecyclerView.ViewHolder(view) {
        fun binDataFolder(position: Int, video: VideoGallery, isPayload : Boolean) {
            // A full bind records the position and loads the thumbnail. A payload bind skips both
            // and only redoes selection, duration and the tap handler.
            if(!isPayload) {
                video.positionInAdapter = position
                glide.load(video.path).into(itemView.imgThumbb)
            }
            // Selection is recomputed from idVideoPlayer on every bind. It is never kept from an
            // earlier bind.
            video.isSelected = video.id == idVideoPlayer
            if (video.isSelected) {
                itemView.rlSelectImg.visibility = View.VISIBLE
                // Unselected rows set their view's player to null, so the shared player is shown
                // only in the rows that match idVideoPlayer.
                itemView.videoPlayerView.player = player
                playVideo(itemView.context, player, video.path)
                itemView.videoPlayerView?.show()
                // The thumbnail is hidden 50 ms after the player view is shown. Until then the
                // thumbnail stays on screen over the gap.
                itemView.imgThumbb.postDelayed({
                    itemView.imgThumbb.gone()
                }, 50)
            } else {
                itemView.rlSelectImg.visibility = View.GONE
                itemView.videoPlayerView.player = null
                // INVISIBLE rather than GONE keeps the player view's space in the row layout.
                itemView.videoPlayerView?.visibility = View.INVISIBLE

                itemView.imgThumbb.show()
            }
            itemView.tvDuration.text = convertIntToTime(video.duration)

            // The tap passes the old positionClick to the listener and only then stores the new
            // one, so the listener sees both. It uses the bind-time position, not adapterPosition.
            itemView.setPreventDoubleClickAdapter(600) {
                time = System.currentTimeMillis()
                if (player?.isPlaying == true) {
                    player?.stop()
                }
                clickListener(video, positionClick, position)
                positionClick = position
            }
        }

        /**
         * Hours are shown only when non-zero. For example, 3,725,000 ms gives s=3725, hour=1,
         * min=2, sec=5, which shows as "01:02:05".
         */
        private fun convertIntToTime(timer: Long): String {
            //convert time of video
            val s = timer / 1000
            val hourSeconds: Long = 60 * 60

            val hour = s / hourSeconds
            val min = (s - hour * hourSeconds) / 60
            val sec = s - hour * hourSeconds - min * 60
            return if (hour > 0) String.format("%02d:%02d:%02d", hour, min, sec)
            else String.format("%02d:%02d", min, sec)
        }

        private fun playVideo(context: Context, player: SimpleExoPlayer?, url: String) {
            val file = File(url)
            // A missing file shows a toast and leaves the player untouched, while the row still
            // shows the player view.
            if (!file.exists()) {
                Toast.makeText(context, "File doesn't exists", Toast.LENGTH_SHORT).show()
                return
            } else {
                val mediaItem: MediaItem = MediaItem.fromUri(url)
                // Set the media item to play.
                player!!.setMediaItem(mediaItem)
                // Prepare the player.
                player.prepare()
                player.playWhenReady = true
            }

        }

    }

    /**
     * A marker payload. Passing an instance to notifyItemChanged sends the row through the payload
     * bind below.
     */
    class InfoMessageChanged

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemFolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
        )

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder as ItemFolder
        itemView.binDataFolder(position, getItem(position),false)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A payload update does only the payload pass below; other updates use the
        // base implementation, which forwards to the two-argument bind.
        if (payloads.any { it is InfoMessageChanged }) {
            val itemView = holder as ItemFolder
            itemView.binDataFolder(position, getItem(position),true)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun pause() {
        player?.pause()
    }

    fun releasePlayer() {
        // Releases the player instance and its resources.
        player?.release()
        // Afterwards pause does nothing, and selected rows attach a null player to their view.
        player = null
    }

    /**
     * -1 means no video is selected. The caller sets it to the id of the video to play before
     * rebinding.
     */
    var idVideoPlayer = -1L
    /**
     * Builds a player only when none exists. It always returns true and is called only from init.
     */
    private fun initializePlayer(context: Context): Boolean {
        if (player == null) {
            // Create a player instance.
            val renderersFactory =
                DefaultRenderersFactory(context.applicationContext).setExtensionRendererMode(
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
                )
            val mediaSourceFactory =
                DefaultMediaSourceFactory(context)

            player = SimpleExoPlayer.Builder(context, renderersFactory)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()

            // Reports positionClick and idVideoPlayer as they are when the error fires, not as
            // they were when playback began.
            player!!.addListener(object : Player.EventListener {
                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    Log.d(TAG, "onPlayerError: error ${System.currentTimeMillis() - time}")
                    errorPlay(positionClick, idVideoPlayer)
                }
            })

            // Passing true lets the player handle audio focus for these attributes.
            player!!.setAudioAttributes(AudioAttributes.DEFAULT, true)


            player!!.playWhenReady = true

        }
        return true
    }

}
