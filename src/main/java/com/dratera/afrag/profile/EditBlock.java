/*
 * Builds a vertical white block with a title, then editable rows, then an add row that always
 * stays last. addRow inserts rows above the add row, up to maxSize counted rows, and the add row
 * is hidden once that limit is reached.
 */
package com.dratera.afrag.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class EditBlock extends LinearLayout {

    int type;
    EditRow rowAdd;
    int maxSize = 5;
    /**
     * Counts rows added through addRow; each removeView call lowers it.
     */
    int curCount;

    public EditBlock(Context context, String title, String bottomTxt, int type, OnClickListener l) {
        super(context);
        this.type = type;
        this.setPadding(EditRow.PADDING_BUS, 0, 0, 0);
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(Color.WHITE);

        // title
        View tmpTitle = EditRow.createTitle(context, title);
        this.addView(tmpTitle);

        // add
        rowAdd = EditRow.createAdd(context, bottomTxt, l);
        rowAdd.setTypeTag(type);
        this.addView(rowAdd);
    }

    public void addRow(EditRow row) {
        if (curCount < maxSize) {
            // Finds the add row's position so that the new row goes just above it.
            int index = this.indexOfChild(rowAdd);
            row.setTypeTag(type);
            this.addView(row, index);
            curCount++;
            rowCountChanged();
        }
    }

    /**
     * Blank rows get no type tag and are not counted, so they do not use up the limit.
     */
    void addBlankRow(EditRow row) {
        int index = this.indexOfChild(rowAdd);
        this.addView(row, index);
    }

    public void setMaxCount(int count) {
        maxSize = count;
        rowCountChanged();
    }

    public void hideAdd() {
        rowAdd.setVisibility(View.GONE);
    }

    public void showAdd() {
        rowAdd.setVisibility(VISIBLE);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        // This lowers the count for every view removed this way, whichever child it is.
        curCount--;
        rowCountChanged();
    }

    private void rowCountChanged() {
        // Example: with maxSize 5, the fifth addRow hides the add row, and removing one row shows
        // it again.
        if (curCount >= maxSize) {
            hideAdd();
        } else {
            showAdd();
        }
    }
}
