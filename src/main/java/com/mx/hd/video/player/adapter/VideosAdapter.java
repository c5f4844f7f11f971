/*
 * Shows Video items from SelectableAdapter's shared list in item_video rows. onCreateViewHolder
 * inflates a row and looks up its three text views once per holder, and onBindViewHolder sets all
 * three for the position before showSelection paints the background. Every view is set on each
 * bind, so a recycled row shows only the current video.
 */
package com.mx.hd.video.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.hd.video.player.R;
import com.mx.hd.video.player.gettersetter.Video;

import java.util.List;

/**
 * Video rows: title, duration and size.
 */
public class VideosAdapter extends SelectableAdapter<Video, VideosAdapter.VideoViewHolder> {

    public VideosAdapter(Context context, List<Video> videos) {
        super(context, videos);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Video video = items.get(position);
        holder.tvTitle.setText(video.getTitle());
        // The duration was formatted as text when the list was loaded, so it is shown as it is.
        holder.tvDuration.setText(video.getDuration());
        // Uses units of 1024, so 1536 bytes shows as "1.5 KiB".
        holder.tvSize.setText(video.getSizeReadable());
        showSelection(holder.itemView, position);
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDuration;
        TextView tvSize;

        VideoViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_video_title);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_video_duration);
            tvSize = (TextView) itemView.findViewById(R.id.tv_video_size);
        }
    }
}
