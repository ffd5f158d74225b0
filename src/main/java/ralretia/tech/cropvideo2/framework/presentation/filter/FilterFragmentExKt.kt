/*
 * Extension functions that run a screen for choosing a video filter for a project, with horizontal
 * lists of categories and filters over a video preview. setData starts the setup by loading a
 * frame from the project's first video, which becomes the thumbnail for every filter item. It then
 * sets up the filter list before the category list, because loading categories fetches the first
 * category's filters straight into adapterFilter. Tapping a category or a filter updates the
 * selection highlight and the preview. They share fragment state: filterSelect,
 * lastFilterNameTracking, arrFilter and both adapters. Done saves a FilterCross linking the
 * selected filter to idProject and then goes to the edit screen.
 */
package ralretia.tech.cropvideo2.framework.presentation.filter

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.business.domain.FilterCategory
import ralretia.tech.cropvideo2.business.domain.FilterCross
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.filter.adapter.FilterAdapter
import ralretia.tech.cropvideo2.framework.presentation.filter.adapter.FilterCategoryAdapter
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.FilterUtils
import ralretia.tech.cropvideo2.util.VideoUtil
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

fun FilterFragment.initClickView() {
    requireView().findViewById<ImageView>(R.id.btnBackFilter).setPreventDoubleClickScaleView {
        logEvent("Filter_Back_Tap")
        backPressed()

    }
    // Done does nothing while filterSelect is null; getArrFilter fills it with a category's first
    // filter, and a tap on a filter replaces it.
    requireView().findViewById<ImageView>(R.id.btnDone).setPreventDoubleClickScaleView {
        val fil = filterSelect
        if (fil != null) {
            logParams("Filter_Category_Param") {
                param(
                    "Category_Check",
                    lastFilterNameTracking
                )
            }
            logParams("Filter_" + lastFilterNameTracking + "_Param") {
                param(
                    lastFilterNameTracking + "_Check",
                    lastFilterNameTracking + " " + fil.idFilter
                )
            }
            actionFilterViewModel.addFilterCross(
                FilterCross(
                    idFilter = fil.idFilter,
                    idProject = idProject
                )
            ) {
                Log.e("TAG", "initClickView: $it")
                // The preview is released only inside the addFilterCross callback, so it stays
                // alive until the save reports back and navigation begins.
                previewVideo.release()
                safeNav(
                    R.id.filterFragment, FilterFragmentDirections
                        .actionFilterFragmentToEditFragment(idProject, "FILTER")
                )
            }
        }
    }
}

fun FilterFragment.initRcvFilterCategory() {
    // The preview is paused on every category tap, before the highlight changes and the filter
    // list reloads.
    adapterFilterCate = FilterCategoryAdapter { filterCate, oldPosition, position ->
        previewVideo.pause()
        onClickFilterCate(filterCate, oldPosition, position)
    }
    try {
        requireView().findViewById<RecyclerView>(R.id.rcvFilterCate)
            ?.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        requireView().findViewById<RecyclerView>(R.id.rcvFilterCate)?.setAdapter(adapterFilterCate)
    } catch (_: Exception) {
    }
    // getFilCate runs after the adapter is created because its callback calls submitList on
    // adapterFilterCate.
    getFilCate()

}

fun FilterFragment.getFilCate() {
    actionFilterViewModel.getFilterCategory {
        // A null or empty result leaves both lists empty; otherwise the first category's filters
        // load without any tap.
        if (it != null && it.isNotEmpty()) {
            adapterFilterCate.submitList(ArrayList(it))
            getArrFilter(it[0].id)
        }
    }
}


fun FilterFragment.initRcvFilter() {
    // filterSelect is set before onClickFilter so that Done uses the filter tapped last.
    adapterFilter = FilterAdapter(glide) { filter, oldPosition, position ->
        filterSelect = filter
        onClickFilter(filter, oldPosition, position)
    }
}


