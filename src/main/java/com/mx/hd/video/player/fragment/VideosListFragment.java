/*
 * Shows a list of videos, either the videos of one folder named by the fragment arguments or the
 * shared list held by MainActivity, and lets the user play, inspect or delete them. Touches on the
 * list reach a gesture detector, which sends single taps to onClick and starts a contextual action
 * mode on long press. While that mode is open, the actionMode field is non-null and taps toggle
 * selections kept in the adapter. The toolbar arrow and the hardware back key both run
 * onbackCustome, which may clear the folder's new flag before returning to the folders screen.
 * Deleting removes rows at once, deletes the files on a background task, then asks the activity to
 * reload its lists.
 */
package com.mx.hd.video.player.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.hd.video.player.MainActivity;
import com.mx.hd.video.player.R;
import com.mx.hd.video.player.Utils.MyRecyclerView;
import com.mx.hd.video.player.Utils.TheUtility;
import com.mx.hd.video.player.Utils.VideosAndFoldersUtility;
import com.mx.hd.video.player.VideoPlayerActivity;
import com.mx.hd.video.player.Widgets.AdsController;
import com.mx.hd.video.player.Widgets.GoogleAds;
import com.mx.hd.video.player.Widgets.Preferance;
import com.mx.hd.video.player.adapter.VideosAdapter;
import com.mx.hd.video.player.gettersetter.Folder;
import com.mx.hd.video.player.gettersetter.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideosListFragment extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener, ActionMode.Callback {

    private Context context;
    private View view;
    private MyRecyclerView rvVideos;
    private Bundle folderBundle;
    private VideosAdapter videosAdapter;
    /**
     * Starts empty and is replaced in onCreateView; positions from the adapter are used as indexes
     * into this list, so both must list the same videos in the same order.
     */
    private List<Video> videos = new ArrayList<>();
    /**
     * Fed every touch from onInterceptTouchEvent; its listener decides between tap and long press.
     */
    private GestureDetectorCompat gestureDetector;
    /**
     * Non-null only while the selection mode is open, and set back to null in onDestroyActionMode.
     */
    private android.view.ActionMode actionMode;
    GoogleAds googleAds;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_videos_list, container, false);
        folderBundle = getArguments();
        // With arguments, the folder's videos are loaded by path; without them, the static
        // all-videos list from MainActivity is shown.
        if (folderBundle != null) {
            videos = new VideosAndFoldersUtility(getActivity()).fetchVideosByFolder(folderBundle.getString("folder_path"));
        } else {
            videos = MainActivity.videos;
        }

        videosAdapter = new VideosAdapter(context, videos);
        rvVideos = (MyRecyclerView) view.findViewById(R.id.rv_videos);
        googleAds = new GoogleAds(getActivity());

        rvVideos.setAdapter(videosAdapter);
        rvVideos.setLayoutManager(new LinearLayoutManager(context));
        // Rows get no click listeners of their own; every tap and long press is found through this
        // touch listener and the gesture detector.
        rvVideos.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new RecyclerViewOnGestureListener());

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // back button
        MainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onbackCustome();

            }
        });

        return view;
    }

    @Override
    public void onPause() {
        // Closing the mode on pause makes onDestroyActionMode clear the adapter selections, so no
        // selection survives leaving the screen.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a folder, the title is its name with the first letter upper-cased, for example
        // "movies" becomes "Movies".
        if (folderBundle != null)
            ((MainActivity) getActivity()).setActionBarTitle(capitalFirstLatter(folderBundle.get("folder_name").toString()));
        else
            ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.all_videos));
        // handle the hardware back key
        getView().setFocusableInTouchMode(true);
        // The root view must be focusable and focused, or it would not receive the key events
        // handled below.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so one press of back runs once; returning true
                // consumes the event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onbackCustome();
                    AdsController.getInstance(getActivity()).showInterstitial();
                    return true;
                }
                return false;
            }
        });


        // Redraws every row on each resume.
        if (videosAdapter != null) {
            videosAdapter.notifyDataSetChanged();
        }
    }

    public static VideosListFragment newInstance() {
        return new VideosListFragment();
    }

    @Override
    public void onClick(View view) {
        googleAds.caclulateIntersialAds();
        // The gesture listener passes null when the tap is not over a row, so such taps do nothing
        // here.
        if (view != null) {
            if (view.getId() == R.id.video_item) {
                // May be NO_POSITION (-1) for a row being removed; playVideo rejects negative
                // positions.
                int position = rvVideos.getChildAdapterPosition(view);

                // In selection mode a tap toggles the row instead of playing it; invalidate reruns
                // onPrepareActionMode so the menu matches the new count, and a count of zero
                // closes the mode.
                if (actionMode != null) {
                    myToggleSelection(position);
                    actionMode.invalidate();
                    if (videosAdapter.getSelectedItemCount() == 0) {
                        actionMode.finish();
                    }
                } else {
                    playVideo(position);
                }
            }
        }
    }

    private void playVideo(int position) {
        // isAdded stops playback when the fragment is no longer attached to its activity.
        if (isAdded() && position >= 0) {
            // From API 23 on, playback needs permission to write system settings; without it the
            // settings page for this app is opened with a toast and nothing plays, so the user
            // must tap again after granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean setting = Settings.System.canWrite(getActivity());
                if (setting != true) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + "com.mx.hd.video.player"));
                    startActivity(intent);
                    Toast.makeText(context, "Please allow this permission after access video player", Toast.LENGTH_SHORT).show();
                } else {
                    if (view != null) {
                        view.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    // A video whose data path is null is skipped with no message.
                    if (videos.get(position).getData() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("video_index", position);
                        // The whole list goes to the player along with the index, and the cast
                        // requires the list object to be Serializable.
                        bundle.putSerializable("video_list", (Serializable) videos);
                        intent.putExtra("video_info", bundle);
                        startActivity(intent);
                        // Marks this video as played under its ID as a string; onbackCustome reads
                        // these marks to decide whether the folder is still new.
                        Preferance.setIsPlayVideo(getActivity(), true, videos.get(position).get_ID() + "");
                    }
                }
            } else {
                // Below API 23 no settings permission is checked before playing.
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                if (videos.get(position).getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("video_index", position);
                    bundle.putSerializable("video_list", (Serializable) videos);
                    intent.putExtra("video_info", bundle);
                    startActivity(intent);
                    Preferance.setIsPlayVideo(getActivity(), true, videos.get(position).get_ID() + "");
                }
            }
        }

    }

    private void myToggleSelection(int idx) {
        videosAdapter.toggleSelection(idx);
        // Sets the mode title from a format string with the new selected count.
        String title = getString(R.string.selected_count, videosAdapter.getSelectedItemCount());
        actionMode.setTitle(title);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so the RecyclerView still scrolls and flings
        // normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
        // Menu item 0 is shown only for exactly one selection and hidden for more; with zero
        // selected its visibility is left as it was.
        if (videosAdapter.getSelectedItemCount() == 1) {
            menu.getItem(0).setVisible(true);
        } else if (videosAdapter.getSelectedItemCount() > 1) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(final android.view.ActionMode mode, MenuItem item) {

        // Positions are captured when the menu item is clicked, and the delete button handler
        // later uses this same list.
        final List<Integer> selectedItemPositions = videosAdapter.getSelectedItems();

        switch (item.getItemId()) {
            case R.id.menu_delete: // Delete dialog box
            {
                googleAds.caclulateIntersialAds();
                // custom dialog box
                // get layout
                View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);

                TextView messageTv = (TextView) viewLayout.findViewById(R.id.message);
                TextView titleTv = (TextView) viewLayout.findViewById(R.id.title_text);
                titleTv.setText(getResources().getString(R.string.delete_video));
                messageTv.setText(getResources().getString(R.string.this_will_delete_video));

                // get Buttons with ID
                Button btnok = (Button) viewLayout.findViewById(R.id.btn_ok);
                Button btnCancel = (Button) viewLayout.findViewById(R.id.btn_cancel);

                final Dialog deleteDialog = new Dialog(getActivity());
                deleteDialog.setContentView(viewLayout);
                deleteDialog.show();

                // Ok and Cancel Button Clicks
                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Long> videoIds = new ArrayList<>();
                        // Walks the selection from its end; if positions are in ascending order,
                        // removing the highest first keeps the lower indexes pointing at the same
                        // rows. Each ID is read before its row is removed.
                        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                            int position = selectedItemPositions.get(i);
                            videoIds.add(videos.get(position).get_ID());
                            videosAdapter.removeItem(position);
                        }
                        // File deletion runs off the main thread using the collected IDs;
                        // finishing the mode then clears the selections.
                        new AsyncDeleteVideos().execute(videoIds);
                        deleteDialog.dismiss();
                        mode.finish();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });

                return true;
            }
            case R.id.menu_details: // details dialog
            {
                googleAds.caclulateIntersialAds();
                View viewLayout = null;
                Button btnok;
                // With one selection the loop below runs once and fills every field of that video;
                // any other count shows only the count and total size.
                if (videosAdapter.getSelectedItemCount() == 1) {
                    // custom dialog
                    viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_video, null);
                    // single video details
                    TextView tvTitle = (TextView) viewLayout.findViewById(R.id.video_title);
                    TextView tvName = (TextView) viewLayout.findViewById(R.id.video_name);
                    TextView tvPath = (TextView) viewLayout.findViewById(R.id.video_path);
                    TextView tvDateAdded = (TextView) viewLayout.findViewById(R.id.video_date_added);
                    TextView tvMime = (TextView) viewLayout.findViewById(R.id.video_mime);
                    TextView tvResolution = (TextView) viewLayout.findViewById(R.id.video_resolution);
                    TextView tvDuration = (TextView) viewLayout.findViewById(R.id.video_duration);
                    TextView tvSize = (TextView) viewLayout.findViewById(R.id.video_size);
                    // Button
                    btnok = (Button) viewLayout.findViewById(R.id.btn_ok);
                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        int position = selectedItemPositions.get(i);
                        tvTitle.setText(videos.get(position).getTitle());
                        tvName.setText(videos.get(position).getName());
                        tvPath.setText(videos.get(position).getData());
                        tvDateAdded.setText(videos.get(position).getDateAdded());
                        tvMime.setText(videos.get(position).getMime());
                        tvResolution.setText(videos.get(position).getResolution());
                        tvDuration.setText(videos.get(position).getDuration());
                        tvSize.setText(videos.get(position).getSizeReadable());
                    }
                } else {
                    // custom dialog
                    viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_video, null);
                    TextView tvSize = (TextView) viewLayout.findViewById(R.id.video_size);
                    // Button
                    btnok = (Button) viewLayout.findViewById(R.id.btn_ok);
                    // selection count
                    TextView tvSelectedCount = (TextView) viewLayout.findViewById(R.id.total_selected);
                    int selectcount = videosAdapter.getSelectedItemCount();
                    tvSelectedCount.setText(selectcount + "");
                    // size calculation
                    long totalSize = 0;

                    // Sums file sizes, for example 1,000,000 and 500,000 bytes give 1,500,000,
                    // which is then formatted by humanReadableByteCount.
                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        totalSize += videos.get(selectedItemPositions.get(i)).getSize();
                    }
                    String totalSizeStr = TheUtility.humanReadableByteCount(totalSize, false);
                    tvSize.setText(totalSizeStr);
                }
                // build dialog box
                final Dialog detailsDialog = new Dialog(getActivity());
                detailsDialog.setContentView(viewLayout);
                detailsDialog.show();

                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailsDialog.dismiss();
                    }
                });
            }
            break;
            case R.id.menu_play: // play the selected video
            {
                googleAds.caclulateIntersialAds();
                // Plays the first position in the selection list and leaves the selection mode
                // open.
                int position = selectedItemPositions.get(0);
                playVideo(position);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode mode) {
        // Clearing the field makes taps play videos again and lets a new long press open a fresh
        // mode.
        actionMode = null;
        videosAdapter.clearSelections();
    }

    // video delete
    public class AsyncDeleteVideos extends AsyncTask<List<Long>, Void, Void> {

        // Kept from the start, as the fragment may be detached before the task ends.
        private final MainActivity activity = (MainActivity) getActivity();

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<Long>... params) {
            // The activity captured at construction is used here, since getActivity may return
            // null once the fragment is detached.
            VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(activity);
            videosAndFoldersUtility.deleteVideos(params[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after deletion and has the activity reload its video and
            // folder lists.
            activity.loadVideosAndFoldersList(true);
        }
    }
    //-------------- change first letter capital ---------------

    private String capitalFirstLatter(String content) {
        // An empty string is returned unchanged; a null argument throws inside the try, is caught,
        // and null is returned.
        try {
            if (content.length() > 0) {
                return content.substring(0, 1).toUpperCase() + content.substring(1);
            } else
                return content;
        } catch (Exception e) {
            return content;
        }

    }

    /**
     * Runs for both the toolbar arrow and the hardware back key before showing the folders screen.
     */
    void onbackCustome() {

        // Mark the folder as no longer new once all its videos have been played
        boolean isFolderNewFull = true;
        // Stops at the first video not marked as played; an empty list leaves the flag true.
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            if (Preferance.getIsPalayVideo(getActivity(), video.get_ID() + "") != true) {
                isFolderNewFull = false;
                break;
            }
        }
        if (isFolderNewFull == true) {
            Bundle fpostionBundle = getArguments();
            if (fpostionBundle != null) {
                // getInt returns 0 when the key is absent, so the bounds check below is what keeps
                // the index inside the shared folders list.
                int position = fpostionBundle.getInt("folder_position");
                if (position >= 0 && position < MainActivity.folders.size()) {
                    Folder folder = MainActivity.folders.get(position);
                    folder.setNewFolder(false);
                    MainActivity.folders.set(position, folder);
                }
            }
        }

        // go back to the folders list
        getActivity().getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, FoldersFragment.newInstance(), "home").commit();

    }

    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // findChildViewUnder returns null over empty space, which onClick then ignores.
            VideosListFragment.this.onClick(rvVideos.findChildViewUnder(e.getX(), e.getY()));
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Vibrates for 70 ms on every long press, even over empty space or while a mode is
            // already open.
            Vibrator vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibe.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibe.vibrate(70);
            }
            View itemView = rvVideos.findChildViewUnder(e.getX(), e.getY());

            // A new mode starts only when none is open and the press is over a row;
            // startActionMode calls onCreateActionMode with this fragment as callback, then the
            // pressed row becomes the first selection.
            if (actionMode == null && itemView != null) {
                actionMode = getActivity().startActionMode(VideosListFragment.this);
                int idx = rvVideos.getChildAdapterPosition(itemView);
                myToggleSelection(idx);
                super.onLongPress(e);
            }

        }
    }

}
