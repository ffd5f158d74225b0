/*
 * Hands a loaded project to the fragment's preview player and routes its callbacks to the
 * fragment's listener, doing nothing while previewVideo is null.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge

import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.util.preview.PreviewVideo

fun MergeFragment.setData(projectFull: ProjectFull) {
    projectFull.video
    previewVideo?.setProjectFull(projectFull)
    previewVideo?.previewCallback = listener
}
fun MergeFragment.initVideoPreview(){

}
fun MergeFragment.initAction(){

}
