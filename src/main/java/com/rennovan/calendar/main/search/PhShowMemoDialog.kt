/*
 * Shows one saved memo read-only with Cancel, Modify and Delete buttons. newInstance sets the memo
 * and the modify callback as plain fields, which must be set before onCreateDialog runs.
 * onCreateDialog inflates the binding, fills the date area, then the memo text, then wires the
 * buttons. Delete opens a confirmation dialog and closes this one. On a yes answer, the
 * confirmation callback deletes the memo through the activity's view model and unregisters its
 * alarms.
 */
package com.rennovan.calendar.main.search

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhMemoViewModel
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.databinding.DlgShowMemoBinding
import com.rennovan.calendar.extensions.bindLeftDescription
import com.rennovan.calendar.extensions.bindRightLunarDescription
import com.rennovan.calendar.extensions.bindZodiacDescription
import com.rennovan.calendar.main.dayitem.getSolarTextColor
import com.rennovan.calendar.main.dayitem.PhMonthBuilder
import com.rennovan.calendar.main.memo.PhConfirmDeleteMemoDialog
import com.rennovan.calendar.main.memo.PhMemoAlarm
import com.rennovan.calendar.main.memo.PhMemoRepeat
import com.rennovan.calendar.main.memo.datecount.PhDateCountUtil
import com.rennovan.calendar.main.memo.datecount.PhMemoDateCount
import com.rennovan.calendar.notification.PhNotificationReceiver
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.joda.time.DateTime
import java.util.Locale

class PhShowMemoDialog : DialogFragment() {

    companion object {
        const val TAG = "PhShowMemoDialog"

        fun newInstance(
            a_memoEntity: PhMemoEntity,
            a_onModifyClicked: (id: Int) -> (Unit)
        ): PhShowMemoDialog {
            // Both lateinit fields are assigned here; showing a dialog built any other way throws
            // UninitializedPropertyAccessException when onCreateDialog reads memoEntity.
            return PhShowMemoDialog().apply {
                this.memoEntity = a_memoEntity
                this.onModifyClicked = a_onModifyClicked
            }
        }
    }

    private var _viewBinding: DlgShowMemoBinding? = null
    /**
     * Throws if read before onCreateDialog inflates the binding or after onDestroyView clears it.
     */
    private val viewBinding get() = _viewBinding!!

    private lateinit var onModifyClicked: (id: Int) -> (Unit)
    internal lateinit var memoEntity: PhMemoEntity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // newInstance's memo is not saved, so a dialog the system restores closes at once.
        if (savedInstanceState != null) return super.onCreateDialog(savedInstanceState).also { dismiss() }

