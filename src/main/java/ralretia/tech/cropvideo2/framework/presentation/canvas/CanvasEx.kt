/*
 * Extension functions on CanvasFragment that fill its preset lists (crop ratios, background
 * ratios, solid colors, gradients, patterns and blur entries), attach them to one-row horizontal
 * RecyclerViews, and restore the selection saved in projectFull. Each initData* function must run
 * before its initRv* partner, because the RecyclerView setup indexes those lists directly. Pattern
 * data arrives through a view-model callback, which calls initRvBackgroundPattern itself. A
 * selection is written to the adapter's positionSelect and repainted with notifyItemChanged plus
 * an InfoMessageChanged payload, often delayed on the main looper. The crop part loads a frame
 * from path[0] into the PolygonView and stores edited points in CanvasFragment's companion fields.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.io.File
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.BackgroundCanvasAdapter
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.BackgroundColorAdapter
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CanvasRatio
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CropCanvasAdapter
import ralretia.tech.cropvideo2.framework.presentation.common.customview.PolygonView
import ralretia.tech.cropvideo2.util.MP4Constants.BACKGROUND_BLUR
import ralretia.tech.cropvideo2.util.MP4Constants.BACKGROUND_COLOR
import ralretia.tech.cropvideo2.util.MP4Constants.BACKGROUND_DEFAULT
import ralretia.tech.cropvideo2.util.MP4Constants.BACKGROUND_IMAGE
import ralretia.tech.cropvideo2.util.MP4Constants.BACKGROUND_TEMPLATE

/**
 * Appends nine crop presets whose with / height quotient is what initRvCrop compares against the
 * saved crop ratio. Origin and Free use a height of -1, so their quotients are -4 and -3, and no
 * positive width/height pair can give those values. Only Origin passes the sixth argument, true.
 * Each call appends, so a second call duplicates every entry and list index no longer equals id.
 */
fun CanvasFragment.initData() {
    listCropRatio.add(
        CanvasRatio(
            0,
            "Origin",
            4f,
            -1f,
            R.drawable.ic_frame_original,
            true
        )
    )
    listCropRatio.add(
        CanvasRatio(
            1,
            "Free",
            3f,
            -1f,
            R.drawable.ic_frame_free
        )
    )
    listCropRatio.add(
        CanvasRatio(
            2,
            "1.9:1",
            1.9f,
            1f,
            R.drawable.ic_social_fb
        )
    )
    listCropRatio.add(
        CanvasRatio(
            3,
            "1:1",
            1f,
            1f,
            R.drawable.ic_social_instagram
        )
    )
    listCropRatio.add(
        CanvasRatio(
            4,
            "4:5",
            4f,
            5f,
            R.drawable.ic_frame_story
        )
    )
    listCropRatio.add(
        CanvasRatio(
            5,
            "9:16",
            9f,
            16f,
            R.drawable.ic_social_tiktok
        )
    )
    listCropRatio.add(
        CanvasRatio(
            6,
            "16:9",
            16f,
            9f,
            R.drawable.ic_social_youtube
        )
    )
    listCropRatio.add(
        CanvasRatio(
            7,
            "4:3",
            4f,
            3f,
            R.drawable.ic_frame_43
        )
    )
    listCropRatio.add(
        CanvasRatio(
            8,
            "3:4",
            3f,
            4f,
            R.drawable.ic_frame_34
        )
    )
}

/**
 * Same seven fixed ratios as the crop list, without Origin and Free. Ids restart at 0, so each id
 * equals its list index. initRvBackground falls back to index 1 (1:1) when the project has no
 * background.
 */
fun CanvasFragment.initDataBackground() {
    listBackgroundRatio.add(
        CanvasRatio(
            0,
            "1.9:1",
            1.9f,
            1f,
            R.drawable.ic_social_fb
        )
    )
    listBackgroundRatio.add(
        CanvasRatio(
            1,
            "1:1",
            1f,
            1f,
            R.drawable.ic_social_instagram
        )
    )
    listBackgroundRatio.add(
        CanvasRatio(
            2,
            "4:5",
            4f,
            5f,
            R.drawable.ic_frame_story
        )
    )
    listBackgroundRatio.add(
        CanvasRatio(
            3,
            "9:16",
            9f,
            16f,
            R.drawable.ic_social_tiktok
        )
    )
    listBackgroundRatio.add(
        CanvasRatio(
            4,
            "16:9",
            16f,
            9f,
            R.drawable.ic_social_youtube
        )
    )
    listBackgroundRatio.add(
        CanvasRatio(
            5,
            "4:3",
            4f,
            3f,
            R.drawable.ic_frame_43
        )
    )
    listBackgroundRatio.add(
        CanvasRatio(
            6,
            "3:4",
            3f,
            4f,
            R.drawable.ic_frame_34
        )
    )
}

