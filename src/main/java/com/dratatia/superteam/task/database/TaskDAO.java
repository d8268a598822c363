/*
 * Stores tasks in two SQLite tables with the same columns, task_master and task_master_member, and
 * each call picks one by a member flag. Tasks come in as TaskModel objects through save,
 * saveInLocal, update and updateFromTaskID, or as a JSON array. save(JSONArray, ...) upserts that
 * array by taskid and, through the member, attachment and dependent-task DAOs, replaces each
 * task's child rows. The readers filter by status ('Active', 'Pending' or Constant.offline,
 * 'Closed') or by project. They copy each cursor row into a new TaskModel by column position, so a
 * projection and its getX indexes must change together. The delete helpers remove tasks by row id
 * or status, and some also remove task_chat and Expense rows.
 */
package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.task.model.TaskAttachment;
import com.dratatia.superteam.task.model.TaskMember;
import com.dratatia.superteam.task.model.TaskModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declares no fields of its own; every method works on the database handle inherited from
 * TeamWorksDBDAO.
 */
public class TaskDAO extends TeamWorksDBDAO{

    public TaskDAO(Context context) {

        // Only passes the context up; whatever prepares the inherited database handle happens in
        // the parent class.
        super(context);
    }

    /**
     * Inserts one task from a TaskModel and returns the new row ID, or -1 when SQLite rejects the
     * row. It never checks for an existing row with the same taskid first; checkIfTaskAlreadyExits
     * together with updateFromTaskID is the path that avoids a second row for one task.
     */
    public long save(TaskModel model,boolean isMember){
        String tableName = "task_master";
        // The isMember argument only picks the table, true for task_master_member and false for
        // task_master. The row's own isMember column is filled from model.isMember further down,
        // so nothing here ties the two together.
        if(isMember){
            tableName = "task_master_member";
        }

        ContentValues values = new ContentValues();
        values.put("taskid", model.taskID);
        values.put("name", model.name);
        values.put("description", model.description);
        values.put("tasktype", model.taskType);
        values.put("priority", model.priority);
        // Start, end and last-modified times pass through Util.mapToDataChangeTime before storage,
        // the same conversion that updateFromTaskID and the JSON save apply; saveInLocal and
        // update store these fields exactly as held in the model.
        values.put("starttime", Util.mapToDataChangeTime(model.startTime));
        values.put("endtime", Util.mapToDataChangeTime(model.endTime));
        values.put("estimatetime", model.estimatedTime);
        values.put("status", model.status);
        values.put("active", model.active);
        values.put("budget", model.budget);
        values.put("lastmodifiedby", model.lastModifiedBy);
        values.put("lastmodified", Util.mapToDataChangeTime(model.lastModified));
        values.put("createdByName", model.createdByName);
        values.put("createdById", model.createdById);
        values.put("address_id", model.address_id);
        values.put("addressStr", model.addressStr);
        values.put("pincode", model.pincode);
        values.put("latitude", model.latitude);
        values.put("longitude", model.longitude);
        values.put("invoiceamt", model.invoiceAmount);

        // A date is converted and written only when it holds text. A null or empty date leaves its
        // column out of the values, so the inserted row gets the table's default for invoicedate
        // or duedate.
        if(model.invoiceDate!=null && !model.invoiceDate.equals("")) {
            values.put("invoicedate", Util.mapToDataChangeDate(model.invoiceDate));
        }
        if(model.dueDate!=null && !model.dueDate.equals("")) {
            values.put("duedate", Util.mapToDataChangeDate(model.dueDate));
        }

        values.put("pasthistory", model.pastHistory);
        values.put("advancepaid", model.advancePaid);
        values.put("vendorpreference", model.vendorPreference);
        values.put("daycodes", model.daycodes);
        values.put("frequency", model.frequency);
        values.put("outstandingamt", model.outstandingAmount);
        values.put("customertype", model.customerType);
        values.put("taskRight", model.taskRight);
        values.put("task_input",model.callType);
        values.put("task_outcome",model.callTypeOutcome);
        // Comes from the model field, not from the isMember argument that chose the table above.
        values.put("isMember",model.isMember);
        values.put("projectID",model.projectID);
        values.put("projectName",model.projectName);
        // SQLiteDatabase.insert returns the new row ID, or -1 on failure; that one value is both
        // logged and returned.
        long id = database.insert(tableName, null, values);

        if(id!=-1)
            Log.d("Insert Task Master", "*********************************************successfull");
            else
            Log.d("Insert Task Master", "*********************************************unsuccessfull");
            return  id;
    }