        // The binding must exist before the three bind calls, since each writes straight into its
        // views.
        _viewBinding = DlgShowMemoBinding.inflate(LayoutInflater.from(context))
        onBindDate()
        onBindMemo()
        onBindBtn()
        return MaterialAlertDialogBuilder(
            requireActivity(),
            R.style.ThemeOverlay_App_MaterialAlertDialog
        )
            .setView(viewBinding.root)
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    /**
     * MemoEntity startTime 으로 양력의 date 값 설정.
     * 음력 정보도 계산.
     */
    private fun onBindDate() {
        val startDate = DateTime(memoEntity.startTime)
        // Builds the day items for the start date's month, then picks the one matching year, month
        // and day; first throws NoSuchElementException if no item matches.
        val dayItem = PhMonthBuilder(requireActivity(), true)
            .apply {
                setTimeInMillis(startDate.millis)
            }
            .dayItemList.first {
                it.year == startDate.year && it.month == startDate.monthOfYear && it.day == startDate.dayOfMonth
            }
        // The day number and the weekday name share one color, taken from the matched day item.
        val solarTextColor = dayItem.getSolarTextColor(requireContext())
        viewBinding.tvDay.text = startDate.dayOfMonth.toString()
        viewBinding.tvDay.setTextColor(solarTextColor)
        // The weekday is named in the device language, for example "Monday" under an English
        // locale.
        viewBinding.tvWeek.text = startDate.dayOfWeek().getAsText(Locale.getDefault())
        viewBinding.tvWeek.setTextColor(solarTextColor)

        // There is no else branch, so a value matching none of the three cases leaves the count
        // views as the layout defines them.
        when (memoEntity.memoDateCountValue) {
            // 디데이
            PhMemoDateCount.DDAY.value -> {
                // ddayText 값
                val ddayText = PhDateCountUtil.getCountDday(startDate.millis)
                viewBinding.tvDateCount.text = ddayText
                // ddayText 를 어떤 (days, weeks, months, years) 단위 기준으로 표시 중인지 name 출력.
                viewBinding.tvMemoDateCount.text = getString(memoEntity.memoDateCountType.resId)
            }

            // 기념일.
            PhMemoDateCount.ANNIVERSARY.value -> {
                val anniversaryText = PhDateCountUtil.getCountAnniversary(
                    startDate.millis,
                    resources
                )
                viewBinding.tvDateCount.text = anniversaryText
                viewBinding.tvMemoDateCount.text = getString(memoEntity.memoDateCountType.resId)
            }

            // With no date count, the value, its unit label and its title are all hidden.
            PhMemoDateCount.NONE.value -> {
                viewBinding.tvDateCount.visibility = View.GONE
                viewBinding.tvMemoDateCount.visibility = View.GONE
                viewBinding.tvMemoDateTitle.visibility = View.GONE
            }
        }
        viewBinding.tvZodiacDesc.bindZodiacDescription(dayItem) // 디데이, 기념일 바로 아래에 표시할 내용
        viewBinding.tvLeftDesc.bindLeftDescription(dayItem) // 년 왼쪽에 표시할 내용
        viewBinding.tvRightLunarDesc.bindRightLunarDescription(dayItem) // 년 오른쪽에 표시할 내용
    }

    private fun onBindMemo() {
        viewBinding.tvTitle.text = memoEntity.strTitle
        viewBinding.tvMemo.text = memoEntity.strMemo
        // The repeat text depends on both the repeat kind and the custom repeat value.
        viewBinding.tvRepeat.text =
            PhMemoRepeat.getRepeatText(
                resources,
                memoEntity.memoRepeat,
                memoEntity.memoCustomRepeatValue
            )
        viewBinding.tvAlarm.text =
            PhMemoAlarm.getAlarmDescription(resources, memoEntity.memoAlarmArray)
    }

    private fun onBindBtn() {
        viewBinding.tvCancel.setOnClickListener { dialog?.dismiss() }
        viewBinding.tvModify.setOnClickListener {
            // The callback runs before the dismiss, and the non-null assertion throws if the memo
            // has no id.
            onModifyClicked(memoEntity.id!!)
            dialog?.dismiss()
        }
        viewBinding.tvDelete.setOnClickListener {
            // Captured before the dismiss below closes this dialog. The confirm callback runs after
            // that, when requireActivity() on this detached fragment would throw, so the callback
            // uses this reference and clears it once done.
            var activity: FragmentActivity? = requireActivity()
            // The id is read now so the delete and the alarm removal later use the same value.
            val memoId = memoEntity.id!!
            PhConfirmDeleteMemoDialog.newInstance(memoId) { isPositive ->
                if (isPositive) {
                    // Keyed to the captured activity, so the delete goes through the view model
                    // instance that activity shares.
                    val viewModel: PhMemoViewModel =
                        ViewModelProvider(activity!!).get(PhMemoViewModel::class.java)
                    viewModel.deleteById(memoId)
                    // The alarms to remove come from memoEntity, which the callback still holds
                    // after this dialog is gone.
                    PhNotificationReceiver.unregisterAlarm(
                        activity!!,
                        memoId,
                        memoEntity.memoAlarmArray
                    )
                    // 액티비티 참조 해제
                    activity = null
                }
            }.show(requireActivity().supportFragmentManager, "PhConfirmDeleteMemoDialog")
            // The confirmation dialog was shown on the activity's fragment manager, so it stays
            // open after this dialog closes.
            dialog?.dismiss()
        }
    }
}
