/*
 * Lets the user browse a local or GOOGLE drive and pick a folder to move a backup file into.
 * onCreate picks the PhDrive type from the arguments. onViewCreated binds the list to
 * drive.fileList, calls drive.init and, once init completes, drive.onUpdate for the first listing.
 * Each listing shows the progress bar while it runs and ends with notifyDataSetChanged. The done
 * action moves the file named by the host's "backup_file" extra and returns the outcome to the
 * caller.
 */
package com.rennovan.calendar.filebrowser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennovan.calendar.R
import com.rennovan.calendar.databinding.FragmentFolderPickerBinding
import com.rennovan.calendar.filebrowser.file.PhDrive
import com.rennovan.calendar.filebrowser.file.PhDriveType

class PhFolderPickerFragment : Fragment() {
    companion object{
        val TAG = "PhFolderPickerFragment"

        fun newInstance(): PhFolderPickerFragment {
            return PhFolderPickerFragment()
        }
    }

    private var _viewBinding: FragmentFolderPickerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val viewBinding get() = _viewBinding!!

    internal lateinit var drive: PhDrive
    internal lateinit var recyclerAdapter: PhFolderPickerRecyclerViewAdapter

    override fun onCreate(a_savedInstanceState: Bundle?) {
        super.onCreate(a_savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called at all.
        setHasOptionsMenu(true)

        // Missing arguments, or a missing or false "google_picker" flag, fall back to LOCAL.
        val driveType =
            if(arguments?.getBoolean("google_picker", false) == true) PhDriveType.GOOGLE
            else PhDriveType.LOCAL
        drive = PhDrive(driveType)
    }

    override fun onCreateView(a_inflater: LayoutInflater, a_container: ViewGroup?, a_savedInstanceState: Bundle?): View {
        _viewBinding = FragmentFolderPickerBinding.inflate(a_inflater, a_container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onViewCreated(a_view: View, a_savedInstanceState: Bundle?) {
        super.onViewCreated(a_view, a_savedInstanceState)

        with(viewBinding.recyclerViewFileList) {
            // The adapter keeps this list instance, so notifyDataSetChanged only shows changes the
            // drive makes to that same list.
            recyclerAdapter = PhFolderPickerRecyclerViewAdapter(drive.fileList) { position ->
                val listener = object : PhDrive.OnFileListListener{
                    override fun onPreListExecute() {
                        viewBinding.fileListProgress.visibility = View.VISIBLE
                    }
                    override fun onPostListExecute() {
                        viewBinding.fileListProgress.visibility = View.GONE
                        recyclerAdapter.notifyDataSetChanged()
                        viewBinding.tvFileListPath.let {
                            it.text = drive.getCurAbsPath()
                            it.isSelected = true
                        }
                    }
                    override fun onFileExecuteResult(a_result: Boolean) {}
                }

                drive.onSelect(requireActivity(), position, listener)
            }

            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(context)
            val dividerItemDecoration = DividerItemDecoration(
                activity,
                LinearLayoutManager(activity).orientation
            )
            addItemDecoration(dividerItemDecoration)
        }

        // Shown immediately, before init and the first listing finish.
        viewBinding.tvFileListPath.let {
            it.text = drive.getCurAbsPath()
        }

        // The first listing is requested only after drive.init reports completion; unlike item
        // taps, this path leaves the path label as set above.
        object : PhDrive.OnInitListener{
            override fun onInitComplete() {
                val fileListener = object : PhDrive.OnFileListListener{
                    override fun onPreListExecute() {
                        viewBinding.fileListProgress.visibility = View.VISIBLE
                    }
                    override fun onPostListExecute() {
                        viewBinding.fileListProgress.visibility = View.GONE
                        recyclerAdapter.notifyDataSetChanged()
                    }
                    override fun onFileExecuteResult(a_result: Boolean) {}
                }

                drive.onUpdate(requireActivity(), fileListener)
            }
        }.run {
            // Inside run, this is the OnInitListener just built, passed as init's completion
            // callback.
            drive.init(requireActivity(), this)
        }
    }

    override fun onCreateOptionsMenu(a_menu: Menu, a_inflater: MenuInflater) {
        super.onCreateOptionsMenu(a_menu, a_inflater)
        a_inflater.inflate(R.menu.toolbar_folder_picker_menu, a_menu)
    }

    override fun onOptionsItemSelected(a_item: MenuItem): Boolean {
        if(a_item.itemId == R.id.action_done){
            viewBinding.fileListProgress.visibility = View.VISIBLE
            // The host activity's intent must carry "backup_file"; the !! below throws otherwise.
            val currFileName = requireActivity().intent.getStringExtra("backup_file")
            val listener = object : PhDrive.OnFileTaskListener{
                override fun onResult(a_result: Boolean) {
                    viewBinding.fileListProgress.visibility = View.GONE
                    // RESULT_OK is sent either way; success or failure travels in the
                    // "backup_result_move_to" boolean.
                    requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("backup_result_move_to", a_result))
                    requireActivity().finish()
                }
            }
            drive.onMoveTo(requireActivity(), currFileName!!, listener)
        }
        return super.onOptionsItemSelected(a_item)
    }
}
