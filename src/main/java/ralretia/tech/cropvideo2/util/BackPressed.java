/*
 * Registers a back-press callback that pops the navigation back stack unless a listener handles
 * the press, and ignores presses until a delay runs out. Both constructors tie the callback to the
 * given lifecycle owner and start a one-shot CountDownTimer whose finish sets check. Until then,
 * back presses are taken by the callback and dropped.
 */
package ralretia.tech.cropvideo2.util;

import android.os.CountDownTimer;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;

public class BackPressed {
    private OnBackCallback mListener;

    /**
     * Stays false until the timer finishes, so presses made in the first mDelay milliseconds do
     * nothing at all.
     */
    private boolean check = false;

    private NavController mNavController;

    public interface OnBackCallback {
        boolean clickBack();
    }


    /**
     * Default delay in milliseconds for the four-argument constructor; the five-argument one
     * overwrites it before its timer starts.
     */
    private long mDelay = 500;
    /**
     * Created enabled, so it takes every back press while the owner is active, even before check
     * becomes true.
     */
    private OnBackPressedCallback mCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {

            if (check) {
                if (mListener != null) {
                    // clickBack returning true means the listener handled the press, so the back
                    // stack is left alone.
                    if (!mListener.clickBack()) {
                        mNavController.popBackStack();
                    }
                } else {
                    mNavController.popBackStack();
                }
            }
        }
    };

    public BackPressed(FragmentActivity activity, LifecycleOwner lifecycleOwner, NavController navController, OnBackCallback listener, long time) {
        activity.getOnBackPressedDispatcher().addCallback(lifecycleOwner, mCallback);
        this.mListener = listener;
        this.mNavController = navController;
        this.mDelay = time;


        // Interval equals the total delay, so onTick does no useful work and only onFinish
        // matters.
        new CountDownTimer(mDelay, mDelay) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                check = true;

            }
        }.start();
    }


    public BackPressed(FragmentActivity activity, LifecycleOwner lifecycleOwner, NavController navController, OnBackCallback listener) {
        activity.getOnBackPressedDispatcher().addCallback(lifecycleOwner, mCallback);
        this.mListener = listener;
        this.mNavController = navController;


        new CountDownTimer(mDelay, mDelay) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                check = true;

            }
        }.start();
    }
}
