package com.rennovan.calendar.main.search

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhMemoViewModel
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.databinding.FragmentSearchBinding
import com.rennovan.calendar.main.memo.PhMemoActivity
import org.apache.commons.lang3.StringUtils

/**
 * Search screen: submitting a query lists matching memos, "All" lists every memo, and each memo
 * shows as a date row followed by a memo row.
 */
class PhSearchFragment : Fragment() {

    companion object {
        // Log tag
        const val TAG = "PhSearchFragment"

        /**
         * Takes no arguments, so nothing is put in a Bundle.
         */
        fun newInstance(): PhSearchFragment {
            return PhSearchFragment()
        }
    }

    // View binding variable for binding, need release this! this value is value placed in onCreateView - onDestroyView
    private var _viewBinding: FragmentSearchBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val viewBinding get() = _viewBinding!!

    // ===== RecyclerView related =====
    // search item list
    private val itemList = ArrayList<PhSearchItem>()

    // RecyclerView adapter
    private val recyclerAdapter = PhSearchRecyclerViewAdapter(itemList) { searchItem ->
        // show dialog using custom memo dialog
        PhShowMemoDialog.newInstance(searchItem.memo) { memoId ->
            // show item edit screen (PhMemoActivity) for edit memo data
            // use ActivityResult for get result activity intent
            memoActivityResult.launch(PhMemoActivity.getModifyIntent(requireActivity(), memoId))
        }.show(requireActivity().supportFragmentManager, "PhShowMemoDialog")
    }

    // ===== RecyclerView related end =====

    // MemoViewModel
    private lateinit var memoViewModel: PhMemoViewModel

