/*
 * Binds each Article of a list into an article_item row for a ListView. getView reuses convertView
 * when one is given and otherwise inflates a new row. It then fills the description with an
 * "Updated time: " prefix and the title, and, unless Const.VALUE_SCREEN equals "1", has Picasso
 * load the thumbnail. The list given to the constructor is the one the caller appends to, so
 * calling notifyDataSetChanged shows the new items.
 */
package com.brilevia.animetv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterListItem extends ArrayAdapter<Article> {

    public Activity activity;
    /**
     * These view fields are reassigned on every getView call, so they only ever point at the row
     * currently being bound.
     */
    private TextView tvTitle, tvHit, tvDescription;
    private ImageView imgThumnal;
    /**
     * The same list is handed to super, so the positions getView receives index into it in step
     * with getCount.
     */
    ArrayList<Article> listMovie = null;

    public AdapterListItem(Activity activity,
                                   int resource,
                                   ArrayList<Article> objects) {
        super(activity, resource, objects);
        this.activity = activity;
        this.listMovie = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            row = layoutInflater.inflate(R.layout.article_item, null);
        }

        imgThumnal = (ImageView) row.findViewById(R.id.img_thumbnail);
        tvTitle = (TextView) row.findViewById(R.id.tv_title);
        tvHit = (TextView) row.findViewById(R.id.tv_hit);
        tvDescription = (TextView) row.findViewById(R.id.tv_description);

        Article article = listMovie.get(position);

        try
        {
            if (article.getDecription() != null) {
                tvDescription.setText("Updated time: " + article.getDecription());
            } else {
                tvDescription.setText("");
            }

            tvTitle.setText(article.getTitle());

            // Picasso fills the ImageView asynchronously after getView has already returned the
            // row.
            if (!Const.VALUE_SCREEN.equals("1")) {
                Picasso.with(activity)
                        .load(article.getThumnail())
                        .into(imgThumnal);
            }
        }catch (Exception e){

        }

        return row;
    }

}
