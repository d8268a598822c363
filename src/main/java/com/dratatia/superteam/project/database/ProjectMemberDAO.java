/*
 * Reads and writes rows of the project member table through the database handle inherited from
 * TeamWorksDBDAO, taking table and column names from ProjectMember's constants. Members are
 * inserted one at a time from a model object, or in bulk from a JSON array inside one transaction.
 * They are read back as ProjectMember lists filtered by project and optionally by member type, or
 * as a list of assigned user ids, and deleted by row id or by project. The read methods catch and
 * print errors, so callers get an empty or partial list, or false, instead of an exception.
 */
package com.dratatia.superteam.project.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.project.model.ProjectMember;
import com.dratatia.superteam.util.Constant;

import java.util.ArrayList;

import org.json.JSONArray;

public class ProjectMemberDAO extends TeamWorksDBDAO
{
	public ProjectMemberDAO(Context context)
	{
		super(context);
	}

	/**
	 * Inserts one row and returns its id, or -1 when SQLite reports a failed insert; projectRight
	 * is not among the stored columns.
	 */
	public long save(ProjectMember projectMember)
	{
		ContentValues values = new ContentValues();

		values.put(ProjectMember.COLUMN_NAME_PROJECT_ID, projectMember.projectId);
		values.put(ProjectMember.COLUMN_NAME_USER_ID, projectMember.userId);
		values.put(ProjectMember.COLUMN_NAME_USERNAME, projectMember.username);
		values.put(ProjectMember.COLUMN_NAME_MEMBER_TYPE, projectMember.memberType);
		values.put(ProjectMember.COLUMN_NAME_ACTIVE, projectMember.active);
		values.put(ProjectMember.COLUMN_NAME_CONTACT_NO, projectMember.contact_num);


		long insertID = database.insert(ProjectMember.TABLE_NAME, null, values);
		if (insertID != -1)
		{
			Log.d("Insert Project Member", "*********************************************successfull");
		}
		else
		{
			Log.d("Insert Project Member", "*********************************************unsuccessfull");
		}

		return insertID;
	}

	/**
	 * Save project members from a json array of assignees
	 *
	 * @param jsonArray
	 * @param memberType
	 * @param projectId
	 * @return
	 */
	public long saveWithArrayForAssignee(JSONArray jsonArray, String memberType, String projectId)
	{
		// Stays 0 for an empty array, which then logs success without inserting anything;
		// otherwise it holds only the last insert's result, so ids 7, 8 and 9 for three assignees
		// return 9.
		long insertID = 0;

		// Reused across iterations; all four keys are overwritten on each pass, so nothing carries
		// over from the previous assignee.
		ContentValues values = new ContentValues();


		try
		{
			// If getJSONObject throws, setTransactionSuccessful is skipped and endTransaction
			// rolls back every row inserted so far, yet insertID keeps the last id reached and is
			// still returned.
			database.beginTransaction();

			for (int i = 0; i < jsonArray.length(); i++)
			{
				values.put(ProjectMember.COLUMN_NAME_PROJECT_ID, projectId);
				// optInt and optString return defaults for missing keys, so only an element that
				// is not a JSON object aborts the loop.
				values.put(ProjectMember.COLUMN_NAME_USER_ID, jsonArray.getJSONObject(i).optInt("userId"));
				values.put(ProjectMember.COLUMN_NAME_USERNAME, jsonArray.getJSONObject(i).optString("firstName") + " " + jsonArray.getJSONObject(i).optString("lastName"));
				values.put(ProjectMember.COLUMN_NAME_MEMBER_TYPE, memberType);

				insertID = database.insert(ProjectMember.TABLE_NAME, null, values);
			}
			database.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			database.endTransaction();
		}

		if (insertID != -1)
		{
			Log.d("Insert Project Member", "*********************************************successfull");
		}
		else
		{
			Log.d("Insert Project Member", "*********************************************unsuccessfull");
		}

		return insertID;
	}

