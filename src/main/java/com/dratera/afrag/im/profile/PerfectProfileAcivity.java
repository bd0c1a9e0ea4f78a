/*
 * Hosts PerfectProfileFrag in frag_container for profile completion. On recreation it reuses the
 * restored fragment instead of adding another. Back and the left bar button are disabled, so
 * toHome is the exit here: it clears the user-guide preference and finishes with RESULT_OK.
 * Activity results are handed straight to the fragment.
 */
package com.dratera.afrag.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.improtocol.UserPreference;

public class PerfectProfileAcivity extends FragBaseActivity {
	private PerfectProfileFrag perfectProfileFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager has already restored the fragment, and adding a
		// new one would stack a second copy.
		if (savedInstanceState != null
				&& fragmentManager.findFragmentById(R.id.frag_container) instanceof PerfectProfileFrag) {
			perfectProfileFrag = (PerfectProfileFrag) fragmentManager.findFragmentById(R.id.frag_container);
		} else {
			perfectProfileFrag=new PerfectProfileFrag();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(R.id.frag_container, perfectProfileFrag);
			fragmentTransaction.commit();
		}

        setTitle("完善个人资料");
        disableLeftBarButton();
	}

    @Override
    protected int titleType() {
        return 2;
    }

    @Override
    public void onTitleClicked(View view, int tagId) {
        super.onTitleClicked(view, tagId);
    }

	public void toHome(){
		UserPreference.getInstance().setUserGuide(false);
		setResult(RESULT_OK);
		finish();
	}

	// back is blocked while the profile is being completed
	@Override
	public void onBackPressed() {
		
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to the fragment directly; super is not called.
		perfectProfileFrag.onActivityResult(requestCode, resultCode, data);
	}
	
}
