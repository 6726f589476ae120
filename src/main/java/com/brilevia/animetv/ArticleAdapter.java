/*
 * RecyclerView adapter over a list of Articles in which a null entry stands for a loading row.
 * getItemViewType maps null to TYPE_LOAD and any other entry to TYPE_ITEM, and onCreateViewHolder
 * inflates row_load or article_item to match. onBindViewHolder fills article rows and makes title
 * and thumbnail taps open DetailArticleActivity and update the recent table. Binding the last
 * position calls the OnLoadMoreListener. isLoading blocks repeat calls until the caller runs
 * notifyDataChanged, and isMoreDataAvailable stops them for good once the caller sets it false.
 */
package com.brilevia.animetv;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private final int TYPE_ITEM = 0;
    private final int TYPE_LOAD = 1;
    /**
     * The caller's list: getItemCount reads its size live, so the caller adds entries and then
     * calls notifyDataChanged.
     */
    private ArrayList<Article> listAticle;

    /**
     * Holder for the loading row; onBindViewHolder binds nothing into it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView){
            super(itemView);

        }
    }

    /**
     * Called from onBindViewHolder when the last position is bound, at most once per loading
     * cycle.
     */
    public interface OnLoadMoreListener{
        void onLoadMore();
    }

     class ArticleHolder extends RecyclerView.ViewHolder {

         private TextView tvTitle;
         private TextView tvChapter;
         private TextView tvHit;
         private TextView tvDescription;
         private ImageView imgThumnal;

        public ArticleHolder(View itemView) {
            super(itemView);

            imgThumnal =  itemView.findViewById(R.id.img_thumbnail);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvChapter = (TextView) itemView.findViewById(R.id.tv_chapter);
            tvHit = (TextView) itemView.findViewById(R.id.tv_hit);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);

        }
    }

    public ArticleAdapter(Activity activity, ArrayList<Article> listAticle) {
        this.activity = activity;
        this.listAticle = listAticle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

       LayoutInflater layoutInflater = LayoutInflater.from(activity);

       if(viewType == TYPE_ITEM) {
           View view = layoutInflater.inflate(R.layout.article_item, parent, false);
           vh = new ArticleHolder(view);
       } else {
           View view = layoutInflater.inflate(R.layout.row_load, parent, false);
           vh = new LoadHolder(view);
       }

       return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //check for load more
        if(position >= (getItemCount() - 1) && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Null entries are loading rows and get no data bound.
        if(getItemViewType(position) == TYPE_ITEM) {
            final Article article = listAticle.get(position);

            ArticleHolder viewHolder = (ArticleHolder) holder;

            viewHolder.tvTitle.setText(article.getTitle());
            viewHolder.tvChapter.setText(article.getChapter());
            viewHolder.tvHit.setText(article.getHit());

            if (article.getDecription() != null) {
                viewHolder.tvDescription.setText(article.getDecription() + " ...");
            } else {
                viewHolder.tvDescription.setText("");
            }

            // Picasso rejects an empty string path but accepts null, so "" is mapped to null
            // before loading.
            Picasso.with(activity)
                    .load("".equals(article.getThumnail()) ? null : article.getThumnail())
                    .into(viewHolder.imgThumnal);

            // Listeners are set again on each bind because holders are recycled, and each one
            // captures this bind's article.
            viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Intent intent = new Intent(activity, DetailArticleActivity.class);
                  intent.putExtra(Const.URL_ARTICLE, article.getUrl());
                    intent.putExtra(Const.ARTICLE_TITLE, article.getTitle());

                    activity.startActivity(intent);

                    // The same recent-table update as in the title listener: delete any existing
                    // record for the URL, then insert it.
                    int num = DatabaseHelper.getIntance(activity).countRecentUrl(article.getUrl());
                    if(num != 0) {
                        DatabaseHelper.getIntance(activity).deleteRecent(article.getUrl());
                    }
                    DatabaseHelper.getIntance(activity).insertRecent(article.getTitle(), article.getUrl());
                }
            });

            viewHolder.imgThumnal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, DetailArticleActivity.class);
                    intent.putExtra(Const.URL_ARTICLE, article.getUrl());
                    intent.putExtra(Const.ARTICLE_TITLE, article.getTitle());

                    activity.startActivity(intent);

                    int num = DatabaseHelper.getIntance(activity).countRecentUrl(article.getUrl());
                    if(num != 0) {
                        DatabaseHelper.getIntance(activity).deleteRecent(article.getUrl());
                    }
                    DatabaseHelper.getIntance(activity).insertRecent(article.getTitle(), article.getUrl());
                }
            });

            viewHolder.tvChapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list is what marks a loading row.
        if(listAticle.get(position) == null) {
            return TYPE_LOAD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return listAticle.size();
    }

    //loadmore
    public OnLoadMoreListener loadMoreListener;
    /**
     * isLoading is set when a load is requested and cleared by notifyDataChanged;
     * isMoreDataAvailable stays true until setMoreDataAvailable(false).
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * The adapter is notified first and the flag cleared afterwards, so the next bind of the last
     * row can request another load.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }
}
