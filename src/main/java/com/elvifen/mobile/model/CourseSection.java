package com.elvifen.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each section contains a list of {@link CourseData} and a section name.
 */
public class CourseSection implements Serializable{

	private List<CourseData> courseDataList = new ArrayList<CourseData>();
	private String courseSectionName;
	
	
	public List<CourseData> getCourseDataList() {
		return courseDataList;
	}
	/**
	 * Replaces the list by reference, so a null argument makes the add and get methods throw.
	 */
	public void setCourseDataList(List<CourseData> courseDataList) {
		this.courseDataList = courseDataList;
	}
	
	public String getCourseSectionName() {
		return courseSectionName;
	}
	public void setCourseSectionName(String courseSectionName) {
		this.courseSectionName = courseSectionName;
	}
	
	/*
	 * 	Add {@link CourseData} to {@link courseDataList}
	 */
	public void addToCourseDataList(CourseData courseData){
		this.courseDataList.add(courseData);
	}

	
	/**
	 * 	Return {@link CourseData} at <code>courseDataList</code> at selected index
	 */
	public CourseData getFromCourseDataList(int index) {
		return this.courseDataList.get(index);
	}
	
	
	
}
