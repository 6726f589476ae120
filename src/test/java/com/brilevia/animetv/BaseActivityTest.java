/*
 * Robolectric tests for BaseActivity and FragmentController, driven through a MainAnime opened
 * with Host.openMain. The first test covers launching activities with their slide animations,
 * toasts, the two progress dialogs, the network check and finishing. The second walks
 * FragmentController through replace and add, with and without back stack entries, in
 * R.id.container.
 */
package com.brilevia.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private MainAnime main;

    @Before
    public void setUp() {
        main = Host.openMain(new Intent(Host.prepare(), MainAnime.class));
        // Discards intents MainAnime started while opening, so each Host.nextStarted below returns
        // one started by the test.
        while (Host.nextStarted() != null) {
        }
    }

    /**
     * Checks the pending enter and exit animations of the latest transition.
     */
    private void assertSlide(int enter, int exit) {
        ShadowActivity shadow = shadowOf(main);
        assertEquals(enter, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(exit, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void showsActivitiesToastsAndDialogsAndFinishesWithTheirSlides() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // Opening forward slides in from the right and out to the left; finishing reverses it.
        main.showActivity(ChapterActivity.class);
        Intent next = Host.nextStarted();
        assertEquals(ChapterActivity.class.getName(), next.getComponent().getClassName());
        assertSlide(R.anim.activity_slide_in_right, R.anim.slide_out_left);
        main.showActivity(ChapterActivity.class, bundle);
        // The bundle arrives under the "extra" key.
        assertEquals("v", Host.nextStarted().getBundleExtra("extra").getString("k"));
        main.showActivityWithFlag(DownloadActivity.class);
        next = Host.nextStarted();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        // getFlags is compared whole, so exactly CLEAR_TOP and CLEAR_TASK must be set and nothing
        // else.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertSlide(R.anim.activity_slide_in_right, R.anim.slide_out_left);

        main.makeToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A null message shows the text "null" instead of failing.
        main.makeToast(null);
        assertEquals("null", ShadowToast.getTextOfLatestToast());
        main.makeToast(R.string.app_name);
        assertEquals(main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());

        // dissmissProgressDialog takes no argument, yet it hides the dialog that
        // showProgressDialog just showed.
        BaseActivity.showProgressDialog(main);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        BaseActivity.dissmissProgressDialog();
        assertFalse(progress.isShowing());

        main.showLoading();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The user cannot cancel the loading dialog; only dismissLoading hides it.
        assertFalse(shadowOf(loading).isCancelable());
        main.dismissLoading();
        assertFalse(loading.isShowing());

        assertTrue(main.isNetworkConnected());
        // Clearing the active network makes isNetworkConnected false.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(main.isNetworkConnected());

        main.finishActivity();
        assertTrue(main.isFinishing());
        assertSlide(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Test
    public void fragmentControllerReplacesAndAddsInTheContainer() {
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = fm.findFragmentById(R.id.container);
        SearchFragment search = new SearchFragment();
        // Replace with a back stack entry named "entry": search takes the container and home is
        // removed.
        FragmentController.replaceFragmentAndAddBackStack(main, search, "entry", R.id.container, "tag");
        fm.executePendingTransactions();
        assertSame(search, fm.findFragmentByTag("tag"));
        assertEquals("entry", fm.getBackStackEntryAt(0).getName());
        assertFalse(home.isAdded());

        LibraryFragment library = new LibraryFragment();
        // Adding keeps search added beneath library; popping removes library and shows search
        // again.
        FragmentController.addFragmentAndAddBackStack(main, library, "more", R.id.container);
        fm.executePendingTransactions();
        assertSame(library, fm.findFragmentById(R.id.container));
        assertTrue(search.isAdded());
        fm.popBackStackImmediate();
        assertFalse(library.isAdded());
        assertSame(search, fm.findFragmentById(R.id.container));

        HomeFragment other = new HomeFragment();
        // Without a back stack, replace removes search and add stacks library on the new home. The
        // count stays at the 1 entry from the first step, since the pop undid the second.
        FragmentController.replaceFragment(main, other, R.id.container);
        fm.executePendingTransactions();
        assertFalse(search.isAdded());
        FragmentController.addFragment(main, library, R.id.container);
        fm.executePendingTransactions();
        assertTrue(other.isAdded());
        assertSame(library, fm.findFragmentById(R.id.container));
        assertEquals(1, fm.getBackStackEntryCount());
    }
}
