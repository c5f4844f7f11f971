/*
 * Home screen with three entries. Two replace the fragment in the main container with the
 * all-videos list or the folder list, and the third opens this app's page in the store.
 */
package com.mx.hd.video.player.fragment;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.hd.video.player.R;

public class HomeFragment extends Fragment {

    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        final RelativeLayout nav_all_videos = (RelativeLayout) view.findViewById(R.id.nav_all_videos);
        final TextView nav_rate_us = (TextView) view.findViewById(R.id.nav_rate_us);
        final RelativeLayout nav_folders = (RelativeLayout) view.findViewById(R.id.nav_folders);

        nav_folders.setOnClickListener(new FoldersClickListener());
        nav_all_videos.setOnClickListener(new AllVideosClickListener());
        nav_rate_us.setOnClickListener(new RateUsClickListener());
        return view;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class RateUsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Opens the store app's details page for this package, in a separate task that is not
            // kept in history.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no app handles the market: scheme, the same page is opened as a web address
                // instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
        }
    }

    class AllVideosClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Fragment fragment = VideosListFragment.newInstance();
            // The replace is not added to the back stack, so Back does not return to this home
            // screen.
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "videos").commit();
        }
    }

    class FoldersClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Fragment fragment = FoldersFragment.newInstance();
            // Opens a new FoldersFragment, which shows the activity's shared folder list, tagged
            // "folders" and likewise not added to the back stack.
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "folders").commit();
        }
    }

}
