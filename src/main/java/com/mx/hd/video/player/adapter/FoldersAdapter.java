/*
 * Shows Folder items from SelectableAdapter's shared list in item_folder rows. onCreateViewHolder
 * inflates a row and looks up its three text views once per holder, and onBindViewHolder fills
 * them for the position and then has the base class paint the selection background. Rows are
 * recycled, so each bind sets every view, including whether the new mark is shown, and a reused
 * row keeps nothing from the folder it showed before.
 */
package com.mx.hd.video.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.hd.video.player.R;
import com.mx.hd.video.player.gettersetter.Folder;

import java.util.List;

/**
 * Folder rows: name, video count and the new mark.
 */
public class FoldersAdapter extends SelectableAdapter<Folder, FoldersAdapter.FolderViewHolder> {

    public FoldersAdapter(Context context, List<Folder> folders) {
        super(context, folders);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row gets the right layout params.
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        Folder folder = items.get(position);
        holder.tvName.setText(folder.getName());
        // A count of 3 gives "3 videos". The text does not change for one video, so 1 gives "1
        // videos".
        holder.tvTotalVideos.setText(folder.getTotalVideos() + " videos");
        holder.tvNew.setVisibility(folder.isNewFolder() ? View.VISIBLE : View.GONE);
        showSelection(holder.itemView, position);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTotalVideos;
        TextView tvNew;

        FolderViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_folder_name);
            tvTotalVideos = (TextView) itemView.findViewById(R.id.tv_total_videos);
            tvNew = (TextView) itemView.findViewById(R.id.tv_new);
        }
    }
}
