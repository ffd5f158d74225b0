/*
 * Shows a row of canvas background choices (plain default colour, solid or gradient colour,
 * bundled raw template image, or an image loaded by URL with optional blur) and highlights the one
 * whose id equals positionSelect. A full bind passes check = true and redraws the image. A payload
 * rebind with InfoMessageChanged passes false, so only the highlight and click handler are
 * refreshed and the image is not reloaded. boundItem records the last item fully bound to a
 * holder, so a delayed template load can tell whether the holder has since been reused for another
 * item.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.background

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

import java.io.InputStream

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.util.MP4Constants
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

class BackgroundColorAdapter(
    private val glide: RequestManager,
    private val clickListener: (CanvasBackground) -> Unit
) :
    ListAdapter<CanvasBackground, RecyclerView.ViewHolder>(CanvasBackgroundDiffUtilCallback()) {

    /**
     * Item id of the selected background, not an adapter position; it starts as the item with id
     * 0.
     */
    var positionSelect = 0

    inner class ViewHolderCrop(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set only on full binds and compared by identity in the template branch.
         */
        private var boundItem: CanvasBackground? = null

        fun bind(
            item: CanvasBackground,
            glide: RequestManager,
            check: Boolean,
            clickListener: (CanvasBackground) -> Unit
        ) {
            // When check is false the current image is kept, so a payload rebind costs nothing
            // beyond updating the highlight.
            if (check) {
                boundItem = item
                when (item.type) {
                    MP4Constants.BACKGROUND_DEFAULT -> {
                        itemView.findViewById<ImageView>(R.id.ivItem)
                            .setBackgroundColor(Color.parseColor(item.color[0]))
                        // Clears any bitmap left by a previous template or URL item so that the
                        // background colour shows.
                        itemView.findViewById<ImageView>(R.id.ivItem).setImageBitmap(null)
                    }

                    MP4Constants.BACKGROUND_COLOR -> {
                        // Clears Glide's pending or finished load on this view first, so an
                        // earlier image request cannot draw over the colour.
                        glide.clear(itemView.findViewById<ImageView>(R.id.ivItem))
                        itemView.findViewById<ImageView>(R.id.ivItem).setImageBitmap(null)
                        // With two or more colours, only the first two make a top-left to
                        // bottom-right gradient; a single colour is drawn as a solid fill.
                        if (item.color.size > 1) {
                            val gradientDrawable = GradientDrawable(
                                GradientDrawable.Orientation.TL_BR, intArrayOf(
                                    Color.parseColor(item.color[0]),
                                    Color.parseColor(item.color[1]),
                                )
                            )
                            gradientDrawable.cornerRadius = 0f

                            itemView.findViewById<ImageView>(R.id.ivItem).background =
                                gradientDrawable
                        } else {
                            itemView.findViewById<ImageView>(R.id.ivItem)
                                .setBackgroundColor(Color.parseColor(item.color[0]))
                        }

                    }

                    MP4Constants.BACKGROUND_TEMPLATE -> {
                        // The coroutine runs after this bind returns, and if the holder was fully
                        // bound to another item in the meantime the identity check drops this
                        // load.
                        GlobalScope.launch(Dispatchers.Main) {
                            if (boundItem !== item) return@launch
                            // item.url is used as a raw resource name and turned into an id
                            // through getIdentifier, and the stream is closed by use after
                            // decoding.
                            val input: InputStream = itemView.context.resources.openRawResource(
                                itemView.context.resources.getIdentifier(
                                    item.url,
                                    "raw",
                                    itemView.context.packageName
                                )
                            )
                            var bmp = input.use { BitmapFactory.decodeStream(it) }
                            glide
                                .load(bmp)
                                .into(itemView.findViewById<ImageView>(R.id.ivItem))
                        }

                    }

                    else -> {
                        // The else case covers any type not matched above, which is loaded from
                        // item.url.
                        when {
                            // A blur value above 1 becomes a blur radius one lower, so blur 5
                            // gives BlurTransformation(4); a value of 1 or less loads the image
                            // unblurred.
                            item.blur > 1 -> {
                                glide
                                    .load(item.url)
                                    .apply(
                                        RequestOptions.bitmapTransform(
                                            BlurTransformation(item.blur - 1)
                                        )
                                    )
                                    .into(itemView.findViewById<ImageView>(R.id.ivItem))
                            }
                            else -> {
                                glide
                                    .load(item.url)
                                    .into(itemView.findViewById<ImageView>(R.id.ivItem))

                            }
                        }
                    }
                }
            }
            // Runs on every bind, including payload rebinds, so the highlight follows
            // positionSelect; resource 0 removes a highlight left on a recycled view.
            if (positionSelect == item.id) {
                itemView.findViewById<ConstraintLayout>(R.id.clItemBackground)
                    .setBackgroundResource(R.drawable.bg_select_time_done)
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.clItemBackground)
                    .setBackgroundResource(0)
            }

            // The click only updates positionSelect and reports the item, with no rebind here, so
            // other rows keep their old highlight until they are bound again.
            itemView.setPreventDoubleClickScaleView(500L) {
                Log.d("APPDEBUG", "bind: ${item.type} - ${item.id}")
                positionSelect = item.id
                clickListener(item)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_background_color, parent, false)
        return ViewHolderCrop(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderCrop = holder as ViewHolderCrop
        holderCrop.bind(
            currentList[position],
            glide,
            true,
            clickListener
        )

    }

    /**
     * Empty payloads fall through to a full bind via super; a list containing InfoMessageChanged
     * rebinds with check = false, and any other payloads are ignored.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads.any { it is InfoMessageChanged }) {
                val holderCrop = holder as ViewHolderCrop
                holderCrop.bind(
                    currentList[position],
                    glide,
                    false,
                    clickListener
                )
            }
        }
    }

    /**
     * Marker payload type that asks for a highlight-only rebind.
     */
    class InfoMessageChanged

}
