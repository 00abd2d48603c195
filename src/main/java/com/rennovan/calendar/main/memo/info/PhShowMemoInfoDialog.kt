/*
 * Shows one day's date details and its memos in a dialog and reports the user's choice to the
 * creator's callback. newInstance stores the day in the arguments and keeps the callback in a
 * field. onCreate reads the day back before onCreateDialog builds the views from it. The two click
 * handlers set the shared result and memoId fields and then call dismiss, and dismiss sends both
 * values to the callback.
 */
package com.rennovan.calendar.main.memo.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.DlgShowMemoInfoBinding
import com.rennovan.calendar.extensions.bindLeftDescription
import com.rennovan.calendar.extensions.bindRightLunarDescription
import com.rennovan.calendar.extensions.bindZodiacDescription
import com.rennovan.calendar.main.dayitem.PhDayItem
import com.rennovan.calendar.main.dayitem.getSolarTextColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.Locale

class PhShowMemoInfoDialog : DialogFragment() {

    private var _viewBinding: DlgShowMemoInfoBinding? = null

    /**
     * Non-null view of the binding. It is only valid from onCreateDialog until onDestroyView
     * clears it.
     */
    private val viewBinding get() = _viewBinding!!

    private lateinit var dayItem: PhDayItem

    private var resultCallback: ((Boolean, Int?) -> Unit)? = null
    /**
     * Stays false unless a memo row or the add button is clicked, so any other close reports
     * false.
     */
    private var result = false
    /**
     * Stays null when the add button closes the dialog, so the callback gets (true, null) for
     * "add" and (true, id) for a picked memo.
     */
    private var memoId: Int? = null

    companion object {
        const val TAG = "PhShowMemoInfoDialog"
        private const val ARG_DAY_ITEM = "ARG_DAY_ITEM"
        fun newInstance(a_dayItem: PhDayItem, a_callback: (Boolean, Int?) -> Unit): PhShowMemoInfoDialog {
            val dialog = PhShowMemoInfoDialog()
            val args = Bundle()
            args.putParcelable(ARG_DAY_ITEM, a_dayItem)
            dialog.arguments = args
            // The callback is held only in this field; it is not put in the arguments Bundle.
            dialog.resultCallback = a_callback
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Must run before onCreateDialog, which reads dayItem; a missing Parcelable throws
            // here.
            dayItem = it.getParcelable<PhDayItem>(ARG_DAY_ITEM) ?: throw IllegalStateException("dayItem is missing")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _viewBinding = DlgShowMemoInfoBinding.inflate(LayoutInflater.from(context))

        onBindDate()

        onBindAddBtn()

        // An empty memo list shows only the empty label; otherwise the RecyclerView is filled.
        if (dayItem.memoList.isEmpty()) {
            onBindEmpty()
        } else {
            onBindList()
        }

        val dlgBuilder = MaterialAlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_App_MaterialAlertDialog)
        dlgBuilder.setView(viewBinding.root)
        return dlgBuilder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun dismiss() {
        super.dismiss()

        // Launching on the main dispatcher posts the callback to run after dismiss returns rather
        // than inside it.
        CoroutineScope(Dispatchers.Main).launch {
            resultCallback?.invoke(result, memoId)
        }
    }

    private fun onBindDate() {
        val color = dayItem.getSolarTextColor(requireContext())
        // Midnight of the stored year, month and day. dayOfMonth below therefore equals
        // dayItem.day, and both labels share the solar text color.
        val dateTime = DateTime(dayItem.year, dayItem.month, dayItem.day, 0, 0, 0)

        viewBinding.tvDay.text = dateTime.dayOfMonth.toString()
        viewBinding.tvDay.setTextColor(color)

        // Full weekday name in the device language, e.g. the name for Monday in the current
        // locale.
        val week = dateTime.dayOfWeek().getAsText(Locale.getDefault())
        viewBinding.tvWeek.text = week
        viewBinding.tvWeek.setTextColor(color)

        viewBinding.tvZodiacDesc.bindZodiacDescription(dayItem)
        viewBinding.tvLeftDesc.bindLeftDescription(dayItem)
        viewBinding.tvRightLunarDesc.bindRightLunarDescription(dayItem)
    }

    private fun onBindList() {
        // The adapter reports a row position, which indexes the same memoList passed in here to
        // get the memo id.
        val adapter = PhMemoInfoListRecyclerViewAdapter(dayItem.memoList) { position ->
            memoId = dayItem.memoList[position].id
            result = true
            dismiss()
        }
        viewBinding.recyclerMemoList.adapter = adapter
        viewBinding.recyclerMemoList.layoutManager = LinearLayoutManager(viewBinding.recyclerMemoList.context)
    }

    private fun onBindEmpty() {
        viewBinding.tvEmpty.isVisible = true
    }

    private fun onBindAddBtn() {
        viewBinding.fabAdd.setOnClickListener {
            result = true
            dismiss()
        }
    }
}
