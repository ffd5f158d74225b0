/*
 * Fills the adapter's crop and background ratio lists with fixed CanvasRatio entries, each holding
 * an index, label, width, height, drawable and, for the first crop entry only, a true flag.
 * initData builds the crop list, which starts with "Origin" and "Free" entries whose height is
 * -1f. initDataBackground builds the background list with only fixed ratios, then reports an
 * initial choice through backgroundListener with the tag "INIT". Both functions append without
 * clearing, so calling either twice repeats its entries.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.new_.viewpager

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CanvasRatio

fun CanvasPagerAdapter.initData() {
    // Only this entry passes the sixth argument, set to true.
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
 * Indices here differ from the crop list because "Origin" and "Free" are left out, so "1:1" sits
 * at index 1 here but at index 3 in listCropRatio.
 */
fun CanvasPagerAdapter.initDataBackground() {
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
    if (projectFull?.background != null) {
        // Pick the ratio matching the project's current screen ratio
        listBackgroundRatio.indices.forEach {
            // The project's ratio must equal width divided by height exactly, for example 4f / 5f
            // = 0.8f for "4:5". If no entry matches, the loop ends and no "INIT" callback is sent.
            if (projectFull!!.project.screenRatio ==  listBackgroundRatio[it].with / listBackgroundRatio[it].height){
                backgroundListener.invoke("INIT", listBackgroundRatio[it],null)
                // Returning stops at the first match, so only one "INIT" callback is sent.
                return
            }
        }
    } else {
        // With no project or no background, "1:1" is reported as the starting ratio.
        backgroundListener.invoke("INIT", listBackgroundRatio[1],null)
    }
}
