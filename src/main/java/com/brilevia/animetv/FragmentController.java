/*
 * Static helpers that each run one fragment transaction on the activity behind the given context.
 * They either replace or add a fragment in the container with id `layout`, with or without a
 * back-stack entry. The context must be an AppCompatActivity, or the cast throws
 * ClassCastException.
 */
package com.brilevia.animetv;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class FragmentController {
    /**
     * `tag` names the back-stack entry, while `str` is the fragment's own tag for later lookup by
     * tag.
     */
    public static void replaceFragmentAndAddBackStack(Context context, Fragment newFragment, String tag, int layout, String str) {
        FragmentTransaction beginTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(layout, newFragment, str);
        beginTransaction.addToBackStack(tag);
        beginTransaction.commit();
    }

    public static void replaceFragment(Context context, Fragment newFragment, int layout) {
        FragmentTransaction beginTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(layout, newFragment);
        // commitAllowingStateLoss still runs after the activity has saved its state, where commit
        // would throw IllegalStateException; the change can be lost on restore.
        beginTransaction.commitAllowingStateLoss();
    }

    public static void addFragmentAndAddBackStack(Context context, Fragment newFragment, String tag, int layout) {
        FragmentTransaction beginTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        // add puts newFragment over whatever the container already holds, so the earlier fragment
        // stays; popping the back stack removes the new one.
        beginTransaction.add(layout, newFragment);
        beginTransaction.addToBackStack(tag);
        beginTransaction.commit();
    }

    public static void addFragment(Context context, Fragment newFragment, int layout) {
        FragmentTransaction beginTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        beginTransaction.add(layout, newFragment);
        beginTransaction.commit();
    }
}
