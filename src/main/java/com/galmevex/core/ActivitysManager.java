/*
 * Tracks open activities on a stack of weak references so screens can be found by class and
 * finished one at a time, all at once, or all except the home screen. One static lock guards the
 * stack, which is created lazily in addActivity. Methods that read the stack without a null check
 * need addActivity to have run first. Each add also prunes entries whose activity has been
 * collected.
 */
package com.galmevex.core;

import android.app.Activity;
import android.content.Context;

import com.galmevex.ui.activity.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivitysManager {

    private static ActivitysManager mAppManager;

    /**
     * Shared by singleton creation and every stack operation.
     */
    private static Object mLock = new Object();
    /**
     * Oldest added activity at the bottom, newest on top.
     */
    private Stack<WeakReference<Activity>> mActivityStack;

    private ActivitysManager() {
    }

    /**
     * The lock is taken on every call, not just the first, so two threads never create separate
     * instances.
     */
    public static ActivitysManager getInstance() {
        synchronized (mLock) {
            if (mAppManager == null) {
                mAppManager = new ActivitysManager();
            }
        }
        return mAppManager;
    }

    public int getCount() {
        return mActivityStack.size();
    }

    /**
     * Returns the live stack itself, so changes made by a caller alter the manager's state.
     */
    public Stack<WeakReference<Activity>> getActivityStack() {
        return mActivityStack;
    }

    public void addActivity(Activity activity) {
        WeakReference<Activity> reference = new WeakReference<>(activity);
        synchronized (mLock) {
            if (mActivityStack == null) {
                mActivityStack = new Stack<>();
            }
            mActivityStack.add(reference);
        }
        // Runs after the lock is released; the prune takes the lock again on its own.
        removeNoValidActivity();
    }

    /**
     * Dead entries are gathered first and removed in one removeAll, so the index loop never shifts
     * under removals. WeakReference compares by identity, so only those exact entries go.
     */
    private void removeNoValidActivity() {
        synchronized (mLock) {
            if (null != mActivityStack && mActivityStack.size() > 0) {
                List<WeakReference<Activity>> toDeleteList = new ArrayList<>();
                int size = mActivityStack.size();
                for (int i = 0; i < size; i++) {
                    if (mActivityStack.get(i) == null || mActivityStack.get(i).get() == null) {
                        toDeleteList.add(mActivityStack.get(i));
                    }
                }
                if (toDeleteList.size() > 0) {
                    mActivityStack.removeAll(toDeleteList);
                }
            }
        }
    }

    /**
     * Throws NoSuchElementException if the stack exists but is empty.
     */
    public WeakReference<Activity> getTopActivity() {
        synchronized (mLock) {
            return mActivityStack.lastElement();
        }
    }

    /**
     * Scans from the oldest entry and returns the first live, non-finishing activity whose class
     * is exactly cls; a subclass instance does not match. Returns null when nothing matches.
     */
    public Activity getActivity(Class<?> cls) {
        WeakReference<Activity> reference = null;
        synchronized (mLock) {
            for (WeakReference<Activity> activityWeakReference : mActivityStack) {
                if (activityWeakReference != null && activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()
                        && activityWeakReference.get().getClass().equals(cls)) {
                    reference = activityWeakReference;
                    break;
                }
            }
        }
        return reference != null ? reference.get() : null;
    }

    public void killTopActivity() {
        WeakReference<Activity> reference = null;
        synchronized (mLock) {
            reference = mActivityStack.lastElement();
        }
        killActivity(reference);
    }

    public boolean isActivityActive(Class<?> cls) {
        if (null == mActivityStack) {
            return false;
        }
        WeakReference<Activity> reference = null;
        synchronized (mLock) {
            for (WeakReference<Activity> activityWeakReference : mActivityStack) {
                if (activityWeakReference != null && activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()
                        && activityWeakReference.get().getClass().equals(cls)) {
                    reference = activityWeakReference;
                    break;
                }
            }
        }
        return reference != null;
    }

    /**
     * Does nothing if the activity is gone or already finishing, and such entries stay on the
     * stack until the next prune. Otherwise the entry is removed before finish is called, and the
     * reference is cleared last.
     */
    public void killActivity(WeakReference<Activity> reference) {
        synchronized (mLock) {
            if (reference != null && reference.get() != null && !reference.get().isFinishing()) {
                mActivityStack.remove(reference);
                reference.get().finish();
                reference.clear();
            }
        }
    }

    public void killActivity(Class<?> cls) {
        if (null == mActivityStack) {
            return;
        }
        WeakReference<Activity> reference = null;
        synchronized (mLock) {
            for (WeakReference<Activity> activityWeakReference : mActivityStack) {
                if (activityWeakReference != null && activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()
                         && activityWeakReference.get().getClass().equals(cls)) {
                    reference = activityWeakReference;
                    break;
                }
            }
            if (reference != null) {
                // Entering the same monitor again is allowed because Java locks are reentrant.
                // Only the oldest matching instance is finished.
                killActivity(reference);
            }
        }
    }

    /**
     * Finishes each live, non-finishing activity, then empties the whole stack, including dead or
     * finishing entries.
     */
    public void killAllActivity() {
        synchronized (mLock) {
            int size = mActivityStack.size();
            for (int i = 0; i < size; i++) {
                if (null != mActivityStack.get(i) && mActivityStack.get(i).get() != null
                        && !mActivityStack.get(i).get().isFinishing()) {
                    Activity activity = mActivityStack.get(i).get();
                    mActivityStack.get(i).clear();
                    activity.finish();
                }
            }
            mActivityStack.clear();
        }
    }

    /**
     * Finishes every tracked activity except HomeActivity instances, then clears the whole stack.
     * A surviving HomeActivity is therefore untracked until it is added again.
     */
    public void backHome()
    {
        synchronized (mLock) {
            int size = mActivityStack.size();
            for (int i = 0; i < size; i++) {
                if (null != mActivityStack.get(i) && mActivityStack.get(i).get() != null
                        && !mActivityStack.get(i).get().isFinishing()) {
                    Activity activity = mActivityStack.get(i).get();
                    if (!(activity  instanceof HomeActivity))
                    {
                        mActivityStack.get(i).clear();
                        activity.finish();
                    }

                }
            }
            mActivityStack.clear();
        }
    }



    /**
     * Finishes all tracked activities, then System.exit(0) ends the process; an exception on the
     * way is ignored.
     */
    public void AppExit(Context context) {
        try {
            killAllActivity();
            System.exit(0);
        } catch (Exception e) {
        }
    }

}
