/*
 * Builds a two-page pager in which page 0 picks a crop ratio and page 1 picks a canvas ratio plus
 * a colour, gradient, blur or pattern background. Each page holds a horizontal list whose clicks
 * go back to the host through cropListener or backgroundListener. The background page also nests a
 * ViewPager2 with tabs. Payload classes let the host refresh a page in place instead of rebinding
 * it fully. State is shared through the companion object: the last chosen background of each kind
 * and the last selected background tab survive rebinding and are shared by every instance of this
 * adapter.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.new_.viewpager

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.RequestManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.BackgroundCanvasAdapter
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CanvasRatio
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CropCanvasAdapter
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionPatternViewModel

/**
 * The two listeners get a command string first: "INIT" or "SET" for crop, and "NEXT", "SET",
 * "COLOR", "GRADIENT", "BLUR", "PATTERN" or "ADD_IMAGE" for background.
 */
class CanvasPagerAdapter(
    private val glide: RequestManager,
    val projectFull: ProjectFull,
    private val actionPatternViewModel: ActionPatternViewModel,
    val cropListener: (String, CanvasRatio) -> Unit,
    val backgroundListener: (String, CanvasRatio?, CanvasBackground?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    /**
     * Both lists are read by the view holders as soon as they are created, so they must hold their
     * ratios before the first bind; init fills them through initData and initDataBackground.
     */
    val listCropRatio: MutableList<CanvasRatio> = mutableListOf()
    val listBackgroundRatio: MutableList<CanvasRatio> = mutableListOf()
    /**
     * Checked in onPageSelected: the first selection of tab 0 is the one ViewPager2 makes when it
     * is set up, so it must not report a COLOR change the user never made.
     */
    var isFirst: Boolean = true

    init {
        initData()
        initDataBackground()
    }

    /**
     * The view type comes from getItemViewType, so position 0 inflates the crop layout and every
     * other value falls to the background layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
        return when (viewType) {
            CROP -> ViewHolderCrop(
                inflate.inflate(R.layout.item_crop_new, parent, false)
            )

            else -> ViewHolderBackground(
                inflate.inflate(R.layout.item_background_new, parent, false)
            )
        }
    }


    /**
     * A full bind passes false, which sets up the crop selection and hides the background
     * sub-pager until a ratio is chosen with "NEXT".
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            CROP -> {
                (holder as ViewHolderCrop).bindData(false)
            }

            else -> {
                (holder as ViewHolderBackground).bindData(false, false, false)
            }
        }
    }

    /**
     * The payload types are checked one after another, not as exclusive cases, so a batch that
     * holds several types binds the holder once for each type found, in this order.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls back to the full bind above.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else {
            // For the background page this is (update, add): it refreshes the current sub-page
            // after an image was added.
            if (payloads.any { it is InfoMessageAddImage }) {
                when (getItemViewType(position)) {
                    CROP -> {
                        (holder as ViewHolderCrop).bindData(true)
                    }

                    else -> {
                        (holder as ViewHolderBackground).bindData(true, true, false)
                    }
                }
            }
            // Same flags as a full bind: the crop page does nothing more, and the background
            // sub-pager and bar are hidden again.
            if (payloads.any { it is InfoMessageGoneView }) {
                when (getItemViewType(position)) {
                    CROP -> {
                        (holder as ViewHolderCrop).bindData(false)
                    }

                    else -> {
                        (holder as ViewHolderBackground).bindData(false, false, false)
                    }
                }
            }
            // Jumps the sub-pager back to positionLast but sends no InfoUpdate to that page.
            if (payloads.any { it is InfoMessageFirst }) {
                when (getItemViewType(position)) {
                    CROP -> {
                        (holder as ViewHolderCrop).bindData(true)
                    }

                    else -> {
                        (holder as ViewHolderBackground).bindData(true, false, true)
                    }
                }
            }
            // Like InfoMessageFirst, but the restored sub-page also gets an InfoUpdate payload.
            if (payloads.any { it is InfoMessageNoFirst }) {
                when (getItemViewType(position)) {
                    CROP -> {
                        (holder as ViewHolderCrop).bindData(true)
                    }

                    else -> {
                        (holder as ViewHolderBackground).bindData(true, false, false)
                    }
                }
            }
        }
    }

    /**
     * Fixed at two pages, which matches the two branches of getItemViewType.
     */
    override fun getItemCount() = 2

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            CROP
        } else {
            BACKGROUND
        }
    }

    /**
     * Payload markers with no data: only their class is tested in onBindViewHolder.
     */
    class InfoMessageAddImage

    class InfoMessageGoneView
    class InfoMessageFirst
    class InfoMessageNoFirst

    inner class ViewHolderCrop(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rcCrop = itemView.findViewById<RecyclerView>(R.id.rcCrop)



        /**
         * Lazy, so it is first built in init when it is set as the adapter. A click reports "SET"
         * and then refreshes each ratio's row, passing the ratio's id as the adapter position.
         */
        private val cropCanvasAdapter: CropCanvasAdapter by lazy {
            CropCanvasAdapter(glide, { canvasRatio ->
                cropListener.invoke("SET", canvasRatio)
                for (i in listCropRatio) update(i.id)
            })
        }



        init {
            rcCrop.layoutManager =
                object : LinearLayoutManager(rcCrop.context, HORIZONTAL, false) {

                    // Each item takes 1/5.5 of the visible width
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        // Width is forced on each check, so on a 1100 px wide list each item is
                        // 200 px and about five and a half items show at once; returning true
                        // accepts the altered params.
                        lp?.width = (this.width / 5.5f).toInt()
                        return true
                    }
                }
            rcCrop.adapter = cropCanvasAdapter
        }
        /**
         * Does nothing when isUpdate is true, so payload binds leave the crop list untouched.
         */
        fun bindData(isUpdate: Boolean) {
            if (!isUpdate) {
                // With no background the selection starts at the first ratio whose with divided by
                // height equals the first video's crop ratio. This needs at least one video; if no
                // ratio matches, positionSelect keeps its value and "INIT" is not sent.
                if (projectFull.background == null) {
                    for (i in 0 until listCropRatio.size) {
                        if (projectFull.video[0].crop.ratio == listCropRatio[i].with / listCropRatio[i].height) {
                            cropCanvasAdapter.positionSelect = i
                            cropListener.invoke("INIT", listCropRatio[i])
                            break
                        }
                    }
                }else{
                    // With a background the first crop ratio is sent as "SET", which needs
                    // listCropRatio to be non-empty.
                    cropListener.invoke("SET", listCropRatio[0])
                }
                cropCanvasAdapter.submitList(listCropRatio)
            }

        }

        fun update(position: Int) {
            cropCanvasAdapter.notifyItemChanged(position, CropCanvasAdapter.InfoMessageChanged())
        }

    }

    /**
     * Owns the ratio list, the tabbed background sub-pager and the bottom bar, which are shown
     * only after a ratio reports "NEXT".
     */
    inner class ViewHolderBackground(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var backgroundPagerAdapter: BackgroundPagerAdapter? = null

        private val backgroundCanvasAdapter: BackgroundCanvasAdapter by lazy {
            BackgroundCanvasAdapter(glide, { canvasRatio, type ->
                if (type == "NEXT") {
                    itemView.findViewById<ViewPager2>(R.id.viewPagerBackground).visibility =
                        View.VISIBLE
                    itemView.findViewById<Toolbar>(R.id.bottomBarBackGround).visibility =
                        View.VISIBLE
                    backgroundListener.invoke("NEXT", canvasRatio, null)
                } else {
                    backgroundListener.invoke("SET", canvasRatio, null)
                    // Each ratio's id is used as the adapter position to refresh, as on the crop
                    // page.
                    for (i in listBackgroundRatio) updateRcBackground(i.id)
                }
            })
        }

        init {
            initRvBackground()
        }

        /**
         * The isFirst parameter shadows the adapter field only inside this method.
         */
        fun bindData(isUpdate: Boolean, isAdd: Boolean, isFirst: Boolean) {
            if (isUpdate) {
                if (isAdd) {
                    backgroundPagerAdapter?.notifyItemChanged(
                        positionLast,
                        BackgroundPagerAdapter.InfoMessageChanged()
                    )
                } else {
                    // Jumping without smooth scroll still calls onPageSelected, which sends the
                    // stored background for that tab again, except for tab 0 while the adapter's
                    // isFirst is still true.
                    itemView.findViewById<ViewPager2>(R.id.viewPagerBackground).clearAnimation()
                    itemView.findViewById<ViewPager2>(R.id.viewPagerBackground)
                        .setCurrentItem(positionLast, false)
                    if (!isFirst) backgroundPagerAdapter?.notifyItemChanged(
                        positionLast,
                        BackgroundPagerAdapter.InfoUpdate()
                    )
                }

            } else {
                // INVISIBLE, not GONE, so the hidden pager and bar keep their space in the layout.
                itemView.findViewById<ViewPager2>(R.id.viewPagerBackground).visibility =
                    View.INVISIBLE
                itemView.findViewById<Toolbar>(R.id.bottomBarBackGround).visibility =
                    View.INVISIBLE
            }
        }

        private fun initRvBackground() {
            val rcBackgroundRatio = itemView.findViewById<RecyclerView>(R.id.rcBackgroundRatio)
            rcBackgroundRatio.layoutManager =
                object : LinearLayoutManager(rcBackgroundRatio.context, HORIZONTAL, false) {

                    // Each item takes 1/5.5 of the visible width
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        lp?.width = (this.width / 5.5f).toInt()
                        return true
                    }
                }
            rcBackgroundRatio.adapter = backgroundCanvasAdapter

            // The list is submitted before the selection is set, so the delayed refresh below
            // redraws the chosen row.
            backgroundCanvasAdapter.submitList(listBackgroundRatio)

            // With a background, the selected ratio is the first whose with divided by height
            // equals the project's screenRatio. With none, row 1 is refreshed but positionSelect
            // is not changed.
            if (projectFull.background != null) {
                for (i in 0 until listBackgroundRatio.size) {
                    if (projectFull.project.screenRatio == listBackgroundRatio[i].with / listBackgroundRatio[i].height) {
                        backgroundCanvasAdapter.positionSelect = i
                        // Posted 100 ms later on the main thread, after the list has had time to
                        // lay out its rows, so the change payload reaches a bound row.
                        Handler(Looper.getMainLooper()).postDelayed({
                            backgroundCanvasAdapter.notifyItemChanged(
                                backgroundCanvasAdapter.positionSelect,
                                BackgroundCanvasAdapter.InfoMessageChanged()
                            )
                        }, 100)
                        break
                    }
                }
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    backgroundCanvasAdapter.notifyItemChanged(
                        1,
                        BackgroundCanvasAdapter.InfoMessageChanged()
                    )
                }, 100)
            }
            // Must run after backgroundCanvasAdapter exists, since the sub-pager callbacks report
            // through the same listener.
            initTabsWithViewPager(itemView)
        }

        private fun initTabsWithViewPager(view: View) {

            // Each chosen background is stored in its companion field before it is reported, so
            // switching tabs later can send it again. The !! means those four types must arrive
            // with a non-null value, while "ADD_IMAGE" passes its value through as it is.
            backgroundPagerAdapter = BackgroundPagerAdapter(glide, projectFull,actionPatternViewModel, { type, canvasBackground ->
                if (type == "COLOR") {
                    canvasColor = canvasBackground!!
                    backgroundListener.invoke(type, null, canvasBackground)
                }
                // This starts a new if chain, so "COLOR" is handled by the branch above and
                // matches nothing here.
                if (type == "GRADIENT") {
                    canvasGradient = canvasBackground!!
                    backgroundListener.invoke(type, null, canvasBackground)
                } else if (type == "BLUR") {
                    canvasBlur = canvasBackground!!
                    backgroundListener.invoke(type, null, canvasBackground)
                } else if (type == "PATTERN") {
                    canvasPattern = canvasBackground!!
                    backgroundListener.invoke(type, null, canvasBackground)
                } else if (type == "ADD_IMAGE") {
                    backgroundListener.invoke(type, null, canvasBackground)
                }
            })
            val tabs = view.findViewById<TabLayout>(R.id.tabsBackground)
            val viewPager2 = view.findViewById<ViewPager2>(R.id.viewPagerBackground)
            viewPager2.adapter = backgroundPagerAdapter
            viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Swiping is off, so pages change only through the tabs or setCurrentItem.
            viewPager2.isUserInputEnabled = false
            // Four tab titles, in the same order as the four cases in onPageSelected; any position
            // past 3 gets no text.
            TabLayoutMediator(tabs, viewPager2) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = view.resources.getString(R.string.color)
                    }

                    1 -> tab.text = view.resources.getString(R.string.gradient)
                    2 -> tab.text = view.resources.getString(R.string.blur)
                    3 -> {
                        tab.text = view.resources.getString(R.string.pattern)
                    }
                }
            }.attach()


            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Stores the tab in positionLast so bindData can restore it, then resends that
                // tab's stored background. Reading a companion field that was never assigned
                // throws UninitializedPropertyAccessException.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            if (!isFirst){
                                positionLast = 0
                                backgroundListener.invoke("COLOR", null, canvasColor)
                            }
                            isFirst = false
                        }

                        1 -> {
                            positionLast = 1
                            backgroundListener.invoke("GRADIENT", null, canvasGradient)
                        }

                        2 -> {
                            positionLast = 2
                            backgroundListener.invoke("BLUR", null, canvasBlur)
                        }

                        3 -> {
                            positionLast = 3
                            backgroundListener.invoke("PATTERN", null, canvasPattern)
                        }
                    }
                }
            })
        }

        /**
         * The position is an adapter index in the ratio list; the caller passes ratio ids here.
         */
        fun updateRcBackground(position: Int) {
            backgroundCanvasAdapter.notifyItemChanged(
                position,
                BackgroundCanvasAdapter.InfoMessageChanged()
            )
        }
    }

    /**
     * These fields are static, so every adapter instance shares the last backgrounds and
     * positionLast.
     */
    companion object {
        const val START = 0
        const val END = 1
        private const val CROP = 1
        private const val BACKGROUND = 2
        private const val NUMBER_AD = 3
        lateinit var canvasColor: CanvasBackground
        lateinit var canvasGradient: CanvasBackground
        lateinit var canvasBlur: CanvasBackground
        lateinit var canvasPattern: CanvasBackground
        /**
         * Index of the last selected background tab, 0 to 3. It starts at colour and is set only
         * in onPageSelected.
         */
        var positionLast = 0
    }

}
