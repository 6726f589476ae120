/*
 * Shows chapters as rows with title and hour text, inflated from item_detail_chapter and filled
 * from the list given to the constructor, which is read directly. Taps are passed with the row
 * position to an optional listener. When Const.VALUE_SCREEN is "1", the shown title keeps only the
 * part after the word Episode.
 */
package com.brilevia.animetv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class DetailChapterAdapter extends RecyclerView.Adapter<DetailChapterAdapter.MyViewHolder> {
    private Context context;
    /**
     * Null until setClickListener is called; taps are dropped while it is null.
     */
    private ItemClickListener clickListener;
    private ArrayList<DetailChapter> detailChapters;


    public DetailChapterAdapter(Context context, ArrayList<DetailChapter> detailChapters) {
        this.context = context;
        this.detailChapters = detailChapters;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_hour)
        TextView tvHour;
        @BindView(R.id.itemChap)
        LinearLayout itemChap;
        @BindView(R.id.btn_download)
        Button download;

        @BindView(R.id.btn_downloaded)
        Button downloaded;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The download button, the title and the whole row share one handler, so the listener
            // tells them apart by the view it receives; the downloaded button gets no handler
            // here.
            download.setOnClickListener(this);
            tvTitle.setOnClickListener(this);
            itemChap.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed, and that value is passed on unchanged.
                clickListener.onClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_detail_chapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DetailChapter detailChapter = detailChapters.get(position);
        holder.tvTitle.setText(detailChapter.getTitle());
        holder.tvHour.setText(detailChapter.getHour());

        try {
            if (Const.VALUE_SCREEN.equals("1")) {
                String titleRaw = detailChapter.getTitle();
                // Example: "Naruto Episode 12" splits into "Naruto " and " 12", giving "Episode
                // 12" with two spaces; a title without "Episode" has no index 1, the exception is
                // swallowed and the full title set above stays.
                String title = "Episode " + titleRaw.split("Episode")[1];
                holder.tvTitle.setText(title);
            }
        }catch (Exception e){
        }

    }

    @Override
    public int getItemCount() {
        return detailChapters.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(View view, int position);
    }


}