    /**
     * Upserts a batch of tasks from JSON. For each object it builds the task row, replaces that
     * task's member, attachment and dependent-task rows, then updates the row with the same taskid
     * or inserts a new one. The returned value reflects only the last task written: a row count
     * after an update, a row ID after an insert, and 0 for an empty array.
     */
    public long save(JSONArray array,String isMember,Context con){
        // Starts at 0, so an empty array returns 0 and is logged as a success.
        long id = 0;
        try{
            // The task-row writes run in one transaction on this DAO's database. It is marked
            // successful only after the loop ends, so an exception on any element makes
            // endTransaction in the finally block roll back the task rows written in this call.
            database.beginTransaction();
            // The helper DAOs are built from the passed context rather than reusing this instance;
            // task is a second TaskDAO that is used only for the existence check.
            TaskDAO task = new TaskDAO(con);
            TaskMemberDAO member = new TaskMemberDAO(con);
            TaskAttachmentDAO attachment = new TaskAttachmentDAO(con);
            DependantTaskDAO depTask = new DependantTaskDAO(con);

            for (int i = 0; i < array.length(); i++) {
                ContentValues values = new ContentValues();
                // getJSONObject throws if an element is not a JSON object, which abandons the rest
                // of the batch through the catch below.
                JSONObject tempObj = array.getJSONObject(i);

                // The org.json opt getters do not throw for a missing key. optInt gives 0,
                // optString an empty string, optBoolean false and optDouble NaN, and those
                // defaults are what reach the row.
                values.put("taskid", tempObj.optInt("taskID"));
                values.put("name", tempObj.optString("name"));
                values.put("description",tempObj.optString("description"));
                values.put("tasktype", tempObj.optString("taskType"));
                values.put("projectID",tempObj.optString("projectID"));
                values.put("projectName",tempObj.optString("projectName"));
                values.put("priority", tempObj.optString("priority"));
                values.put("starttime",Util.mapToDataChangeTime(tempObj.optString("startTime")));
                values.put("endtime", Util.mapToDataChangeTime(tempObj.optString("endTime")));
                values.put("estimatetime", tempObj.optString("estimatedTime"));
                values.put("status", tempObj.optString("status"));
                values.put("active", tempObj.optBoolean("active"));
                values.put("budget", tempObj.optDouble("budget"));
                values.put("lastmodifiedby", tempObj.optString("lastModifiedBy"));
                values.put("lastmodified", Util.mapToDataChangeTime(tempObj.optString("lastModified")));
                // createdBy must be present as a JSON object; optJSONObject returns null for a
                // missing key and the chained call then throws, aborting the batch. The stored
                // name joins first and last name with one space, so "A" and "B" give "A B", and an
                // absent lastName gives "A " with a trailing space.
                values.put("createdByName", tempObj.optJSONObject("createdBy").optString("firstName") + " " + tempObj.optJSONObject("createdBy").optString("lastName"));
                values.put("createdById", tempObj.optJSONObject("createdBy").optString("userId"));
                // The address object is required in the same way as createdBy; each field below is
                // looked up on it again.
                values.put("address_id", tempObj.optJSONObject("address").optString("AddressID"));
                // Joins five address parts with ", " and keeps empty parts. For example,
                // AddressLine1 "12 High St", an empty AddressLine2, City "X", State "Y" and
                // Country "Z" give "12 High St, , X, Y, Z".
                values.put("addressStr",tempObj.optJSONObject("address").optString("AddressLine1") + ", "+
                        tempObj.optJSONObject("address").optString("AddressLine2") + ", "
                        + tempObj.optJSONObject("address").optString("City") + ", "
                        + tempObj.optJSONObject("address").optString("State") + ", "
                        + tempObj.optJSONObject("address").optString("Country"));
                values.put("pincode", tempObj.optJSONObject("address").optString("Pincode"));
                // Latitude is read from the key "Lattitude" exactly as written; if that key is
                // absent an empty string is stored.
                values.put("latitude", tempObj.optJSONObject("address").optString("Lattitude"));
                values.put("longitude", tempObj.optJSONObject("address").optString("Longitude"));
                values.put("invoiceamt",tempObj.optDouble("invoiceAmount"));
                // optString yields an empty string when dueDate is absent, so only a non-empty
                // date is converted and stored. Otherwise duedate is left out of the values, and
                // an update of an existing row keeps the due date it already has.
                if(!tempObj.optString("dueDate").toString().equals(""))
                {
                    if(tempObj.optString("dueDate")!=null) {
                        values.put("duedate", Util.mapToDataChangeDate(tempObj.optString("dueDate")));
                    }
                }
                // Same rule for invoiceDate: an absent or empty value keeps an existing row's
                // invoice date on update.
                if(!tempObj.optString("invoiceDate").toString().equals(""))
                {
                    if(tempObj.optString("invoiceDate")!=null) {
                        values.put("invoicedate", Util.mapToDataChangeDate(tempObj.optString("invoiceDate")));
                    }
                }
                values.put("pasthistory", tempObj.optString("pastHistory"));
                values.put("advancepaid", tempObj.optString("advancePaid"));
                values.put("vendorpreference", tempObj.optString("vendorPreference"));
                values.put("daycodes", tempObj.optString("daycodes"));
                values.put("frequency", tempObj.optString("frequency"));
                values.put("outstandingamt", tempObj.optDouble("outstandingAmount"));
                values.put("customertype", tempObj.optString("customerType"));
                values.put("taskRight", tempObj.optString("taskRight"));
                // callType fills task_input. Nothing here sets task_outcome, so an update keeps
                // the outcome stored locally and an insert leaves that column at its default.
                values.put("task_input",tempObj.optString("callType"));
                // The isMember argument is stored as given, for example "true" or "false".
                values.put("isMember",isMember);

                // All members of this task are deleted before the three lists below are saved, so
                // the stored set is replaced rather than merged. A task whose lists are all empty
                // ends up with no member rows.
                member.deleteFromTaskID(tempObj.optInt("taskID"));

                // assignedToList must be present as an array; a missing key gives null, the length
                // call throws, and the batch is abandoned as with a missing createdBy.
                JSONArray memberArray = tempObj.optJSONArray("assignedToList");

                if(memberArray.length()!=0)
                {
                    for(int j=0;j<memberArray.length();j++) {
                        TaskMember model1 = new TaskMember();

                        // The task ID comes from the outer task, and the display name joins
                        // firstName and lastName with a space.
                        model1.TaskID = tempObj.optInt("taskID");
                        model1.userID = memberArray.optJSONObject(j).optInt("userId");
                        // All three lists go through the same member.save, so memberType is what
                        // tells assigned, cc and customer/vendor rows apart.
                        model1.memberType = Constant.MemberTypeAssigned;
                        model1.userName = memberArray.optJSONObject(j).optString("firstName")+" "+memberArray.optJSONObject(j).optString("lastName");
                        member.save(model1);
                    }
                }

                // The variable is reused for the cc list, which follows the same rules as the
                // assigned list but with the CC member type.
                memberArray = tempObj.optJSONArray("ccList");
                if(memberArray.length()!=0)
                {
                    for(int j=0;j<memberArray.length();j++) {
                        TaskMember model1 = new TaskMember();

                        model1.TaskID = tempObj.optInt("taskID");
                        model1.userID = memberArray.optJSONObject(j).optInt("userId");
                        model1.memberType = Constant.MemberTypeCC;
                        model1.userName = memberArray.optJSONObject(j).optString("firstName")+" "+memberArray.optJSONObject(j).optString("lastName");
                        member.save(model1);
                    }
                }

                // Customer and vendor entries use their own fields. The ID comes from
                // custVendorID, the name from name, and memberType is the custVendType text as
                // sent, plus active and contact.
                memberArray = tempObj.optJSONArray("taskCustVend");
                if(memberArray.length()!=0)
                {
                    for(int j=0;j<memberArray.length();j++) {
                        TaskMember model1 = new TaskMember();
                        JSONObject tempObj1 = memberArray.optJSONObject(j);
                        // The task ID here is read from each entry's own taskID, not from the
                        // outer task; an entry without it is saved under task 0.
                        model1.TaskID = tempObj1.optInt("taskID");
                        model1.userID = tempObj1.optInt("custVendorID");
                        model1.userName = tempObj1.optString("name");
                        model1.memberType = tempObj1.optString("custVendType");
                        model1.active = tempObj1.optBoolean("active");
                        model1.contact_num = tempObj1.optString("contact");

                        member.save(model1);
                    }
                }


                // Attachments are cleared and rebuilt the same way; each one is marked uploaded
                // "false".
                attachment.delete(tempObj.optInt("taskID"));
                JSONArray attachmentArray  = tempObj.optJSONArray("attachments");

                if(attachmentArray.length()!=0)
                {
                    for(int j=0;j<attachmentArray.length();j++) {
                        TaskAttachment attachment1 = new TaskAttachment();

                        // Each array element is turned into text with toString and stored as the
                        // path, so a string element is stored as is and an object element as its
                        // JSON text.
                        attachment1.path = attachmentArray.get(j).toString();
                        attachment1.taskid = tempObj.optInt("taskID");
                        attachment1.uploaded = "false";
                        attachment.save(attachment1);
                    }
                }

                // Dependencies are cleared first and saved again only when dependentOnTaskID is
                // present and non-empty, so unlike the member and attachment arrays a missing key
                // is tolerated here. The name array is passed on as read and may be null.
                depTask.deleteFromTaskID(tempObj.optInt("taskID"));
                JSONArray jsonArrayId = tempObj.optJSONArray("dependentOnTaskID");
                JSONArray jsonArrayName =  tempObj.optJSONArray("dependentOnTaskName");
                if(jsonArrayId != null && jsonArrayId.length() > 0)
                    depTask.saveWithArray(jsonArrayId, jsonArrayName, String.valueOf(isMember), String.valueOf(tempObj.optInt("taskID")));

                // Only the exact string "true" selects the member table; "True", "1" or any other
                // value goes to task_master. The same flag picks the table for both the existence
                // check and the write, so they look at the same table.
                boolean afdmem = isMember.equals("true");
                // If the lookup itself fails it reports false, and the task is then inserted. An
                // update changes every row with this taskid, and the count it returns becomes id.
                if(task.checkIfTaskAlreadyExits(tempObj.optInt("taskID"), afdmem)) {
                    if(isMember.equals("true"))
                        id = database.update("task_master_member", values, "taskid = ?", new String[]{"" + tempObj.optInt("taskID")});
                    else
                     id = database.update("task_master", values, "taskid = ?", new String[]{"" + tempObj.optInt("taskID")});
                }
                else {

                    // The insert result, a row ID or -1, replaces id for this element.
                    if(isMember.equals("true"))
                    id = database.insert("task_master_member", null, values);
                    else
                     id = database.insert("task_master", null, values);
                }

            }
            // Reached only when every element was processed without an exception; without this
            // call endTransaction rolls back.
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            // The exception is printed and swallowed. The caller gets whatever id was set before
            // the failure, not an error, and the log below can still report success.
            e.printStackTrace();
        }
        finally {
            // Always runs, committing when setTransactionSuccessful was called and rolling back
            // otherwise.
            database.endTransaction();
        }


        // -1 only comes from a failed insert on the last element written; an update that matched
        // no row returns 0 and is logged as a success.
        if(id!=-1)
            Log.d("Insert Task Master", "*********************************************successfull");
        else
            Log.d("Insert Task Master", "*********************************************unsuccessfull");
        return  id;
    }

