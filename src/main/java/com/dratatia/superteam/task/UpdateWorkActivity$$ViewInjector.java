/*
 * Ties the work-update screen's widgets and click handlers to an UpdateWorkActivity in one pass.
 * inject looks up each required id in source and casts it to the type of the target field it
 * fills. For clickable rows it attaches a debouncing listener that passes the clicked view to the
 * matching activity method. Some rows are stored and clickable, some are only stored, and
 * rlStartingFrom, rlEndsBy, rlInvoiceDate and rlUsers are clickable without being stored. reset
 * nulls every field inject set but leaves the listeners on the views.
 */
package com.dratatia.superteam.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

/**
 * T is bounded by UpdateWorkActivity so target's fields and handler methods can be used directly;
 * they must not be private, since this class reaches them from the same package.
 */
public class UpdateWorkActivity$$ViewInjector<T extends UpdateWorkActivity> implements ButterKnife.Injector<T> {
    /**
     * source is what the finder searches; target is final because every anonymous listener below
     * captures it and calls into it on each click.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each cast and listener call must use it before
        // the next findRequiredView overwrites it; the find, cast, listen order inside each block
        // matters.
        View view;
        // The description names both the field and the method, so if rlBack is missing from the
        // layout the error message names both bindings that depend on it.
        view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'Back'");
        // castView converts to the declared type of rlBack. If the widget at that id is of another
        // type, inject stops here with an error naming the field, and every later field stays
        // unset.
        target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a
                    // double tap on the back row calls Back once.
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Back(p0);
                    }
                });
        // rlDone repeats the same three steps as rlBack: find, store in the field, then attach the
        // listener to that same view object.
        view = finder.findRequiredView(source, R.id.rlDone, "field 'rlDone' and method 'Done'");
        target.rlDone = finder.castView(view, R.id.rlDone, "field 'rlDone'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Done(p0);
                    }
                });
        // The id is rlOptionMenu while the field is rlOptionsMenu and the method OptionsMenu1; the
        // id decides which view is found, and the quoted text only names the field and method.
        view = finder.findRequiredView(source, R.id.rlOptionMenu, "field 'rlOptionsMenu' and method 'OptionsMenu1'");
        target.rlOptionsMenu = finder.castView(view, R.id.rlOptionMenu, "field 'rlOptionsMenu'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.OptionsMenu1(p0);
                    }
                });
        // tvName and tvType are stored without a listener, so taps on them reach no handler set
        // here.
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.rlSend, "field 'rlSend' and method 'Send'");
        target.rlSend = finder.castView(view, R.id.rlSend, "field 'rlSend'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Send(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rlSound, "field 'rlSound' and method 'Sound'");
        target.rlSound = finder.castView(view, R.id.rlSound, "field 'rlSound'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Sound(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rlSendImage, "field 'rlSendImage' and method 'SendImage'");
        target.rlSendImage = finder.castView(view, R.id.rlSendImage, "field 'rlSendImage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.SendImage(p0);
                    }
                });
        // btnSound and btnFile are stored only. Clicks for sound and file go through rlSound and
        // rlFile, whose handlers are Sound and SendFile.
        view = finder.findRequiredView(source, R.id.btnSound, "field 'btnSound'");
        target.btnSound = finder.castView(view, R.id.btnSound, "field 'btnSound'");
        view = finder.findRequiredView(source, R.id.btnFile, "field 'btnFile'");
        target.btnFile = finder.castView(view, R.id.btnFile, "field 'btnFile'");
        // rlFile's handler is SendFile rather than a method named after the row; renaming either
        // side requires changing this block to match.
        view = finder.findRequiredView(source, R.id.rlFile, "field 'rlFile' and method 'SendFile'");
        target.rlFile = finder.castView(view, R.id.rlFile, "field 'rlFile'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.SendFile(p0);
                    }
                });
        // The three date text views are stored here, while the rows rlStartingFrom, rlEndsBy and
        // rlInvoiceDate are bound further down with listeners and no field.
        view = finder.findRequiredView(source, R.id.tvStartingFrom, "field 'tvStartingFrom'");
        target.tvStartingFrom = finder.castView(view, R.id.tvStartingFrom, "field 'tvStartingFrom'");
        view = finder.findRequiredView(source, R.id.tvEndsBy, "field 'tvEndsBy'");
        target.tvEndsBy = finder.castView(view, R.id.tvEndsBy, "field 'tvEndsBy'");
        view = finder.findRequiredView(source, R.id.tvInvoiceDate, "field 'tvInvoiceDate'");
        target.tvInvoiceDate = finder.castView(view, R.id.tvInvoiceDate, "field 'tvInvoiceDate'");
        // The field name can differ from the id, as updateList from list_workItemUpdate; only the
        // id drives the lookup, and the field name appears only in the description text.
        view = finder.findRequiredView(source, R.id.list_workItemUpdate, "field 'updateList'");
        target.updateList = finder.castView(view, R.id.list_workItemUpdate, "field 'updateList'");
        view = finder.findRequiredView(source, R.id.btn_editWork, "field 'editWorkItemBtn'");
        target.editWorkItemBtn = finder.castView(view, R.id.btn_editWork, "field 'editWorkItemBtn'");
        view = finder.findRequiredView(source, R.id.btn_viewWorkItem, "field 'viewBtn'");
        target.viewBtn = finder.castView(view, R.id.btn_viewWorkItem, "field 'viewBtn'");
        view = finder.findRequiredView(source, R.id.btn_expenses, "field 'expensesBtn'");
        target.expensesBtn = finder.castView(view, R.id.btn_expenses, "field 'expensesBtn'");
        view = finder.findRequiredView(source, R.id.btn_Attachment_menu, "field 'btn_Attachment_menu'");
        target.btn_Attachment_menu = finder.castView(view, R.id.btn_Attachment_menu, "field 'btn_Attachment_menu'");
        view = finder.findRequiredView(source, R.id.btn_checkin_checkout, "field 'btn_checkin_checkout'");
        target.btn_checkin_checkout = finder.castView(view, R.id.btn_checkin_checkout, "field 'btn_checkin_checkout'");
        view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
        target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
        view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
        target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
        view = finder.findRequiredView(source, R.id.ll_next_action, "field 'll_next_action'");
        target.ll_next_action = finder.castView(view, R.id.ll_next_action, "field 'll_next_action'");
        view = finder.findRequiredView(source, R.id.ll_Expense, "field 'llExpense'");
        target.llExpense = finder.castView(view, R.id.ll_Expense, "field 'llExpense'");
        view = finder.findRequiredView(source, R.id.ll_Postpone, "field 'llPostpone'");
        target.llPostpone = finder.castView(view, R.id.ll_Postpone, "field 'llPostpone'");
        // The field is spelled llDelecate for id ll_Delegate; the activity must declare exactly
        // that name for this assignment to compile.
        view = finder.findRequiredView(source, R.id.ll_Delegate, "field 'llDelecate'");
        target.llDelecate = finder.castView(view, R.id.ll_Delegate, "field 'llDelecate'");
        view = finder.findRequiredView(source, R.id.tvQuery, "field 'tvQuery'");
        target.tvQuery = finder.castView(view, R.id.tvQuery, "field 'tvQuery'");
        view = finder.findRequiredView(source, R.id.tvUsers, "field 'tvUsers'");
        target.tvUsers = finder.castView(view, R.id.tvUsers, "field 'tvUsers'");
        view = finder.findRequiredView(source, R.id.bottomLayout, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.bottomLayout, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.llTaskUpdateType, "field 'llTaskUpdateType'");
        target.llTaskUpdateType = finder.castView(view, R.id.llTaskUpdateType, "field 'llTaskUpdateType'");
        // rlComment, rlQuery, rlPostpone, rlDelegate and rlExpense each get a field and a listener
        // calling the method named after the row without its rl prefix.
        view = finder.findRequiredView(source, R.id.rlComment, "field 'rlComment' and method 'Comment'");
        target.rlComment = finder.castView(view, R.id.rlComment, "field 'rlComment'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Comment(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rlQuery, "field 'rlQuery' and method 'Query'");
        target.rlQuery = finder.castView(view, R.id.rlQuery, "field 'rlQuery'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Query(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rlPostpone, "field 'rlPostpone' and method 'Postpone'");
        target.rlPostpone = finder.castView(view, R.id.rlPostpone, "field 'rlPostpone'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Postpone(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rlDelegate, "field 'rlDelegate' and method 'Delegate'");
        target.rlDelegate = finder.castView(view, R.id.rlDelegate, "field 'rlDelegate'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Delegate(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rlExpense, "field 'rlExpense' and method 'Expense'");
        target.rlExpense = finder.castView(view, R.id.rlExpense, "field 'rlExpense'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Expense(p0);
                    }
                });
        // viewComment through viewPostpone take the found view directly with no castView, so any
        // widget type at those ids fits the field.
        view = finder.findRequiredView(source, R.id.viewComment, "field 'viewComment'");
        target.viewComment = view;
        view = finder.findRequiredView(source, R.id.viewQuery, "field 'viewQuery'");
        target.viewQuery = view;
        view = finder.findRequiredView(source, R.id.viewDelegate, "field 'viewDelegate'");
        target.viewDelegate = view;
        view = finder.findRequiredView(source, R.id.viewExpense, "field 'viewExpense'");
        target.viewExpense = view;
        view = finder.findRequiredView(source, R.id.viewPostpone, "field 'viewPostpone'");
        target.viewPostpone = view;
        view = finder.findRequiredView(source, R.id.et_outcome, "field 'et_outcome'");
        target.et_outcome = finder.castView(view, R.id.et_outcome, "field 'et_outcome'");
        view = finder.findRequiredView(source, R.id.sp_outcome, "field 'sp_outcome'");
        target.sp_outcome = finder.castView(view, R.id.sp_outcome, "field 'sp_outcome'");
        // parentLayout, optionsMenu and topLayout come from ids rl_parentLayout, ll_menuLayout and
        // header; middleLayout's field and id share a name.
        view = finder.findRequiredView(source, R.id.rl_parentLayout, "field 'parentLayout'");
        target.parentLayout = finder.castView(view, R.id.rl_parentLayout, "field 'parentLayout'");
        view = finder.findRequiredView(source, R.id.ll_menuLayout, "field 'optionsMenu'");
        target.optionsMenu = finder.castView(view, R.id.ll_menuLayout, "field 'optionsMenu'");
        view = finder.findRequiredView(source, R.id.header, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.header, "field 'topLayout'");
        view = finder.findRequiredView(source, R.id.middleLayout, "field 'middleLayout'");
        target.middleLayout = finder.castView(view, R.id.middleLayout, "field 'middleLayout'");
        view = finder.findRequiredView(source, R.id.img_postponed, "field 'img_postponed'");
        target.img_postponed = finder.castView(view, R.id.img_postponed, "field 'img_postponed'");
        // From here on each row is found only to receive a listener and is not stored, so reset
        // has nothing to clear for it and the activity has no field pointing at it.
        view = finder.findRequiredView(source, R.id.rlStartingFrom, "method 'StartingFrom'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.StartingFrom(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rlEndsBy, "method 'EndsBy'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.EndsBy(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rlInvoiceDate, "method 'InvoiceDate'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.InvoiceDate(p0);
                    }
                });
        // Users receives the tapped row itself as p0, not tvUsers; the activity reaches tvUsers
        // through its field.
        view = finder.findRequiredView(source, R.id.rlUsers, "method 'Users'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Users(p0);
                    }
                });
    }

    /**
     * Clears the same fields inject set, in the same order, so the activity no longer holds the
     * views. It does not remove the listeners, which still capture target.
     */
    @Override public void reset(T target) {
        target.rlBack = null;
        target.rlDone = null;
        target.rlOptionsMenu = null;
        target.tvName = null;
        target.tvType = null;
        target.rlSend = null;
        target.rlSound = null;
        target.rlSendImage = null;
        target.btnSound = null;
        target.btnFile = null;
        target.rlFile = null;
        target.tvStartingFrom = null;
        target.tvEndsBy = null;
        target.tvInvoiceDate = null;
        target.updateList = null;
        target.editWorkItemBtn = null;
        target.viewBtn = null;
        target.expensesBtn = null;
        target.btn_Attachment_menu = null;
        target.btn_checkin_checkout = null;
        target.etMessage = null;
        target.etAmount = null;
        target.ll_next_action = null;
        target.llExpense = null;
        target.llPostpone = null;
        target.llDelecate = null;
        target.tvQuery = null;
        target.tvUsers = null;
        target.llBottom = null;
        target.llTaskUpdateType = null;
        target.rlComment = null;
        target.rlQuery = null;
        target.rlPostpone = null;
        target.rlDelegate = null;
        target.rlExpense = null;
        target.viewComment = null;
        target.viewQuery = null;
        target.viewDelegate = null;
        target.viewExpense = null;
        target.viewPostpone = null;
        target.et_outcome = null;
        target.sp_outcome = null;
        target.parentLayout = null;
        target.optionsMenu = null;
        target.topLayout = null;
        target.middleLayout = null;
        // Any field added to inject needs a matching line here for reset to release it.
        target.img_postponed = null;
    }
}
