/*
 * Wraps a user list row: it remembers the filled IMUser and offers a context menu that deletes a
 * non-system contact after a confirmation dialog. fill and recycle set and clear that user, and
 * the delete action reads it when clicked.
 */
package com.dratera.zhislandim.contacts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.dratera.afrag.user.UserSectionHolder;
import com.dratera.android.blog.IMClient;
import com.dratera.improtocol.data.IMUser;

public class UserItemHolder extends UserSectionHolder implements View.OnClickListener,
        View.OnCreateContextMenuListener {

    private AlertDialog delContactDialog;
    /**
     * Stays false unless a caller sets it, and while false every context menu request ends in
     * menu.clear().
     */
    public boolean showMenu = false;

    public IMUser user;

    public UserItemHolder(Context context, View.OnClickListener clickListener) {
        super(context);

        // Row clicks go to the listener supplied by the caller, not to this holder.
        getView().setOnClickListener(clickListener);
        setTitleRightType(3);
    }

    @Override
    public void fill(IMUser user) {
        this.user = user;
        super.fill(user);
    }

    @Override
    public void recycle() {
        user = null;
        super.recycle();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Reads user, so the holder must have been filled before the menu opens.
        if (showMenu && !user.isSystem()) {
            menu.setHeaderTitle("请选择需要的操作");
            MenuItem del = menu.add("删除");
            del.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The dialog is built once per holder and reused on later deletes. The message
                    // text is set from the current user each time the dialog is shown.
                    String msg = "将联系人\"" + user.nickname + "\"删除" + "，" + "同时删除与该联系人的聊天记录";
                    if (null == delContactDialog) {
                        delContactDialog = new AlertDialog.Builder(context)
                                .setMessage(msg)
                                .setPositiveButton("删除联系人", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        // Reads the holder's current user field when the button is
                                        // pressed, so the contact removed is the one the holder
                                        // shows at that moment.
                                        IMClient.getInstance().getMessageModule()
                                                .deleteContact(null, user.userId, null);
                                        IMClient.deleteRecentFeedForUser(user.userId);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create();

                        delContactDialog.setCanceledOnTouchOutside(false);
                    }
                    delContactDialog.setMessage(msg);
                    delContactDialog.show();
                    return true;
                }
            });
            // A plain item with no listener of its own.
            menu.add("取消");
        } else {
            menu.clear();
        }
    }
}