    /**
     * Inserts a task created on the device into the table chosen by isMember and returns the new
     * row ID, or -1. Unlike save, it writes no taskid column, so taskid is left to the table
     * default. Times and dates are stored exactly as held in the model, with no Util mapping, and
     * null or empty dates are written as they are.
     */
    public long saveInLocal(TaskModel model,boolean isMember) {
        String tableName = "task_master";
        if(isMember){
            tableName = "task_master_member";
        }
        long id =0;
        ContentValues values = new ContentValues();
        values.put("name", model.name);
        values.put("description", model.description);
        values.put("tasktype", model.taskType);
        values.put("priority", model.priority);
        values.put("starttime", model.startTime);
        values.put("endtime", model.endTime);
        values.put("estimatetime", model.estimatedTime);
        values.put("status", model.status);
        values.put("active", model.active);
        values.put("budget", model.budget);
        values.put("lastmodifiedby", model.lastModifiedBy);
        values.put("lastmodified", model.lastModified);
        values.put("createdByName", model.createdByName);
        values.put("createdById", model.createdById);
        values.put("address_id", model.address_id);
        values.put("addressStr", model.addressStr);
        values.put("pincode", model.pincode);
        values.put("latitude", model.latitude);
        values.put("longitude", model.longitude);
        values.put("invoiceamt", model.invoiceAmount);
        values.put("invoicedate", model.invoiceDate);
        values.put("duedate", model.dueDate);
        values.put("pasthistory", model.pastHistory);
        values.put("advancepaid", model.advancePaid);
        values.put("vendorpreference", model.vendorPreference);
        values.put("daycodes", model.daycodes);
        values.put("frequency", model.frequency);
        values.put("outstandingamt", model.outstandingAmount);
        values.put("customertype", model.customerType);
        values.put("taskRight", model.taskRight);
        values.put("task_input",model.callType);
        values.put("task_outcome",model.callTypeOutcome);
        values.put("isMember",model.isMember);
        values.put("projectID",model.projectID);
        values.put("projectName",model.projectName);
        id = database.insert(tableName, null, values);
            if(id!=-1)
                Log.d("Insert Task Master", "*********************************************successfull");
            else
                Log.d("Insert Task Master", "*********************************************unsuccessfull");



            return  id;

    }

