/*
 * Extension functions set up the saved-videos screen: a back button that returns to home, and a
 * list whose adapter handles open, delete and share taps. Deleting removes the file on disk first,
 * then asks the view model to remove the project. Only in the view model's callback are the shared
 * myProject list and the adapter updated. Sharing picks one of three ShareData calls based on the
 * chosen target's name and idApp.
 */
package ralretia.tech.cropvideo2.framework.presentation.saved

import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.export.export_done.ShareData
import ralretia.tech.cropvideo2.framework.presentation.saved.adapter.SaveAdapter
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView
import ralretia.tech.cropvideo2.util.show
import ralretia.tech.cropvideo2.util.showToastDelete

fun SavedFragment.initListener() {
    requireView().findViewById<ImageView>(R.id.btnBackSave).setPreventDoubleClickScaleView {
            logEvent("MyVideo_Back_Tap")
            // With inclusive set to false, homeFragment stays on the stack and becomes the top,
            // and every screen above it is dropped.
            findNavController().popBackStack(R.id.homeFragment, false)
    }

}

fun SavedFragment.initRcvSave(){
    saveAdapter = SaveAdapter(glide, clickListener = { _, item ->
        logEvent("MyVideo_Video_Tap")
        safeNav(
            R.id.savedFragment,
            SavedFragmentDirections.actionSavedFragmentToPreviewSaveFragment(idProject = item.project.idProject)
        )
    }, clickDeleteListener = { _, item ->
        context?.let {
            DialogUtils.showDialogDelete(
                it,
                {
                    logEvent("MyVideo_Delete_Tap")
                    val file = File(item.project.path)
                    // The result of delete is ignored, so the project is still removed even if the
                    // file could not be deleted.
                    if (file.exists()) file.delete()
                    actionProjectViewModel.removeProject(item.project.idProject) {
                        try {
                            myProject.remove(item)
                            // myProject is the same list handed to submitList, so after removing
                            // the item the whole list is redrawn instead of going through a diff.
                            saveAdapter.notifyDataSetChanged()
                        } catch (_: Exception) {
                            // a failed list update is ignored; the project is already removed
                        }
                        view?.showToastDelete(getString(R.string.video_deleted))
                        // Once the last item is gone, the empty-state text is shown; it is not
                        // hidden again here.
                        if (saveAdapter.itemCount == 0) {
                            view?.findViewById<TextView>(R.id.tvNoVideo)?.show()
                        }
                    }
                },
                {}
            )
        }
    }, clickShareListener = { _, item ->
        logEvent("MyVideo_Share_Tap")
        DialogUtils.showDialogShare(
            this,
            {
                logParams("ShareDialog_Check"){
                    param("Share", it.name)
                }
                logEvent("ShareDialog_X_Tap")
                // Because && binds tighter than ||, Facebook always takes this path, while Story
                // takes it only when idApp is the Instagram package.
                if (it.name == "Story" && it.idApp == "com.instagram.android" || it.name == "Facebook") {
                    ShareData.shareVideo(requireContext(), item.project.path, it.idApp)
                } else if (it.name == "More") {
                    ShareData.shareVideoMore(requireContext(), item.project.path)
                } else {
                    // Any other target, including Story for another app, is shared through its own
                    // idApp.
                    ShareData.shareVideoApplication(
                        requireContext(),
                        it.idApp,
                        item.project.path
                    )
                }
            },
            {}
        )
    })
    // findViewById gives null when the layout has no rcvSave; setup is then skipped, as it is when
    // the list arrives after the screen is gone.
    if (isSafe() && requireView().findViewById<RecyclerView?>(R.id.rcvSave)!=null){
        // The view is looked up again after the null check, so it is known to be present here.
        with(requireView().findViewById<RecyclerView>(R.id.rcvSave)) {
            layoutManager = LinearLayoutManager(this@initRcvSave.context, LinearLayoutManager.VERTICAL, false)
            adapter = saveAdapter
            saveAdapter.submitList(myProject)
        }
    }
}
