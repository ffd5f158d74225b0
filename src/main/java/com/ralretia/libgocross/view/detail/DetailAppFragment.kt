/*
 * Screen that shows one promoted app's name and long description from GoCrossModel, for the id
 * passed to create.
 */
package com.ralretia.libgocross.view.detail

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ralretia.libgocross.R
import com.ralretia.libgocross.base.BaseFragment

/** Detail of one promoted app, from the cache, in the device language (else English). */
class DetailAppFragment : BaseFragment(R.layout.fragment_detail_app) {

    override fun initView() {
        // The observer is registered before the request below and tied to the view lifecycle, so
        // results reach only a live view. A null detail clears both texts.
        viewModel.listDetailAppObj.observe(viewLifecycleOwner) { detail ->
            view?.findViewById<TextView>(R.id.tvNameDetailApp)?.text = detail?.appName
            view?.findViewById<TextView>(R.id.tvDesDetailApp)?.text = detail?.longDes
        }
        // An absent id arrives here as an empty string.
        viewModel.getDetailApp(requireArguments().getString(ARG_ID, ""))
    }

    companion object {
        private const val ARG_ID = "id"

        fun create(id: String): Fragment = DetailAppFragment().apply { arguments = bundleOf(ARG_ID to id) }
    }
}