    /**
     * Reads every task_master row whose status is exactly 'Active', sorted by the stored
     * lastmodified value in descending order, into new TaskModel objects.
     */
    public ArrayList<TaskModel> getTaskData3(){

        ArrayList<TaskModel> modelList = new ArrayList<TaskModel>();
        Cursor cursor = null;
        try{

            // The order of this projection fixes the getX indexes below, from 0 for taskid to 34
            // for projectName. Adding or moving a column means shifting every later index.
            cursor = database.query("task_master", new String[]{"taskid", "name", "description", "tasktype",
                    "priority","starttime","endtime","estimatetime","status","active","budget","lastmodifiedby","lastmodified",
                    "createdByName","addressStr","invoiceamt","invoicedate","pasthistory","advancepaid","vendorpreference","daycodes",
                    "frequency","outstandingamt","customertype","pincode","latitude","longitude","duedate","createdById","taskRight",
                    "task_input","task_outcome","isMember","projectID","projectName"},
                    "status='Active'", null, null, null, "lastmodified DESC");

            // Each row becomes a new model; when nothing matches, an empty list is returned, never
            // null.
            while (cursor.moveToNext()) {
                TaskModel model = new TaskModel();
                model.taskID = cursor.getInt(0);
                model.name = cursor.getString(1);
                model.description = cursor.getString(2);
                model.taskType = cursor.getString(3);
                model.priority = cursor.getString(4);
                model.startTime = cursor.getString(5);
                model.endTime = cursor.getString(6);
                model.estimatedTime = cursor.getString(7);
                model.status = cursor.getString(8);
                // active is stored as 1 or 0; the text "1", or "true" in any letter case, reads
                // as true.
                model.active = "1".equals(cursor.getString(9)) || Boolean.parseBoolean(cursor.getString(9));
                model.budget = cursor.getDouble(10);
                // lastModifiedBy and createdById are read as ints even though they are written
                // from model fields; text that is not numeric would not come back as its number.
                model.lastModifiedBy = cursor.getInt(11);
                model.lastModified = cursor.getString(12);
                model.createdByName = cursor.getString(13);
                model.addressStr = cursor.getString(14);
                model.invoiceAmount = cursor.getDouble(15);
                model.invoiceDate = cursor.getString(16);
                model.pastHistory = cursor.getString(17);
                model.advancePaid = cursor.getDouble(18);
                model.vendorPreference = cursor.getString(19);
                model.daycodes = cursor.getString(20);
                model.frequency = cursor.getString(21);
                model.outstandingAmount = cursor.getDouble(22);
                model.customerType = cursor.getString(23);
                model.pincode = cursor.getString(24);
                model.latitude = cursor.getString(25);
                model.longitude = cursor.getString(26);
                model.dueDate = cursor.getString(27);
                model.createdById = cursor.getInt(28);
                model.taskRight = cursor.getString(29);
                model.callType = cursor.getString(30);
                model.callTypeOutcome = cursor.getString(31);
                model.isMember = cursor.getString(32);
                model.projectID = cursor.getInt(33);
                model.projectName = cursor.getString(34);
                modelList.add(model);

            }
        }

        catch (Exception e) {

            // A failed query or read is printed, and the rows read before the failure are still
            // returned.
            e.printStackTrace();

        }
        finally {

            // The null check covers a query that threw before the cursor was assigned; otherwise
            // the cursor is closed on both the normal and the error path.
            if(cursor != null)
                cursor.close();

        }
        return modelList;
    }

