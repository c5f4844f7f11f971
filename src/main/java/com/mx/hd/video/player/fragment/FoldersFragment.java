/*
 * Shows the activity's shared folder list, opens a folder's videos on a tap, and enters a
 * multi-select action mode on a long press to delete folders or show their details. Item listeners
 * are not used for taps: every touch on the list goes to a gesture detector, whose listener sends
 * single taps to onClick and long presses to action-mode start. Selected positions live in the
 * adapter, and a non-null actionMode marks selection mode; onDestroyActionMode resets both.
 * Deleting removes items through the adapter at once, then a background task deletes the paths and
 * asks the activity to reload; swipe-to-refresh reuses that task with no paths. Before a folder
 * opens, the scroll position is saved in a static field on MainActivity and reapplied when the
 * views are recreated.
 */
package com.mx.hd.video.player.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mx.hd.video.player.MainActivity;
import com.mx.hd.video.player.R;
import com.mx.hd.video.player.Utils.MyRecyclerView;
import com.mx.hd.video.player.Utils.TheUtility;
import com.mx.hd.video.player.Utils.VideosAndFoldersUtility;
import com.mx.hd.video.player.Widgets.GoogleAds;
import com.mx.hd.video.player.adapter.FoldersAdapter;
import com.mx.hd.video.player.gettersetter.Folder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FoldersFragment extends Fragment implements
        RecyclerView.OnItemTouchListener, View.OnClickListener,
        ActionMode.Callback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static flag set to true by onRefresh; nothing in this class reads it or sets it back to
     * false.
     */
    public static Boolean isrefreshfragment = false;
    private Context context;
    private GestureDetectorCompat gestureDetector;
    private ActionMode actionMode;
    /**
     * Replaced in onCreateView by the list object held in MainActivity.folders. When onRefresh
     * later points that static field at a new list, this field still refers to the old object,
     * which onRefresh then clears and refills.
     */
    private List<Folder> folders = new ArrayList<>();
    private FoldersAdapter foldersAdapter;
    private View view;
    private MyRecyclerView rvFolders;
    private SwipeRefreshLayout swipeRefreshLayout;
    GoogleAds googleAds;

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        /* restore the scrolling position after recreating views (without
           which it restores the position at top) */
        if (MainActivity.lastscrollingposition != null && rvFolders != null) {
            // The state was saved by onClick when a folder was opened. It stays in the static
            // field, so the same position is applied again on each later recreation until another
            // folder is opened.
            rvFolders.getLayoutManager().onRestoreInstanceState(MainActivity.lastscrollingposition);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_folders, container, false);



        // The adapter is built on this same shared list, so edits that onRefresh makes through
        // folders reach the adapter without creating a new one.
        folders = MainActivity.folders;
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        foldersAdapter = new FoldersAdapter(context, folders);
        rvFolders = (MyRecyclerView) view.findViewById(R.id.rv_folders);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvFolders.setLayoutManager(layoutManager);
        rvFolders.setHasFixedSize(true);
        rvFolders.setAdapter(foldersAdapter);
        // The fragment is its own item touch listener: onInterceptTouchEvent hands each event to
        // gestureDetector, which is created just below and before any touch can arrive.
        rvFolders.addOnItemTouchListener(this);
        googleAds=new GoogleAds(getActivity());
        gestureDetector = new GestureDetectorCompat(context, new RecyclerViewOnGestureListener());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posted so that it runs after the view is attached, and the refresh indicator starts out
        // hidden.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        );


        return view;
    }


    @Override
    public void onPause() {
        // Finishing the mode makes onDestroyActionMode null actionMode and clear the selections,
        // so a selection does not survive a pause.
        if (actionMode != null) {
            actionMode.finish();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.app_name));
    }

    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }

    /**
     * Gets the child view under a confirmed single tap. This is null when the tap lands on empty
     * space, and then both the click sound and navigation are skipped.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            // play click sound
            view.playSoundEffect(android.view.SoundEffectConstants.CLICK);
        }
        googleAds.caclulateIntersialAds();

        if (view != null && view.getId() == R.id.folder_item) {
            // get position
            int position = rvFolders.getChildAdapterPosition(view);

            // In selection mode a tap toggles that row instead of opening it. For example, with
            // one folder selected, tapping it again drops the count to 0, and the mode is
            // finished.
            if (actionMode != null) {
                myToggleSelection(position);
                if (foldersAdapter.getSelectedItemCount() == 0) {
                    actionMode.finish();
                }
            } else {
                // The folder's path, name and list position go to the new VideosListFragment under
                // these keys.
                Bundle bundle = new Bundle();
                bundle.putString("folder_path", folders.get(position).getPath());
                bundle.putString("folder_name", folders.get(position).getName());
                bundle.putInt("folder_position", position);

                Fragment fragment = new VideosListFragment();
                fragment.setArguments(bundle);

                FragmentTransaction transaction = getFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.animator.fade_in, 0)
                        .replace(R.id.flyt_show_frag, fragment, "open_folder");
                // With no back-stack entry, this transaction is pushed so Back returns to the
                // folder list. When an entry already exists, it is committed without adding
                // another.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    transaction.commit();
                } else {
                    transaction.addToBackStack(null).commit();
                }

                //store the scrolling position
                MainActivity.lastscrollingposition = rvFolders.getLayoutManager().onSaveInstanceState();
            }
        }
    }


    /**
     * Turns the raw events passed on by onInterceptTouchEvent into taps and long presses for this
     * fragment.
     */
    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onClick(rvFolders.findChildViewUnder(e.getX(), e.getY()));
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

            // VibrationEffect needs API 26 or later. Older devices use the plain duration
            // overload; both vibrate for 70 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(70);
            }

            View v = rvFolders.findChildViewUnder(e.getX(), e.getY());
            // A long press while the mode is already active, or over no row, only vibrates; it
            // never starts a second mode.
            if (actionMode == null && v != null) {
                // start action mode for multi select
                actionMode = getActivity().startActionMode(FoldersFragment.this);
                int position = rvFolders.getChildAdapterPosition(v);

                myToggleSelection(position);
                super.onLongPress(e);
            }
        }
    }

    /**
     * Requires an active actionMode. After two rows are toggled on, the title is the
     * selected_count string formatted with 2.
     */
    private void myToggleSelection(int idx) {
        foldersAdapter.toggleSelection(idx);

        actionMode.setTitle(getString(R.string.selected_count, foldersAdapter.getSelectedItemCount()));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector only watches events. Returning false lets the RecyclerView keep scrolling
        // normally.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * RecyclerView calls this only after onInterceptTouchEvent returns true, which never happens
     * here, so the body stays empty.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_cab_folders, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        // The selected positions are read once, when the menu item is clicked. The delete
        // confirmation listener uses this snapshot later.
        final List<Integer> selectedItemPositions = foldersAdapter.getSelectedItems();
        int i;
        switch (item.getItemId()) {
            case R.id.menu_delete:
                googleAds.caclulateIntersialAds();

                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                TextView tv_content = (TextView) dialogView.findViewById(R.id.message);
                TextView tv_title = (TextView) dialogView.findViewById(R.id.title_text);
                tv_title.setText(getResources().getString(R.string.delete_folder));
                tv_content.setText(getResources().getString(R.string.this_will_delete_folder));
                Button btn_yes = (Button) dialogView.findViewById(R.id.btn_ok);
                Button btn_no = (Button) dialogView.findViewById(R.id.btn_cancel);

                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(dialogView);
                dialog.show();

                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> pathList = new ArrayList<>();
                        // Walks from the last entry to the first. When the positions are
                        // ascending, each removal leaves the earlier positions still valid: with
                        // [1, 4], row 4 is removed before row 1. Each path is read before its row
                        // is removed.
                        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                            int pos = selectedItemPositions.get(i);

                            pathList.add(folders.get(pos).getPath());

                            // remove folder from adapter list
                            foldersAdapter.removeItem(pos);
                        }
                        // delete selected folders
                        AsyncDeleteFolders asyncDeleteFolders = new FoldersFragment.AsyncDeleteFolders();
                        // The path list is passed as the only varargs element, and doInBackground
                        // reads it back as lists[0].
                        asyncDeleteFolders.execute(pathList);
                        dialog.dismiss();
                        // Finishing the mode runs onDestroyActionMode, which clears the remaining
                        // selections. If Cancel is pressed instead, the mode and its selections
                        // stay as they were.
                        mode.finish();
                    }
                });

                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                return true;
            case R.id.menu_details:
                googleAds.caclulateIntersialAds();
                // Exactly one selection shows that folder's name, path, video count and size. Any
                // other count shows a combined summary.
                if (foldersAdapter.getSelectedItemCount() == 1) {
                    View dialogView1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_folder, null);
                    TextView tv_folder_name = (TextView) dialogView1.findViewById(R.id.folder_name);
                    TextView tv_folder_path = (TextView) dialogView1.findViewById(R.id.folder_path);
                    TextView tv_total_videos = (TextView) dialogView1.findViewById(R.id.total_videos);
                    TextView tv_size = (TextView) dialogView1.findViewById(R.id.size);
                    Button btn_ok = (Button) dialogView1.findViewById(R.id.btn_ok);


                    // In this branch the list holds one position, so the fields are filled once.
                    for (i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        int pos = selectedItemPositions.get(i);

                        tv_folder_name.setText(folders.get(pos).getName());
                        tv_folder_path.setText(folders.get(pos).getPath());
                        // Locale.US keeps the count in ASCII digits whatever the device locale is.
                        tv_total_videos.setText(String.format(Locale.US, "%d", folders.get(pos).getTotalVideos()));
                        tv_size.setText(TheUtility.humanReadableByteCount(folders.get(pos).getTotalSize(), false));

                    }

                    final Dialog dialog1 = new Dialog(getActivity());
                    dialog1.setContentView(dialogView1);
                    dialog1.show();

                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                } else {
                    // The sizes are added up in a long. For example, folders of 100, 200 and 300
                    // bytes give 600, which is formatted below.
                    long total_size = 0;
                    View dialogView_m = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_folder, null);
                    TextView tv_folder_size = (TextView) dialogView_m.findViewById(R.id.video_size);
                    Button btn_ok_m = (Button) dialogView_m.findViewById(R.id.btn_ok);
                    TextView tv_total_selected = (TextView) dialogView_m.findViewById(R.id.total_selected);

                    tv_total_selected.setText(foldersAdapter.getSelectedItemCount() + "");
                    for (i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        int pos1 = selectedItemPositions.get(i);

                        total_size = total_size + folders.get(pos1).getTotalSize();

                    }

                    tv_folder_size.setText(TheUtility.humanReadableByteCount(total_size, false));
                    final Dialog dialog1 = new Dialog(getActivity());
                    dialog1.setContentView(dialogView_m);
                    dialog1.show();

                    btn_ok_m.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });

                }

                // Unlike delete, this path returns false after showing the dialog and leaves the
                // action mode open.
                break;
        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs after the mode is finished, whether by a tap that empties the selection, by delete,
        // by onPause or by the user. It returns the fragment to plain tap-to-open mode.
        actionMode = null;
        foldersAdapter.clearSelections();
    }

    /**
     * Deletes the given paths on a background thread, then asks the activity to reload its video
     * and folder lists on the UI thread. Its activity field is read from the fragment when the
     * task object is constructed.
     */
    public class AsyncDeleteFolders extends AsyncTask<List<String>, Void, Void> {

        // Kept from the start, as the fragment may be detached before the task ends.
        private final MainActivity activity = (MainActivity) getActivity();

        @Override
        protected void onPreExecute() {
            // execute runs this at once on the calling thread. In onRefresh, setRefreshing(true)
            // is called afterwards, so the indicator stays visible until onPostExecute hides it.
            swipeRefreshLayout.setRefreshing(false);
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<String>... lists) {
            VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(activity);
            // Only the first list passed to execute is used.
            videosAndFoldersUtility.deleteFolders(lists[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // update all folders from device
            activity.loadVideosAndFoldersList(true);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The new videos and folders are fetched on the UI thread into MainActivity's static fields.
     * The new folders are then copied into the old list object that this fragment and its adapter
     * share, and sorted there. The background task is started only to have the activity reload
     * afterwards.
     */
    @Override
    public void onRefresh() {
        folders.clear();
        isrefreshfragment = true;
        VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(getActivity());
        MainActivity.videos = videosAndFoldersUtility.fetchAllVideos();
        MainActivity.folders = videosAndFoldersUtility.fetchAllFolders();
        List<String> pathList = new ArrayList<>();
        // run with an empty list so the folder list gets reloaded afterwards
        AsyncDeleteFolders asyncDeleteFolders = new FoldersFragment.AsyncDeleteFolders();
        asyncDeleteFolders.execute(pathList);
        swipeRefreshLayout.setRefreshing(true);

        folders.addAll(MainActivity.folders);
        foldersAdapter.notifyDataSetChanged();
        // Sorts in place the list that the adapter was built on.
        Collections.sort(folders, new FolderNameComparator());
    }

    class FolderNameComparator implements Comparator<Folder> {

        @Override
        public int compare(Folder folder1, Folder folder2) {
            // String.compareTo is case-sensitive: "Zoo" sorts before "apple" because uppercase
            // letters have lower code points.
            return folder1.getName().compareTo(folder2.getName());
        }
    }

}
