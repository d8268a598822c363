/*
 * Describes one project member row: the static constants name the project_member table and its
 * columns for ProjectMemberDAO's queries, and the public fields carry one row's values. As a
 * Parcelable it writes id, user id, project id, member type, right, active byte, username and
 * contact number. The protected constructor reads them back in that same order, which differs from
 * the column order and must be kept in step between the two methods.
 */
package com.dratatia.superteam.project.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectMember implements Parcelable
{
	public static final String TABLE_NAME = "project_member";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_USER_ID = "userid";
	public static final String COLUMN_NAME_USERNAME = "username";
	public static final String COLUMN_NAME_PROJECT_ID = "projectid";
	public static final String COLUMN_NAME_MEMBER_TYPE = "membertype";
	public static final String COLUMN_PROJECT_RIGHT ="projectright";
	public static final String COLUMN_NAME_ACTIVE = "active";
	public static final String COLUMN_NAME_CONTACT_NO = "contact_num";



	public int id;
	public int userId;
	public String username;
	public int projectId;
	public String memberType;
	public String projectRight;
	public boolean active;
	public String contact_num;


	public static final Creator<ProjectMember> CREATOR = new Creator<ProjectMember>()
	{
		@Override
		public ProjectMember createFromParcel(Parcel in)
		{
			return new ProjectMember(in);
		}

		@Override
		public ProjectMember[] newArray(int size)
		{
			return new ProjectMember[size];
		}
	};

	public ProjectMember() {}

	protected ProjectMember(Parcel in)
	{
		id = in.readInt();
		userId = in.readInt();
		projectId=in.readInt();
		memberType=in.readString();
		projectRight=in.readString();
		// Any nonzero byte restores active as true, matching the 0x01 written below.
		active = in.readByte() != 0;
		username=in.readString();
		contact_num=in.readString();

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(id);
		dest.writeInt(userId);
		dest.writeInt(projectId);
		dest.writeString(memberType);
		dest.writeString(projectRight);
		dest.writeByte((byte) (active ? 0x01 : 0x00));
		dest.writeString(username);
		dest.writeString(contact_num);
	}
}
