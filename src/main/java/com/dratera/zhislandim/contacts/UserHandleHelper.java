/*
 * Holds the host activity and a user id for user-related actions, and picks a waiting-dialog id
 * from the host's base class.
 */
package com.dratera.zhislandim.contacts;

import android.app.Activity;

import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.blog.BaseActivity;

public class UserHandleHelper {

    protected final Activity activity;
    protected long uid;
    protected int commonWaitingDialogId = -1;


    public UserHandleHelper(Activity activity, long uid) {
        this.activity = activity;
        this.uid = uid;

        // the waiting dialog id depends on which activity base class hosts the helper
        if (activity instanceof FragBaseActivity) {
            commonWaitingDialogId = 1;
        } else if (activity instanceof BaseActivity) {
            commonWaitingDialogId = 100000;
        }

    }

    /**
     * Changes only the user id; the dialog id chosen in the constructor stays.
     */
    public void setIMUserId(long uid) {
        this.uid = uid;
    }

}
