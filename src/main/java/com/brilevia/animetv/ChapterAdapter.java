/*
 * Shows each Chapter as a row holding one image and loads the chapter's thumbnail url into it with
 * Picasso. The row count is the size of the list passed to the constructor, which is kept by
 * reference.
 */
package com.brilevia.animetv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterHolder> {

    private Activity activity;
    private ArrayList<Chapter> listChapter;

    public ChapterAdapter(Activity activity, ArrayList<Chapter> listChapter) {
        this.activity = activity;
        this.listChapter = listChapter;
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item, parent, false);
        return new ChapterHolder(v);
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, int position) {
        // Picasso loads the image asynchronously; loading into a recycled ImageView replaces any
        // earlier request still pending for that view.
        Chapter chapter = listChapter.get(position);

        // display image; a chapter with no src gets no thumbnail
        Picasso.with(activity).load("".equals(chapter.getThumnail()) ? null : chapter.getThumnail())
                .into(holder.imgThumnal);


    }

    @Override
    public int getItemCount() {
        return listChapter.size();
    }


    /**
     * Caches the image view so each bind skips the lookup.
     */
    class ChapterHolder extends RecyclerView.ViewHolder {

        private ImageView imgThumnal;

        public ChapterHolder(View itemView) {
            super(itemView);
            imgThumnal = (ImageView) itemView.findViewById(R.id.imv_source);
        }
    }
}
