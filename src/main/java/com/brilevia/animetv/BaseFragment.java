package com.brilevia.animetv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates the subclass layout and binds its views before createView runs, as BaseActivity does.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Binding has already run here, so subclasses can use their @BindView fields in
        // createView.
        createView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void createView(View view);
}
