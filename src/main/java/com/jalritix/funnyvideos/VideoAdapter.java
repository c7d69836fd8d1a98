/*
 * Shows a list of video id strings in a RecyclerView. Each row is inflated from recyclerview_row
 * and shows one id in its tvVideoId text view. A tap on a row goes to the ItemClickListener with
 * the row's adapter position, which the caller maps back to an index in the same list.
 */
package com.jalritix.funnyvideos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    /**
     * Kept as the caller's own list, not a copy, so adapter position n is always index n of this
     * list.
     */
    private List<String> videoIds;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;

    VideoAdapter(Context context, ItemClickListener clickListener, List<String> videoIds) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.videoIds = videoIds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvVideoId.setText(videoIds.get(position));
    }

    @Override
    public int getItemCount() {
        return videoIds.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvVideoId;

        ViewHolder(View itemView) {
            super(itemView);
            tvVideoId = itemView.findViewById(R.id.tvVideoId);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped while no listener is set. getAdapterPosition gives
            // RecyclerView.NO_POSITION (-1) if the row's data changed before the tap was handled.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
