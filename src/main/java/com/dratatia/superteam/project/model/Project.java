/*
 * Holds one project's fields, its owner, two user lists and its tasks, and lets the project travel
 * between Android components as a Parcelable. The protected constructor used by CREATOR reads the
 * fields in exactly the order writeToParcel writes them. Any field added, removed or moved must
 * change both methods in step, or every later field is read from the wrong bytes. Each list is
 * preceded by a marker byte, 0x01 when present and 0x00 when null. A null list therefore comes
 * back as null, while an empty one comes back empty.
 */
package com.dratatia.superteam.project.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratatia.superteam.model.User;
import com.dratatia.superteam.task.model.TaskModel;

import java.util.ArrayList;

public class Project implements Parcelable
{
	public int id;
	public int companyId;
	public int projectId;
	public String name;
	public String description;
	public String priority;
	public String status;
	public boolean pendingUpdateRequest;
	public String startTime;
	public String endTime;
	public int ownerId;
	public String ownerName;
	public int approvedById;
	public String approvedByName;
	public String approvalNote;
	public int createdById;
	public String createdByName;
	public String createdOn;
	public String lastUpdated;
	public int lastUpdatedBy;
	public boolean active;
	public User owner;
	public ArrayList<User> toUserlist;
	public ArrayList<User> ccUserlist;
	public String transactionID;
	public String isMember;
	public boolean isChecked;
	public String projectRights;
	public ArrayList<TaskModel> taskList;



	public static final Creator<Project> CREATOR = new Creator<Project>()
	{
		@Override
		public Project createFromParcel(Parcel in)
		{
			return new Project(in);
		}

		@Override
		public Project[] newArray(int size)
		{
			return new Project[size];
		}
	};



	public Project() {}

	protected Project(Parcel in)
	{
		id = in.readInt();
		companyId = in.readInt();
		projectId = in.readInt();
		name = in.readString();
		description = in.readString();
		priority = in.readString();
		startTime = in.readString();
		endTime = in.readString();
		// readValue pairs with writeValue below, which records the value's type, so a null owner
		// is restored as null.
		owner = (User) in.readValue((User.class.getClassLoader()));
		ownerId = in.readInt();
		ownerName = in.readString();
		status = in.readString();
		// Booleans travel as one byte, and any nonzero byte reads as true.
		active = in.readByte() != 0;
		approvedById = in.readInt();
		approvedByName = in.readString();
		approvalNote = in.readString();
		createdById = in.readInt();
		createdByName = in.readString();
		createdOn = in.readString();
		lastUpdated = in.readString();
		lastUpdatedBy=in.readInt();
		projectRights = in.readString();

		// The marker byte decides whether a list follows; its elements are rebuilt with the class
		// loader of User or TaskModel.
		if (in.readByte() == 0x01)
		{
			toUserlist = new ArrayList<User>();
			in.readList(toUserlist, User.class.getClassLoader());
		}
		else
		{
			toUserlist = null;
		}

		if (in.readByte() == 0x01)
		{
			ccUserlist = new ArrayList<User>();
			in.readList(ccUserlist, User.class.getClassLoader());
		}
		else
		{
			ccUserlist = null;
		}

		if (in.readByte() == 0x01)
		{
			taskList = new ArrayList<TaskModel>();
			in.readList(taskList, TaskModel.class.getClassLoader());
		}
		else
		{
			taskList = null;
		}

		// These four fields come after the lists on both sides, so they must keep this position in
		// both methods.
		transactionID=in.readString();
		pendingUpdateRequest=in.readByte()!=0;
		isMember=in.readString();
		isChecked=in.readByte()!=0;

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
		dest.writeInt(companyId);
		dest.writeInt(projectId);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(priority);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeValue(owner);
		dest.writeInt(ownerId);
		dest.writeString(ownerName);
		dest.writeString(status);
		// Written as 0x01 or 0x00 to match the nonzero test used when reading.
		dest.writeByte((byte) (active ? 0x01 : 0x00));
		dest.writeInt(approvedById);
		dest.writeString(approvedByName);
		dest.writeString(approvalNote);
		dest.writeInt(createdById);
		dest.writeString(createdByName);
		dest.writeString(createdOn);
		dest.writeString(lastUpdated);
		dest.writeInt(lastUpdatedBy);
		dest.writeString(projectRights);

		if (toUserlist == null)
		{
			dest.writeByte((byte) (0x00));
		}
		else
		{
			dest.writeByte((byte) (0x01));
			dest.writeList(toUserlist);
		}

		if (ccUserlist == null)
		{
			dest.writeByte((byte) (0x00));
		}
		else
		{
			dest.writeByte((byte) (0x01));
			dest.writeList(ccUserlist);
		}

		if (taskList == null)
		{
			dest.writeByte((byte) (0x00));
		}
		else
		{
			dest.writeByte((byte) (0x01));
			dest.writeList(taskList);
		}

		dest.writeString(transactionID);
		dest.writeByte((byte) (pendingUpdateRequest ? 0x01 : 0x00));
		dest.writeString(isMember);
		dest.writeByte((byte) (isChecked ? 0x01 : 0x00));
	}
}
