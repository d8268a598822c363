/*
 * Binds the task-editing screen's layout views to fields of an AddTaskActivity and routes their
 * clicks to the activity's handler methods, using ButterKnife's Injector contract. The inject
 * method runs top to bottom: each view is looked up by resource id through the Finder, cast to the
 * type of the matching target field where a field exists, and wrapped with a
 * DebouncingOnClickListener when a handler method is tied to it. The target and the Finder are the
 * only state shared by the steps, and inject must run after the layout has been set so the ids can
 * resolve. reset is the reverse half, nulling every field inject assigned so the activity stops
 * pointing at released views.
 */
package com.dratatia.superteam.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

/**
 * Typed on T rather than AddTaskActivity so the same injector also serves subclasses; every field
 * and handler it touches must be reachable from this package.
 */
public class AddTaskActivity$$ViewInjector<T extends AddTaskActivity> implements ButterKnife.Injector<T> {
  /**
   * The source object is handed to the Finder unchanged, and the Finder decides how to resolve an
   * id against it, for example with findViewById on an activity. target is final because each
   * anonymous listener below captures it and holds it for as long as the view keeps its listener.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so one lookup serves the
    // cast and the setOnClickListener call and both refer to the same view object.
    View view;
    // These first three lookups skip castView because the fields take a plain View;
    // findRequiredView throws with the quoted description in its message if the id is absent from
    // the source, which aborts inject and leaves every later field unassigned.
    target.viewTaskDetails = finder.findRequiredView(source, R.id.viewTaskDetails, "field 'viewTaskDetails'");
    target.viewTaskAttachments = finder.findRequiredView(source, R.id.viewTaskAttachments, "field 'viewTaskAttachments'");
    target.viewTaskAddress = finder.findRequiredView(source, R.id.viewTaskAddress, "field 'viewTaskAddress'");
    // castView infers its target type from the field being assigned, so the field's declared type
    // decides the cast; a layout view of another type makes it throw with the quoted description
    // instead of a bare ClassCastException.
    target.tvTaskDetails = finder.castView(finder.findRequiredView(source, R.id.tvTaskDetails, "field 'tvTaskDetails'"), R.id.tvTaskDetails, "field 'tvTaskDetails'");
    target.tvTaskAttachments = finder.castView(finder.findRequiredView(source, R.id.tvTaskAttachments, "field 'tvTaskAttachments'"), R.id.tvTaskAttachments, "field 'tvTaskAttachments'");
    target.tvTaskAddress = finder.castView(finder.findRequiredView(source, R.id.tvTaskAddress, "field 'tvTaskAddress'"), R.id.tvTaskAddress, "field 'tvTaskAddress'");
    target.rlDetails = finder.castView(finder.findRequiredView(source, R.id.rlDetails, "field 'rlDetails'"), R.id.rlDetails, "field 'rlDetails'");
    target.rlAttachments = finder.castView(finder.findRequiredView(source, R.id.rlAttachments, "field 'rlAttachments'"), R.id.rlAttachments, "field 'rlAttachments'");
    target.rlAddress = finder.castView(finder.findRequiredView(source, R.id.rlAddress, "field 'rlAddress'"), R.id.rlAddress, "field 'rlAddress'");
    target.tvProjectStartingFrom = finder.castView(finder.findRequiredView(source, R.id.tvProjectStartingFrom, "field 'tvProjectStartingFrom'"), R.id.tvProjectStartingFrom, "field 'tvProjectStartingFrom'");
    target.tvProjectEndsBy = finder.castView(finder.findRequiredView(source, R.id.tvProjectEndsBy, "field 'tvProjectEndsBy'"), R.id.tvProjectEndsBy, "field 'tvProjectEndsBy'");
    target.tvStartingFrom = finder.castView(finder.findRequiredView(source, R.id.tvStartingFrom, "field 'tvStartingFrom'"), R.id.tvStartingFrom, "field 'tvStartingFrom'");
    target.tvEndsBy = finder.castView(finder.findRequiredView(source, R.id.tvEndsBy, "field 'tvEndsBy'"), R.id.tvEndsBy, "field 'tvEndsBy'");
    target.tvInvoiceDate = finder.castView(finder.findRequiredView(source, R.id.tvInvoiceDate, "field 'tvInvoiceDate'"), R.id.tvInvoiceDate, "field 'tvInvoiceDate'");
    target.tvDueDate = finder.castView(finder.findRequiredView(source, R.id.tvDueDate, "field 'tvDueDate'"), R.id.tvDueDate, "field 'tvDueDate'");
    target.rlRegularTypeTask = finder.castView(finder.findRequiredView(source, R.id.rlRegularTypeTask, "field 'rlRegularTypeTask'"), R.id.rlRegularTypeTask, "field 'rlRegularTypeTask'");
    // The description names both the field and the handler so a missing view reports every binding
    // that depended on it.
    view = finder.findRequiredView(source, R.id.rlDaily, "field 'rlDaily' and method 'Daily'");
    // The cast happens before the listener is attached, so a type mismatch throws before any click
    // wiring exists for this view.
    target.rlDaily = finder.castView(view, R.id.rlDaily, "field 'rlDaily'");
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances; after a click
    // it disables the flag and posts a re-enable to the view, so a second tap on any debounced
    // view before that post runs is ignored.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // p0 is the clicked view passed through as is, letting the activity handler tell which
        // view fired if it needs to.
        @Override public void doClick(View p0) {
          target.Daily(p0);
        }
      });
    // Weekly follows the same lookup, cast and listener pattern as Daily, each with its own view
    // and handler.
    view = finder.findRequiredView(source, R.id.rlWeekly, "field 'rlWeekly' and method 'Weekly'");
    target.rlWeekly = finder.castView(view, R.id.rlWeekly, "field 'rlWeekly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Weekly(p0);
        }
      });
    // Monthly completes the three recurrence choices; the plain text fields bound just after it
    // are separate views with no listeners.
    view = finder.findRequiredView(source, R.id.rlMonthly, "field 'rlMonthly' and method 'Monthly'");
    target.rlMonthly = finder.castView(view, R.id.rlMonthly, "field 'rlMonthly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Monthly(p0);
        }
      });
    // The text labels for Daily, Weekly and Monthly are bound as fields only, with clicks on them
    // reaching the handlers only through their enclosing clickable views, if those enclose them.
    target.tvDaily = finder.castView(finder.findRequiredView(source, R.id.tvDaily, "field 'tvDaily'"), R.id.tvDaily, "field 'tvDaily'");
    target.tvWeekly = finder.castView(finder.findRequiredView(source, R.id.tvWeekly, "field 'tvWeekly'"), R.id.tvWeekly, "field 'tvWeekly'");
    target.tvMonthly = finder.castView(finder.findRequiredView(source, R.id.tvMonthly, "field 'tvMonthly'"), R.id.tvMonthly, "field 'tvMonthly'");
    // The three priority choices repeat the Daily to Monthly pattern: a field plus a debounced
    // handler for each of high, medium and low.
    view = finder.findRequiredView(source, R.id.rlHighPriority, "field 'rlHighPriority' and method 'HighPriority'");
    target.rlHighPriority = finder.castView(view, R.id.rlHighPriority, "field 'rlHighPriority'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.HighPriority(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlMediumPriority, "field 'rlMediumPriority' and method 'MediumPriority'");
    target.rlMediumPriority = finder.castView(view, R.id.rlMediumPriority, "field 'rlMediumPriority'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.MediumPriority(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlLowPriority, "field 'rlLowPriority' and method 'LowPriority'");
    target.rlLowPriority = finder.castView(view, R.id.rlLowPriority, "field 'rlLowPriority'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.LowPriority(p0);
        }
      });
    // The priority labels, like the recurrence labels, get fields but no listeners.
    target.tvHighPriority = finder.castView(finder.findRequiredView(source, R.id.tvHighPriority, "field 'tvHighPriority'"), R.id.tvHighPriority, "field 'tvHighPriority'");
    target.tvMediumPriority = finder.castView(finder.findRequiredView(source, R.id.tvMediumPriority, "field 'tvMediumPriority'"), R.id.tvMediumPriority, "field 'tvMediumPriority'");
    target.tvLowPriority = finder.castView(finder.findRequiredView(source, R.id.tvLowPriority, "field 'tvLowPriority'"), R.id.tvLowPriority, "field 'tvLowPriority'");
    // From here several ids differ from the field names, such as et_ActualHrs into actualHours;
    // the quoted description always uses the field name, so error messages name the Java field
    // rather than the layout id.
    target.actualHours = finder.castView(finder.findRequiredView(source, R.id.et_ActualHrs, "field 'actualHours'"), R.id.et_ActualHrs, "field 'actualHours'");
    target.actualMins = finder.castView(finder.findRequiredView(source, R.id.et_ActualMins, "field 'actualMins'"), R.id.et_ActualMins, "field 'actualMins'");
    target.workTitleET = finder.castView(finder.findRequiredView(source, R.id.et_WorkTitle, "field 'workTitleET'"), R.id.et_WorkTitle, "field 'workTitleET'");
    target.workDescriptionET = finder.castView(finder.findRequiredView(source, R.id.et_workDescription, "field 'workDescriptionET'"), R.id.et_workDescription, "field 'workDescriptionET'");
    target.workBudgetET = finder.castView(finder.findRequiredView(source, R.id.et_workBudget, "field 'workBudgetET'"), R.id.et_workBudget, "field 'workBudgetET'");
    target.ssCustomerNameET = finder.castView(finder.findRequiredView(source, R.id.et_SSCustomerName, "field 'ssCustomerNameET'"), R.id.et_SSCustomerName, "field 'ssCustomerNameET'");
    target.ssCustomerContactET = finder.castView(finder.findRequiredView(source, R.id.et_SSCustomerContact, "field 'ssCustomerContactET'"), R.id.et_SSCustomerContact, "field 'ssCustomerContactET'");
    target.pastHistoryET = finder.castView(finder.findRequiredView(source, R.id.et_PastHistory, "field 'pastHistoryET'"), R.id.et_PastHistory, "field 'pastHistoryET'");
    target.collCustomernameET = finder.castView(finder.findRequiredView(source, R.id.et_CollCustomerName, "field 'collCustomernameET'"), R.id.et_CollCustomerName, "field 'collCustomernameET'");
    target.collCustomerContactET = finder.castView(finder.findRequiredView(source, R.id.et_CollCustomerContact, "field 'collCustomerContactET'"), R.id.et_CollCustomerContact, "field 'collCustomerContactET'");
    target.invoiceAmountET = finder.castView(finder.findRequiredView(source, R.id.et_Invoiceamount, "field 'invoiceAmountET'"), R.id.et_Invoiceamount, "field 'invoiceAmountET'");
    target.outstandingAmtET = finder.castView(finder.findRequiredView(source, R.id.et_OutStandingAmount, "field 'outstandingAmtET'"), R.id.et_OutStandingAmount, "field 'outstandingAmtET'");
    target.vendorNameET = finder.castView(finder.findRequiredView(source, R.id.et_VendorName, "field 'vendorNameET'"), R.id.et_VendorName, "field 'vendorNameET'");
    target.advancePaidET = finder.castView(finder.findRequiredView(source, R.id.et_AdvancePaid, "field 'advancePaidET'"), R.id.et_AdvancePaid, "field 'advancePaidET'");
    // taskTypeSpinner's item selection is not wired here; only the view reference is assigned, so
    // any selection listener has to be set by the activity itself.
    target.taskTypeSpinner = finder.castView(finder.findRequiredView(source, R.id.spinner_workType, "field 'taskTypeSpinner'"), R.id.spinner_workType, "field 'taskTypeSpinner'");
    // The three container layouts are bound only as references, leaving any showing or hiding of
    // these sections to the activity.
    target.ll_sales = finder.castView(finder.findRequiredView(source, R.id.ll_sales_service, "field 'll_sales'"), R.id.ll_sales_service, "field 'll_sales'");
    target.ll_collection = finder.castView(finder.findRequiredView(source, R.id.ll_collection_service, "field 'll_collection'"), R.id.ll_collection_service, "field 'll_collection'");
    target.ll_purchase = finder.castView(finder.findRequiredView(source, R.id.ll_purchase, "field 'll_purchase'"), R.id.ll_purchase, "field 'll_purchase'");
    // The id tv_assignTo feeds the field spelled tvAssigneed; renaming either side means changing
    // both the id constant and the field.
    target.tvAssigneed = finder.castView(finder.findRequiredView(source, R.id.tv_assignTo, "field 'tvAssigneed'"), R.id.tv_assignTo, "field 'tvAssigneed'");
    target.tvCC = finder.castView(finder.findRequiredView(source, R.id.tv_ccWorkitem, "field 'tvCC'"), R.id.tv_ccWorkitem, "field 'tvCC'");
    target.tvDays = finder.castView(finder.findRequiredView(source, R.id.tv_selectedDays, "field 'tvDays'"), R.id.tv_selectedDays, "field 'tvDays'");
    target.llSSOthersName = finder.castView(finder.findRequiredView(source, R.id.ll_SSOthersName, "field 'llSSOthersName'"), R.id.ll_SSOthersName, "field 'llSSOthersName'");
    target.llColOthersName = finder.castView(finder.findRequiredView(source, R.id.ll_ColOthersName, "field 'llColOthersName'"), R.id.ll_ColOthersName, "field 'llColOthersName'");
    target.llVendorOthersName = finder.castView(finder.findRequiredView(source, R.id.ll_otherVendorName, "field 'llVendorOthersName'"), R.id.ll_otherVendorName, "field 'llVendorOthersName'");
    target.tvVendors = finder.castView(finder.findRequiredView(source, R.id.tvVendors, "field 'tvVendors'"), R.id.tvVendors, "field 'tvVendors'");
    target.tvCustomers_ss = finder.castView(finder.findRequiredView(source, R.id.tvCustomers_ss, "field 'tvCustomers_ss'"), R.id.tvCustomers_ss, "field 'tvCustomers_ss'");
    target.tvCustomers_col = finder.castView(finder.findRequiredView(source, R.id.tvCustomers_col, "field 'tvCustomers_col'"), R.id.tvCustomers_col, "field 'tvCustomers_col'");
    target.listAttachments = finder.castView(finder.findRequiredView(source, R.id.listAttachments, "field 'listAttachments'"), R.id.listAttachments, "field 'listAttachments'");
    // The radio groups are assigned as references only, so checked-change handling lies with the
    // activity, not with this binding.
    target.customerTypeGroup = finder.castView(finder.findRequiredView(source, R.id.rg_customerType, "field 'customerTypeGroup'"), R.id.rg_customerType, "field 'customerTypeGroup'");
    target.purchasePreferenceGroup = finder.castView(finder.findRequiredView(source, R.id.rg_purchasePreference, "field 'purchasePreferenceGroup'"), R.id.rg_purchasePreference, "field 'purchasePreferenceGroup'");
    target.tvVContact = finder.castView(finder.findRequiredView(source, R.id.tvVContact, "field 'tvVContact'"), R.id.tvVContact, "field 'tvVContact'");
    target.vendorContactET = finder.castView(finder.findRequiredView(source, R.id.et_VendorContact, "field 'vendorContactET'"), R.id.et_VendorContact, "field 'vendorContactET'");
    target.et_PastHistory_col = finder.castView(finder.findRequiredView(source, R.id.et_PastHistory_col, "field 'et_PastHistory_col'"), R.id.et_PastHistory_col, "field 'et_PastHistory_col'");
    target.rlVendorContact = finder.castView(finder.findRequiredView(source, R.id.rlVendorContact, "field 'rlVendorContact'"), R.id.rlVendorContact, "field 'rlVendorContact'");
    // rlTaskAddress gets both a field and the Address handler through the shared view variable.
    view = finder.findRequiredView(source, R.id.rlTaskAddress, "field 'rlTaskAddress' and method 'Address'");
    target.rlTaskAddress = finder.castView(view, R.id.rlTaskAddress, "field 'rlTaskAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Address(p0);
        }
      });
    // spinnerAddress, like taskTypeSpinner, gets a reference but no listener.
    target.spinnerAddress = finder.castView(finder.findRequiredView(source, R.id.spinner_address, "field 'spinnerAddress'"), R.id.spinner_address, "field 'spinnerAddress'");
    // The id rl_add is stored in the field rl_add_address and clicks go to addAddress; the cast
    // and listener below use the same id so they agree with this lookup.
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rl_add_address' and method 'addAddress'");
    target.rl_add_address = finder.castView(view, R.id.rl_add, "field 'rl_add_address'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addAddress(p0);
        }
      });
    target.tvAddressOthers = finder.castView(finder.findRequiredView(source, R.id.tvAddressOthers, "field 'tvAddressOthers'"), R.id.tvAddressOthers, "field 'tvAddressOthers'");
    // spinnerAction and the project and dependent task labels that follow are plain references
    // with no click wiring.
    target.spinnerAction = finder.castView(finder.findRequiredView(source, R.id.spinnerAction, "field 'spinnerAction'"), R.id.spinnerAction, "field 'spinnerAction'");
    target.tvProject = finder.castView(finder.findRequiredView(source, R.id.tv_Project, "field 'tvProject'"), R.id.tv_Project, "field 'tvProject'");
    target.tvDependantTask = finder.castView(finder.findRequiredView(source, R.id.tv_dependent_task, "field 'tvDependantTask'"), R.id.tv_dependent_task, "field 'tvDependantTask'");
    // The layout id rlDependentTaskNew is bound to the field rlDependentTask, and clicks on it
    // call DependantTask, spelled differently from the field.
    view = finder.findRequiredView(source, R.id.rlDependentTaskNew, "field 'rlDependentTask' and method 'DependantTask'");
    target.rlDependentTask = finder.castView(view, R.id.rlDependentTaskNew, "field 'rlDependentTask'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.DependantTask(p0);
        }
      });
    // rlCC is both stored and clickable, while the tvCC label bound earlier has no listener of its
    // own.
    view = finder.findRequiredView(source, R.id.rlCC, "field 'rlCC' and method 'CC'");
    target.rlCC = finder.castView(view, R.id.rlCC, "field 'rlCC'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.CC(p0);
        }
      });
    // tvCName and tv1 are the last field bindings; every lookup after this point wires a handler
    // only.
    target.tvCName = finder.castView(finder.findRequiredView(source, R.id.tvCName, "field 'tvCName'"), R.id.tvCName, "field 'tvCName'");
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    // From here each view is looked up only to attach a handler, so there is no castView call and
    // no field, and the description mentions only the method. setOnClickListener is defined on
    // View, so no narrower type is needed.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Back(p0);
        }
      });
    // Details and Attachments handle taps on rlTaskDetails and rlTaskAttachments, distinct ids
    // from the rlDetails and rlAttachments fields bound above.
    view = finder.findRequiredView(source, R.id.rlTaskDetails, "method 'Details'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Details(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlTaskAttachments, "method 'Attachments'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Attachments(p0);
        }
      });
    // StartingFrom and EndsBy are wired to their own rows, separate from the tvStartingFrom and
    // tvEndsBy labels stored earlier.
    view = finder.findRequiredView(source, R.id.rlStartingFrom, "method 'StartingFrom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.StartingFrom(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlEndsBy, "method 'EndsBy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.EndsBy(p0);
        }
      });
    // Assignee and Project follow the same handler-only pattern, with their labels tvAssigneed and
    // tvProject held as fields.
    view = finder.findRequiredView(source, R.id.rlAssignee, "method 'Assignee'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Assignee(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlProject, "method 'Project'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Project(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlVendors, "method 'Vendors'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Vendors(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlCustomers_ss, "method 'CustomersSS'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.CustomersSS(p0);
        }
      });
    // The id rlCustomer_col, singular, routes to CustomersCol, while the matching label uses
    // tvCustomers_col.
    view = finder.findRequiredView(source, R.id.rlCustomer_col, "method 'CustomersCol'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.CustomersCol(p0);
        }
      });
    // The handler methods rlInvoiceDate and rlDueDate share their names with the layout ids rather
    // than following the verb-style names used elsewhere.
    view = finder.findRequiredView(source, R.id.rlInvoiceDate, "method 'rlInvoiceDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.rlInvoiceDate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlDueDate, "method 'rlDueDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.rlDueDate(p0);
        }
      });
    // Upload is wired before Done; the order matters only in that a missing id throws and leaves
    // later handlers unattached.
    view = finder.findRequiredView(source, R.id.rlUpload, "method 'Upload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Upload(p0);
        }
      });
    // Done is the final binding, so it is attached only if every earlier lookup succeeded.
    view = finder.findRequiredView(source, R.id.rlDone, "method 'Done'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Done(p0);
        }
      });
  }

  /**
   * Undoes the field half of inject by setting each assigned field to null, in the same order
   * inject assigned them. It does not remove the click listeners from the views, so those
   * listeners still reference target until the views themselves are released.
   */
  @Override public void reset(T target) {
    // Fields that only took a View and those that went through castView are nulled alike, since
    // reset never touches the views themselves.
    target.viewTaskDetails = null;
    target.viewTaskAttachments = null;
    target.viewTaskAddress = null;
    target.tvTaskDetails = null;
    target.tvTaskAttachments = null;
    target.tvTaskAddress = null;
    target.rlDetails = null;
    target.rlAttachments = null;
    target.rlAddress = null;
    target.tvProjectStartingFrom = null;
    target.tvProjectEndsBy = null;
    target.tvStartingFrom = null;
    target.tvEndsBy = null;
    target.tvInvoiceDate = null;
    target.tvDueDate = null;
    target.rlRegularTypeTask = null;
    // Views that also carry a listener, such as rlDaily, are cleared here only as fields; their
    // DebouncingOnClickListener stays attached.
    target.rlDaily = null;
    target.rlWeekly = null;
    target.rlMonthly = null;
    target.tvDaily = null;
    target.tvWeekly = null;
    target.tvMonthly = null;
    target.rlHighPriority = null;
    target.rlMediumPriority = null;
    target.rlLowPriority = null;
    target.tvHighPriority = null;
    target.tvMediumPriority = null;
    target.tvLowPriority = null;
    target.actualHours = null;
    target.actualMins = null;
    target.workTitleET = null;
    target.workDescriptionET = null;
    target.workBudgetET = null;
    target.ssCustomerNameET = null;
    target.ssCustomerContactET = null;
    target.pastHistoryET = null;
    target.collCustomernameET = null;
    target.collCustomerContactET = null;
    target.invoiceAmountET = null;
    target.outstandingAmtET = null;
    target.vendorNameET = null;
    target.advancePaidET = null;
    target.taskTypeSpinner = null;
    target.ll_sales = null;
    target.ll_collection = null;
    target.ll_purchase = null;
    target.tvAssigneed = null;
    target.tvCC = null;
    target.tvDays = null;
    target.llSSOthersName = null;
    target.llColOthersName = null;
    target.llVendorOthersName = null;
    target.tvVendors = null;
    target.tvCustomers_ss = null;
    target.tvCustomers_col = null;
    target.listAttachments = null;
    target.customerTypeGroup = null;
    target.purchasePreferenceGroup = null;
    target.tvVContact = null;
    target.vendorContactET = null;
    target.et_PastHistory_col = null;
    target.rlVendorContact = null;
    target.rlTaskAddress = null;
    target.spinnerAddress = null;
    target.rl_add_address = null;
    target.tvAddressOthers = null;
    target.spinnerAction = null;
    target.tvProject = null;
    target.tvDependantTask = null;
    target.rlDependentTask = null;
    target.rlCC = null;
    target.tvCName = null;
    // tv1 is the last field inject assigns, so after this line none of the bound fields points at
    // a view.
    target.tv1 = null;
  }
}
