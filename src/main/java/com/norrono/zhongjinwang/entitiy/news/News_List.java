/*
 * A news list entry that moves between screens as a Parcelable; NewsNewTextActivity reads it back
 * from an intent extra.
 */
package com.norrono.zhongjinwang.entitiy.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻列表条目
 */
public class News_List implements Parcelable {
	private String Art_Code;
	private String Art_Title;
	private String Art_ShowTime;

	public News_List(String art_Code, String art_Title, String art_ShowTime) {
		Art_Code = art_Code;
		Art_Title = art_Title;
		Art_ShowTime = art_ShowTime;
	}

	public String getArt_Code() {
		return Art_Code;
	}

	public String getArt_Title() {
		return Art_Title;
	}

	public String getArt_ShowTime() {
		return Art_ShowTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes in the order code, title, time; createFromParcel must read in the same order.
		dest.writeString(Art_Code);
		dest.writeString(Art_Title);
		dest.writeString(Art_ShowTime);
	}

	public static final Creator<News_List> CREATOR = new Creator<News_List>() {
		@Override
		public News_List createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the three reads fill code, title and time
			// in the order they were written.
			return new News_List(source.readString(), source.readString(), source.readString());
		}

		@Override
		public News_List[] newArray(int size) {
			return new News_List[size];
		}
	};
}
