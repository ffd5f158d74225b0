/*
 * Applies crop or background mode to CanvasNewFragment's preview: each recomputes every video's
 * crop with CropUtil.getCrop, sends it to previewVideo.setCrop, pauses and calls showView.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.new_

import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CropUtil

fun CanvasNewFragment.setCropClick() {
    val listVideo = projectFull?: return
    previewVideo.setScreenRatio(1F)
    previewVideo.setCrop(CropUtil.getCrop(CanvasNewFragment.listPoint,listVideo.video,CanvasNewFragment.currentPosition),true,null)
    setBitmapCropView()
    previewVideo.pause()
    showView(true)

}

fun CanvasNewFragment.setBackgroundClick() {
    val canvasData = projectFull?:return
    val data = canvasBackgroundSelect?:return
    val background = Background.setBackground(idProject, data)
    previewVideo.setCrop(CropUtil.getCrop(CanvasNewFragment.listPoint,canvasData.video,CanvasNewFragment.currentPosition),false,background)
    // A null ratio returns here, after setCrop has run but before the screen ratio, pause and
    // showView.
    val ration = canvasBackgroundRatio?:return
    previewVideo.setScreenRatio(ration.with/ration.height)
    previewVideo.pause()
    showView(false)
}
