/*
 * Gson model grouping experts by category: the "datas" list holds categories, each with an id,
 * pid, title and a list of Professor. The list field is private and reached through its getter and
 * setter, while Gson fills it directly by reflection.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfessorType  implements  Serializable{


    @SerializedName("datas")
    private List<ProfessorTypeData> datas;

    public List<ProfessorTypeData> getDatas() {
        return datas;
    }

    public void setDatas(List<ProfessorTypeData> datas) {
        this.datas = datas;
    }

    public class  ProfessorTypeData implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("pid")
        public String pid;
        @SerializedName("title")
        public String title;
        @SerializedName("experts")
        public List<Professor> experts;
    }
}