    /**
     * Reports whether any row in the chosen table has this taskid; several matching rows still
     * give true. Any exception is printed and yields false, which save(JSONArray, ...) takes as
     * "not present" and answers with an insert.
     */
    public boolean checkIfTaskAlreadyExits(int taskid,boolean isIsMember){
        Cursor cursor = null;
        String tableName = "task_master";
        if(isIsMember){
            tableName = "task_master_member";
        }

        try{
            // taskid is an int, so appending it gives plain SQL such as "where taskid=42". Every
            // column is selected although only the row count is used.
            cursor = database.rawQuery("select * from " + tableName+" where taskid="+taskid,null);

            if(cursor!=null && cursor.getCount()>0) {
                // A return inside try still runs the finally block, so the cursor is closed before
                // the result reaches the caller.
                return true;
            }
            else {
                return false;
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if(cursor != null)
            cursor.close();
        }
        return  false;
    }
    /**
     * Rewrites the row whose primary id column equals model.id, not taskid, in the table chosen by
     * isMember, and returns the number of rows changed. Times are stored as given, unlike in
     * updateFromTaskID. invoiceamt is not among the values, so the stored invoice amount stays as
     * it was.
     */
    public long update(TaskModel model,boolean isMember){
        String tableName = "task_master";
        if(isMember){
            tableName = "task_master_member";
        }
        long id;

        // The single update runs inside its own transaction, which is marked successful and ended
        // right after the update.
        database.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("taskid", model.taskID);
        values.put("name", model.name);
        values.put("description", model.description);
        values.put("tasktype", model.taskType);
        values.put("priority", model.priority);
        values.put("starttime", model.startTime);
        values.put("endtime", model.endTime);
        values.put("estimatetime", model.estimatedTime);
        values.put("status", model.status);
        values.put("active", model.active);
        values.put("budget", model.budget);
        values.put("lastmodifiedby", model.lastModifiedBy);
        values.put("lastmodified", model.lastModified);
        values.put("createdByName", model.createdByName);
        values.put("createdById", model.createdById);
        values.put("address_id", model.address_id);
        values.put("addressStr", model.addressStr);
        values.put("pincode", model.pincode);
        values.put("latitude", model.latitude);
        values.put("longitude", model.longitude);
        // Null or empty dates are left out of the values, so an update keeps the dates already
        // stored instead of clearing them.
        if(model.invoiceDate!=null && !model.invoiceDate.equals("")) {
            values.put("invoicedate", Util.mapToDataChangeDate(model.invoiceDate));
        }
        if(model.dueDate!=null && !model.dueDate.equals("")) {
            values.put("duedate", Util.mapToDataChangeDate(model.dueDate));

        }
        values.put("pasthistory", model.pastHistory);
        values.put("advancepaid", model.advancePaid);
        values.put("vendorpreference", model.vendorPreference);
        values.put("daycodes", model.daycodes);
        values.put("frequency", model.frequency);
        values.put("outstandingamt", model.outstandingAmount);
        values.put("customertype", model.customerType);
        values.put("taskRight", model.taskRight);
        values.put("task_input",model.callType);
        values.put("task_outcome",model.callTypeOutcome);
        values.put("isMember",model.isMember);
        values.put("projectID",model.projectID);
        values.put("projectName",model.projectName);

        // SQLiteDatabase.update returns how many rows changed: 1 when the id was found, 0 when no
        // row had it.
        id = database.update(tableName, values, "id = ?", new String[]{"" + model.id});

        if(id!=-1)
            Log.d("Update Task Master", "*********************************************successfull");
        else
            Log.d("Update Task Master", "*********************************************unsuccessfull");

        database.setTransactionSuccessful();
        database.endTransaction();

        return id;

    }

    /**
     * Rewrites every row with model.taskID in the chosen table, applying the same time and date
     * conversions as save, and returns the number of rows changed. It opens no transaction, so the
     * write commits by itself unless a caller already has one open.
     */
    public long updateFromTaskID(TaskModel model, boolean isMember){
        String tableName = "task_master";
        if (isMember) {
            tableName = "task_master_member";
        }
        long id;

        ContentValues values = new ContentValues();
        values.put("taskid", model.taskID);
        values.put("name", model.name);
        values.put("description", model.description);
        values.put("tasktype", model.taskType);
        values.put("priority", model.priority);
        values.put("starttime", Util.mapToDataChangeTime(model.startTime));
        values.put("endtime", Util.mapToDataChangeTime(model.endTime));
        values.put("estimatetime", model.estimatedTime);
        values.put("status", model.status);
        values.put("active", model.active);
        values.put("budget", model.budget);
        values.put("lastmodifiedby", model.lastModifiedBy);
        values.put("lastmodified", Util.mapToDataChangeTime(model.lastModified));
        values.put("createdByName", model.createdByName);
        values.put("createdById", model.createdById);
        values.put("address_id", model.address_id);
        values.put("addressStr", model.addressStr);
        values.put("pincode", model.pincode);
        values.put("latitude", model.latitude);
        values.put("longitude", model.longitude);
        values.put("invoiceamt", model.invoiceAmount);

        // As in update, a null or empty date keeps the stored value because its column is not in
        // the values.
        if(model.invoiceDate!=null && !model.invoiceDate.equals("")) {
            values.put("invoicedate", Util.mapToDataChangeDate(model.invoiceDate));
        }
        if(model.dueDate!=null && !model.dueDate.equals("")) {
            values.put("duedate", Util.mapToDataChangeDate(model.dueDate));
        }

        values.put("pasthistory", model.pastHistory);
        values.put("advancepaid", model.advancePaid);
        values.put("vendorpreference", model.vendorPreference);
        values.put("daycodes", model.daycodes);
        values.put("frequency", model.frequency);
        values.put("outstandingamt", model.outstandingAmount);
        values.put("customertype", model.customerType);
        values.put("taskRight", model.taskRight);
        values.put("task_input",model.callType);
        values.put("task_outcome",model.callTypeOutcome);
        values.put("isMember",model.isMember);
        values.put("projectID",model.projectID);
        values.put("projectName",model.projectName);

        // Matches on taskid, so when several rows share one task ID all of them receive the same
        // values.
        id = database.update(tableName, values, "taskid = ?", new String[]{"" + model.taskID});

        if(id!=-1)
            Log.d("Update Task Master", "*********************************************successfull");
        else
            Log.d("Update Task Master", "*********************************************unsuccessfull");


        return id;

    }

    /**
     * Loads the task whose taskid equals key from the chosen table. With no match it returns a new
     * TaskModel whose fields hold their defaults. With several matches each row overwrites the
     * same model, so the last row read wins.
     */
    public TaskModel getSingleTaskFromID(int key,boolean isMember){

        Cursor cursor = null;
        TaskModel taskModel = new TaskModel();

        String tableName = "task_master";
        if(isMember){
            tableName = "task_master_member";
        }
        try{
            // This projection includes address_id at index 24, so from pincode on every index is
            // one higher than in the list readers: duedate is 28 here but 27 in getTaskData3.
            cursor = database.query(tableName, new String[]{"taskid","name","description","tasktype","priority","starttime","endtime",
                    "estimatetime","status","active","budget","lastmodifiedby","lastmodified","createdByName","addressStr",
                    "invoiceamt","invoicedate","pasthistory","advancepaid","vendorpreference","daycodes","frequency","outstandingamt",
                    "customertype","address_id","pincode","latitude","longitude","duedate","createdById","taskRight",
                    "task_input","task_outcome","isMember","projectID","projectName"},
                    "taskid="+key, null, null, null, null);

            while (cursor.moveToNext()) {
                taskModel.taskID = cursor.getInt(0);
                taskModel.name = cursor.getString(1);
                taskModel.description = cursor.getString(2);
                taskModel.taskType = cursor.getString(3);
                taskModel.priority = cursor.getString(4);
                taskModel.startTime = cursor.getString(5);
                taskModel.endTime = cursor.getString(6);
                taskModel.estimatedTime = cursor.getString(7);
                taskModel.status = cursor.getString(8);
                taskModel.active = "1".equals(cursor.getString(9)) || Boolean.parseBoolean(cursor.getString(9));
                taskModel.budget = cursor.getDouble(10);
                taskModel.lastModifiedBy = cursor.getInt(11);
                taskModel.lastModified = cursor.getString(12);
                taskModel.createdByName = cursor.getString(13);
                taskModel.addressStr = cursor.getString(14);
                taskModel.invoiceAmount = cursor.getDouble(15);
                taskModel.invoiceDate = cursor.getString(16);
                taskModel.pastHistory = cursor.getString(17);
                taskModel.advancePaid = cursor.getDouble(18);
                taskModel.vendorPreference = cursor.getString(19);
                taskModel.daycodes = cursor.getString(20);
                taskModel.frequency = cursor.getString(21);
                taskModel.outstandingAmount = cursor.getDouble(22);
                taskModel.customerType = cursor.getString(23);
                // address_id is read back as an int, while the JSON save stores it from optString.
                taskModel.address_id = cursor.getInt(24);
                taskModel.pincode = cursor.getString(25);
                taskModel.latitude = cursor.getString(26);
                taskModel.longitude = cursor.getString(27);
                taskModel.dueDate = cursor.getString(28);
                taskModel.createdById = cursor.getInt(29);
                taskModel.taskRight = cursor.getString(30);
                taskModel.callType = cursor.getString(31);
                taskModel.callTypeOutcome = cursor.getString(32);
                taskModel.isMember = cursor.getString(33);
                taskModel.projectID = cursor.getInt(34);
                taskModel.projectName = cursor.getString(35);
            }
        }

        catch (Exception e) {

            // On an error the model is returned as far as it was filled before the failure.
            e.printStackTrace();

        }
        finally {
            cursor.close();
        }
        return taskModel;
    }

    /**
     * Deletes only from task_master, matching the row's own id column rather than taskid, and
     * returns how many rows were removed; the member table is untouched.
     */
    public int delete(int key){
        return database.delete("task_master", "id =?", new String[]{"" + key});
    }

    /**
     * Removes member tasks with status 'Active', then every task_chat and Expense row whose
     * isMember is 'true', whichever task those rows belong to.
     */
    public void deleteAllActiveMemberTask(){
        database.delete("task_master_member", "status =?", new String[]{"Active"});
        database.delete("task_chat", "isMember=?", new String[]{"true"});
        database.delete("Expense", "isMember=?", new String[]{"true"});
    }

    /**
     * Same cleanup for 'Closed' member tasks, with the same deletion of all task_chat and Expense
     * rows that have isMember 'true'.
     */
    public void deleteAllArchivedMemberTask(){
        database.delete("task_master_member", "status =?", new String[]{"Closed"});
        database.delete("task_chat", "isMember=?", new String[]{"true"});
        database.delete("Expense", "isMember=?", new String[]{"true"});
    }

    /**
     * Only the 'Pending' task rows are removed; chat and expense rows stay, unlike the two methods
     * above.
     */
    public void deleteAllPendingMemberTask(){
        database.delete("task_master_member", "status =?", new String[]{"Pending"});
    }



    /**
     * Removes 'Closed' rows from task_master, plus task_chat and Expense rows whose type is
     * 'close'. The isMember flag plays no part in which chat or expense rows go.
     */
    public void deleteAllArchivedTask(){
        database.delete("task_master", "status =?", new String[]{"Closed"});
        database.delete("task_chat", "type=?", new String[]{"close"});
        database.delete("Expense", "type=?", new String[]{"close"});
    }

    /**
     * Lists task_master rows whose status is 'Pending' or equal to Constant.offline, newest
     * lastmodified first. The projection leaves out taskRight, task_input and task_outcome, so
     * those model fields keep their defaults, and indexes 29 to 31 hold different columns than in
     * getTaskData3.
     */
    public ArrayList<TaskModel> getPendingTaskData(){
        ArrayList<TaskModel> modelList = new ArrayList<TaskModel>();

        Cursor cursor = null;
        try{
            // Constant.offline is placed inside single quotes in the selection text, so the status
            // column is compared with it as a string.
            cursor = database.query("task_master", new String[]{"taskid", "name", "description", "tasktype",
                            "priority","starttime","endtime","estimatetime","status","active","budget","lastmodifiedby","lastmodified",
                            "createdByName","addressStr","invoiceamt","invoicedate","pasthistory","advancepaid","vendorpreference","daycodes",
                            "frequency","outstandingamt","customertype","pincode","latitude","longitude","duedate","createdById","isMember","projectID","projectName"},
                    "status='Pending' OR status='"+ Constant.offline+"'", null, null, null, "lastmodified DESC");

            while (cursor.moveToNext()) {
                TaskModel model = new TaskModel();
                model.taskID = cursor.getInt(0);
                model.name = cursor.getString(1);
                model.description = cursor.getString(2);
                model.taskType = cursor.getString(3);
                model.priority = cursor.getString(4);
                model.startTime = cursor.getString(5);
                model.endTime = cursor.getString(6);
                model.estimatedTime = cursor.getString(7);
                model.status = cursor.getString(8);
                model.active = "1".equals(cursor.getString(9)) || Boolean.parseBoolean(cursor.getString(9));
                model.budget = cursor.getDouble(10);
                model.lastModifiedBy = cursor.getInt(11);
                model.lastModified = cursor.getString(12);
                model.createdByName = cursor.getString(13);
                model.addressStr = cursor.getString(14);
                model.invoiceAmount = cursor.getDouble(15);
                model.invoiceDate = cursor.getString(16);
                model.pastHistory = cursor.getString(17);
                model.advancePaid = cursor.getDouble(18);
                model.vendorPreference = cursor.getString(19);
                model.daycodes = cursor.getString(20);
                model.frequency = cursor.getString(21);
                model.outstandingAmount = cursor.getDouble(22);
                model.customerType = cursor.getString(23);
                model.pincode = cursor.getString(24);
                model.latitude = cursor.getString(25);
                model.longitude = cursor.getString(26);
                model.dueDate = cursor.getString(27);
                model.createdById = cursor.getInt(28);
                model.isMember = cursor.getString(29);
                model.projectID = cursor.getInt(30);
                model.projectName = cursor.getString(31);
                modelList.add(model);
            }
        }
        catch (Exception e) {

            // errors are ignored; whatever was read so far is returned

       }
       finally {
            if(cursor != null)
            cursor.close();
        }
        return modelList;
    }

    /**
     * Same filter and projection as getPendingTaskData but on task_master_member, with no ORDER
     * BY, so the order of the list is whatever SQLite returns. Errors here are printed, while
     * getPendingTaskData stays silent.
     */
    public ArrayList<TaskModel> getPendingMemberTaskData(){
        ArrayList<TaskModel> modelList = new ArrayList<TaskModel>();

        Cursor cursor = null;
        try{
            cursor = database.query("task_master_member", new String[]{"taskid", "name", "description", "tasktype",
                            "priority","starttime","endtime","estimatetime","status","active","budget","lastmodifiedby","lastmodified",
                            "createdByName","addressStr","invoiceamt","invoicedate","pasthistory","advancepaid","vendorpreference","daycodes",
                            "frequency","outstandingamt","customertype","pincode","latitude","longitude","duedate","createdById","isMember","projectID","projectName"},
                    "status='Pending' OR status='"+ Constant.offline+"'", null, null, null, null);

            while (cursor.moveToNext()) {
                TaskModel model = new TaskModel();
                model.taskID = cursor.getInt(0);
                model.name = cursor.getString(1);
                model.description = cursor.getString(2);
                model.taskType = cursor.getString(3);
                model.priority = cursor.getString(4);
                model.startTime = cursor.getString(5);
                model.endTime = cursor.getString(6);
                model.estimatedTime = cursor.getString(7);
                model.status = cursor.getString(8);
                model.active = "1".equals(cursor.getString(9)) || Boolean.parseBoolean(cursor.getString(9));
                model.budget = cursor.getDouble(10);
                model.lastModifiedBy = cursor.getInt(11);
                model.lastModified = cursor.getString(12);
                model.createdByName = cursor.getString(13);
                model.addressStr = cursor.getString(14);
                model.invoiceAmount = cursor.getDouble(15);
                model.invoiceDate = cursor.getString(16);
                model.pastHistory = cursor.getString(17);
                model.advancePaid = cursor.getDouble(18);
                model.vendorPreference = cursor.getString(19);
                model.daycodes = cursor.getString(20);
                model.frequency = cursor.getString(21);
                model.outstandingAmount = cursor.getDouble(22);
                model.customerType = cursor.getString(23);
                model.pincode = cursor.getString(24);
                model.latitude = cursor.getString(25);
                model.longitude = cursor.getString(26);
                model.dueDate = cursor.getString(27);
                model.createdById = cursor.getInt(28);
                model.isMember = cursor.getString(29);
                model.projectID = cursor.getInt(30);
                model.projectName = cursor.getString(31);
                modelList.add(model);
            }
        }
        catch (Exception e) {

            e.printStackTrace();

        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        return modelList;
    }

    /**
     * Lists task_master rows with status 'Closed', using the full projection and index mapping of
     * getTaskData3 but in no set order.
     */
    public ArrayList<TaskModel> getClosedTaskData(){
        ArrayList<TaskModel> modelList = new ArrayList<TaskModel>();

        Cursor cursor = null;
        try{
            cursor = database.query("task_master", new String[]{"taskid", "name", "description", "tasktype",
                            "priority","starttime","endtime","estimatetime","status","active","budget","lastmodifiedby","lastmodified",
                            "createdByName","addressStr","invoiceamt","invoicedate","pasthistory","advancepaid","vendorpreference","daycodes",
                            "frequency","outstandingamt","customertype","pincode","latitude","longitude","duedate","createdById","taskRight",
                            "task_input","task_outcome","isMember","projectID","projectName"},
                    "status='Closed'", null, null, null, null);

            while (cursor.moveToNext()) {
                TaskModel model = new TaskModel();
                model.taskID = cursor.getInt(0);
                model.name = cursor.getString(1);
                model.description = cursor.getString(2);
                model.taskType = cursor.getString(3);
                model.priority = cursor.getString(4);
                model.startTime = cursor.getString(5);
                model.endTime = cursor.getString(6);
                model.estimatedTime = cursor.getString(7);
                model.status = cursor.getString(8);
                model.active = "1".equals(cursor.getString(9)) || Boolean.parseBoolean(cursor.getString(9));
                model.budget = cursor.getDouble(10);
                model.lastModifiedBy = cursor.getInt(11);
                model.lastModified = cursor.getString(12);
                model.createdByName = cursor.getString(13);
                model.addressStr = cursor.getString(14);
                model.invoiceAmount = cursor.getDouble(15);
                model.invoiceDate = cursor.getString(16);
                model.pastHistory = cursor.getString(17);
                model.advancePaid = cursor.getDouble(18);
                model.vendorPreference = cursor.getString(19);
                model.daycodes = cursor.getString(20);
                model.frequency = cursor.getString(21);
                model.outstandingAmount = cursor.getDouble(22);
                model.customerType = cursor.getString(23);
                model.pincode = cursor.getString(24);
                model.latitude = cursor.getString(25);
                model.longitude = cursor.getString(26);
                model.dueDate = cursor.getString(27);
                model.createdById = cursor.getInt(28);
                model.taskRight = cursor.getString(29);
                model.callType = cursor.getString(30);
                model.callTypeOutcome = cursor.getString(31);
                model.isMember = cursor.getString(32);
                model.projectID = cursor.getInt(33);
                model.projectName = cursor.getString(34);
                modelList.add(model);
            }
        }

        catch (Exception e) {

            e.printStackTrace();

        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        return modelList;
    }

    /**
     * Closed rows of task_master_member, read with the same projection and index mapping as
     * getClosedTaskData.
     */
    public ArrayList<TaskModel> getClosedTaskDataMembers(){
        ArrayList<TaskModel> modelList = new ArrayList<TaskModel>();

        Cursor cursor = null;
        try{
            cursor = database.query("task_master_member", new String[]{"taskid", "name", "description", "tasktype",
                            "priority","starttime","endtime","estimatetime","status","active","budget","lastmodifiedby","lastmodified",
                            "createdByName","addressStr","invoiceamt","invoicedate","pasthistory","advancepaid","vendorpreference","daycodes",
                            "frequency","outstandingamt","customertype","pincode","latitude","longitude","duedate","createdById","taskRight",
                            "task_input","task_outcome","isMember","projectID","projectName"},
                    "status='Closed'", null, null, null, null);

            while (cursor.moveToNext()) {
                TaskModel model = new TaskModel();
                model.taskID = cursor.getInt(0);
                model.name = cursor.getString(1);
                model.description = cursor.getString(2);
                model.taskType = cursor.getString(3);
                model.priority = cursor.getString(4);
                model.startTime = cursor.getString(5);
                model.endTime = cursor.getString(6);
                model.estimatedTime = cursor.getString(7);
                model.status = cursor.getString(8);
                model.active = "1".equals(cursor.getString(9)) || Boolean.parseBoolean(cursor.getString(9));
                model.budget = cursor.getDouble(10);
                model.lastModifiedBy = cursor.getInt(11);
                model.lastModified = cursor.getString(12);
                model.createdByName = cursor.getString(13);
                model.addressStr = cursor.getString(14);
                model.invoiceAmount = cursor.getDouble(15);
                model.invoiceDate = cursor.getString(16);
                model.pastHistory = cursor.getString(17);
                model.advancePaid = cursor.getDouble(18);
                model.vendorPreference = cursor.getString(19);
                model.daycodes = cursor.getString(20);
                model.frequency = cursor.getString(21);
                model.outstandingAmount = cursor.getDouble(22);
                model.customerType = cursor.getString(23);
                model.pincode = cursor.getString(24);
                model.latitude = cursor.getString(25);
                model.longitude = cursor.getString(26);
                model.dueDate = cursor.getString(27);
                model.createdById = cursor.getInt(28);
                model.taskRight = cursor.getString(29);
                model.callType = cursor.getString(30);
                model.callTypeOutcome = cursor.getString(31);
                model.isMember = cursor.getString(32);
                model.projectID = cursor.getInt(33);
                model.projectName = cursor.getString(34);
                modelList.add(model);
            }
        }
        catch (Exception e) {

            e.printStackTrace();

        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        return modelList;
    }

    /**
     * Active member tasks, read with the same projection as getTaskData3 but with no ORDER BY, so
     * unlike the task_master list they are not sorted by lastmodified.
     */
    public ArrayList<TaskModel> getTaskData3Members(){

        ArrayList<TaskModel> modelList = new ArrayList<TaskModel>();
        Cursor cursor = null;
        try{
            cursor = database.query("task_master_member", new String[]{"taskid", "name", "description", "tasktype",
                            "priority","starttime","endtime","estimatetime","status","active","budget","lastmodifiedby","lastmodified",
                            "createdByName","addressStr","invoiceamt","invoicedate","pasthistory","advancepaid","vendorpreference","daycodes",
                            "frequency","outstandingamt","customertype","pincode","latitude","longitude","duedate","createdById","taskRight",
                            "task_input","task_outcome","isMember","projectID","projectName"},
                    "status='Active'", null, null, null, null);

            while (cursor.moveToNext()) {
                TaskModel model = new TaskModel();
                model.taskID = cursor.getInt(0);
                model.name = cursor.getString(1);
                model.description = cursor.getString(2);
                model.taskType = cursor.getString(3);
                model.priority = cursor.getString(4);
                model.startTime = cursor.getString(5);
                model.endTime = cursor.getString(6);
                model.estimatedTime = cursor.getString(7);
                model.status = cursor.getString(8);
                model.active = "1".equals(cursor.getString(9)) || Boolean.parseBoolean(cursor.getString(9));
                model.budget = cursor.getDouble(10);
                model.lastModifiedBy = cursor.getInt(11);
                model.lastModified = cursor.getString(12);
                model.createdByName = cursor.getString(13);
                model.addressStr = cursor.getString(14);
                model.invoiceAmount = cursor.getDouble(15);
                model.invoiceDate = cursor.getString(16);
                model.pastHistory = cursor.getString(17);
                model.advancePaid = cursor.getDouble(18);
                model.vendorPreference = cursor.getString(19);
                model.daycodes = cursor.getString(20);
                model.frequency = cursor.getString(21);
                model.outstandingAmount = cursor.getDouble(22);
                model.customerType = cursor.getString(23);
                model.pincode = cursor.getString(24);
                model.latitude = cursor.getString(25);
                model.longitude = cursor.getString(26);
                model.dueDate = cursor.getString(27);
                model.createdById = cursor.getInt(28);
                model.taskRight = cursor.getString(29);
                model.callType = cursor.getString(30);
                model.callTypeOutcome = cursor.getString(31);
                model.isMember = cursor.getString(32);
                model.projectID = cursor.getInt(33);
                model.projectName = cursor.getString(34);
                modelList.add(model);

            }
        }
        catch (Exception e){
            e.printStackTrace();

        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        return modelList;
    }

    /**
     * Lists the Active task_master rows of one project whose tasktype is not 'Regular', oldest
     * lastmodified first. In SQL a NULL tasktype makes the != test not true, so such rows are left
     * out too.
     */
    public ArrayList<TaskModel> getTaskFromProjectId(int projectID){
        ArrayList<TaskModel> modelList = new ArrayList<TaskModel>();
        Cursor cursor = null;

        try{
            // projectID is an int appended to the selection; for example 7 gives "projectID=7 AND
            // tasktype!='Regular' AND status='Active'".
            cursor = database.query("task_master", new String[]{"taskid", "name", "description", "tasktype",
                            "priority","starttime","endtime","estimatetime","status","active","budget","lastmodifiedby","lastmodified",
                            "createdByName","addressStr","invoiceamt","invoicedate","pasthistory","advancepaid","vendorpreference","daycodes",
                            "frequency","outstandingamt","customertype","pincode","latitude","longitude","duedate","createdById","taskRight",
                            "task_input","task_outcome","isMember","projectID","projectName"},
                    "projectID="+projectID + " AND tasktype!='Regular' AND status='Active'", null, null, null, "lastmodified");

            while (cursor.moveToNext()) {
                TaskModel model = new TaskModel();
                model.taskID = cursor.getInt(0);
                model.name = cursor.getString(1);
                model.description = cursor.getString(2);
                model.taskType = cursor.getString(3);
                model.priority = cursor.getString(4);
                model.startTime = cursor.getString(5);
                model.endTime = cursor.getString(6);
                model.estimatedTime = cursor.getString(7);
                model.status = cursor.getString(8);
                model.active = "1".equals(cursor.getString(9)) || Boolean.parseBoolean(cursor.getString(9));
                model.budget = cursor.getDouble(10);
                model.lastModifiedBy = cursor.getInt(11);
                model.lastModified = cursor.getString(12);
                model.createdByName = cursor.getString(13);
                model.addressStr = cursor.getString(14);
                model.invoiceAmount = cursor.getDouble(15);
                model.invoiceDate = cursor.getString(16);
                model.pastHistory = cursor.getString(17);
                model.advancePaid = cursor.getDouble(18);
                model.vendorPreference = cursor.getString(19);
                model.daycodes = cursor.getString(20);
                model.frequency = cursor.getString(21);
                model.outstandingAmount = cursor.getDouble(22);
                model.customerType = cursor.getString(23);
                model.pincode = cursor.getString(24);
                model.latitude = cursor.getString(25);
                model.longitude = cursor.getString(26);
                model.dueDate = cursor.getString(27);
                model.createdById = cursor.getInt(28);
                model.taskRight = cursor.getString(29);
                model.callType = cursor.getString(30);
                model.callTypeOutcome = cursor.getString(31);
                model.isMember = cursor.getString(32);
                model.projectID = cursor.getInt(33);
                model.projectName = cursor.getString(34);
                modelList.add(model);

            }
        }catch(Exception e)
        {
            // Printed and swallowed; the rows read before the failure are still returned.
            e.printStackTrace();

        }
        finally{
            if (cursor!=null)
                cursor.close();
        }

        // Empty, never null, when the project has no matching task.
        return modelList;
    }
}
