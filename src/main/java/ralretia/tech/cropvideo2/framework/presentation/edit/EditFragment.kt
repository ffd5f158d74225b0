/*
 * Shows the edit screen for one project. It reads the project id and type from the navigation
 * arguments, then loads the full project through the shared view model. Once that data arrives, it
 * builds a video preview inside the preview container. Setup in init runs in a fixed sequence. The
 * preview setup calls run only from the load callback, so they never run before a project has been
 * loaded.
 */
package ralretia.tech.cropvideo2.framework.presentation.edit

import android.util.Log
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.RequestManager
import kotlinx.android.synthetic.main.fragment_edit.view.*
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.util.preview.PreviewVideo

class EditFragment constructor(
    val glide: RequestManager
) : BaseFragment(R.layout.fragment_edit) {
    companion object {
        const val EDIT = "EDIT"
    }

    private val args by navArgs<EditFragmentArgs>()

    var previewVideo: PreviewVideo? = null

    /**
     * Resolved on first access from the navigation arguments, so it must not be read before the
     * fragment has its arguments.
     */
    val idProject by lazy { args.IDPROJECT }

    val type by lazy { args.TYPE }

    var projectFull: ProjectFull? = null

    override fun init(view: View) {
        logEvent("Edit_Show")
        Log.d("onBackPressed", type)

        context?.let {
            // Clears the notification posted under this id, but only while the fragment still has
            // a context.
            NotificationManagerCompat.from(it).cancel(111)
        }
        requireView().previewContainer?.let {
            setShowPreview(it)
        }
        initDataProject()
        initClickView()
        initOnBackPressed()
        showAdsBanner(
            "Edit2",
            requireView().ad_view_group, requireView().adsView, requireView().ivProgress
        )

    }

    private fun initDataProject() {
        actionProjectViewModel.getProjectByIdFull(idProject) {
            // A null project, or one that arrives after the screen is gone, sets nothing up and leaves
            // any current preview as it is.
            if (it != null && isSafe()) {
                Log.d("APPDEBUG", "initDataProject: $it")
                // The old player is released before a new one is created, so a repeated load never
                // leaves two previews bound to the same container.
                previewVideo?.release()
                previewVideo = context?.let { it1 ->
                    PreviewVideo(glide, it1, requireView().previewContainer, lifecycle)
                }
                // Assigned before the preview setup calls below, so projectFull is already set
                // while they run.
                projectFull = it
                setPreviewData(it)
                initVideoPreview()
                initPlayerAction()
            }
        }
    }

    override fun subscribeObserver(view: View) {

    }

    override fun screenName(): String {
        return "Edit_Screenview"
    }
}
