/*
 * Shows Favorite entries as title rows; tapping a row opens DetailArticleActivity with that
 * entry's URL and title. The adapter keeps the list it is given, so clear and addAll change the
 * caller's list too and then redraw every row.
 */
package com.brilevia.animetv;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteHolder> {
    private Activity activity;
    private List<Favorite> listFavorite;


    /**
     * Only the reference is stored, so changes made to the list elsewhere show at the next redraw.
     */
    public FavoriteAdapter(Activity c, List<Favorite> list) {
        activity = c;
        listFavorite = list;
    }

    @Override
    public FavoriteAdapter.FavoriteHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_item, parent, false);
        return new FavoriteAdapter.FavoriteHolder(v);
    }

    @Override
    public void onBindViewHolder(final FavoriteAdapter.FavoriteHolder holder, int position) {
        final Favorite favorite = listFavorite.get(position);
        holder.tvTitle.setText(favorite.title);

        // The listener captures this position's Favorite, so a reused row gets a new listener each
        // time it is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //send title va link
                Intent intent = new Intent(activity, DetailArticleActivity.class);
                intent.putExtra(Const.URL_ARTICLE, favorite.url);
                intent.putExtra(Const.ARTICLE_TITLE, favorite.title);

                activity.startActivity(intent);
            }
        });
    }

    /**
     * Empties the shared list in place.
     */
    public void clear() {
        listFavorite.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Favorite> list) {
        listFavorite.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listFavorite.size();
    }

    class FavoriteHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public FavoriteHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);


        }
    }
}
