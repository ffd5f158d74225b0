/*
 * Runs the screen where a project's clips are reviewed, reordered and deleted before editing. It
 * loads the project by id, copies its clips into listvideo, builds thumbList (one thumbnail per
 * clip plus an empty-path add slot while there are fewer than five) and shows them in a
 * five-column grid beside a PreviewVideo player. A drag moves a clip in four lists kept in the
 * same order: projectFull.video, listvideo, the adapter's items and the player's listVideo. The
 * new videoIndex values are then saved through actionVideoViewModel. The highlighted clip is the
 * position held in actionViewModel, which taps, drags, deletes and playback callbacks all write.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Collections
import javax.inject.Inject
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.business.domain.Thumb
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.PrefUtil
import ralretia.tech.cropvideo2.util.preview.PreviewVideo
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView
import ralretia.tech.cropvideo2.util.setTintColor
import ralretia.tech.cropvideo2.util.showToastDelete
import ralretia.tech.cropvideo2.util.showToastInfo

@AndroidEntryPoint
class MergeFragment @Inject constructor(
    private val prefUtil: PrefUtil, val glide: RequestManager
) : Hilt_MergeFragment(R.layout.merge_fragment) {

    /**
     * MER is passed to the edit screen as its second argument when the user leaves through Done.
     */
    companion object {
        const val MER = "MER"
    }

    private val args: MergeFragmentArgs by navArgs()
    /**
     * Read from the navigation arguments on first use, so it must not be touched before the
     * fragment has its arguments.
     */
    val idProject by lazy {
        args.IDPROJECT
    }
    /**
     * Counts drag steps over the life of this fragment instance and is sent as Number_Check with
     * each ChangePosition event.
     */
    var countMove = 0
    lateinit var listThumbAdapter: ListThumbAdapter
    var previewVideo: PreviewVideo? = null
    override fun screenName() = "Merge_Screenview"
    var projectFull: ProjectFull? = null
    var listvideo = mutableListOf<Video>()
    /**
     * Holds clip thumbnails in project order, followed by an add slot whose file path is empty
     * when there are fewer than five clips. Several checks rely on this, such as size - 1 being
     * the clip count and an empty last path meaning "not a clip".
     */
    private val thumbList: MutableList<Thumb> = mutableListOf()
    /**
     * A main-thread handler whose only job is to post, delay and cancel setData.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Rebuilds the player's data list and then seeks back to the highlighted clip. moveVideo posts
     * it one second after the last drag step, so a run of quick moves triggers one reload instead
     * of many.
     */
    private val setData = Runnable {
        Log.d("listVideo", ": setData")
        previewVideo?.let {
            it.setListDataPlayer()
            actionViewModel.getCurrentPosition.value?.let { it1 -> it.seekToVideo(it1) }
        }

    }
    private val actionViewModel: MergeViewModel by viewModels()

    override fun subscribeObserver(view: View) {
    }

    /**
     * A pending setData is cancelled so that it cannot run after the view, and the player bound to
     * it, are gone.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(setData)
        super.onDestroyView()
    }

    /**
     * Constants.CHECK_ADD_MER is cleared here and is set again only when the add slot opens video
     * selection.
     */
    override fun init(view: View) {
        logEvent("Merge_Show")
        Constants.CHECK_ADD_MER = false
        // The project loads asynchronously, so the player, listeners and thumbnails are built only
        // once the callback brings a non-null project.
        actionProjectViewModel.getProjectByIdFull(idProject) {
            if (it != null) {
                Log.d("MINHTEST", "init: $it")
                logParams("Merge_Add_Param") {
                    param("Add_Check", it.video.size.toString())
                }
                // init can run again when the screen returns, so any earlier player is released
                // before a new one is bound to editPlayer.
                previewVideo?.release()

                previewVideo = PreviewVideo(
                    glide, requireContext(), requireView().findViewById(R.id.editPlayer), lifecycle
                )
                projectFull = it
                projectFull?.let { full ->
                    listvideo.clear()
                    listvideo.addAll(full.video)
                    initListener()
                    setShowPreview(requireView().findViewById(R.id.editPlayer))
                    setData(full)
                    setupThumb()
                    // Shows the clip count out of the five-clip maximum, for example "Merge:3/5"
                    // for three clips.
                    view?.findViewById<TextView>(R.id.tvCountMerge)?.text =
                        getString(R.string.merge) + ":" + full.video.size + "/5"
                }
            }
        }
        // The tutorial overlay stays visible on the first visit, which sets the flag. Every later
        // visit hides it at once.
        if (prefUtil.isTutorial()) {
            requireView().findViewById<ConstraintLayout>(R.id.clTutorial).isVisible = false
        } else {
            prefUtil.setTutorial(true)
        }

        showAdsBanner(
            "Merge",
            requireView().findViewById(R.id.ad_view_group),
            requireView().findViewById(R.id.flAds),
            requireView().findViewById(R.id.ivProgress)
        )
    }

    /**
     * Wires Done, back, the tutorial dismissal and delete. It is called after each project load,
     * so the callbacks close over the current projectFull and thumbList.
     */
    private fun initListener() {
        // The pending reload is cancelled and the player released before leaving for the edit
        // screen, so neither touches the old view.
        requireView().findViewById<ImageView>(R.id.tvDoneMerge).setOnClickListener {
            logParams("Merge_Done_Param") {
                param("Number_Check", projectFull?.video?.size.toString())
            }
            handler.removeCallbacks(setData)
            previewVideo?.release()
            safeNav(
                R.id.mergeFragment,
                MergeFragmentDirections.actionMergeFragmentToEditFragment(idProject, MER)
            )
        }
        // The back icon and the system back callback show the same confirm dialog. Confirming pops
        // to selectVideoFragment and keeps that screen.
        requireView().findViewById<ImageView>(R.id.ivBackMerge).setOnClickListener {
            logEvent("Merge_Back_Tap")
            context?.let {
                DialogUtils.showDialogBack(it,
                    {
                        findNavController().popBackStack(R.id.selectVideoFragment, false)
                    }, {})
            }

        }
        requireView().findViewById<ConstraintLayout>(R.id.clMerge).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.clTutorial).isVisible = false
        }

        // The callback is bound to viewLifecycleOwner, so it is removed together with the view.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            true
        ) {
            context?.let {
                DialogUtils.showDialogBack(it,
                    {
                        findNavController().popBackStack(R.id.selectVideoFragment, false)
                    }, {})
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.clDeleteMerge)
            .setPreventDoubleClickScaleView(300L) {
                logEvent("Merge_Delete_Tap")
                Log.d("HienDelete", "Merge_Delete_Tap")
                // Deleting needs at least three clips, so two always remain. If projectFull is
                // still null, this check is skipped.
                if (projectFull != null && projectFull!!.video.size < 3) {
                    view?.showToastInfo(
                        getString(R.string.do_not_delete_videos_less_than_2), 1500
                    )
                    return@setPreventDoubleClickScaleView
                }
                if (previewVideo?.isPlay() == true) {
                    previewVideo?.pause()
                }

                context?.let {
                    DialogUtils.showDialogDelete(it,
                        onDelete = {
                            Log.d("HienDelete", actionViewModel.getCurrentPosition.value.toString() + "MMM")
                            Log.d("HienDelete", listThumbAdapter.currentPo.toString() + "KKKK")
                            // The clip to delete is the highlighted one, the view model's position,
                            // which follows taps, drags and playback. Read once: it is reset to 0
                            // below, before the removal callback runs.
                            val position = actionViewModel.getCurrentPosition.value!!
                            if (thumbList[position].file.path.isEmpty()) return@showDialogDelete
                            if (thumbList.size == 5 && thumbList[thumbList.size - 1].file.path.isNotEmpty()
                            ) {
                                // With five clips there is no add slot, so one is appended first.
                                // After the removal the grid again ends in the add slot, and size
                                // - 1 still gives the clip count, for example 6 - 1 = 5, then 4
                                // after the removal.
                                thumbList.add(Thumb(File(""), 0L))
                            }

                            projectFull?.let { full ->
                                //Xoá video trong database
                                actionVideoViewModel.removeVideo(full.video[position].idVideo) {
                                    // The project list and listvideo shrink only once the database
                                    // removal reports back. thumbList shrinks straight away below,
                                    // so the grid updates before the data does.
                                    full.video.removeAt(position)
                                    listvideo.removeAt(position)
                                    actionProjectViewModel.getProjectByIdFull(idProject) {
                                        if (it != null) {
                                            projectFull = it
                                            // The player is given the local full object, which has
                                            // just had the clip removed, not the reloaded project.
                                            previewVideo?.setProjectFull(full)
                                            previewVideo?.pause()
                                        }
                                    }
                                }
                            }
                            Log.d("HienDelete", actionViewModel.getCurrentPosition.value.toString() + "X")
                            Log.d("HienDelete", listThumbAdapter.currentPo.toString() + "Y")
                            thumbList.remove(thumbList[position])

                            requireView().findViewById<TextView>(R.id.tvCountMerge)?.text =
                                getString(R.string.merge) + ":" + (thumbList.size - 1) + "/5"
                            actionViewModel.setCurrentPosition(0)
                            listThumbAdapter.currentPo = 0
                            listThumbAdapter.isClick = false
                            listThumbAdapter.notifyDataSetChanged()
                            unActiveDelete()
                            view?.showToastDelete(getString(R.string.video_deleted))
                        },
                        onCancel = {},
                    )
                }
            }
    }

    /**
     * Rebuilds thumbList from listvideo, skipping clips with an empty path, and then rebuilds the
     * grid and adapter around it.
     */
    private fun setupThumb() {
        thumbList.clear()
        listvideo.forEach {
            if (it.videoData.path != "") {
                val file = File(it.videoData.path)
                thumbList.add(Thumb(file, 0L))
            }
        }

        // Four clips give five cells (4 + add slot), while five clips give five cells and no add
        // slot.
        if (thumbList.size < 5) {
            thumbList.add(Thumb(File(""), 0L))
        }

        // Delete is styled from the new size before the grid is shown.
        unActiveDelete()

        initView(thumbList)

    }

    /**
     * The layout manager, adapter and drag helper are all created anew on each call and replace
     * those already on the RecyclerView.
     */
    private fun initView(thumbList: MutableList<Thumb>) {
        val layoutManager = GridLayoutManager(activity, 5)
        // Widens the last cell so each row fills five columns. With 1 thumb the span is 5, with 2
        // it is 1 + 4, with 3 it is 1 + 1 + 3, with 4 it is 1 + 1 + 1 + 2, and with 5 every cell
        // spans 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                var itemSpan = 1
                if (thumbList.size == 1) {
                    itemSpan = 5
                } else if (thumbList.size == 2 && position != 0) {
                    itemSpan = 4
                } else if (thumbList.size == 3 && position == thumbList.size - 1) {
                    itemSpan = 3
                } else if (thumbList.size == 4 && position == thumbList.size - 1) {
                    itemSpan = 2
                }
                return itemSpan
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rcListThumbMerge).layoutManager = layoutManager
        // onClick opens video selection and passes thumbList.size - 1, the current clip count when
        // the add slot exists. onClickThum pauses and seeks the player to the adapter's currentPo.
        val listThumbAdapterListenner = ListThumbAdapter(actionViewModel, thumbList, onClick = {
            Constants.CHECK_ADD_MER = true
            safeNav(
                R.id.mergeFragment,
                MergeFragmentDirections.actionMergeFragmentToSelectVideoFragment(
                    idProject, thumbList.size - 1, "SELECT"
                )
            )
        }, onClickThum = {
            if (previewVideo?.isPlay() == true) {
                previewVideo?.pause()
            }
            Log.d("seekToVideo", listThumbAdapter.currentPo.toString())
            previewVideo?.seekToVideo(listThumbAdapter.currentPo)
            requireView().findViewById<ConstraintLayout>(R.id.clTutorial).isVisible = false
        })

        requireView().findViewById<RecyclerView>(R.id.rcListThumbMerge).adapter =
            listThumbAdapterListenner
        listThumbAdapter = listThumbAdapterListenner
        addItemTouchCallback(requireView().findViewById<RecyclerView>(R.id.rcListThumbMerge)) // add drag drop
    }

    /**
     * Each drag step reaches onMove as an (old, new) pair, and the same reordering is applied to
     * every list that follows clip order.
     */
    private fun addItemTouchCallback(recyclerView: RecyclerView) {
        val callback: ItemTouchHelper.Callback =
            ItemTouchHelperCallback(thumbList, object : ItemTouchListenner {
                override fun onMove(oldPosition: Int, newPosition: Int) {
                    // The player is marked as not loaded while the order is changing. The delayed
                    // setData reloads it.
                    previewVideo?.isVideoLoadCompleted = false
                    requireView().findViewById<ConstraintLayout>(R.id.clTutorial).isVisible = false
                    countMove++
                    logParams("Merge_ChangePosition_Param") {
                        param("Number_Check", countMove.toString())
                    }
                    // Dropping onto the add slot is ignored, so the empty thumbnail stays last and
                    // the data lists stay untouched.
                    if (newPosition == thumbList.size - 1 && thumbList[thumbList.size - 1].file.path.isEmpty()) {
                        return
                    }
                    // Forward move done by adjacent swaps. For example, old 0 and new 2 swap (0,1)
                    // and then (1,2), so clip A ends at 2 and B and C shift to 0 and 1. Each swap
                    // also trades videoIndex values, so the indices stay in slot order.
                    if (oldPosition < newPosition) {
                        for (i in oldPosition until newPosition) {
                            projectFull?.let { projectFull ->
                                val vI = projectFull.video[i].videoIndex
                                projectFull.video[i].videoIndex =
                                    projectFull.video[i + 1].videoIndex
                                projectFull.video[i + 1].videoIndex = vI
                                Collections.swap(
                                    projectFull.video, i, i + 1
                                )
                                Collections.swap(
                                    listvideo, i,
                                    i + 1
                                )
                                // After the last swap, every clip from old to new position is
                                // saved, because each of them got a new videoIndex.
                                if (i == newPosition - 1) {
                                    for (j in oldPosition until newPosition + 1) {
                                        actionVideoViewModel.updateVideo(projectFull.video[j]) {
                                        }
                                    }
                                }
                            }
                        }
                    } else if (oldPosition >= newPosition + 1) {
                        // Backward move mirrors the forward case by swapping (i, i-1) from the old
                        // position down to new + 1. For example, old 3 and new 1 swap (3,2) and
                        // then (2,1).
                        for (i in oldPosition downTo newPosition + 1) {
                            projectFull?.let { projectFull ->
                                val vI = projectFull.video[i].videoIndex
                                projectFull.video[i].videoIndex =
                                    projectFull.video[i - 1].videoIndex
                                projectFull.video[i - 1].videoIndex = vI
                                Collections.swap(
                                    projectFull.video, i, i - 1
                                )
                                Collections.swap(
                                    listvideo, i,
                                    i - 1
                                )
                                // The second condition always holds in this branch. The range old
                                // down to new inclusive is saved once, after the final swap.
                                if (i == newPosition + 1 && oldPosition >= newPosition) {
                                    for (j in oldPosition downTo newPosition) {
                                        actionVideoViewModel.updateVideo(projectFull.video[j]) {}
                                    }
                                }
                            }
                        }
                    }

                    // The adapter and the player list are moved after the data lists, using the
                    // same old and new positions.
                    listThumbAdapter.onMove(oldPosition, newPosition)
                    moveVideo(oldPosition, newPosition)
                    Log.d("TAGmmmm", "onMove: ")
                }

                override fun onSelected() {
                    // Playback pauses when a drag starts.
                    previewVideo?.pause()
                }
            })
        ItemTouchHelper(callback).attachToRecyclerView(recyclerView)
    }

    /**
     * Repeats the onMove reordering on the player's listVideo, with the same guard against the add
     * slot, and schedules a single reload.
     */
    fun moveVideo(fromPosition: Int, toPosition: Int) {
        Log.d("listVideo", "moveVideo: ${previewVideo?.listVideo}")
        if (toPosition == thumbList.size - 1 && thumbList[thumbList.size - 1].file.path.isEmpty()) {
            return
        }

        handler.removeCallbacks(setData)
        // Any earlier post is cancelled, so setData runs one second after the last move.
        handler.postDelayed(setData, 1000)
        previewVideo?.listVideo?.let {
            // Uses the same adjacent-swap walk as onMove, so the player order ends up matching
            // projectFull.video.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition)
                    Collections.swap(
                        it, i, i + 1
                    )
            } else if (fromPosition >= toPosition + 1) {
                for (i in fromPosition downTo toPosition + 1) {

                    Collections.swap(
                        it,
                        i,
                        i - 1
                    )
                }

            }
        }
        Log.d("listVideo", "moveVideo: ${previewVideo?.listVideo}")
    }

    /**
     * Three or fewer thumbnails means at most two clips plus the add slot, for example 2 clips
     * giving 3 thumbs. Delete is then dimmed, which matches the under-three rule in the delete
     * handler.
     */
    internal fun unActiveDelete() {
        if (thumbList.size <= 3) {
            requireView().findViewById<ImageView>(R.id.ivDeleteMerge).setTintColor(R.color.whiteOpa25)
            requireView().findViewById<TextView>(R.id.tvDelete)
                .setTextColor(resources.getColor(R.color.whiteOpa25))
        } else {
            requireView().findViewById<ImageView>(R.id.ivDeleteMerge).setTintColor(R.color.white)
            requireView().findViewById<TextView>(R.id.tvDelete)
                .setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * Playback events feed the clip position into actionViewModel and redraw the grid, so the
     * highlight follows the player.
     */
    val listener = object : PreviewVideo.PreviewCallback {
        override fun onChangeVideo(position: Int) {
            actionViewModel.setCurrentPosition(position)
            listThumbAdapter.notifyDataSetChanged()
            Log.d("MINHTESTT", "onChangeVideo: called")
        }

        override fun onComplete() {}

        override fun onSeekTo(position: Int) {
            actionViewModel.setCurrentPosition(position)
            listThumbAdapter.notifyDataSetChanged()
            Log.d("actionViewModel", "${actionViewModel.getCurrentPosition.value}c")
            Log.d("actionViewModel", position.toString())
        }

        override fun onTimeChange(time: Long) {

        }

        // Only a start of playback is logged and synced. Pausing leaves the highlight as it was.
        override fun onPlayingChanged(isPlay: Boolean) {
            super.onPlayingChanged(isPlay)
            Log.d("MINHTESTT", "onPlayingChanged: $isPlay")
            if (isPlay) {
                logEvent("Merge_PlayVideo_Tap")
                previewVideo?.let {
                    val currentVideoPosition = it.getCurrentVideoPosition()
                    actionViewModel.setCurrentPosition(currentVideoPosition)
                }
                listThumbAdapter.notifyDataSetChanged()
            }
        }
    }
}