/**
 * Twenty single-color entries, each with a one-element hex list. Entry 0 is the BACKGROUND_DEFAULT
 * white and the rest are BACKGROUND_COLOR. initRvBackgroundColor restores a selection only when
 * the saved color list has size 1, and it matches positionInList against these ids.
 */
fun CanvasFragment.initDataBackgroundColor() {
    listColor.add(CanvasBackground(0, null, 0, 0,  mutableListOf("#FFFFFF"), BACKGROUND_DEFAULT))
    listColor.add(CanvasBackground(1, null, 0, 0, mutableListOf("#000000"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(2, null, 0, 0,  mutableListOf("#00FFFF"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(3, null, 0, 0,  mutableListOf("#FF0000"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(4, null, 0, 0, mutableListOf("#FFFF99"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(5, null, 0, 0, mutableListOf("#66FFFF"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(6, null, 0, 0, mutableListOf("#66FF99"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(7, null, 0, 0, mutableListOf("#FF9900"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(8, null, 0, 0, mutableListOf("#FF99FF"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(9, null, 0, 0, mutableListOf("#FF6666"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(10, null, 0, 0, mutableListOf("#CDC9C9"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(11, null, 0, 0, mutableListOf("#FFE4C4"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(12, null, 0, 0, mutableListOf("#8470FF"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(13, null, 0, 0, mutableListOf("#FF6A6A"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(14, null, 0, 0, mutableListOf("#FFBBFF"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(15, null, 0, 0, mutableListOf("#EE82EE"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(16, null, 0, 0, mutableListOf("#FFE1FF"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(17, null, 0, 0, mutableListOf("#ECAB53"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(18, null, 0, 0, mutableListOf("#FFCC99"), BACKGROUND_COLOR))
    listColor.add(CanvasBackground(19, null, 0, 0, mutableListOf("#C0C0C0"), BACKGROUND_COLOR))

}

/**
 * Every gradient carries two color stops and is typed BACKGROUND_COLOR, just like a solid color.
 * Ids 1–15 overlap the ids in listColor, so the saved color list size (>1 here, 1 there) is the
 * only thing that tells a saved gradient from a saved solid color.
 */
fun CanvasFragment.initDataBackgroundGradient() {
    listGradient.add(CanvasBackground(0, null, 0, 0,  mutableListOf("#FFFFFF"), BACKGROUND_DEFAULT))
    listGradient.add(CanvasBackground(1, "mmmm", 0, 0,  mutableListOf("#2980B9","#6DD5FA"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(2, "mmmm", 0, 0,  mutableListOf("#6190E8","#A7BFE8"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(3, "mmmm", 0, 0,  mutableListOf("#a8ff78","#78ffd6"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(4, "mmmm", 0, 0,  mutableListOf("#FDC830","#F37335"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(5, "mmmm", 0, 0,  mutableListOf("#4e54c8","#8f94fb"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(6, "mmmm", 0, 0,  mutableListOf("#00F260","#0575E6"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(7, "mmmm", 0, 0,  mutableListOf("#e1eec3","#f05053"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(8, "mmmm", 0, 0,  mutableListOf("#ff9966","#ff5e62"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(9, "mmmm", 0, 0,  mutableListOf("#159957","#155799"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(10, "mmmm", 0, 0,  mutableListOf("#ee9ca7","#ffdde1"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(11, "mmmm", 0, 0,  mutableListOf("#de6161","#2657eb"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(12, "mmmm", 0, 0,  mutableListOf("#f79d00","#64f38c"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(13, "mmmm", 0, 0,  mutableListOf("#FF5F6D","#FFC371"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(14, "mmmm", 0, 0,  mutableListOf("#EECDA3","#EF629F"), BACKGROUND_COLOR))
    listGradient.add(CanvasBackground(15, "mmmm", 0, 0,  mutableListOf("#00C9FF","#92FE9D"), BACKGROUND_COLOR))

}

/**
 * Fills listPattern asynchronously from the patterns of category 0. Because of that, callers
 * cannot rely on listPattern being filled when this function returns.
 */
fun CanvasFragment.initDataBackgroundPattern() {

        // A null result adds nothing at all, not even the default entry, and
        // initRvBackgroundPattern is not called from here.
        actionPatternViewModel.getPatternByCategoryId(0) { listPatternEntity ->
            listPatternEntity?.let { it2 ->
                listPattern.add(
                    CanvasBackground(
                        0,
                        null,
                        0,
                        0,
                        mutableListOf("#FFFFFF"),
                        BACKGROUND_DEFAULT,

                    )
                )
                // Pattern ids are shifted by one (index + 1) so that id 0 stays free for the white
                // default entry added above; a saved positionInList refers to these shifted ids.
                for (index in it2.indices) {
                    listPattern.add(
                        CanvasBackground(
                            index+1,
                            listPatternEntity[index].name,
                            listPatternEntity[index].idPattern,
                            0,
                            null,
                            BACKGROUND_TEMPLATE
                        )
                    )
                    // The adapter is bound once, after the last entity has been added. With an
                    // empty entity list the loop never runs, so only the default entry is added
                    // and the RecyclerView is never set up from this path.
                    if (index == listPatternEntity.size-1) {
                        initRvBackgroundPattern()
                    }
                }
            }
        }


}

/**
 * Runs only when a project is loaded, and it reads video[0], so the project must hold at least one
 * video. It builds exactly five entries: the default plus four BACKGROUND_BLUR entries on the
 * first video's path. The fourth argument runs 1 to 4 to tell those four apart.
 * initRvBackgroundBlur indexes 0..4 on the assumption of this size.
 */
fun CanvasFragment.initDataBackgroundBlur() {
    projectFull?.let {
        listBlur.add(
            CanvasBackground(
                0,
                null,
                0,
                0,
                mutableListOf("#FFFFFF"),
                BACKGROUND_DEFAULT,

            )
        )
        listBlur.add(
            CanvasBackground(
                1,
                it.video[0].videoData.path,
                0,
                1,
                null,
                BACKGROUND_BLUR
            )
        )
        listBlur.add(
            CanvasBackground(
                2,
                it.video[0].videoData.path,
                0,
                2,
                null,
               BACKGROUND_BLUR
            )
        )
        listBlur.add(
            CanvasBackground(
                3,
                it.video[0].videoData.path,
                0,
                3,
                null,
                BACKGROUND_BLUR
            )
        )
        listBlur.add(
            CanvasBackground(
                4,
                it.video[0].videoData.path,
                0,
                4,
                null,
                BACKGROUND_BLUR
            )
        )
    }


}

/**
 * Reads listCropRatio[0], so initData must already have filled the list. Nothing about the
 * selection changes when projectFull is null.
 */
fun CanvasFragment.initRvCrop() {
    val rcv = requireView().findViewById<RecyclerView>(R.id.rcCrop)
    rcv.layoutManager = StaggeredGridLayoutManager(
        1,
        StaggeredGridLayoutManager.HORIZONTAL
    )
    rcv.adapter = cropCanvasAdapter
    cropCanvasAdapter.submitList(listCropRatio)

    projectFull?.let {
        // A saved crop ratio is restored only when the project has no background. Otherwise the
        // else branch always selects Origin.
        if(it.background ==null ){
            isOrigin = true
            canvasCropRatio = listCropRatio[0]
            for (index in listCropRatio.indices) {
                // Assigned only on a match, so when nothing matches, canvasCropRatio stays at
                // Origin.
                // Exact float equality, so the stored crop ratio must be produced by the same
                // division. For example, 16f / 9f only matches a ratio computed as 16f / 9f.
                // "Origin" (4 / -1 = -4) and "Free" (3 / -1 = -3) only match a stored ratio
                // holding exactly those values.
                if(it.video[0].crop.ratio == (listCropRatio[index].with / listCropRatio[index].height)) {
                    canvasCropRatio = listCropRatio[index]
                    // isOrigin stays true only when the match is entry 0. Any other preset clears
                    // it, which stops the delayed setFull below.
                    isOrigin = index == 0
                    cropCanvasAdapter.positionSelect = index
                    // Delayed one second, presumably so the adapter has bound its rows before the
                    // selected row is repainted with the payload.
                    Handler(Looper.getMainLooper()).postDelayed({
                        cropCanvasAdapter.notifyItemChanged(cropCanvasAdapter.positionSelect, CropCanvasAdapter.InfoMessageChanged())
                    }, 1000)
                    break
                }

            }
            // After 15 ms, stretches the crop polygon over the whole frame, but only for Origin. A
            // project whose saved ratio matched another preset keeps its polygon.
            Handler(Looper.getMainLooper()).postDelayed({
                if(isOrigin) {
                    requireView().findViewById<PolygonView>(R.id.cropView2).setFull()
                }
            }, 15)
        }else{
            // With a background present, the crop resets to Origin and row 0 is repainted, but
            // positionSelect is left untouched here.
            canvasCropRatio = listCropRatio[0]
            Handler(Looper.getMainLooper()).postDelayed({
                cropCanvasAdapter.notifyItemChanged(0,CropCanvasAdapter.InfoMessageChanged())
            }, 1000)
        }

    }



}

fun CanvasFragment.initRvBackground() {
    val rcv = requireView().findViewById<RecyclerView>(R.id.rcBackgroundRatio)
    rcv.layoutManager = StaggeredGridLayoutManager(
        1,
        StaggeredGridLayoutManager.HORIZONTAL
    )
    rcv.adapter = backgroundCanvasAdapter
    backgroundCanvasAdapter.submitList(listBackgroundRatio)

    projectFull?.let {
        if(it.background !=null ){
            for (index in listBackgroundRatio.indices) {
                // Assigned before the comparison on every pass, so when no ratio matches,
                // canvasBackgroundRatio ends at the last entry (3:4). Example: a screenRatio of
                // 16f / 9f stops at index 4 (16:9) and breaks out of the loop, because it uses the
                // same float division.
                canvasBackgroundRatio = listBackgroundRatio[index]
                if(it.project.screenRatio == (listBackgroundRatio[index].with / listBackgroundRatio[index].height)) {
                    backgroundCanvasAdapter.positionSelect = index
                    Handler(Looper.getMainLooper()).postDelayed({
                        backgroundCanvasAdapter.notifyItemChanged(backgroundCanvasAdapter.positionSelect, BackgroundCanvasAdapter.InfoMessageChanged())
                    }, 1000)
                    break
                }
            }
        }else{
            // A project without a background defaults to 1:1, which is index 1 in
            // listBackgroundRatio.
            canvasBackgroundRatio = listBackgroundRatio[1]
            Handler(Looper.getMainLooper()).postDelayed({
                backgroundCanvasAdapter.notifyItemChanged(1,BackgroundCanvasAdapter.InfoMessageChanged())
            }, 1000)
        }

    }

}

fun CanvasFragment.initRvBackgroundColor() {
    val rcv = requireView().findViewById<RecyclerView>(R.id.rcColor)
    rcv.layoutManager = StaggeredGridLayoutManager(
        1,
        StaggeredGridLayoutManager.HORIZONTAL
    )
    rcv.adapter = backgroundColorAdapter
    // positionSelect is set before submitList, so the first bind already shows the restored
    // selection. When projectFull is null, the adapter is attached but no list is ever submitted.
    projectFull?.let {
        if(it.background != null) {
            if(it.background!!.type == BACKGROUND_COLOR) {
                // Size 1 separates a solid color from a gradient, since both are saved with type
                // BACKGROUND_COLOR.
                if(it.background!!.color.size == 1){
                    // No break here. Ids in listColor are unique, so at most one index matches,
                    // and positionSelect keeps its previous value when none does.
                    for (index in listColor.indices) {
                        if(it.background!!.positionInList == listColor[index].id) {
                            backgroundColorAdapter.positionSelect = index
                        }
                    }
                }
            }
        }
        backgroundColorAdapter.submitList(listColor)


    }

}

fun CanvasFragment.initRvBackgroundGradient() {
    val rcv = requireView().findViewById<RecyclerView>(R.id.rcGradient)
    rcv.layoutManager = StaggeredGridLayoutManager(
        1,
        StaggeredGridLayoutManager.HORIZONTAL
    )
    rcv.adapter = backgroundGradientAdapter
    projectFull?.let {
        if(it.background != null) {
            if(it.background!!.type == BACKGROUND_COLOR) {
                // Mirror of the solid-color check: more than one stop means the saved color came
                // from listGradient, whose ids would otherwise collide with listColor's ids.
                if(it.background!!.color.size > 1){
                    for (index in listGradient.indices) {
                        if(it.background!!.positionInList == listGradient[index].id) {
                            backgroundGradientAdapter.positionSelect = index
                        }
                    }
                }
            }
        }
        backgroundGradientAdapter.submitList(listGradient)
    }


}

fun CanvasFragment.initRvBackgroundPattern() {
    val rcv = requireView().findViewById<RecyclerView>(R.id.rcPattern)
    // The adapter and layout manager are attached only when rcPattern is found; the list is still
    // submitted either way.
    if(rcv != null){
        rcv.layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.HORIZONTAL
        )
        rcv.adapter = backgroundPatternAdapter
    }
    projectFull?.let {
        // Selection restore and logging are skipped for an empty list, but the (possibly empty)
        // list is still submitted below.
        if (listPattern.isNotEmpty()) {
            if(projectFull!!.background != null) {
                if(projectFull!!.background!!.type == BACKGROUND_TEMPLATE) {
                    for (index in listPattern.indices) {
                        if(projectFull!!.background!!.positionInList == listPattern[index].id) {
                            backgroundPatternAdapter.positionSelect = index
                        }
                    }
                }
            }

            Log.d("initRvBackgroundPattern", listPattern.toString())
        }

        backgroundPatternAdapter.submitList(listPattern)
    }

}

fun CanvasFragment.initRvBackgroundBlur() {
    val rcv = requireView().findViewById<RecyclerView>(R.id.rcBlur)
    if(rcv != null){
        rcv.layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.HORIZONTAL
        )
        rcv.adapter = backgroundBlurAdapter
    }
    // Three outcomes: a saved blur restores its index in listBlur, a saved image swaps in
    // listBlurUsed built on that image, and anything else, or no background at all, shows listBlur
    // unselected.
    projectFull?.let {
        if(it.background != null) {
            it.background?.let { background ->
                if (background.type == BACKGROUND_BLUR) {
                    // Fixed range 0..4 assumes initDataBackgroundBlur has put exactly five entries
                    // into listBlur for this project. Fewer entries would throw an
                    // IndexOutOfBoundsException.
                    for (index in 0..4) {
                        if (background.positionInList == listBlur[index].id) {
                            backgroundBlurAdapter.positionSelect = index
                            break
                        }
                    }
                    backgroundBlurAdapter.submitList(listBlur)


                } else if(background.type == BACKGROUND_IMAGE){
                    // Cleared first so that repeated calls rebuild exactly five entries instead of
                    // appending more. The list has the same shape as listBlur (default plus four
                    // entries with fourth argument 1..4), but points at the saved image path with
                    // type BACKGROUND_IMAGE.
                    listBlurUsed.clear()
                    listBlurUsed.add(CanvasBackground(
                        0,
                        null,
                        0,
                        0,
                        mutableListOf("#FFFFFF"),
                        BACKGROUND_DEFAULT,

                        ))
                    for (index in 1..4) {
                        listBlurUsed.add(CanvasBackground(index,background.path,0,index, null, BACKGROUND_IMAGE))

                    }
                    // Also reveals the delete control and previews the saved image in
                    // ivDeleteImggg through the fragment's glide instance.
                    showViewDelete()
                    glide
                        .load(background.path)
                        .into(requireView().findViewById<ImageView>(R.id.ivDeleteImggg))
                    backgroundBlurAdapter.submitList(listBlurUsed)
                } else {
                    backgroundBlurAdapter.submitList(listBlur)
                }

            }

        }else{
            backgroundBlurAdapter.submitList(listBlur)

        }

    }

}

/**
 * Repaints one crop row with a payload, so the adapter can rebind only the selection state. The
 * position is an adapter position, which here equals the index in listCropRatio.
 */
fun CanvasFragment.update(position:Int) {
    cropCanvasAdapter.notifyItemChanged(position, CropCanvasAdapter.InfoMessageChanged())
}

fun CanvasFragment.updateRcBackground(position:Int) {
    backgroundCanvasAdapter.notifyItemChanged(position, BackgroundCanvasAdapter.InfoMessageChanged())
}

fun CanvasFragment.updateRcBackgroundColor(position:Int) {
    backgroundColorAdapter.notifyItemChanged(position, BackgroundColorAdapter.InfoMessageChanged())

}

fun CanvasFragment.updateRcBackgroundGradient(position:Int) {
    backgroundGradientAdapter.notifyItemChanged(position, BackgroundColorAdapter.InfoMessageChanged())

}

fun CanvasFragment.updateRcBackgroundPattern(position:Int) {
    backgroundPatternAdapter.notifyItemChanged(position, BackgroundColorAdapter.InfoMessageChanged())

}

fun CanvasFragment.updateRcBackgroundBlur(position:Int) {
    backgroundBlurAdapter.notifyItemChanged(position, BackgroundColorAdapter.InfoMessageChanged())

}

/**
 * Returns null instead of throwing when the file cannot be opened or no frame can be decoded,
 * because any exception is swallowed. The retriever is released in finally on both paths.
 */
fun CanvasFragment.getBitmap(file: File, timeUs: Long): Bitmap? {
    Log.d("getBitmap", "getBitmap: $timeUs")
    var bitmap: Bitmap? = null
    val mediaMetadataRetriever = MediaMetadataRetriever()
    try {
        mediaMetadataRetriever.setDataSource(file.path)
        // getFrameAtTime takes microseconds, so the argument is multiplied by 1000, which makes it
        // act as milliseconds. Example: 30 becomes 30000 µs. Zero is replaced by 30 µs instead of
        // being multiplied.
        val time = if (timeUs == 0L) 30 else timeUs * 1000
        // The single-argument getFrameAtTime returns a sync frame near that time, not necessarily
        // the exact frame.
        bitmap = mediaMetadataRetriever.getFrameAtTime(time)


    } catch (e: Exception) {

    } finally {
        mediaMetadataRetriever.release()
    }
    return bitmap
}

/**
 * Needs path to hold at least one entry, otherwise path[0] throws. getBitmap(file, 30L) requests
 * the frame near 30 ms. If no bitmap is decoded, the crop view is left without an image.
 */
fun CanvasFragment.initCropView() {
    val file = File(path[0])
    currentVideo = file.path
    getBitmap(file, 30L)?.let { bitmap ->
        requireView().findViewById<PolygonView>(R.id.cropView2)
            .setBitmapImage(bitmap)
        // listPoint lives in the companion object, so points saved earlier survive; the polygon is
        // reset to full frame only when nothing has been stored yet.
        if (CanvasFragment.listPoint.isEmpty()){
            requireView().findViewById<PolygonView>(R.id.cropView2).setFull()

        }
    }
}

fun CanvasFragment.initCropListener() {
    requireView().findViewById<PolygonView>(R.id.cropView2)
        .setCallback(object : PolygonView.PolygonViewCallback{
            // Null point arrays are ignored, so the last stored points remain. Each change also
            // records the preview's current playback position next to the points, in the shared
            // companion fields.
            override fun changePoint(listPoint: FloatArray?) {
                listPoint?.let {
                    CanvasFragment.listPoint = it
                    CanvasFragment.currentPosition = previewVideo.getCurrentVideoPosition()
                }

            }

            // layoutControl is hidden while the polygon is being dragged and shown again on
            // touchUp, so the two callbacks must fire in pairs to leave it visible.
            override fun touchDown() {
                super.touchDown()
                requireView().findViewById<View>(R.id.layoutControl).visibility = View.INVISIBLE
            }

            override fun touchUp() {
                super.touchUp()
                requireView().findViewById<View>(R.id.layoutControl).visibility = View.VISIBLE
            }
        })
}
