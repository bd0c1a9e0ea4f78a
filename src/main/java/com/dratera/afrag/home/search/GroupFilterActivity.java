/*
 * Opens the shared selection screen, FragSelectActivity, for picking business abilities, and
 * supplies the data that screen lists. Both launch methods fill a FragParam with the static
 * abilityListener and start the screen for a result under the extra key "frag_com". The second
 * method also turns a serialized tag list into abilities that start out selected. abilityListener
 * later loads every ability from the local database, shows each one by name and matches selections
 * by name.
 */
package com.dratera.afrag.home.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratera.afrag.lookfor.TagFilterResultActivity;
import com.dratera.afrag.select.FragSelect;
import com.dratera.afrag.select.FragSelectActivity;
import com.dratera.afrag.select.SelectProvinceCity;
import com.dratera.android.datacache.OrmDBHelper;
import com.dratera.android.dto.business.ZHLightBusAbility;
import com.dratera.lib.util.ByteUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupFilterActivity {

    /**
     * The caller's item is passed through unchanged as the preselection, and isSelectable and
     * maxSize are left unset.
     */
    public static void launch(Activity activity,
            Serializable selectedItem, int requestCode) {
        FragSelectActivity.FragParam param = new FragSelectActivity.FragParam();
        param.dataListener = abilityListener;
        param.title = "筛选";
        param.isMultiSelect = false;
        param.selectedItem = selectedItem;
        param.type = 101;

        Intent intent = new Intent(activity, FragSelectActivity.class);
        intent.putExtra("frag_com", param);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity activity, String title,
            Serializable selectedItem, boolean isSelectable, int maxSize,
            int requestCode) {
        ArrayList<ZHLightBusAbility> listAbi = new ArrayList<ZHLightBusAbility>();
        // selectedItem must be a byte array or null, or this cast throws ClassCastException. A
        // null input gives a null tag list and so an empty preselection, which is what
        // SearchGroupActivity's call produces.
        ArrayList<String> tagList = (ArrayList<String>) getBusTags((byte[]) selectedItem);
        List<ZHLightBusAbility> abilities = OrmDBHelper.getHelper()
                .getLightBusDao().getAbilities();
        // Tag order is kept and names must match exactly: tags ["B","A"] against abilities named
        // A, B and C give [B, A]. An unknown tag adds nothing, and a tag that matches two
        // abilities adds both.
        if (tagList != null) {
            for (String busTag : tagList) {
                for (ZHLightBusAbility abi : abilities) {
                    if (abi.name.equals(busTag)) {
                        listAbi.add(abi);
                    }
                }
            }
        }
        FragSelectActivity.FragParam param = new FragSelectActivity.FragParam();
        param.dataListener = abilityListener;
        param.title = title;
        param.selectedItem = listAbi;
        param.isMultiSelect = false;
        param.isSelectable = isSelectable;
        param.maxSize = maxSize;
        param.type = 101;

        Intent intent = new Intent(activity, FragSelectActivity.class);
        intent.putExtra("frag_com", param);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Being static, it holds no reference to any calling Activity; FragSelectActivity calls it to
     * fill and compare its list.
     */
    private final static FragSelect.SelectDataListener abilityListener = new FragSelect.SelectDataListener() {

        private static final long serialVersionUID = 1L;

        @Override
        public void loadNormal(Serializable instance, FragSelect.SelectCallback callback) {
            // Reads all abilities from the local database on every load and reports them in one
            // go, converted by SelectProvinceCity.convertFrom.
            List<ZHLightBusAbility> abilityList = OrmDBHelper.getHelper()
                    .getLightBusDao().getAbilities();
            callback.onLoadSuccessFully(SelectProvinceCity
                    .convertFrom(abilityList));
        }

        @Override
        public String convertToString(Serializable item) {
            return ((ZHLightBusAbility) item).name;
        }

        @Override
        public boolean isEqual(Serializable selectedItem, Serializable item) {
            ZHLightBusAbility lb = (ZHLightBusAbility) item;
            ZHLightBusAbility lb2 = (ZHLightBusAbility) selectedItem;
            // Equality rests on the name alone, so two distinct abilities that share a name both
            // show as selected.
            return lb2.name.equals(lb.name);
        }
    };

    public interface OnBusClickListener {
        public void onBusClicked(Context ctx, String regex, String text);
    }

    protected final OnBusClickListener mOnBusClickListener = new OnBusClickListener() {

        @Override
        public void onBusClicked(Context ctx, String regex, String text) {
            // Opens the tag result screen with the clicked text stored under "tag".
            Intent intent = new Intent(ctx, TagFilterResultActivity.class);
            intent.putExtra("tag", text);
            ctx.startActivity(intent);

        }
    };

    private static List<String> busTags = null;

    /**
     * Decodes the given array on every call. The result is null when the array is null.
     */
    private static List<String> getBusTags(byte[] businesses) {
        // busTags is a shared static field, and resetting it first keeps a null input from
        // returning the previous call's list.
        busTags = null;
        if (businesses != null) {
            busTags = (List<String>) ByteUtil.deserialize(businesses);
        }
        return busTags;
    }
}
