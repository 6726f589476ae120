/*
 * Binds a list of ModelVideo entries into RecyclerView rows, each inflated from article_item.
 * Binding puts the video's name in tv_title and builds a MINI_KIND thumbnail from its str_thumb
 * path. It also installs a click listener that launches PlayVideoActivity with str_path under
 * "video" and the name under "name", the two keys that activity reads.
 */
package com.brilevia.animetv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One cell per local video, its thumbnail and name; a tap plays it in PlayVideoActivity.
 */
public class AdapterVideoFolder extends RecyclerView.Adapter<AdapterVideoFolder.VideoHolder> {

    private Context context;
    /**
     * The caller's list itself, not a copy, so rows reflect later changes to it once the adapter
     * is notified.
     */
    private ArrayList<ModelVideo> al_video;
    /**
     * Used both as the intent's context and to start PlayVideoActivity.
     */
    private Activity activity;

    public AdapterVideoFolder(Context context, ArrayList<ModelVideo> al_video, Activity activity) {
        this.context = context;
        this.al_video = al_video;
        this.activity = activity;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.article_item, parent, false);
        return new VideoHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final ModelVideo video = al_video.get(position);
        holder.tvTitle.setText(video.getName());
        // ThumbnailUtils returns null when no frame can be made from the file, so the image is
        // only replaced on success.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(video.getStr_thumb(), MediaStore.Video.Thumbnails.MINI_KIND);
        if (thumb != null) {
            holder.imgThumbnail.setImageBitmap(thumb);
        }
        // Each bind sets a new listener, so a recycled holder opens the video now bound to it, not
        // the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PlayVideoActivity.class);
                intent.putExtra("video", video.getStr_path());
                intent.putExtra("name", video.getName());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_video.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        private ImageView imgThumbnail;
        private TextView tvTitle;

        public VideoHolder(View itemView) {
            super(itemView);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
