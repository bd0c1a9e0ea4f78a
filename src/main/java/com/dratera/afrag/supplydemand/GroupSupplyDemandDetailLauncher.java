package com.dratera.afrag.supplydemand;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dratera.afrag.profile.SupDemDisplayActivity;

/**
 * Opens one supply or demand post (from a list row or a supply?id= / require?id= link) in the
 * business display screen, which loads the post by its id.
 */
public class GroupSupplyDemandDetailLauncher {
	/** Kind of post as the links name it: 1 a supply, 2 a demand. */
	public static final int TYPE_SUPPLY = 1;
	public static final int TYPE_DEMAND = 2;

	private final Context context;
	private final long id;
	private final int type;

	public GroupSupplyDemandDetailLauncher(Context context, long id, int type) {
		this.context = context;
		this.id = id;
		this.type = type;
	}

	public void launchDetail() {
		// Posts still being sent (and links without an id) have no server id to show yet.
		if (id <= 0) {
			Toast.makeText(context, type == TYPE_DEMAND ? "该需求暂时无法查看" : "该供应暂时无法查看",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(context, SupDemDisplayActivity.class);
		intent.putExtra(SupDemDisplayActivity.INK_SUPDEM_ID, id);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
