/*
 * Shows a professor's skill title and description in two text views. setData must be given a
 * Professor before the view is created, because onCreateView reads professor.skill without a null
 * check.
 */
package com.dratera.afrag.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.android.dto.activity.Professor;

import java.io.Serializable;

public class ProfessorSkillFragment extends Fragment{
	private Professor professor;
	TextView tv_review,tv_review2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_professor_skill, container, false);
		tv_review = (TextView) view.findViewById(R.id.tv_review);
		tv_review2 = (TextView) view.findViewById(R.id.tv_review2);
		
		tv_review.setText(professor.skill.title);
		tv_review2.setText(professor.skill.desc);
		return view;
	}
	public void setData(Serializable serializableExtra){
		// A value that is not a Professor is ignored, and the previous professor stays.
		if (serializableExtra instanceof Professor) {
			professor = (Professor) serializableExtra;
		}
	}
}
