/*
 * Shows saved pictures by file path in a RecyclerView. Each bound row loads its file through
 * Glide, center-cropped into img_thumb. A tap opens rkShareActivity with that path and
 * fromAddBackground set to false. The holder is an inner class that reads the adapter's own
 * context and paths list, so the list passed to the constructor is the one indexed when a tap
 * happens.
 */
package gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import rafting.king.shivaphotoeditor.R;
import rafting.king.shivaphotoeditor.rk_UI.rkShareActivity;

/**
 * Thumbnails of the saved pictures (file paths); a tap opens the picture in the share screen.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    Context context;
    ArrayList<String> paths;
    /**
     * Created once from the context and reused to inflate every row.
     */
    LayoutInflater inflater;

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(inflater.inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // Each bind starts a new load into the same ImageView. Glide replaces any request still
        // pending on that view, so a recycled view ends up showing the newly bound file.
        Glide.with(context).load(new File(paths.get(position))).centerCrop().into(holder.thumb);
    }

    class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        /**
         * Reads the bound position when tapped, so the path matches the row after reuse.
         */
        GalleryViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_thumb);
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, rkShareActivity.class);
                    intent.putExtra("path", paths.get(getAdapterPosition()));
                    intent.putExtra("fromAddBackground", false);
                    context.startActivity(intent);
                }
            });
        }
    }
}
