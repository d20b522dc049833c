/*
 * Binds a list of ad entries to RecyclerView rows, showing each app's name and icon and opening
 * its link when the row or its button is tapped. The adapter reads entries straight from the list
 * it was given. Each holder looks up its entry at tap time by its current adapter position.
 */
package rafting.king.shivaphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.AdViewHolder>{

    Context context;
    ArrayList<AdItem> items = new ArrayList<>();
    LayoutInflater inflater;


    public AdAdapter(Context context, ArrayList<AdItem> items) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it reach getItemCount and
        // binding once the adapter is notified.
        this.items = items;
        // Built once from the stored context and reused for every row.
        inflater = LayoutInflater.from(this.context);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AdAdapter.AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.appdata_ad_items, parent, false);
        return new AdAdapter.AdViewHolder(view);
    }


    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        holder.name.setText(items.get(position).getAppName());
        // Glide loads the icon from its link string into the logo, center-cropped, with the
        // launcher icon shown as a placeholder until the load finishes.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
        requestBuilder.load(items.get(position).getIconLink());
        requestBuilder.centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.logo);
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        LinearLayout getApkButton,appLayout;

        public AdViewHolder(final View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.applogo);
            name = itemView.findViewById(R.id.appname);
            getApkButton = itemView.findViewById(R.id.getapk);
            appLayout = itemView.findViewById(R.id.ll_app);
            LinearLayout backgroundLayout = itemView.findViewById(R.id.llbg);

            // A TextView only runs its marquee while selected, so this lets long app names scroll
            // when the row layout uses marquee ellipsizing.
            name.setSelected(true);
            // The button and the whole row start the same ACTION_VIEW intent. The entry is read
            // with getAdapterPosition at tap time, so it matches the row's current position rather
            // than the one it was bound at.
            getApkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(getAdapterPosition()).getAppLink())));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(context,"You don't have Google Play installed",Toast.LENGTH_LONG).show();
                    }
                }
            });
            appLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(getAdapterPosition()).getAppLink())));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(context,"You don't have Google Play installed",Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

}
