/*
 * Supplies four background pages to a pager-style RecyclerView: position 0 is colors, 1 is
 * gradients, 2 is blur or image backgrounds and 3 is patterns, and each page holds its own
 * horizontal list driven by a BackgroundColorAdapter. Each page holder sets up its inner list when
 * it is created. A full bind submits the page's list with the selection read from the shared
 * CanvasPagerAdapter state, while a payload bind reports that selection to clickListener instead.
 * A pick in an inner list is passed to clickListener with a type string, and then each entry of
 * the page's list is refreshed by its id. The blur page also switches between the built-in blur
 * list and a five-entry image list built from a path.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.new_.viewpager

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.BackgroundColorAdapter
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.CanvasNewFragment
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionPatternViewModel
import ralretia.tech.cropvideo2.util.MP4Constants
import ralretia.tech.cropvideo2.util.setPreventDoubleClick

/**
 * clickListener receives the page type "COLOR", "GRADIENT", "BLUR" or "PATTERN" with the chosen
 * background, or "ADD_IMAGE" with null when the blur page's add button is tapped.
 */
class BackgroundPagerAdapter(
	private val glide: RequestManager,
	private val projectFull: ProjectFull,
	private val actionPatternViewModel: ActionPatternViewModel,
	val clickListener: (type: String, canvasBackground: CanvasBackground?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	companion object {
		const val START = 0
		const val END = 1
		/**
		 * View types start at 1. getItemViewType maps positions to them, and onCreateViewHolder
		 * and both bind methods fall back to the pattern page for any type they do not match.
		 */
		private const val COLOR = 1
		private const val GRADIENT = 2
		private const val BLUR = 3
		private const val PATTERN = 4
	}
	
	/**
	 * Inflates the layout for the view type, then wraps it in the matching holder. The holder's
	 * init block wires up its inner list at once, so this setup runs once per holder and not on
	 * every bind.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = when (viewType) {
			COLOR -> LayoutInflater.from(parent.context).inflate(R.layout.item_color_new, parent, false)
			GRADIENT -> LayoutInflater.from(parent.context).inflate(R.layout.item_gradient_new, parent, false)
			BLUR -> LayoutInflater.from(parent.context).inflate(R.layout.item_blur_new, parent, false)
			else -> LayoutInflater.from(parent.context).inflate(R.layout.item_pattern_new, parent, false)
		}
		return when (viewType) {
			COLOR -> ViewHolderColor(view)
			GRADIENT -> ViewHolderGradient(view)
			BLUR -> ViewHolderBlur(view)
			else -> ViewHolderPattern(view)
		}
	}
	
	/**
	 * Full bind: each page submits its list and restores the selection from CanvasPagerAdapter,
	 * and the holder is cast by the view type of its position.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (getItemViewType(position)) {
			COLOR -> (holder as ViewHolderColor).bindData(false)
			GRADIENT -> (holder as ViewHolderGradient).bindData(false)
			BLUR -> (holder as ViewHolderBlur).bindData(false)
			else -> (holder as ViewHolderPattern).bindData(false)
		}
	}
	
	/**
	 * An empty payload list falls through to the full bind through super. When the payloads hold
	 * both marker kinds, the page is bound twice in one call, and payloads of any other type bind
	 * nothing.
	 */
	override fun onBindViewHolder(
		holder: RecyclerView.ViewHolder,
		position: Int,
		payloads: MutableList<Any>
	) {
		if (payloads.isEmpty()) {
			super.onBindViewHolder(holder, position, payloads)
		} else {
			// An InfoMessageChanged payload makes each page report its current selection through
			// clickListener, and the blur page also switches to its image list.
			if (payloads.any { it is InfoMessageChanged }) {
				when (getItemViewType(position)) {
					COLOR -> (holder as ViewHolderColor).bindData(true)
					GRADIENT -> (holder as ViewHolderGradient).bindData(true)
					BLUR -> (holder as ViewHolderBlur).bindData(true)
					else -> (holder as ViewHolderPattern).bindData(true)
				}
			}
			if (payloads.any { it is InfoUpdate }) {
				when (getItemViewType(position)) {
					COLOR -> (holder as ViewHolderColor).bindData(true)
					GRADIENT -> (holder as ViewHolderGradient).bindData(true)
					// With an InfoUpdate payload, the blur page is bound in its non-update mode:
					// canvasBlur is reported, unlike the other pages, and the add button shows
					// unless an image list is shown.
					BLUR -> (holder as ViewHolderBlur).bindData(false)
					else -> (holder as ViewHolderPattern).bindData(true)
				}
			}
		}
	}
	
	/**
	 * Payload marker matched only by its type; it carries no data.
	 */
	class InfoMessageChanged
	
	class InfoUpdate
	
	inner class ViewHolderPattern(itemView: View) : RecyclerView.ViewHolder(itemView) {
		
		/**
		 * Filled by initDataBackgroundPattern with a white default entry at id 0 followed by one
		 * entry per pattern, so each id matches its list index.
		 */
		private val listPattern = mutableListOf<CanvasBackground>()
		
		/**
		 * Created on first use. After a pick it reports the pattern and then notifies each entry,
		 * using the item's id as its adapter position, so the old and new selections both redraw.
		 */
		private val backgroundPatternAdapter: BackgroundColorAdapter by lazy {
			
			BackgroundColorAdapter(glide) {
				
				clickListener.invoke("PATTERN", it)
				listPattern.forEach { item ->
					updateRcBackgroundPattern(item.id)
				}
			}
		}
		
		/**
		 * In update mode this only reports CanvasPagerAdapter.canvasPattern. Otherwise the
		 * selection id is set before the list is submitted, so the list draws with that entry
		 * marked.
		 */
		fun bindData(isUpdate: Boolean) {
			if (isUpdate) {
				clickListener.invoke("PATTERN", CanvasPagerAdapter.canvasPattern)
			} else {
				
				backgroundPatternAdapter.positionSelect = CanvasPagerAdapter.canvasPattern.id
				backgroundPatternAdapter.submitList(listPattern)
			}
			
		}
		
		init {
			initDataBackgroundPattern()
		}
		
		private fun updateRcBackgroundPattern(position: Int) {
			backgroundPatternAdapter.notifyItemChanged(position, BackgroundColorAdapter.InfoMessageChanged())
		}
		
		private fun initDataBackgroundPattern() {
			// Loads the patterns of category 0. With three patterns the list becomes ids 0 (white
			// default), 1, 2 and 3, and initRcPattern runs when the index reaches 2.
			actionPatternViewModel.getPatternByCategoryId(0) { arr ->
				
				arr?.let {
					listPattern.add(
						CanvasBackground(
							0,
							null,
							0,
							0,
							mutableListOf("#FFFFFF"),
							MP4Constants.BACKGROUND_DEFAULT
						)
					)
					
					arr.indices.forEach {
						listPattern.add(
							CanvasBackground(
								it + 1,
								arr[it].name,
								arr[it].idPattern,
								0,
								null,
								MP4Constants.BACKGROUND_TEMPLATE
							)
						)
						// The inner list is set up after the last entry is added, or after the
						// loop when the result is empty. With a null result nothing is added.
						if (it == arr.size - 1) {
							initRcPattern()
						}
					}
					if (arr.isEmpty()) initRcPattern()
					
				}
			}
		}
		
		private fun initRcPattern() {
			// Because of ?., a layout without rcPattern leaves the page with no inner list.
			itemView.findViewById<RecyclerView>(R.id.rcPattern)?.apply {
				layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
					// Returning true accepts the params as they stand once the width has been
					// forced. For example, a 600 px wide list gives items 100 px wide.
					override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
						// Show a fixed number of items across the list width
						lp?.width = (width / 6.0f).toInt()
						return true
					}
				}
				adapter = backgroundPatternAdapter
				
			}
		}
	}
	
	
	inner class ViewHolderColor(itemView: View) : RecyclerView.ViewHolder(itemView) {
		
		/**
		 * Built by InitData on first access. Each entry's id is used as its adapter position when
		 * the list is refreshed after a pick.
		 */
		private val listColor by lazy {
			InitData.initDataBackgroundColor()
		}
		
		private val backgroundColorAdapter: BackgroundColorAdapter by lazy {
			
			BackgroundColorAdapter(glide) {
				clickListener.invoke("COLOR", it)
				listColor.forEach { item ->
					updateRcBackgroundColor(item.id)
				}
			}
		}
		
		init {
			initRvColor()
		}
		
		fun bindData(isUpdate: Boolean) {
			Log.d("MMMMEMEE", "CanvasPagerAdapter: ")
			itemView.apply {
				if (isUpdate) {
					clickListener.invoke("COLOR", CanvasPagerAdapter.canvasColor)
				} else {
					
					backgroundColorAdapter.positionSelect = CanvasPagerAdapter.canvasColor.id
					backgroundColorAdapter.submitList(listColor)
				}
			}
			
		}
		
		private fun updateRcBackgroundColor(position: Int) {
			backgroundColorAdapter.notifyItemChanged(position, BackgroundColorAdapter.InfoMessageChanged())
		}
		
		private fun initRvColor() {
			// Unlike the pattern and blur pages, this lookup is not null-checked, so the layout
			// must contain rcColor.
			itemView.findViewById<RecyclerView>(R.id.rcColor).apply {
				
				layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
					override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
						// Show a fixed number of items across the list width
						lp?.width = (width / 6.0f).toInt()
						return true
					}
				}
				adapter = backgroundColorAdapter
				
			}
		}
	}
	
	inner class ViewHolderGradient(itemView: View) : RecyclerView.ViewHolder(itemView) {
		
		private val listGradient by lazy {
			InitData.initDataBackgroundGradient()
		}
		
		private val backgroundGradientAdapter: BackgroundColorAdapter by lazy {
			
			BackgroundColorAdapter(glide) {
				clickListener.invoke("GRADIENT", it)
				listGradient.forEach { item ->
					updateRcBackgroundGradient(item.id)
				}
			}
		}
		
		init {
			initRvGradient()
		}
		
		private fun updateRcBackgroundGradient(position: Int) {
			backgroundGradientAdapter.notifyItemChanged(position, BackgroundColorAdapter.InfoMessageChanged())
		}
		
		private fun initRvGradient() {
			itemView.findViewById<RecyclerView>(R.id.rcGradient).apply {
				
				layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
					override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
						// Show a fixed number of items across the list width
						lp?.width = (width / 6.0f).toInt()
						return true
					}
				}
				adapter = backgroundGradientAdapter
				
			}
		}
		
		fun bindData(isUpdate: Boolean) {
			itemView.apply {
				if (isUpdate) {
					clickListener.invoke("GRADIENT", CanvasPagerAdapter.canvasGradient)
				} else {
					
					backgroundGradientAdapter.positionSelect = CanvasPagerAdapter.canvasGradient.id
					backgroundGradientAdapter.submitList(listGradient)
				}
			}
			
		}
	}
	
	inner class ViewHolderBlur(itemView: View) : RecyclerView.ViewHolder(itemView) {
		
		/**
		 * Built-in blur entries for the project, from InitData. The delete button and a project
		 * without an image background both return the page to this list.
		 */
		private val listBlur by lazy {
			InitData.initDataBackgroundBlur(projectFull)
		}
		
		/**
		 * The image list: a white default at id 0, plus four entries at ids 1 to 4 that share one
		 * path and carry 1 to 4 in their fourth field.
		 */
		private val listBlurUsed = mutableListOf<CanvasBackground>()
		
		
		/**
		 * After a pick it refreshes each listBlur entry by id, even while the image list is shown.
		 */
		private val backgroundBlurAdapter: BackgroundColorAdapter by lazy {
			
			BackgroundColorAdapter(glide) {
				clickListener.invoke("BLUR", it)
				listBlur.forEach { item ->
					updateRcBackgroundBlur(item.id)
				}
			}
		}
		
		
		init {
			initRvBlur()
		}
		
		/**
		 * Each call sets a new ivDelete listener. A tap reports the listBlur entry at the current
		 * selection index, shows listBlur again and returns the page to the add-button state.
		 */
		fun bindData(isUpdate: Boolean) {
			
			itemView.apply {
				
				val ivAdd = findViewById<ImageView>(R.id.ivAdd)
				val ivDelete = findViewById<ImageView>(R.id.ivDelete)
				val ivDeleteImg = findViewById<CardView>(R.id.ivDeleteImg)
				
				ivDelete.setPreventDoubleClick {
					clickListener.invoke("BLUR", listBlur[backgroundBlurAdapter.positionSelect])
					
					backgroundBlurAdapter.submitList(listBlur)
					
					
					ivAdd.visibility = View.VISIBLE
					ivDelete.visibility = View.INVISIBLE
					ivDeleteImg.visibility = View.INVISIBLE
					
					
				}
				
				// Update mode takes the image path from CanvasNewFragment.url, rebuilds the image
				// list, shows its thumbnail and delete button, and reports the chosen image entry.
				if (isUpdate) {
					
					
					ivAdd.visibility = View.INVISIBLE
					ivDelete.visibility = View.VISIBLE
					ivDeleteImg.visibility = View.VISIBLE
					
					
					val path = CanvasNewFragment.url
					
					
					ivAdd.visibility = View.INVISIBLE
					ivDelete.visibility = View.VISIBLE
					ivDeleteImg.visibility = View.VISIBLE
					
					listBlurUsed.clear()
					listBlurUsed.add(
						CanvasBackground(
							0,
							null,
							0,
							0,
							mutableListOf("#FFFFFF"),
							MP4Constants.BACKGROUND_DEFAULT
						)
					)
					
					repeat(4) {
						listBlurUsed.add(
							CanvasBackground(
								it + 1,
								path,
								0,
								it + 1,
								null,
								MP4Constants.BACKGROUND_IMAGE
							)
						)
					}
					
					glide.load(path).into(findViewById<ImageView>(R.id.ivDeleteImggg))
					
					
					// Index 0 is the white default and not an image, so a selection there moves to
					// entry 1, and both rows are notified so the old and new marks redraw. Any
					// other selection, 1 to 4, is reported as it is.
					if (backgroundBlurAdapter.positionSelect == 0) {
						backgroundBlurAdapter.positionSelect = 1
						backgroundBlurAdapter.notifyItemChanged(0, BackgroundColorAdapter.InfoMessageChanged())
						backgroundBlurAdapter.notifyItemChanged(1, BackgroundColorAdapter.InfoMessageChanged())
						clickListener.invoke(
							"BLUR",
							listBlurUsed[1]
						)
					} else
						clickListener.invoke(
							"BLUR",
							listBlurUsed[backgroundBlurAdapter.positionSelect]
						)
					
					// A copy is submitted, so later clear and add calls on listBlurUsed do not
					// change the submitted list. The check in the non-update branch compares the
					// lists element by element, and the copy holds the same entries.
					backgroundBlurAdapter.submitList(listBlurUsed.toList())
					
					
				} else {
					
					// A shown image list, such as a saved image's, keeps its delete button and thumbnail.
					if (backgroundBlurAdapter.currentList != listBlurUsed) {
						ivAdd.visibility = View.VISIBLE
						ivDelete.visibility = View.INVISIBLE
						ivDeleteImg.visibility = View.INVISIBLE
					}
					
					// Reports the shared blur selection whichever list is shown.
					clickListener.invoke("BLUR", CanvasPagerAdapter.canvasBlur)
					
					// Only the non-update bind sets the add listener, which asks for an image and
					// passes a null background.
					ivAdd.setPreventDoubleClick {
						clickListener.invoke("ADD_IMAGE", null)
					}
					
				}
				
			}
			
		}
		
		private fun updateRcBackgroundBlur(position: Int) {
			backgroundBlurAdapter.notifyItemChanged(position, BackgroundColorAdapter.InfoMessageChanged())
		}
		
		/**
		 * Runs from init. It attaches the inner list and picks the starting list from the
		 * project's saved background.
		 */
		private fun initRvBlur() {
			itemView.apply {
				findViewById<RecyclerView>(R.id.rcBlur)?.apply {
					
					layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
						// For a 530 px list each item is 100 px wide, so about five and a third
						// items show at once.
						override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
							// Show a fixed number of items across the list width
							lp?.width = (width / 5.3f).toInt()
							return true
						}
					}
					adapter = backgroundBlurAdapter
					
				}
				
				
				// A blur background restores the shared selection id. An image background rebuilds
				// the image list from its saved path and shows the delete state. Any other type,
				// or no background, shows listBlur.
				projectFull.background?.let { background ->
					
					if (background.type == MP4Constants.BACKGROUND_BLUR) {
						backgroundBlurAdapter.positionSelect = CanvasPagerAdapter.canvasBlur.id
						backgroundBlurAdapter.submitList(listBlur)
					} else if (background.type == MP4Constants.BACKGROUND_IMAGE) {
						
						
						listBlurUsed.clear()
						listBlurUsed.add(
							CanvasBackground(
								0,
								null,
								0,
								0,
								mutableListOf("#FFFFFF"),
								MP4Constants.BACKGROUND_DEFAULT
							)
						)
						
						repeat(4) {
							listBlurUsed.add(
								CanvasBackground(
									it + 1,
									background.path,
									0,
									it + 1,
									null,
									MP4Constants.BACKGROUND_IMAGE
								)
							)
						}
						
						showViewDelete(itemView)
						
						
						glide.load(background.path).into(findViewById<ImageView>(R.id.ivDeleteImggg))
						
						// currentList then equals listBlurUsed, so a later non-update bind leaves
						// the delete button and thumbnail visible.
						backgroundBlurAdapter.submitList(listBlurUsed)
					} else {
						backgroundBlurAdapter.submitList(listBlur)
					}
				} ?: run {
					backgroundBlurAdapter.submitList(listBlur)
				}
			}
			
		}
		
		/**
		 * Puts the page in its image state: the add button is hidden, and the delete button and
		 * thumbnail card are shown.
		 */
		private fun showViewDelete(itemView: View) {
			itemView.findViewById<ImageView>(R.id.ivAdd).visibility = View.INVISIBLE
			itemView.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
			itemView.findViewById<CardView>(R.id.ivDeleteImg).visibility = View.VISIBLE
		}
	}
	
	
	/**
	 * Always four pages. getItemViewType would also map any position from 3 upward to the pattern
	 * page.
	 */
	override fun getItemCount() = 4
	
	override fun getItemViewType(position: Int): Int {
		
		
		return when (position) {
			0 -> COLOR
			1 -> GRADIENT
			2 -> BLUR
			else -> PATTERN
		}
	}
}