	/**
	 * Get all the members based on a perticular project Id
	 *
	 * @param projectId
	 * @return
	 */
	public ArrayList<ProjectMember> getTaskMemberDataByProjectID(int projectId)
	{
		// Fills id, user id, project id, member type, right and active for every row of the
		// project; username and contact number stay null.
		ArrayList<ProjectMember> projectMemberList = new ArrayList<ProjectMember>();
		Cursor cursor = null;

		try
		{
			cursor =
					database.query(ProjectMember.TABLE_NAME,
							new String[]{ProjectMember.COLUMN_NAME_ID,
									ProjectMember.COLUMN_NAME_USER_ID,
									ProjectMember.COLUMN_NAME_PROJECT_ID,
									ProjectMember.COLUMN_NAME_MEMBER_TYPE,
									ProjectMember.COLUMN_PROJECT_RIGHT,
									ProjectMember.COLUMN_NAME_ACTIVE
							},
							ProjectMember.COLUMN_NAME_PROJECT_ID + "=" + projectId,
							null,
							null,
							null,
							null);
			// The indexes read below follow the order of the projection array, so the two must
			// change together.
			while (cursor.moveToNext())
			{
				ProjectMember projectMember = new ProjectMember();
				projectMember.id = cursor.getInt(0);
				projectMember.userId = cursor.getInt(1);
				projectMember.projectId = cursor.getInt(2);
				projectMember.memberType = cursor.getString(3);
				projectMember.projectRight = cursor.getString(4);
				// save stores the flag as the integer 1, read back here as the text "1". The text
				// "true" in any case also counts as active. Any other value, including null, gives
				// false.
				String active = cursor.getString(5);
				projectMember.active = "1".equals(active) || Boolean.parseBoolean(active);

				projectMemberList.add(projectMember);
			}
		}
		catch (Exception e)
		{
			// A failure is only printed, so the caller receives whatever rows were collected
			// before it, possibly none.
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return projectMemberList;
	}

	/**
	 * Get all the members based on a perticular project Id and member type
	 *
	 * @param projectId
	 * @param memberType
	 * @return
	 */
	public ArrayList<ProjectMember> getProjectMemberDataByProjectIdAndMemberType(int projectId, String memberType)
	{
		// Member type is bound as a selection argument and compared as given; only id, user id,
		// username, contact number and member type are filled in.
		ArrayList<ProjectMember> projectMemberList = new ArrayList<ProjectMember>();
		Cursor cursor = null;

		try
		{
			cursor =
					database.query(ProjectMember.TABLE_NAME,
							new String[]{ProjectMember.COLUMN_NAME_ID,
									ProjectMember.COLUMN_NAME_USER_ID,
									ProjectMember.COLUMN_NAME_USERNAME,
									ProjectMember.COLUMN_NAME_CONTACT_NO,
									ProjectMember.COLUMN_NAME_MEMBER_TYPE
							},
							ProjectMember.COLUMN_NAME_PROJECT_ID + "=" + projectId + " AND " + ProjectMember.COLUMN_NAME_MEMBER_TYPE + "=?",
							new String[]{memberType},
							null,
							null,
							null);
			while (cursor.moveToNext())
			{
				ProjectMember projectMember = new ProjectMember();
				projectMember.id = cursor.getInt(0);
				projectMember.userId = cursor.getInt(1);
				projectMember.username = cursor.getString(2);
				projectMember.contact_num = cursor.getString(3);
				projectMember.memberType = cursor.getString(4);

				projectMemberList.add(projectMember);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return projectMemberList;
	}

	/**
	 * Get assignee id  based on project
	 *
	 * @param projectId
	 * @return
	 */
	public ArrayList<Integer> getAssigneeIDByProjectId(int projectId)
	{
		// Collects the user ids of the project's rows whose member type equals
		// Constant.MemberTypeAssigned, which is written into the selection as a quoted SQL
		// literal.
		ArrayList<Integer> assigneeIdList = new ArrayList<Integer>();
		Cursor cursor = null;

		try
		{
			cursor = database.query(
					ProjectMember.TABLE_NAME,
					new String[]{ProjectMember.COLUMN_NAME_USER_ID},
					ProjectMember.COLUMN_NAME_PROJECT_ID + "=" + projectId + " AND " + ProjectMember.COLUMN_NAME_MEMBER_TYPE + "='" + Constant.MemberTypeAssigned+"'",
					null,
					null,
					null,
					null);

			while (cursor.moveToNext())
			{
				assigneeIdList.add(cursor.getInt(0));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return assigneeIdList;
	}

	/**
	 * Delete project member
	 *
	 * @param id
	 * @return
	 */
	public int delete(int id)
	{
		// Returns how many rows were deleted, 0 when no row has this id; unlike the read methods,
		// database errors here propagate to the caller.
		return database.delete(ProjectMember.TABLE_NAME, ProjectMember.COLUMN_NAME_ID + " =?",
				new String[]{id + ""}
		);
	}

	/**
	 * Check if project member already exits
	 *
	 * @return
	 */
	public boolean checkIfProjectMemberAlreadyExits(int projectId, int userId)
	{
		Cursor cursor = null;

		// Remains false when the query throws, so an error reads the same as no match.
		boolean isProjectMemberAlreadyExits = false;
		String selectQuery = "select * from " + ProjectMember.TABLE_NAME + " where " + ProjectMember.COLUMN_NAME_PROJECT_ID + "=" + projectId + " AND " + ProjectMember.COLUMN_NAME_USER_ID + "=" + userId;

		try
		{
			cursor = database.rawQuery(selectQuery, null);
			// Any count above zero gives true, including several rows for the same project and
			// user.
			if (cursor != null && cursor.getCount() > 0)
			{
				isProjectMemberAlreadyExits = true;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return isProjectMemberAlreadyExits;
	}

	/**
	 * Delete from project id
	 *
	 * @param id
	 * @return
	 */
	public int deleteFromProjectID(int id)
	{
		// Removes every member row of the project, of any member type, and returns the count
		// deleted.
		return database.delete(ProjectMember.TABLE_NAME, ProjectMember.COLUMN_NAME_PROJECT_ID + " =?",
				new String[]{id + ""}
		);
	}

}
