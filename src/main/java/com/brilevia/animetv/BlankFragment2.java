package com.brilevia.animetv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 * {@link BlankFragment2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BlankFragment2 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public BlankFragment2() {
        // Required empty public constructor
    }
    EditText edtUrl;
    Button btnOpen;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BlankFragment2.
     */
    public static BlankFragment2 newInstance(String param1, String param2) {
        BlankFragment2 fragment = new BlankFragment2();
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
        View view = inflater.inflate(R.layout.fragment_blank2, container, false);
        edtUrl = (EditText)view.findViewById(R.id.edtUrl);
        btnOpen = (Button)view.findViewById(R.id.btnOpen);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any text containing "http" anywhere is accepted as a URL and handed to the
                    // player unchanged along with a fixed title.
                    if (edtUrl.getText().toString().contains("http")) {

                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                        intent.putExtra("video", edtUrl.getText().toString());
                        intent.putExtra("name", "Play Video From Url");
                        getActivity().startActivity(intent);
                    } else {
                        // Text without "http" is not opened; only a short toast is shown.
                        Toast.makeText(getActivity(), "Enter the wrong url format", Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception e){

                }
            }
        });
        return view;
    }

}
