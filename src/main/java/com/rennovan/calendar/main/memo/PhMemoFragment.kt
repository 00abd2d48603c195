/*
 * Edits one memo: either a new one, whose start date comes in the "memo_date" argument, or a
 * stored one, loaded by the "memo_entity_id" argument through the activity-scoped PhMemoViewModel.
 * The editor's choices live in fields: the start and end dates, the repeat type and its custom
 * value, the date-count mode and the six-slot alarm array. Dialog callbacks change these fields,
 * and the update and bind methods draw them. onCreate must fill the fields before any bind method
 * reads them; in edit mode, binding waits for the database callback instead. onSave builds a
 * PhMemoEntity from the fields and views, inserts it, then swaps the old alarms for new ones and
 * finishes the host activity with RESULT_OK. onDelete removes the row and its alarms the same way.
 */
package com.rennovan.calendar.main.memo

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.rennovan.calendar.BuildConfig
import com.rennovan.calendar.R
import com.rennovan.calendar.database.PhMemoViewModel
import com.rennovan.calendar.database.entity.PhMemoEntity
import com.rennovan.calendar.databinding.FragmentMemoBinding
import com.rennovan.calendar.extensions.setToNineAM
import com.rennovan.calendar.main.memo.datecount.PhMemoDateCount
import com.rennovan.calendar.main.memo.datecount.PhMemoDateCountDialog
import com.rennovan.calendar.notification.PhNotificationReceiver
import com.rennovan.calendar.utils.PhLunarUtils
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class PhMemoFragment : Fragment() {

    companion object {
        val TAG = "PhMemoFragment"

        val ALARM_MODE_TEST = false
        /**
         * True only when the build flag and ALARM_MODE_TEST are both set; with ALARM_MODE_TEST
         * false, the done action always goes to the validation and save path.
         */
        val ALARM_DEBUG_MODE = BuildConfig.DEBUG_MODE && ALARM_MODE_TEST


        fun newInstance() : PhMemoFragment {
            return PhMemoFragment()
        }
    }

    /**
     * Created on first use, so the alarm helper exists only once a save or test run needs it.
     */
    private val alarmInstance by lazy {
        PhMemoAlarmInstance()
    }

    /**
     * Null means a new memo. It is set only when the argument is greater than -1, so an id of 0
     * still counts as edit mode.
     */
    private var memoId: Int? = null
    /**
     * The alarm times as stored before editing, kept so those alarms can be unregistered after a
     * save or delete. It stays null for a new memo, so nothing is unregistered then.
     */
    private var oriAlarmArray: LongArray? = null

    internal lateinit var startDateTime : DateTime
    internal lateinit var endDateTime : DateTime
    internal var memoDateCount = PhMemoDateCount.NONE
    internal var memoRepeat = PhMemoRepeat.NO
    internal var memoCustomRepeatValue = 0    // 반복 설정 값 - CUSTOM_DAY 반복에 사용

    /**
     * Six slots of alarm times in millis, where 0 means the slot is off; updateAlarmMillis maps
     * each index to its day offset. The array length must stay at least six, because onSave reads
     * indices 0 to 5.
     */
    internal lateinit var newAlarmArray: LongArray
    private lateinit var memoViewModel : PhMemoViewModel

    private var _viewBinding : FragmentMemoBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every path that touches the
     * views must run while the view exists.
     */
    internal val viewBinding get() = _viewBinding!!

    private val isEditMode: Boolean
        get() = memoId != null  // 수정 모드 인지 체크

    /**
     * Only checks that the title is non-empty; a title of spaces passes.
     */
    private val isValidSave: Boolean
        get() = viewBinding.memoItemTitle.tietMemoTitle.length() > 0

    /******************************************************************************************************
     *
     *  life cycle
     *
     ******************************************************************************************************/

    override fun onCreate(a_savedInstanceState: Bundle?) {
        super.onCreate(a_savedInstanceState)

        // Without this call, the toolbar callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true)

        arguments?: throw IllegalArgumentException("Bundle is null")
        requireArguments().getInt("memo_entity_id", -1).apply {
            if (this > -1) {
                memoId = this
            }
        }

        // Without memo_date the date and alarm fields stay uninitialized. A new memo therefore
        // needs this argument. An edited memo fills them later, from the database callback, or
        // after a rotation from the saved state below.
        requireArguments().getLong("memo_date", -1L).apply {
            if (this <= -1) return@apply

            startDateTime = DateTime(this)
            endDateTime = DateTime(this)
            // Only slot 0 is on, set to 9 AM of the start day; for example, a start on the 20th
            // gives an alarm at 09:00 on the 20th, and the other five slots are off.
            newAlarmArray = longArrayOf(startDateTime.setToNineAM().millis, 0L, 0L, 0L, 0L, 0L)
        }

        // After a rotation the choices saved in onSaveInstanceState replace the ones above.
        a_savedInstanceState?.getLongArray("new_alarms")?.let { a_alarms ->
            startDateTime = DateTime(a_savedInstanceState.getLong("start_date"))
            endDateTime = DateTime(a_savedInstanceState.getLong("end_date"))
            newAlarmArray = a_alarms
            oriAlarmArray = a_savedInstanceState.getLongArray("ori_alarms")
            memoRepeat = PhMemoRepeat.getTypeByValue(a_savedInstanceState.getInt("repeat"))
            memoCustomRepeatValue = a_savedInstanceState.getInt("custom_repeat")
            memoDateCount = PhMemoDateCount.getTypeByValue(a_savedInstanceState.getInt("date_count"))
        }
    }

    /**
     * Keeps the choices not yet saved across a rotation; the title, body and colour keep
     * themselves in their views. An edited memo still loading has nothing to keep yet.
     */
    override fun onSaveInstanceState(a_outState: Bundle) {
        super.onSaveInstanceState(a_outState)
        if (!::newAlarmArray.isInitialized) return

        a_outState.putLong("start_date", startDateTime.millis)
        a_outState.putLong("end_date", endDateTime.millis)
        a_outState.putLongArray("new_alarms", newAlarmArray)
        // For a new memo this is null, and the restore in onCreate then reads null back, which
        // keeps "nothing to unregister".
        a_outState.putLongArray("ori_alarms", oriAlarmArray)
        a_outState.putInt("repeat", memoRepeat.value)
        a_outState.putInt("custom_repeat", memoCustomRepeatValue)
        a_outState.putInt("date_count", memoDateCount.value)
    }

    override fun onCreateView(a_inflater: LayoutInflater, a_container: ViewGroup?, a_savedInstanceState: Bundle?): View? {

        _viewBinding = FragmentMemoBinding.inflate(a_inflater, a_container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the fragment holds no reference to the destroyed view hierarchy.
        _viewBinding = null
    }

    override fun onViewCreated(a_view: View, a_savedInstanceState: Bundle?) {
        super.onViewCreated(a_view, a_savedInstanceState)

        // Scoped to the activity, so onDelete gets the same instance when it calls
        // ViewModelProvider again.
        memoViewModel = ViewModelProvider(requireActivity()).get(PhMemoViewModel::class.java)

        // A restored editor already holds its memo, and the database would overwrite the edits.
        if (isEditMode && a_savedInstanceState?.containsKey("new_alarms") != true) {
            // Every field is set before bindCommonLayout, because the bind methods read the
            // lateinit dates and alarms. newAlarmArray is a clone so that editing does not change
            // oriAlarmArray, which still has to hold the alarm times to unregister.
            memoViewModel.getMemoById(memoId!!) { memoEntity ->
                startDateTime = DateTime(memoEntity.startTime)
                endDateTime = DateTime(memoEntity.safeEndTime)
                oriAlarmArray = memoEntity.memoAlarmArray
                newAlarmArray = memoEntity.memoAlarmArray.clone()
                memoRepeat = memoEntity.memoRepeatType
                memoDateCount = PhMemoDateCount.getTypeByValue(memoEntity.memoDateCountValue)
                memoCustomRepeatValue = memoEntity.memoCustomRepeatValue

                bindTitleMemo(memoEntity)
                bindMemoColor(memoEntity)

                bindCommonLayout()
            }

        } else {
            // A new memo got its fields from the arguments, and a restored one from the saved
            // state, so binding can run at once.
            bindCommonLayout()
        }
    }

    /**
     * Each of these reads the date or alarm fields, so calling this before they are set throws
     * UninitializedPropertyAccessException.
     */
    private fun bindCommonLayout() {
        bindDate()
        bindDateCount()
        bindRepeat()
        bindAlarm()
    }

    /******************************************************************************************************
     *
     *  menu & bind
     *
     ******************************************************************************************************/

    override fun onCreateOptionsMenu(a_menu: Menu, a_inflater: MenuInflater) {
        super.onCreateOptionsMenu(a_menu, a_inflater)

        a_inflater.inflate(R.menu.toolbar_edit_menu, a_menu)
    }

    override fun onPrepareOptionsMenu(a_menu: Menu) {
        super.onPrepareOptionsMenu(a_menu)

        // Delete is hidden for a new memo, since no stored row exists yet.
        a_menu.findItem(R.id.action_delete).isVisible = isEditMode
    }

    override fun onOptionsItemSelected(a_item: MenuItem): Boolean {

        if (a_item.itemId == R.id.action_done) {

            if (ALARM_DEBUG_MODE) {
                unitTestRegisterAlarm()

            } else {
                if (!isValidSave) {
                    Snackbar.make(requireView(), R.string.err_empty_title, Snackbar.LENGTH_SHORT).show()
                    // Returns early so that an empty title shows the snackbar and nothing is
                    // saved.
                    return super.onOptionsItemSelected(a_item)
                }

                onSave()
            }
        } else if (a_item.itemId == R.id.action_delete) {
            onDelete()
        }

        return super.onOptionsItemSelected(a_item)
    }

    private fun bindTitleMemo(a_memoEntity: PhMemoEntity) {
        viewBinding.memoItemTitle.tietMemoTitle.setText(a_memoEntity.strTitle)
        viewBinding.memoItemContent.tietMemoContent.setText(a_memoEntity.strMemo)
    }

    private fun bindMemoColor(a_memoEntity: PhMemoEntity) {
        // 색상 값 또는 색상 리소스 ID 로 저장된 값을 모두 처리
        val rbId = when(a_memoEntity.memoColor) {
            ContextCompat.getColor(requireContext(), R.color.memo_default) -> R.id.rb_color_panel_1
            ContextCompat.getColor(requireContext(), R.color.memo_red) -> R.id.rb_color_panel_2
            ContextCompat.getColor(requireContext(), R.color.memo_green) -> R.id.rb_color_panel_3
            ContextCompat.getColor(requireContext(), R.color.memo_blue) -> R.id.rb_color_panel_4
            ContextCompat.getColor(requireContext(), R.color.memo_purple) -> R.id.rb_color_panel_5
            ContextCompat.getColor(requireContext(), R.color.memo_black) -> R.id.rb_color_panel_6
            R.color.memo_default -> R.id.rb_color_panel_1
            R.color.memo_red -> R.id.rb_color_panel_2
            R.color.memo_green -> R.id.rb_color_panel_3
            R.color.memo_blue -> R.id.rb_color_panel_4
            R.color.memo_purple -> R.id.rb_color_panel_5
            com.rennovan.adbaseframe.R.color.black -> R.id.rb_color_panel_6
            else -> R.id.rb_color_panel_1
        }

        // Both the selected and the checked states are set on the matching PhMemoRadio.
        viewBinding.memoItemColor.rgMemoColor.rgColors
            .findViewById<PhMemoRadio>(rbId).apply {
                this.isSelected = true
                this.isChecked = true
            }
    }

    private fun bindDate() {
        updateDate()
        updateDateByRepeatChanged()

        // Sets the start date and keeps its time of day. daysBetween(end, start) is positive when
        // the new start is after the end; for example, with the end on the 10th and a pick of the
        // 12th, the result is 2, so the end moves to the start. The active alarms are then
        // recomputed from 9 AM of the new start.
        val picker: (Int, Int, Int) -> Unit
        = { a_year: Int, a_monthOfYear: Int, a_dayOfMonth: Int ->
            startDateTime = startDateTime.withDate(a_year, a_monthOfYear, a_dayOfMonth)

            val diffInDays = Days.daysBetween(LocalDate(endDateTime.millis), LocalDate(startDateTime)).days
            if (diffInDays > 0) {
                endDateTime = startDateTime
            }

            updateAlarmMillis(startDateTime.setToNineAM())
            updateDate()
        }

        // Builds the end from the start's time of day and the picked date. If the end falls before
        // the start, the start moves back by the gap; for example, with the start on the 15th and
        // a pick of the 12th, the gap is 3, so the start becomes the 12th. Alarms are recomputed
        // only then, because they follow the start alone.
        val pickerEnd: (Int, Int, Int) -> Unit
        = { a_year: Int, a_monthOfYear: Int, a_dayOfMonth: Int ->
            endDateTime = startDateTime.withDate(a_year, a_monthOfYear, a_dayOfMonth)

            val diffInDays = Days.daysBetween(LocalDate(endDateTime.millis), LocalDate(startDateTime)).days
            if (diffInDays > 0) {
                startDateTime = startDateTime.minusDays(diffInDays)
                updateAlarmMillis(startDateTime.setToNineAM())
            }

            updateDate()
        }

        viewBinding.memoItemDate.clMemoDateStart.setOnClickListener {
            // A lunar repeat opens the lunar picker; both pickers feed the same picker lambda with
            // year, month and day.
            if (PhMemoRepeat.isLunar(memoRepeat.value)) {
                PhDateLunarPickerDialog.newInstance(startDateTime.millis) { a_year, a_monthOfYear, a_dayOfMonth ->
                    if (!isAdded) return@newInstance
                    picker(a_year, a_monthOfYear, a_dayOfMonth)
                }.show(requireActivity().supportFragmentManager, "PhDateLunarPickerDialog")

            } else {
                PhDateSolarPickerDialog.newInstance(startDateTime.millis) { a_year, a_monthOfYear, a_dayOfMonth ->
                    if (!isAdded) return@newInstance
                    picker(a_year, a_monthOfYear, a_dayOfMonth)
                }.show(requireActivity().supportFragmentManager, "PhDateSolarPickerDialog")
            }
        }

        viewBinding.memoItemDate.clMemoDateEnd.setOnClickListener {
            if (PhMemoRepeat.isLunar(memoRepeat.value)) {
                PhDateLunarPickerDialog.newInstance(endDateTime.millis) { a_year, a_monthOfYear, a_dayOfMonth ->
                    if (!isAdded) return@newInstance
                    pickerEnd(a_year, a_monthOfYear, a_dayOfMonth)
                }.show(requireActivity().supportFragmentManager, "PhDateLunarPickerDialog")

            } else {
                PhDateSolarPickerDialog.newInstance(endDateTime.millis) { a_year, a_monthOfYear, a_dayOfMonth ->
                    if (!isAdded) return@newInstance
                    pickerEnd(a_year, a_monthOfYear, a_dayOfMonth)
                }.show(requireActivity().supportFragmentManager, "PhDateSolarPickerDialog")
            }
        }
    }

    private fun bindDateCount() {
        viewBinding.memoItemDateCount.apply {
            // The first bind only hides the description, while the dialog callback also sets it
            // back to visible, since an earlier choice may have hidden it.
            tvMemoDateCountTitle.setText(memoDateCount.resId)

            if (memoDateCount.desResId > 0) {
                tvMemoDateCountDescription.setText(memoDateCount.desResId)
            } else {
                tvMemoDateCountDescription.visibility = View.GONE
            }
        }

        viewBinding.memoItemDateCount.cardViewMemoDateCount.setOnClickListener {
            PhMemoDateCountDialog.newInstance(memoDateCount) { a_memoDateCount ->
                if (!isAdded) return@newInstance

                memoDateCount = a_memoDateCount

                viewBinding.memoItemDateCount.apply {
                    tvMemoDateCountTitle.setText(memoDateCount.resId)

                    if (memoDateCount.desResId > 0) {
                        tvMemoDateCountDescription.visibility = View.VISIBLE
                        tvMemoDateCountDescription.setText(memoDateCount.desResId)
                    } else {
                        tvMemoDateCountDescription.visibility = View.GONE
                    }
                }
            }.show(requireActivity().supportFragmentManager, "PhMemoDateCountDialog")
        }
    }

    private fun bindRepeat() {
        // In edit mode the text comes from getRepeatText with the custom value; a new memo shows
        // the type's own string resource.
        if (isEditMode) {     // 수정시 표시되는 텍스트가 다름
            viewBinding.memoItemRepeat.tvMemoRepeat.apply {
                text = PhMemoRepeat.getRepeatText(this@PhMemoFragment.resources, memoRepeat.value, memoCustomRepeatValue)
            }

        } else {
            viewBinding.memoItemRepeat.tvMemoRepeat.apply {
                setText(memoRepeat.resId)
            }
        }

        viewBinding.memoItemRepeat.cardViewMemoRepeat.setOnClickListener {
            PhMemoRepeatDialog.newInstance(memoRepeat, memoCustomRepeatValue) { a_memoRepeat, a_customDayValue ->
                if (!isAdded) return@newInstance

                memoRepeat = a_memoRepeat
                memoCustomRepeatValue = a_customDayValue

                viewBinding.memoItemRepeat.tvMemoRepeat.apply {
                    text = PhMemoRepeat.getRepeatText(this@PhMemoFragment.resources, memoRepeat.value, memoCustomRepeatValue)
                }

                // The lunar line and the end-date row both depend on the repeat type, so both are
                // redrawn after it changes.
                updateDate()
                updateDateByRepeatChanged()
            }.show(requireActivity().supportFragmentManager, "PhMemoRepeatDialog")
        }
    }

    private fun bindAlarm() {
        // Checked on each bind. When notifications are off, the card requests the permission
        // instead of opening the alarm dialog; a grant runs bindAlarm again, which replaces this
        // click listener.
        val notificationEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        if (notificationEnabled) {
            viewBinding.memoItemAlarm.tvMemoAlarm.apply {
                text = PhMemoAlarm.getAlarmDescription(this@PhMemoFragment.resources, newAlarmArray)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_input_text))
            }

            viewBinding.memoItemAlarm.cardViewMemoAlarm.setOnClickListener {
                // The dialog gets the start date and the current array, and its result replaces
                // newAlarmArray as a whole.
                PhMemoAlarmDialog.newInstance(startDateTime, newAlarmArray) { a_alarmMillArray ->
                        if (!isAdded) return@newInstance

                        newAlarmArray = a_alarmMillArray

                        viewBinding.memoItemAlarm.tvMemoAlarm.apply {
                            text = PhMemoAlarm.getAlarmDescription(this@PhMemoFragment.resources, a_alarmMillArray)
                        }
                    }.show(requireActivity().supportFragmentManager, "PhMemoAlarmDialog")
            }

        } else {
            viewBinding.memoItemAlarm.tvMemoAlarm.apply {
                text = getString(R.string.msg_permission_rationale_notification)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.text_input_warning_msg))
            }

            viewBinding.memoItemAlarm.cardViewMemoAlarm.setOnClickListener {
                checkNotificationPermission()
            }
        }
    }

    internal fun updateDate() {
        // The pattern comes from a string resource, so the date format follows the app's
        // resources.
        val formatter = DateTimeFormat.forPattern(getString(R.string.format_today))

        viewBinding.memoItemDate.tvMemoDateStart.text = formatter.print(startDateTime.millis)
        viewBinding.memoItemDate.tvMemoDateEnd.text = formatter.print(endDateTime.millis)

        // The lunar text is shown only for the start date, and only under a lunar repeat.
        if (PhMemoRepeat.isLunar(memoRepeat.value)) {
            viewBinding.memoItemDate.tvMemoDateLunar.apply {
                text = PhLunarUtils.solar2LunarFormattedText(this@PhMemoFragment.resources, startDateTime.millis)
            }

            viewBinding.memoItemDate.tvMemoDateLunar.visibility = View.VISIBLE
        } else {
            viewBinding.memoItemDate.tvMemoDateLunar.visibility = View.GONE
        }
    }

    /**
     * Any repeat other than NO hides the end-date row and shows its description instead; onSave
     * then sets the end equal to the start.
     */
    internal fun updateDateByRepeatChanged() {
        when (memoRepeat) {
            PhMemoRepeat.NO -> {
                viewBinding.memoItemDate.clMemoDateStart.visibility = View.VISIBLE
                viewBinding.memoItemDate.clMemoDateEnd.visibility = View.VISIBLE
                viewBinding.memoItemDate.clMemoDateEndDescription.visibility = View.GONE
            }

            else -> {
                viewBinding.memoItemDate.clMemoDateEnd.visibility = View.GONE
                viewBinding.memoItemDate.clMemoDateEndDescription.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only slots that are already on are moved, and a slot at 0 stays off. For example, with a
     * base of 9 AM on March 20, an active slot 3 becomes 9 AM on March 15. Any index past 5 would
     * be set to 0.
     */
    internal fun updateAlarmMillis(a_dateTime: DateTime) {
        for (i in newAlarmArray.indices) {
            if (newAlarmArray[i] == 0L) {
                continue
            }

            val calculatedMillis = when(i) {
                0 -> { a_dateTime.millis }                  // 당일
                1 -> { a_dateTime.minusDays(1).millis }     // 1일 전
                2 -> { a_dateTime.minusDays(2).millis }     // 2일 전
                3 -> { a_dateTime.minusDays(5).millis }     // 5일 전
                4 -> { a_dateTime.minusDays(7).millis }     // 7일 전
                5 -> { a_dateTime.minusDays(10).millis }    // 10일 전
                else -> 0L
            }

            newAlarmArray[i] = calculatedMillis
        }
    }

    /******************************************************************************************************
     *
     *  for DB
     *
     ******************************************************************************************************/

    private fun onSave() {
        // A repeating memo is saved as a one-day memo, so its end date matches its start.
        if (memoRepeat != PhMemoRepeat.NO) {
            endDateTime = startDateTime
        }

        // The colour saved is the color of the checked PhMemoRadio; the month and day are stored
        // beside the start millis.
        val rbColorId = viewBinding.memoItemColor.rgMemoColor.rgColors.checkedRadioButtonId
        val memoEntity = PhMemoEntity(
            memoId,
            viewBinding.memoItemTitle.tietMemoTitle.text.toString(),
            startDateTime.millis,
            endDateTime.millis,
            startDateTime.monthOfYear,
            startDateTime.dayOfMonth,
            viewBinding.memoItemContent.tietMemoContent.text.toString(),
            viewBinding.memoItemColor.rgMemoColor.rgColors
                .findViewById<PhMemoRadio>(rbColorId).color,
            memoRepeat.value,
            newAlarmArray[0],
            newAlarmArray[1],
            newAlarmArray[2],
            newAlarmArray[3],
            newAlarmArray[4],
            newAlarmArray[5],
            memoDateCount.value,
            memoCustomRepeatValue
        )

        // The callback's id keys the alarms. The old alarms are unregistered before the new ones
        // are registered, so an edited memo does not keep both sets.
        memoViewModel.insert(memoEntity) { a_memoId ->
            oriAlarmArray?.let { a_oriAlarmArray ->
                PhNotificationReceiver.unregisterAlarm(requireActivity(), a_memoId.toInt(), a_oriAlarmArray)
            }

            // The repeat type is a single value, so at most one of these calls runs, and NO runs
            // none; the adjusted array is then passed to registerAlarm.
            if (memoEntity.memoRepeatType == PhMemoRepeat.YEARLY) {
                alarmInstance.countAlarmYearly(newAlarmArray)
            }

            if (memoEntity.memoRepeatType == PhMemoRepeat.MONTHLY) {
                alarmInstance.countAlarmMonthly(newAlarmArray)
            }

            if (memoEntity.memoRepeatType == PhMemoRepeat.WEEKLY) {
                alarmInstance.countAlarmWeekly(newAlarmArray)
            }

            if (memoEntity.memoRepeatType == PhMemoRepeat.MONTHLY_LUNAR) {
                alarmInstance.countAlarmMonthlyLunar(newAlarmArray)
            }

            if (memoEntity.memoRepeatType == PhMemoRepeat.YEARLY_LUNAR) {
                alarmInstance.countAlarmYearlyLunar(newAlarmArray)
            }

            if (memoEntity.memoRepeatType == PhMemoRepeat.CUSTOM_DAY) {
                alarmInstance.countAlarmCustomDay(newAlarmArray, memoCustomRepeatValue)
            }

            val isNotificationEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
            // Alarms are registered only while notifications are enabled; the memo row is saved
            // either way.
            if (isNotificationEnabled) {
                PhNotificationReceiver.registerAlarm(requireActivity(), a_memoId.toInt(), newAlarmArray)
            }

            // RESULT_OK tells the calling activity that the memo changed.
            requireActivity().run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun onDelete() {
        // Does nothing for a new memo; the menu item is hidden then anyway.
        memoId?.let { a_memoId ->
            PhConfirmDeleteMemoDialog.newInstance(a_memoId) { a_isDelete ->
                if (a_isDelete) {
                    ViewModelProvider(requireActivity()).get(PhMemoViewModel::class.java)
                        .deleteById(a_memoId)
                    // Removes the alarms as they were loaded or restored, keyed by the same memo
                    // id that onSave used.
                    oriAlarmArray?.let { PhNotificationReceiver.unregisterAlarm(requireActivity(), a_memoId, it) }

                    requireActivity().run {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }.show(requireActivity().supportFragmentManager, "PhConfirmDeleteMemoDialog")
        }
    }

    /**
     * Asks for POST_NOTIFICATIONS through TedPermission. A grant rebinds the alarm row; a denial
     * only shows the denied message set here.
     */
    private fun checkNotificationPermission() {
        val permissionListener: PermissionListener
        = object : PermissionListener {

            override fun onPermissionGranted() {
                bindAlarm()
            }

            override fun onPermissionDenied(a_deniedPermissions: List<String>) {
            }
        }

        TedPermission.with(requireContext())
            .setPermissionListener(permissionListener)
            .setDeniedMessage(R.string.msg_permission_denied_notification)
            .setPermissions(Manifest.permission.POST_NOTIFICATIONS)
            .check()
    }

    /**
     * Runs every test registration on the current alarm array, whatever the repeat type, then
     * shows a snackbar; nothing is saved, and the activity stays open.
     */
    private fun unitTestRegisterAlarm() {
        alarmInstance.run {
            unitTestRegisterAlarmYearly(newAlarmArray)
            unitTestRegisterAlarmMonthly(newAlarmArray)
            unitTestRegisterAlarmWeekly(newAlarmArray)
            unitTestRegisterAlarmLunar(newAlarmArray)
            unitTestRegisterAlarmCustomDay(newAlarmArray)
        }

        Snackbar.make(requireView(), R.string.unit_test_complete, Snackbar.LENGTH_SHORT).show()
    }
}
