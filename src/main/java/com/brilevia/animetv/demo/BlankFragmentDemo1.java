/*
 * Shows a fixed demo list built from four parallel arrays and plays the tapped entry's YouTube
 * video. onCreateView binds the view, fills arrMovie, attaches the adapter and sets a click
 * listener. That listener passes the entry's url field to watchYoutubeVideo as a video id.
 */
package com.brilevia.animetv.demo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilevia.animetv.AdapterListItem;
import com.brilevia.animetv.Article;
import com.brilevia.animetv.LoadMoreListView;
import com.brilevia.animetv.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class BlankFragmentDemo1 extends Fragment {
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;
    AdapterListItem allMovieAdapter;
    ArrayList<Article> arrMovie=new ArrayList<>();
    public BlankFragmentDemo1() {
        // Required empty public constructor
    }

    /**
     * name, img, date and video are read at the same index, so all four must be at least as long
     * as name, whose length bounds the loops.
     */
    String[] name ={"cá mực ngoài biển xa", "chim bồ câu trên bầu trời","chú mèo trong ngôi nhà", "thỏ và cáo trong khu rừng hoang","Hổ và sư tử đánh nhau"};
    String[] img={"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/FCMImages%2Fc350ec_e57da1b0f0a44449b832d9515ca2d7e8_mv2.jpg?alt=media&token=YOUR_TOKEN_1","https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/FCMImages%2Fimages.jpg?alt=media&token=YOUR_TOKEN_2","https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/FCMImages%2Fsoi.jpg?alt=media&token=YOUR_TOKEN_3","https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/FCMImages%2F1234.jpg?alt=media&token=YOUR_TOKEN_4","https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/FCMImages%2F123456.png?alt=media&token=YOUR_TOKEN_5"};
    String[] date={"đươc tải lên ngày 26-11-2020", "đươc tải lên ngày 25-11-2020","đươc tải lên ngày 24-11-2020", "đươc tải lên ngày 20-11-2020","đươc tải lên ngày 18-11-2020"};
    /**
     * YouTube video ids; each is stored as the article URL and later used to build the app and web
     * links.
     */
    String[] video={"bjZv3i0lPH8","4Paa6ftZ37g","J3qAB4SZbao","AFGhjdFjJTw","Ze2mmhomNsY"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_blank_demo1, container, false);
        // Must run before recycler is used, as it assigns that field from the inflated view.
        ButterKnife.bind(this,view);
        // Five identical loops fill the list with the same five entries, 25 rows in total. arrMovie
        // is a field, so it is emptied first for a view built again.
        arrMovie.clear();
        for (int i=0;i<name.length;i++){
            Article article=new Article();
            article.setTitle(name[i]);
            article.setThumnail(img[i]);
            article.setDecription(date[i]);
            article.setUrl(video[i]);
            arrMovie.add(article);
        }
        for (int i=0;i<name.length;i++){
            Article article=new Article();
            article.setTitle(name[i]);
            article.setThumnail(img[i]);
            article.setDecription(date[i]);
            article.setUrl(video[i]);
            arrMovie.add(article);
        }
        for (int i=0;i<name.length;i++){
            Article article=new Article();
            article.setTitle(name[i]);
            article.setThumnail(img[i]);
            article.setDecription(date[i]);
            article.setUrl(video[i]);
            arrMovie.add(article);
        }
        for (int i=0;i<name.length;i++){
            Article article=new Article();
            article.setTitle(name[i]);
            article.setThumnail(img[i]);
            article.setDecription(date[i]);
            article.setUrl(video[i]);
            arrMovie.add(article);
        }
        for (int i=0;i<name.length;i++){
            Article article=new Article();
            article.setTitle(name[i]);
            article.setThumnail(img[i]);
            article.setDecription(date[i]);
            article.setUrl(video[i]);
            arrMovie.add(article);
        }
        allMovieAdapter = new AdapterListItem(getActivity(), 0, arrMovie);
        recycler.setAdapter(allMovieAdapter);
        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes arrMovie, the list the adapter was built from.
                watchYoutubeVideo(arrMovie.get(i).getUrl());
            }
        });
        return view;
    }
    // opens the video in the YouTube app, or in the browser if the app is missing
    public void watchYoutubeVideo( String id){
        // For an id "abc" this gives vnd.youtube:abc for the app, and a watch?v=abc page URL for
        // the browser.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            // Reached only when no activity handles the app link.
            startActivity(webIntent);
        }
    }
}
