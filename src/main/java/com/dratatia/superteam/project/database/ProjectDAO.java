/*
 * Stores projects as rows of the local "project" table and reads them back as Project objects,
 * using the database handle inherited from TeamWorksDBDAO. Rows are written either from a single
 * Project or from a JSON array; for each JSON entry the method also replaces that project's rows
 * through ProjectMemberDAO. Rows are matched by the local id column or by projectId together with
 * the isMember text ("true" or "false"), and the JSON import keeps one row per projectId for each
 * isMember value. The read methods share one 24-column projection and copy the columns into
 * Project fields by position, filtering by status, isMember or assigned user.
 */
package com.dratatia.superteam.project.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.project.model.Project;
import com.dratatia.superteam.util.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectDAO extends TeamWorksDBDAO {

    public ProjectDAO(Context context) {
        super(context);

    }

    /**
     * Inserts a new row without a projectId column, so that column gets whatever default the table
     * defines. isMember is stored exactly as passed. Returns the new row id, or -1 when the insert
     * fails.
     */
    public long saveInLocal(Project project,String isMember) {
        long result = -1;
        ContentValues values = new ContentValues();
        values.put("companyId", project.companyId);
        values.put("name", project.name);
        values.put("description", project.description);
        values.put("priority", project.priority);
        values.put("startTime", project.startTime);
        values.put("endTime", project.endTime);
        // project.owner is dereferenced here, so a Project without an owner throws before anything
        // is written.
        values.put("ownerID", project.owner.getUserID());
        // The stored name joins first and last name with one space; for example "Ann" and "Lee"
        // give "Ann Lee".
        values.put("ownerName", project.owner.getFirstName() + " " + project.owner.getLastName());
        values.put("status", project.status);
        values.put("active", project.active);
        values.put("approvedById", project.approvedById);
        values.put("approvedByName", project.approvedByName);
        values.put("approvalNote", project.approvalNote);
        values.put("createdById", project.createdById);
        values.put("createdByName", project.createdByName);
        values.put("createdOn", project.createdOn);
        values.put("lastUpdated", project.lastUpdated);
        values.put("lastUpdatedBy", project.lastUpdatedBy);
        values.put("projectRights", project.projectRights);
        values.put("transactionID", project.transactionID);
        values.put("pendingUpdateRequest", project.pendingUpdateRequest);
        values.put("isMember", isMember);

        result = database.insert("project",
                null, values);
        // insert reports failure by returning -1, which is the only case logged as unsuccessful.
        if (result != -1)
            Log.d("Insert Project", "*********************************************successfull");

        else
            Log.d("Insert Project", "*********************************************unsuccessfull");
        return result;
    }

    /**
     * Overwrites every column of the row whose local id equals project.id, including projectId.
     * Returns the number of rows changed, which is 0 when no row has that id.
     */
    public long update(Project project, boolean isMember) {
        long result = -1;
        // The single update runs inside a transaction that is committed by the
        // setTransactionSuccessful and endTransaction calls at the end.
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("projectId", project.projectId);
        values.put("companyId", project.companyId);
        values.put("name", project.name);
        values.put("description", project.description);
        values.put("priority", project.priority);
        values.put("startTime", project.startTime);
        values.put("endTime", project.endTime);
        values.put("ownerID", project.owner.getUserID());
        values.put("ownerName", project.owner.getFirstName() + " " + project.owner.getLastName());
        values.put("status", project.status);
        values.put("active", project.active);
        values.put("approvedById", project.approvedById);
        values.put("approvedByName", project.approvedByName);
        values.put("approvalNote", project.approvalNote);
        values.put("createdById", project.createdById);
        values.put("createdByName", project.createdByName);
        values.put("createdOn", project.createdOn);
        values.put("lastUpdated", project.lastUpdated);
        values.put("lastUpdatedBy", project.lastUpdatedBy);
        values.put("projectRights", project.projectRights);
        values.put("transactionID", project.transactionID);
        values.put("pendingUpdateRequest", project.pendingUpdateRequest);
        // The boolean becomes the text "true" or "false", the same form the list queries compare
        // isMember against.
        values.put("isMember", String.valueOf(isMember));

        // Rows are matched on the auto-assigned local id, not on projectId, so the caller must
        // pass a Project read from this table.
        result = database.update("project", values, "id=?", new String[]{"" + project.id});

        if (result != -1)
            Log.d("Update Project", "*********************************************successfull");

        else
            Log.d("Update Project", "*********************************************unsuccessfull");

        // Marking the transaction successful before ending it makes endTransaction commit the
        // update instead of rolling it back.
        database.setTransactionSuccessful();
        database.endTransaction();
        return result;
    }

    /**
     * Same insert as saveInLocal, but it also stores projectId. String.valueOf leaves a non-null
     * isMember unchanged and turns null into the text "null".
     */
    public long save(Project project,String isMember) {
        long result = -1;
        ContentValues values = new ContentValues();
        values.put("projectId", project.projectId);
        values.put("companyId", project.companyId);
        values.put("name", project.name);
        values.put("description", project.description);
        values.put("priority", project.priority);
        values.put("startTime", project.startTime);
        values.put("endTime", project.endTime);
        values.put("ownerID", project.owner.getUserID());
        values.put("ownerName", project.owner.getFirstName() + " " + project.owner.getLastName());
        values.put("status", project.status);
        values.put("active", project.active);
        values.put("approvedById", project.approvedById);
        values.put("approvedByName", project.approvedByName);
        values.put("approvalNote", project.approvalNote);
        values.put("createdById", project.createdById);
        values.put("createdByName", project.createdByName);
        values.put("createdOn", project.createdOn);
        values.put("lastUpdated", project.lastUpdated);
        values.put("lastUpdatedBy", project.lastUpdatedBy);
        values.put("projectRights", project.projectRights);
        values.put("transactionID", project.transactionID);
        values.put("pendingUpdateRequest", project.pendingUpdateRequest);
        values.put("isMember", String.valueOf(isMember));

        result = database.insert("project",
                null, values);
        if (result != -1)
            Log.d("Insert Project", "*********************************************successfull");

        else
            Log.d("Insert Project", "*********************************************unsuccessfull");
        return result;
    }

    /**
     * Imports a server JSON array in one transaction: each entry updates the row with the same
     * projectId and isMember, or inserts a new row if there is none. The entry's assigned and CC
     * member lists are rewritten along the way. Any missing required key or other exception rolls
     * back the whole batch and makes the method return -1.
     */
    public long save(JSONArray projects, String isMember, Context context) {
        // Every write to this DAO's table below happens before endTransaction, so the rollback in
        // the catch path undoes all entries of the batch, not only the failing one.
        database.beginTransaction();
        // The member DAO gets the caller's context so it can open its own access to the
        // project_member rows.
        ProjectMemberDAO projectMemberDAO = new ProjectMemberDAO(context);
        // Starts at 0, so an empty array commits nothing and returns 0.
        long result = 0;
        try {
            for (int i = 0; i < projects.length(); i++) {
                ContentValues values = new ContentValues();
                JSONObject project = projects.getJSONObject(i);
                // getInt and getString throw JSONException when the key is absent, which sends the
                // whole batch to the catch block.
                values.put("projectId", project.getInt("projectId"));
                values.put("companyId", project.getInt("companyId"));
                values.put("name", project.getString("name"));
                values.put("description", project.getString("description"));
                values.put("priority", project.getString("priority"));
                values.put("startTime", project.getString("startTime"));
                values.put("endTime", project.getString("endTime"));
                // The owner object itself is required, but its fields are read with opt calls, so
                // a missing userId stores 0 and missing names store empty text.
                values.put("ownerID", project.getJSONObject("owner").optInt("userId"));
                // With firstName "Ann" and no lastName this stores "Ann " with a trailing space;
                // with neither name it stores a single space.
                values.put("ownerName", project.getJSONObject("owner").optString("firstName") + " " + project.getJSONObject("owner").optString("lastName"));
                values.put("status", project.getString("status"));
                values.put("active", project.getBoolean("active"));
                // approvedBy and createdBy follow the same rule as owner: the object must be
                // present, while its userId defaults to 0.
                values.put("approvedById", project.getJSONObject("approvedBy").optInt("userId"));

                values.put("approvedByName", project.getJSONObject("approvedBy").optString("firstName") + " " + project.getJSONObject("approvedBy").optString("lastName"));
                // approvalNote and createdOn are optional and default to empty text, unlike
                // lastUpdated, lastUpdatedBy and projectRights, which must be present.
                values.put("approvalNote", project.optString("approvalNote"));
                values.put("createdById", project.getJSONObject("createdBy").optInt("userId"));
                values.put("createdByName", project.getJSONObject("createdBy").optString("firstName") + " " + project.getJSONObject("createdBy").optString("lastName"));
                values.put("createdOn", project.optString("createdOn"));
                values.put("lastUpdated", project.getString("lastUpdated"));
                values.put("lastUpdatedBy", project.getString("lastUpdatedBy"));
                values.put("projectRights", project.getString("projectRights"));
                values.put("isMember", isMember);
                // Existing member rows for this project are deleted first, so the lists below
                // fully replace them instead of adding to them.
                projectMemberDAO.deleteFromProjectID(project.getInt("projectId"));
                // getJSONArray throws when toUserlist is missing, so every entry must carry the
                // key even when its list is empty; an empty list just leaves the project with no
                // assigned members.
                JSONArray arrayAssigned = project.getJSONArray("toUserlist");
                if (arrayAssigned != null && arrayAssigned.length() > 0) {
                    // The projectId is passed as text because saveWithArrayForAssignee takes a
                    // String.
                    projectMemberDAO.saveWithArrayForAssignee(arrayAssigned, Constant.MemberTypeAssigned, project.getInt("projectId") + "");
                }
                // ccUserlist is required in the same way and saved with the CC member type.
                JSONArray arrayCC = project.getJSONArray("ccUserlist");
                if (arrayCC != null && arrayCC.length() > 0) {
                    projectMemberDAO.saveWithArrayForAssignee(arrayCC, Constant.MemberTypeCC, project.getInt("projectId") + "");
                }

                // These two values are added after the member handling, but still before the row
                // is written below.
                values.put("transactionID", project.optString("transactionID"));
                values.put("pendingUpdateRequest", project.optBoolean("pendingUpdateRequest"));

                // The lookup uses projectId together with isMember, so the same project can exist
                // as two rows, one for each isMember value, and each is updated separately.
                if (checkIfProjectAlreadyExits(project.getInt("projectId"), isMember)) {
                    result = database.update("project", values, "projectId = ? AND isMember = ?", new String[]{"" + project.getInt("projectId"), String.valueOf(isMember)});
                } else {
                    // Inserting Row
                    result = database.insert("project",
                            null, values);
                }
            }
            // Reached only if every entry was handled without an exception; only then does
            // endTransaction commit the batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is only printed, and the -1 set next is the caller's only sign that
            // the import failed.
            e.printStackTrace();
            result = -1;
        } finally {
            // Runs on both paths: it commits when the transaction was marked successful and rolls
            // back otherwise.
            database.endTransaction();
        }

        if (result != -1)
            Log.d("Insert Project", "*********************************************successfull");

        else
            Log.d("Insert Project", "*********************************************unsuccessfull");
        // Holds the value from the last entry processed: a new row id for an insert, or an
        // affected-row count for an update; -1 when the batch was rolled back.
        return result;
    }

    /**
     * Updates the row found by projectId and the isMember argument. It writes project.isMember
     * into that row, so when the two differ the row moves to the other list. For example, argument
     * "false" and field "true" turns the member=false row into a member=true row. Returns the
     * number of rows changed.
     */
    public long updateFromProjectID(Project project, String isMember) {
        long result = -1;
        ContentValues values = new ContentValues();
        values.put("projectId", project.projectId);
        values.put("companyId", project.companyId);
        values.put("name", project.name);
        values.put("description", project.description);
        values.put("priority", project.priority);
        values.put("startTime", project.startTime);
        values.put("endTime", project.endTime);
        values.put("ownerID", project.owner.getUserID());
        values.put("ownerName", project.owner.getFirstName() + " " + project.owner.getLastName());
        values.put("status", project.status);
        values.put("active", project.active);
        values.put("approvedById", project.approvedById);
        values.put("approvedByName", project.approvedByName);
        values.put("approvalNote", project.approvalNote);
        values.put("createdById", project.createdById);
        values.put("createdByName", project.createdByName);
        values.put("createdOn", project.createdOn);
        values.put("lastUpdated", project.lastUpdated);
        values.put("lastUpdatedBy", project.lastUpdatedBy);
        values.put("projectRights", project.projectRights);
        values.put("transactionID", project.transactionID);
        values.put("pendingUpdateRequest", project.pendingUpdateRequest);
        values.put("isMember", project.isMember);
        // When no row matches, nothing is written and 0 is returned; no row is inserted.
        result = database.update("project", values, "isMember=? AND projectId = ?", new String[]{String.valueOf(isMember), "" + project.projectId});

        if (result != -1)
            Log.d("Update Project", "*********************************************successfull");

        else
            Log.d("Update Project", "*********************************************unsuccessfull");
        return result;
    }

    /**
     * Returns true when at least one row has this projectId and isMember text. Any query error is
     * printed and treated as not found.
     */
    public boolean checkIfProjectAlreadyExits(int projectId, String isMember) {
        Cursor cursor = null;
        try {
            // projectId is an int, so joining it into the SQL yields only digits; isMember is
            // passed as a bound argument.
            cursor = database.rawQuery("select * from project where projectId=" + projectId + " AND isMember=?", new String[]{String.valueOf(isMember)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Reached only when the query threw, since both branches of the try return.
        return false;
    }

    /**
     * Deletes by local id and returns the number of rows removed, 0 when the id is unknown.
     */
    public int delete(int id) {
        return database.delete("project", "id =?", new String[]{"" + id});
    }

    /**
     * Removes every project row whose isMember is the text "true", whatever its status, and
     * returns how many were removed.
     */
    public int deleteAllMemberTask() {
        return database.delete("project", "isMember=?", new String[]{"true"});
    }

    /**
     * Removes closed projects under both isMember values.
     */
    public int deleteAllClosedProject() {
        return database.delete("project", "status=?", new String[]{"Closed"});
    }

    /**
     * Removes every row with this projectId, under both isMember values.
     */
    public int deleteFromProjectId(int projectId) {
        return database.delete("project", "projectId=?", new String[]{"" + projectId});
    }

    /**
     * Lists projects whose status is Pending, Active or the Constant.offline value and whose
     * isMember text equals "true" or "false" for the argument. Newest lastUpdated comes first;
     * because lastUpdated is read as text, the ordering is by its text value.
     */
    public ArrayList<Project> getProjectList(boolean isMember) {
        ArrayList<Project> projectList = new ArrayList<Project>();
        Project project;

        Cursor cursor = null;
        try {
            // The column order in this projection fixes the indexes used below, so adding or
            // reordering a column means renumbering every getInt and getString call.
            cursor = database.query("project", new String[]{"id", "companyId", "projectId", "name", "description", "priority", "startTime", "endTime", "ownerID", "status", "active", "approvedById", "approvedByName", "approvalNote", "createdById", "createdByName", "createdOn", "lastUpdated", "lastUpdatedBy", "projectRights", "transactionID", "pendingUpdateRequest", "isMember", "ownerName"}, "(status='Pending' OR status='" + Constant.offline + "' OR status='Active') AND isMember='" + String.valueOf(isMember) + "'", null, null, null, "lastUpdated DESC");

            // If reading a row throws, the empty catch block ends the loop and the rows read so
            // far are still returned.
            while (cursor.moveToNext()) {
                project = new Project();
                project.id = cursor.getInt(0);
                project.companyId = cursor.getInt(1);
                project.projectId = cursor.getInt(2);
                project.name = cursor.getString(3);
                project.description = cursor.getString(4);
                project.priority = cursor.getString(5);
                project.startTime = cursor.getString(6);
                project.endTime = cursor.getString(7);
                project.ownerId = cursor.getInt(8);
                project.status = cursor.getString(9);
                // Booleans are stored as 1 or 0, so any nonzero value reads as true and null reads
                // as false.
                project.active = cursor.getInt(10) != 0;
                project.approvedById = cursor.getInt(11);
                project.approvedByName = cursor.getString(12);
                project.approvalNote = cursor.getString(13);
                project.createdById = cursor.getInt(14);
                project.createdByName = cursor.getString(15);
                project.createdOn = cursor.getString(16);
                project.lastUpdated = cursor.getString(17);
                project.lastUpdatedBy = cursor.getInt(18);
                project.projectRights = cursor.getString(19);
                project.transactionID = cursor.getString(20);
                project.pendingUpdateRequest = cursor.getInt(21) != 0;
                // isMember comes back as the stored text, not as a boolean.
                project.isMember = cursor.getString(22);
                // ownerName is last in the projection, so it is index 23 even though it is written
                // next to ownerID.
                project.ownerName = cursor.getString(23);
                projectList.add(project);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return projectList;
    }


    /**
     * Lists Active projects from the isMember "false" rows on which userId appears as an assigned
     * member in project_member, newest lastUpdated first.
     */
    public ArrayList<Project> getProjectList(int userId) {
        ArrayList<Project> projectList = new ArrayList<Project>();
        Project project;
        Cursor cursor = null;
        try {
            // DISTINCT applies to the whole selected row, so a project appears once even if the
            // user has several assigned member rows for it. userId and the member type constant
            // are joined into the SQL text.
            String query = "select DISTINCT(P.id), P.companyId, P.projectId, P.name, P.description, P.priority, P.startTime, P.endTime, P.ownerID, P.status, P.active, P.approvedById, P.approvedByName, P.approvalNote, P.createdById, P.createdByName, P.createdOn, P.lastUpdated, P.lastUpdatedBy, P.projectRights, P.transactionID, P.pendingUpdateRequest, P.isMember, P.ownerName from " +
                    "project P,project_member PM where P.projectId=PM.projectid AND PM.userid="+userId+" AND PM.membertype='"+Constant.MemberTypeAssigned+"' AND P.status='Active' AND P.isMember='false' ORDER BY P.lastUpdated DESC";
            Log.i("QUERY",""+query);

            // Errors here or while reading fall into the empty catch block, leaving an empty or
            // partial list.
            cursor = database.rawQuery(query,null);

            while (cursor.moveToNext()) {
                project = new Project();
                project.id = cursor.getInt(0);
                project.companyId = cursor.getInt(1);
                project.projectId = cursor.getInt(2);
                project.name = cursor.getString(3);
                project.description = cursor.getString(4);
                project.priority = cursor.getString(5);
                project.startTime = cursor.getString(6);
                project.endTime = cursor.getString(7);
                project.ownerId = cursor.getInt(8);
                project.status = cursor.getString(9);
                project.active = cursor.getInt(10) != 0;
                project.approvedById = cursor.getInt(11);
                project.approvedByName = cursor.getString(12);
                project.approvalNote = cursor.getString(13);
                project.createdById = cursor.getInt(14);
                project.createdByName = cursor.getString(15);
                project.createdOn = cursor.getString(16);
                project.lastUpdated = cursor.getString(17);
                project.lastUpdatedBy = cursor.getInt(18);
                project.projectRights = cursor.getString(19);
                project.transactionID = cursor.getString(20);
                project.pendingUpdateRequest = cursor.getInt(21) != 0;
                project.isMember = cursor.getString(22);
                project.ownerName = cursor.getString(23);
                projectList.add(project);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return projectList;
    }

    /**
     * Always returns a Project, never null: when no row has this projectId the result keeps the
     * defaults set by new Project().
     */
    public Project getProjectFromProjectId(int projectId) {
        Project project = new Project();
        Cursor cursor = null;
        try {
            // There is no isMember filter and no ORDER BY, so a projectId stored under both
            // isMember values matches two rows in no fixed order.
            cursor = database.query("project", new String[]{"id", "companyId", "projectId", "name", "description", "priority", "startTime", "endTime", "ownerID", "status", "active", "approvedById", "approvedByName", "approvalNote", "createdById", "createdByName", "createdOn", "lastUpdated", "lastUpdatedBy", "projectRights", "transactionID", "pendingUpdateRequest", "isMember", "ownerName"}, "projectId=" + projectId, null, null, null, null);
            // Each matching row overwrites the same object, so with two rows the result holds the
            // values of whichever row is read last.
            while (cursor.moveToNext()) {
                project.id = cursor.getInt(0);
                project.companyId = cursor.getInt(1);
                project.projectId = cursor.getInt(2);
                project.name = cursor.getString(3);
                project.description = cursor.getString(4);
                project.priority = cursor.getString(5);
                project.startTime = cursor.getString(6);
                project.endTime = cursor.getString(7);
                project.ownerId = cursor.getInt(8);
                project.status = cursor.getString(9);
                project.active = cursor.getInt(10) != 0;
                project.approvedById = cursor.getInt(11);
                project.approvedByName = cursor.getString(12);
                project.approvalNote = cursor.getString(13);
                project.createdById = cursor.getInt(14);
                project.createdByName = cursor.getString(15);
                project.createdOn = cursor.getString(16);
                project.lastUpdated = cursor.getString(17);
                project.lastUpdatedBy = cursor.getInt(18);
                project.projectRights = cursor.getString(19);
                project.transactionID = cursor.getString(20);
                project.pendingUpdateRequest = cursor.getInt(21) != 0;
                project.isMember = cursor.getString(22);
                project.ownerName = cursor.getString(23);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return project;
    }

    /**
     * Lists Closed projects under both isMember values, newest lastUpdated first, with the same
     * column positions as the other list methods.
     */
    public ArrayList<Project> getClosedProjectList() {
        ArrayList<Project> projectList = new ArrayList<Project>();
        Project project;
        Cursor cursor = null;
        try {
            cursor = database.query("project", new String[]{"id", "companyId", "projectId", "name", "description", "priority", "startTime", "endTime", "ownerID", "status", "active", "approvedById", "approvedByName", "approvalNote", "createdById", "createdByName", "createdOn", "lastUpdated", "lastUpdatedBy", "projectRights", "transactionID", "pendingUpdateRequest", "isMember", "ownerName"}, "status='Closed'", null, null, null, "lastUpdated DESC");

            while (cursor.moveToNext()) {
                project = new Project();
                project.id = cursor.getInt(0);
                project.companyId = cursor.getInt(1);
                project.projectId = cursor.getInt(2);
                project.name = cursor.getString(3);
                project.description = cursor.getString(4);
                project.priority = cursor.getString(5);
                project.startTime = cursor.getString(6);
                project.endTime = cursor.getString(7);
                project.ownerId = cursor.getInt(8);
                project.status = cursor.getString(9);
                project.active = cursor.getInt(10) != 0;
                project.approvedById = cursor.getInt(11);
                project.approvedByName = cursor.getString(12);
                project.approvalNote = cursor.getString(13);
                project.createdById = cursor.getInt(14);
                project.createdByName = cursor.getString(15);
                project.createdOn = cursor.getString(16);
                project.lastUpdated = cursor.getString(17);
                project.lastUpdatedBy = cursor.getInt(18);
                project.projectRights = cursor.getString(19);
                project.transactionID = cursor.getString(20);
                project.pendingUpdateRequest = cursor.getInt(21) != 0;
                project.isMember = cursor.getString(22);
                project.ownerName = cursor.getString(23);
                projectList.add(project);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Errors are swallowed by the empty catch block, so callers get an empty or partial list
        // rather than an exception.
        return projectList;
    }

}
