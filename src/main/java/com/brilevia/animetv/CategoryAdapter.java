/*
 * Binds a list of Category objects to RecyclerView rows, each showing the category title in a
 * card. Tapping a card opens ListArticleActivity and passes the category's url and title as intent
 * extras under the Const keys, so both activities must use the same keys.
 */
package com.brilevia.animetv;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    private Activity activity;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read it directly, so
     * changes to the list appear only after the adapter is notified.
     */
    private ArrayList<Category> listCategory;

    public CategoryAdapter(Activity activity, ArrayList<Category> listCategory) {
        this.activity = activity;
        this.listCategory = listCategory;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // category is final so the anonymous click listener can capture it; each bind installs a
        // new listener, so a recycled card always opens the category of its current position.
        final Category category = listCategory.get(position);

        holder.tvCategroy.setText(category.getTitle());
        holder.cardviewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ListArticleActivity.class)
                        .putExtra(Const.URL_CATEGORY, category.getUrl())
                        .putExtra(Const.CATEGORY_TITLE, category.getTitle()));

            }
        });
    }

    @Override
    public int getItemCount() {
        return listCategory.size();
    }


    /**
     * Looks up both views once, when the row is created, so each bind only sets text and a
     * listener.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {

        private CardView cardviewItem;
        private TextView tvCategroy;

        public CategoryHolder(View itemView) {
            super(itemView);
            cardviewItem = (CardView) itemView.findViewById(R.id.cardview_item);
            tvCategroy = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }
}
