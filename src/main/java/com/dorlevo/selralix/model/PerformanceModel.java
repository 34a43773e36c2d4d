/*
 * Top-level performance response: Gson fills the today, week and month summary objects and a user
 * list from the matching JSON keys. The summary getters are @Bindable, so a layout can bind
 * through them into the nested models' own bindable counts.
 */
package com.dorlevo.selralix.model;

import android.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PerformanceModel extends GeneralResponse {

    @SerializedName("today")
    private TodaysModel todaysModel;

    @SerializedName("week")
    private PastSevenDaysModel pastSevenDays;

    @SerializedName("month")
    private ThisMonthModel thisMonthModel;

    @SerializedName("user")
    private ArrayList<UserModel> user;

    public ArrayList<UserModel> getUser() {
        return user;
    }

    public void setUser(ArrayList<UserModel> user) {
        this.user = user;
    }

    @Bindable
    public ThisMonthModel getThisMonthModel() {
        return thisMonthModel;
    }

    public void setThisMonthModel(ThisMonthModel thisMonthModel) {
        this.thisMonthModel = thisMonthModel;
    }

    @Bindable
    public TodaysModel getTodaysModel() {
        return todaysModel;
    }

    public void setTodaysModel(TodaysModel todaysModel) {
        this.todaysModel = todaysModel;
    }

    @Bindable
    public PastSevenDaysModel getPastSevenDays() {
        return pastSevenDays;
    }

    public void setPastSevenDays(PastSevenDaysModel pastSevenDays) {
        this.pastSevenDays = pastSevenDays;
    }

    @Override
    public String toString() {
        // Each nested model prints through its own toString, and a section missing from the
        // response prints as "null".
        return "PerformanceModel{" +
                "todaysModel=" + todaysModel +
                ", pastSevenDays=" + pastSevenDays +
                ", thisMonthModel=" + thisMonthModel +
                '}';
    }
}