    // Modify memo intent ActivityResult (RecyclerView item click) for get result intent when finish
    val memoActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // check result value ok, if ok then give it back to parent activity and refresh list;
            // a cancelled visit leaves an OK set earlier (e.g. by a delete) in place
            if (result.resultCode == Activity.RESULT_OK) {
                requireActivity().setResult(result.resultCode)
                // Re-run the last submitted query so the edited memo shows up; blank text falls
                // back to the full list.
                updateList(if (searchText.isBlank()) null else {
                    searchText
                })
            }
        }

    // searched text for remember
    private var searchText = ""

    /**
     * setHasOptionsMenu(true) is needed, or onCreateOptionsMenu is never called for this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Enable Fragment to handle menu events (toolbar option menu)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _viewBinding = FragmentSearchBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * After this, viewBinding throws, so result callbacks must not touch the views once the view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // >> View binding release
        _viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // RecyclerView initialization
        viewBinding.recyclerViewSearch.apply {
            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(context)
            // The list stays hidden and the empty text stays shown until the first query returns.
            visibility = View.GONE
        }

        // Search empty textView
        viewBinding.tvSearchEmpty.visibility = View.VISIBLE

        // MemoViewModel initialization
        memoViewModel = ViewModelProvider(requireActivity()).get(PhMemoViewModel::class.java)

        // register observer for memo deleted event
        memoViewModel.memoDeletedEvent.observe(viewLifecycleOwner) {
            // A deletion marks the host activity's result OK so its caller can refresh too, then
            // the list is re-queried with the last submitted text.
            requireActivity().setResult(Activity.RESULT_OK)
            updateList(if (searchText.isBlank()) null else {
                searchText
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.toolbar_search, menu)

        //
        // get search menu item for search event
        //
        val searchMenuItem = menu.findItem(R.id.action_search)
        // findItem returns null if the inflated menu has no such item; then no search UI is set
        // up.
        if (searchMenuItem != null) {
            // get SearchView widget
            val searchView = searchMenuItem.actionView as SearchView

            // Custom search menu item "All"
            val tvSearchAll = TextView(searchView.context)
            // layoutParams change
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            // getDimension returns pixels as a float; toInt() truncates, e.g. 12.75 becomes 12.
            val marginRight = tvSearchAll.resources.getDimension(R.dimen.search_toolbar_all_margin).toInt()
            layoutParams.rightMargin = marginRight
            // text, color, click action setting
            tvSearchAll.layoutParams = layoutParams
            tvSearchAll.text = getString(R.string.search_all)
            tvSearchAll.setTextColor(Color.WHITE)
            // Lists every memo but leaves searchText unchanged, so later refreshes still use the
            // last submitted query.
            tvSearchAll.setOnClickListener { updateList(null) }
            // get linearLayout for added "All" textView
            val linearLayout = searchView.getChildAt(0)
            (linearLayout as LinearLayout).addView(tvSearchAll)
            // The cast above requires SearchView's first child to be a LinearLayout; centring
            // aligns the added "All" text with the search field.
            linearLayout.gravity = Gravity.CENTER

            // set search hint text
            searchView.queryHint = getString(R.string.memo_search)
            // Keeps the field expanded instead of collapsed to an icon.
            searchView.setIconifiedByDefault(false)

            // set search query text submit listener
            searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {

                override fun onQueryTextSubmit(search: String): Boolean {
                    searchText = search
                    updateList(searchText)
                    // Returning false lets SearchView also run its default submit handling.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // hide "All" textView when entered text
                    tvSearchAll.visibility = if (StringUtils.isEmpty(newText)) View.VISIBLE else View.GONE

                    return false
                }

            })

            // remove search icon left margin
            searchView.post {
                // Run later with post so the margin removal happens after the current menu setup
                // has finished.
                removeSearchMagnifierMargin(searchView)
            }
        }
    }

    //
    // remove left margin of search edit frame and search icon
    //
    private fun removeSearchMagnifierMargin(searchView: View?) {
        // getChildAt can return null, so null is accepted and ignored.
        if (searchView == null) return

        // Only these two appcompat views lose their left margin; their layout params must be
        // LinearLayout.LayoutParams or the cast throws.
        if (searchView.id == androidx.appcompat.R.id.search_edit_frame ||
            searchView.id == androidx.appcompat.R.id.search_mag_icon) {
            val layoutParams = searchView.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.leftMargin = 0
            searchView.setLayoutParams(layoutParams)
        }

        // Walks the whole tree depth-first, so nested matches are found too.
        if (searchView is ViewGroup) {
            for (i in 0 until searchView.childCount) {
                removeSearchMagnifierMargin(searchView.getChildAt(i))
            }
        }
    }

    //
    // update recyclerView list using memo entity list
    //
    private fun updateList(searchText: String?) {
        // Cleared first so the query result replaces the old rows instead of adding to them; the
        // adapter is only notified once the callback refills the list.
        itemList.clear()
        if (searchText == null) {
            memoViewModel.getAllMemoOrderByStartTime { updateMemoList(it) }
        } else {
            memoViewModel.getMemoListByTextOrderByStartTime(searchText) { updateMemoList(it) }
        }
    }

    //
    // update memoList
    //
    private fun updateMemoList(memoList: List<PhMemoEntity>) {
        // Each memo gives two rows, a date row then a memo row, both holding the same memo; 3
        // memos give 6 items.
        for (memo in memoList) {
            val dateItem = PhSearchItem(memo).apply {
                viewHolderType = PhSearchItemDateViewHolder.VIEW_TYPE
            }
            itemList.add(dateItem)

            val memoItem = PhSearchItem(memo).apply {
                viewHolderType = PhSearchItemViewHolder.VIEW_TYPE
            }
            itemList.add(memoItem)
        }

        // notify memo data changed
        recyclerAdapter.notifyDataSetChanged()

        // Change the showing screen according to the result
        // When the search results are empty,
        // we display a screen that informs the user that there is no search result.
        if (itemList.isEmpty()) {
            // Touches viewBinding, so this must only run while the fragment's view exists.
            viewBinding.tvSearchEmpty.visibility = View.VISIBLE
            viewBinding.recyclerViewSearch.visibility = View.GONE
        } else {
            viewBinding.tvSearchEmpty.visibility = View.GONE
            viewBinding.recyclerViewSearch.visibility = View.VISIBLE
        }
    }
    
}
