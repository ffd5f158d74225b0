/*
 * Supplies exactly two pages to a RecyclerView: a simple cut page at position 0 and a detail cut
 * page at position 1. Both pages run the same setup helpers, with mode 2 for the simple page and 4
 * for the detail page. The start and end times, typeTime and checkUpdate are adapter state shared
 * across binds. The detail page does its full setup only on its first bind. Later binds push the
 * stored times into its CutView. Taps on its start or end area are passed to clickListener
 * together with the current project.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut.cutnew.viewpager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.common.customview.CutView

class CutViewPagerAdapter(
    var projectFull: ProjectFull,

    val clickListener: (String, ProjectFull, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cut times in milliseconds, kept as floats. After its first bind, each rebind of the detail
     * page writes them into its CutView.
     */
    var timeStarMs = 0f
    var timeEndMs = 0f
    var currentSec = 0
    /**
     * Set to 0 (START) or 1 (END) just before a detail-page tap is passed to clickListener.
     */
    var typeTime = 0
    companion object {
        const val START = 0
        const val END = 1

        private const val SIMPLE = 1
        private const val DETAIL = 2
        private const val NUMBER_AD = 3
    }

    class InfoMessageChanged

    /**
     * True until the detail page's first bind. After that, binds skip the initial setup and reuse
     * the stored times.
     */
    var checkUpdate = true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            SIMPLE -> {
                val view = layoutInflater.inflate(R.layout.item_cut_simple, parent, false)
                ViewHolderSimple(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_cut_detail, parent, false)
                ViewHolderDetail(view)
            }
        }
    }

    /**
     * The count is fixed at two. Position 0 maps to SIMPLE and every other position to DETAIL.
     */
    override fun getItemCount() = 2
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) SIMPLE else DETAIL
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewType = getItemViewType(position)
        when (viewType) {
            SIMPLE -> {
                (holder as ViewHolderSimple).bindData()
            }

            else -> {
                (holder as ViewHolderDetail).bindData()
            }
        }
    }

    inner class ViewHolderSimple(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData() {
            initListenerPartCut(itemView, 2)

            initBitmap(itemView)
            initCutView(itemView, 2)
        }
    }

    inner class ViewHolderDetail(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData() {
            // Example: the first bind sets up mode 4 and clears the flag. A rebind with timeStarMs
            // 1000 and timeEndMs 5000 passes those values to setStartEndDetailCut.
            if (checkUpdate){
                initListenerPartCut(itemView, 4)

                initBitmap(itemView)
                initCutView(itemView, 4)
                checkUpdate = false
            }else{
                itemView.findViewById<CutView>(R.id.cutView).setStartEndDetailCut(timeStarMs,timeEndMs)
                actionUp(true, itemView)
            }

            // Listeners are set again on every bind, replacing the earlier ones on the same views.
            itemView.findViewById<ConstraintLayout>(R.id.llStart).setOnClickListener {
                // A tap counts only while the cut view is in mode 4. In any other mode it is
                // ignored and typeTime is left unchanged.
                if (itemView.findViewById<CutView>(R.id.cutView).mode == 4){
                    typeTime = 0
                    clickListener.invoke("START", projectFull, true)
                }

            }

            itemView.findViewById<ConstraintLayout>(R.id.llEnd).setOnClickListener {
                if (itemView.findViewById<CutView>(R.id.cutView).mode == 4){
                typeTime = 1
                clickListener.invoke("END", projectFull, true)
                }
            }
        }
    }
}
