/*
 * Binds a RecyclerView row of drawable thumbnails. onCreateViewHolder inflates item_thumbnail into
 * a holder that keeps its thumb_image view, and onBindViewHolder sets that position's image and a
 * click listener. A tap forwards a position to the listener given at construction. The id list is
 * stored as passed, so whoever changes it must notify the adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import rafting.king.shivaphotoeditor.R;

/**
 * A row of thumbnails, one per drawable id; a tap reports the thumbnail's position.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    /**
     * Told the position of the thumbnail that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final OnItemClickListener listener;
    private final ArrayList<Integer> drawableIds;

    public ThumbnailAdapter(Context context, OnItemClickListener listener, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.listener = listener;
        this.drawableIds = drawableIds;
    }

    /**
     * Keeps the looked-up ImageView so that binding does not search the item's views again.
     */
    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        final ImageView thumbImage;

        ThumbnailHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumb_image);
        }
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailHolder(LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ThumbnailHolder holder, int position) {
        holder.thumbImage.setImageResource(drawableIds.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // a row that has moved reports its current place. It can be
                // RecyclerView.NO_POSITION (-1) while the adapter's data is being updated.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.size();
    }
}
