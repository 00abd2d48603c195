/*
 * Lists backup files from a local or Google drive source and returns the chosen file's import
 * result to the host activity. onCreate picks the drive type from the "google_picker" argument.
 * onViewCreated wires the list adapter to drive.fileList, initializes the drive, and once that
 * completes applies the DB_ZIP_ONLY filter and requests a listing. Listing and selection both
 * report through OnFileListListener: the progress view is shown before a listing and hidden after,
 * with the adapter refreshed. A file result sets RESULT_OK with "backup_result_import" and closes
 * the activity.
 */
package com.rennovan.calendar.filebrowser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennovan.calendar.databinding.FragmentFilePickerBinding
import com.rennovan.calendar.filebrowser.file.PhDrive
import com.rennovan.calendar.filebrowser.file.PhDriveType
import com.rennovan.calendar.filebrowser.file.PhFileFilter

//==================================================  Class  ===========================================================
class PhFilePickerFragment : Fragment() {
    /** 사용에 필요한 상수를 정의한다. **/
    companion object {
        val TAG = "PhFilePickerFragment"
    }

    //==================================================  Variables  =========================================================
    private var _viewBinding: FragmentFilePickerBinding? = null
    /**
     * Created in onCreate, so it exists before onViewCreated builds the adapter from it.
     */
    private lateinit var drive: PhDrive

    //==================================================  Properties  ========================================================
    internal val viewBinding: FragmentFilePickerBinding
        get() = _viewBinding!!
    /**
     * Reads drive.fileList directly, so list changes appear only after notifyDataSetChanged in the
     * listeners.
     */
    internal lateinit var recyclerAdapter: PhFolderPickerRecyclerViewAdapter

    //==================================================  Override  ==========================================================
    override fun onCreate(a_savedInstanceState: Bundle?) {
        super.onCreate(a_savedInstanceState)

        // Missing arguments or a missing key both give the local drive.
        val isGoogleDrivePicker = arguments?.getBoolean("google_picker", false) == true
        drive = PhDrive(
            if(isGoogleDrivePicker) {
                PhDriveType.GOOGLE
            }
            else {
                PhDriveType.LOCAL
            }
        )
    }

    override fun onCreateView(a_inflater: LayoutInflater, a_container: ViewGroup?, a_savedInstanceState: Bundle?): View {
        _viewBinding = FragmentFilePickerBinding.inflate(a_inflater, a_container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this, reading viewBinding throws, so its uses must stay within the view's
        // lifetime.
        _viewBinding = null
    }

    override fun onViewCreated(a_view: View, a_savedInstanceState: Bundle?) {
        super.onViewCreated(a_view, a_savedInstanceState)

        // A row click passes its adapter position to drive.onSelect, which can report either a new
        // listing or a file result through this listener.
        recyclerAdapter = PhFolderPickerRecyclerViewAdapter(drive.fileList) { position ->
            val listener = object : PhDrive.OnFileListListener {
                override fun onPreListExecute() {
                    viewBinding.fileListProgress.visibility = View.VISIBLE
                }

                override fun onPostListExecute() {
                    viewBinding.fileListProgress.visibility = View.GONE
                    recyclerAdapter.notifyDataSetChanged()
                }

                override fun onFileExecuteResult(a_result: Boolean) {
                    viewBinding.fileListProgress.visibility = View.GONE
                    // RESULT_OK is set even when a_result is false; the caller tells success apart
                    // by the boolean extra.
                    requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("backup_result_import", a_result))
                    requireActivity().finish()
                }

            }

            drive.onSelect(
                requireActivity(),
                position,
                listener
            )
        }
        with(viewBinding.recyclerViewFileList) {
            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(context)
            // A new LinearLayoutManager is vertical by default, so the dividers are horizontal
            // lines between rows.
            addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager(activity).orientation))
        }

        // Listing waits for init to finish, and the filter is set before onUpdate so the first
        // listing already honors it.
        drive.init(requireActivity(), object: PhDrive.OnInitListener {
            override fun onInitComplete() {
                drive.setFileFilter(PhFileFilter.DB_ZIP_ONLY)
                val listener = object : PhDrive.OnFileListListener {
                    override fun onPreListExecute() {
                        viewBinding.fileListProgress.visibility = View.VISIBLE
                    }

                    override fun onPostListExecute() {
                        viewBinding.fileListProgress.visibility = View.GONE
                        recyclerAdapter.notifyDataSetChanged()
                    }

                    // The initial listing produces no file result, so this case is ignored here.
                    override fun onFileExecuteResult(a_result: Boolean) { }

                }

                drive.onUpdate(requireActivity(), listener)
            }
        })
    }
}
