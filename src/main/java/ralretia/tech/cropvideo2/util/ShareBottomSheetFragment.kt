/*
 * Shows a bottom sheet with a four-column grid of share targets. Tapping a target passes its
 * ShareData to the listener given through setListener and then dismisses the sheet. A close icon
 * dismisses the sheet without a callback.
 */
package ralretia.tech.cropvideo2.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.export.export_done.ShareAdapter
import ralretia.tech.cropvideo2.framework.presentation.export.export_done.ShareData

class ShareBottomSheetFragment : BottomSheetDialogFragment() {

    interface ShareListener {
        fun onShare(name: ShareData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.dialog_share, container, false)

    }

    /**
     * This is a plain field that is not saved in state, so a fragment recreated by the system has
     * no listener and taps only dismiss.
     */
    private var listener: ShareListener? = null

    fun setListener(shareListener: ShareListener) {
        listener = shareListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rvShare = view.findViewById<RecyclerView>(R.id.rvShare)
        rvShare.layoutManager = GridLayoutManager(rvShare.context, 4)

        val adapter = ShareAdapter(true, object : ShareAdapter.Interaction {
            override fun onItemSelected(position: Int, item: ShareData) {
                // The callback runs before dismiss; with no listener set, a tap only closes the
                // sheet.
                listener?.onShare(item)
                dismiss()
            }
        })
        rvShare.adapter = adapter
        // The grid always shows the fixed LIST_SHARE_DATA_DIALOG entries.
        adapter.submitList(ShareData.LIST_SHARE_DATA_DIALOG)


        // requireView returns the same view as the view parameter here, because onCreateView has
        // already returned it.
        requireView().findViewById<ImageView>(R.id.ivCloseShare)?.setPreventDoubleClickScaleView {
            dismiss()
        }
    }

}
