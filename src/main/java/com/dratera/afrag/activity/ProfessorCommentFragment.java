/*
 * Fragment whose view comes from the fragment_professor_skill layout and which keeps a Professor
 * given through setData.
 */
package com.dratera.afrag.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.android.dto.activity.Professor;

import java.io.Serializable;

public class ProfessorCommentFragment extends Fragment {

	private Professor professor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_professor_skill, container, false);
	}
	
	/**
	 * Any value that is not a Professor, null included, is ignored and the earlier one stays.
	 */
	public void setData(Serializable serializableExtra) {
		if (serializableExtra instanceof Professor) {
			this.professor = (Professor) serializableExtra;
		}
	}
}