fun FilterFragment.setData(projectFull: ProjectFull) {
    project = projectFull.project

    VideoUtil.load(projectFull.video[0].videoData.path, 0) {
        // On a null bitmap, neither list is set up.
        if (it != null) {
            // This has to run before initRcvFilterCategory, whose category load ends in
            // getArrFilter and uses adapterFilter.
            initRcvFilter()
            // Downscaled frame used as the preview thumbnail for every filter item
            var bitmapTemp =
                Bitmap.createScaledBitmap(it, it.width / 5, it.height / 5, true)
            adapterFilter.bitmap = FilterUtils.createFlippedBitmap(bitmapTemp, false, true)
            try {
                requireView().findViewById<RecyclerView>(R.id.rcvFilter)
                    ?.setLayoutManager(
                        LinearLayoutManager(
                            context,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    )
                requireView().findViewById<RecyclerView>(R.id.rcvFilter)
                    ?.setAdapter(adapterFilter)
            } catch (_: Exception) {

            }

            initRcvFilterCategory()
        }
    }
    // This reset and setProjectFull run whatever the load callback receives.
    projectFull.video[0].startMs = 0
    previewVideo.setProjectFull(projectFull)
}


fun FilterFragment.onClickFilterCate(
    filterCategory: FilterCategory,
    oldPosition: Int,
    position: Int
) {
    lastFilterNameTracking = getTrackCategoryName(position)
    Log.e("TAG", "onClickFilterCate: $oldPosition : $position")
    // When both positions are valid, tapping the category that is already current neither redraws
    // nor refetches; if either is -1, only the valid rows are redrawn and filters always reload.
    if (oldPosition != -1 && position != -1) {
        if (position != oldPosition) {
            adapterFilterCate.notifyItemChanged(oldPosition)
            adapterFilterCate.notifyItemChanged(position)
            getArrFilter(filterCategory.id)
        }
    } else {
        if (oldPosition != -1)
            adapterFilterCate.notifyItemChanged(oldPosition)
        if (position != -1)
            adapterFilterCate.notifyItemChanged(position)
        getArrFilter(filterCategory.id)
    }

}

fun FilterFragment.getArrFilter(idCategory: Int) {
    actionFilterViewModel.getFilterByIdCategory(idCategory) {
        // The list is cleared on every response, so a category with no filters shows an empty
        // list.
        arrFilter.clear()
        Log.e("TAG", "getArrFilter: $it")
        if (it != null && it.isNotEmpty()) {
            // The first filter becomes the selection, and both adapter positions are reset to 0 so
            // item 0 is drawn as chosen.
            filterSelect = it[0]
            adapterFilter.run {
                oldPositionClick = 0
                positionClick = 0
            }
            // This runs before arrFilter is refilled. It notifies item 0 and applies that filter
            // to the preview.
            onClickFilter(it[0], 0, 0)
            arrFilter.addAll(it)
        }

        adapterFilter.submitList(arrFilter)
        adapterFilter.notifyDataSetChanged()
        try {
            view?.findViewById<RecyclerView>(R.id.rcvFilter)?.let { rcvFilter ->
                rcvFilter.postDelayed(
                    { rcvFilter.smoothScrollToPosition(0) }, 200
                )
            }
        } catch (_: Exception) {


        }
    }
}

fun FilterFragment.onClickFilter(filter: Filter, oldPosition: Int, position: Int) {
    when {
        oldPosition != -1 && position != -1 -> {
            // The InfoMessageChanged payload goes to the adapter with each changed row, so the
            // rebind can be partial rather than a full one.
            adapterFilter.notifyItemChanged(oldPosition, FilterAdapter.InfoMessageChanged())
            adapterFilter.notifyItemChanged(position, FilterAdapter.InfoMessageChanged())
        }

        oldPosition != -1 -> {
            adapterFilter.notifyItemChanged(oldPosition, FilterAdapter.InfoMessageChanged())
        }

        position != -1 -> {
            adapterFilter.notifyItemChanged(position, FilterAdapter.InfoMessageChanged())
        }
    }
    // The preview gets the filter in every case, even when both positions are -1.
    previewVideo.setFilter(filter)

}


fun FilterFragment.initOnBackPressed() {
    // The callback is bound to this fragment's lifecycle and starts enabled, so system back shows
    // the same dialog as the back button.
    activity?.onBackPressedDispatcher?.addCallback(
        this,
        true
    ) {
        backPressed()
    }
}

fun FilterFragment.backPressed() {

    context?.let {
        // Only the first lambda pops the back stack, and launchWhenResumed delays the pop until
        // the fragment is resumed. The trailing lambda does nothing.
        DialogUtils.showDialogBack(it, {
            lifecycleScope.launchWhenResumed {
                findNavController().popBackStack()
            }
        }) {}
    }
}


// Formats as mm:ss; whole hours are dropped
fun FilterFragment.convertIntToTime(timer: Long): String {
    // gio serves only to remove whole hours. For example, 3,725,000 ms is 3725 s: gio = 1, phut =
    // (3725 - 3600) / 60 = 2, giay = 3725 - 3600 - 120 = 5, which gives "02:05".
    val gio = TimeUnit.MILLISECONDS.toSeconds(timer) / 3600
    val phut = (TimeUnit.MILLISECONDS.toSeconds(timer) - gio * 3600) / 60
    val giay = TimeUnit.MILLISECONDS.toSeconds(timer) - (TimeUnit.MILLISECONDS.toSeconds(timer) / 3600) * 3600 - phut * 60
    return String.format("%02d:%02d", phut, giay)
}
