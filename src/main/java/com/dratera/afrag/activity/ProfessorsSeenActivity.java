/*
 * Hosts a ProfessorListFragment in frag_container and configures it from intent extras: list type,
 * field id and search keyword. The title also comes from an extra. After recreation, the existing
 * fragment is looked up and the extras are reapplied to it, but it is not added a second time.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;

/**浏览过的专家*/
public class ProfessorsSeenActivity extends FragBaseActivity {
	
	/** Activity传入此项，指示列表显示类型 */
	public static final String INTENT_KEY_FOR_LIST_TYPE = "INTENT_KEY_FOR_LIST_TYPE";
	/** Activity传入此项，指示按领域筛选的领域ID */
	public static final String INTENT_KEY_FOR_TYPE = "INTENT_KEY_FOR_TYPE";
	/** Activity传入此项，用来搜索专家 */
	public static final String INTENT_KEY_FOR_KEYWORD = "INTENT_KEY_FOR_KEYWORD";
	
	/** Activity传入此项，指示显示的标题 */
	public static final String INTENT_KEY_FOR_TITLE = "INTENT_KEY_FOR_TITLE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the restored fragment is found here, so the setters below run on it
		// too. Only a newly built fragment is added by the transaction, which avoids a duplicate
		// in the container.
		ProfessorListFragment frag = (ProfessorListFragment) fragmentManager
				.findFragmentById(R.id.frag_container);
		boolean isNew = frag == null;
		if (isNew) {
			frag = new ProfessorListFragment();
		}
		// A missing extra gives list type 1. The field id falls back to 0, and the keyword is null
		// when absent.
		int listType = getIntent().getIntExtra(INTENT_KEY_FOR_LIST_TYPE, 1);
		frag.setListType(listType);
		frag.setTypeId(getIntent().getIntExtra(INTENT_KEY_FOR_TYPE, 0));
		frag.setKeyword(getIntent().getStringExtra(INTENT_KEY_FOR_KEYWORD));
		
		if (isNew) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container,
					frag);
			fragmentTransaction.commit();
		}
		
		// Every branch, including default, does the same thing: it sets the title from
		// INTENT_KEY_FOR_TITLE and enables the back button.
		switch (listType) {
		case 1:
			setTitle(getIntent().getStringExtra(INTENT_KEY_FOR_TITLE));
			enableBackButton();
			break;
		case 2:
			setTitle(getIntent().getStringExtra(INTENT_KEY_FOR_TITLE));
			enableBackButton();
			break;
		case 3:
			setTitle(getIntent().getStringExtra(INTENT_KEY_FOR_TITLE));
			enableBackButton();
			break;
		case 4:
			setTitle(getIntent().getStringExtra(INTENT_KEY_FOR_TITLE));
			enableBackButton();
			break;
		default:
			setTitle(getIntent().getStringExtra(INTENT_KEY_FOR_TITLE));
			enableBackButton();
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	@Override
	protected int titleType() {
		return 2;
	}
	@Override
	public void onTitleClicked(View v, int btnId) {
		super.onTitleClicked(v, btnId);
	}
}
