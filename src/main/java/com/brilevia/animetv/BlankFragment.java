/*
 * Lists the device's videos from MediaStore in a two-column grid. onCreateView sets up the
 * RecyclerView and calls init, which checks the read-storage permission. If it is granted,
 * fn_video runs at once; otherwise read and write storage are requested, and
 * onRequestPermissionsResult runs fn_video for the first granted result. fn_video queries external
 * videos newest first, builds a ModelVideo per row into al_video, sets a new AdapterVideoFolder,
 * and hides the empty-state text when at least one video was found.
 */
package com.brilevia.animetv;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * {@link BlankFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BlankFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Request code passed to requestPermissions and matched by the switch in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    private String mParam1;
    private String mParam2;
    public RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    AdapterVideoFolder obj_adapter;
    /**
     * Cleared at the start of every fn_video call, so each call rebuilds the list from scratch.
     */
    ArrayList<ModelVideo> al_video = new ArrayList<>();
    TextView tvEmty;

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BlankFragment.
     */
    public static BlankFragment newInstance(String param1, String param2) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view1);
        // The 2 is the grid's span count, giving two columns.
        recyclerViewLayoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        tvEmty = (TextView)view.findViewById(R.id.tvEmty);
        init();

        return  view;
    }

    private void init() {
        fn_checkpermission();
    }

    //check the runtime permission
    private void fn_checkpermission() {
        // Only read access is checked here, but the request below asks for both read and write.
        if(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Fragment.requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_PERMISSIONS);
        }else {
            fn_video();
        }
    }

    //Get videos from sdcard or any storage
    public void fn_video(){
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Video.Thumbnails.DATA names the same _data column as Media.DATA, so str_thumb receives
        // the file path as well.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Thumbnails.DATA ,MediaStore.Video.Media.DISPLAY_NAME};
        al_video.clear();
        // DATE_TAKEN DESC puts the newest videos first.
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN+" DESC");
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        // DISPLAY_NAME, the file name, is stored as the model name.
        int column_index_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
        int column_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int thum = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);

        // The cursor starts before the first row, so moveToNext visits each row once and skips the
        // loop entirely when nothing matches.
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);
            Log.e("Column", absolutePathOfImage);
            Log.e("Folder", cursor.getString(column_index_name));
            Log.e("column_id", cursor.getString(column_id));
            Log.e("thum", cursor.getString(thum));

            ModelVideo obj_model = new ModelVideo();
            // Every video starts out unselected.
            obj_model.setBoolean_selected(false);
            obj_model.setStr_path(absolutePathOfImage);
            obj_model.setStr_thumb(cursor.getString(thum));
            obj_model.setName(cursor.getString(column_index_name));

            al_video.add(obj_model);

        }
        cursor.close();
        // A new adapter is built on each call, over the rebuilt al_video.
        obj_adapter = new AdapterVideoFolder(getActivity(),al_video,getActivity());
        recyclerView.setAdapter(obj_adapter);
        Log.d("debugbb", "fn_video: okkkkkkk");
        try {
            // tvEmty stays visible unless at least one video was added.
            if(al_video.size() > 0) {
                tvEmty.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

    }

    //Get the permission result. It will call the fn_video function to get all videos from sdcard or any storage
    int count = 1;
    /**
     * count makes only the first granted entry call fn_video. Example: when both permissions are
     * granted, i = 0 loads the videos and raises count to 2, and i = 1 skips the call. count is
     * never reset, so a later grant on the same instance does not reload.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // Each result is checked on its own, and every denied entry shows its own toast.
                // Example: read granted and write denied gives one load and one toast.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if(count == 1){
                            Log.d("debug", "onRequestPermissionsResult: ");
                            fn_video();
                        }
                        count++;
                    } else {
                        Toast.makeText(getActivity(), "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

}
