/*
 * Binds the views of the task-editing screen to fields of an EditTaskActivity (or a subclass) and
 * routes clicks on chosen rows to its handler methods, then later clears those fields. ButterKnife
 * calls inject with a Finder that looks views up by ID inside source, and calls reset when the
 * bindings should be dropped. Every lookup here is required, so an ID missing from the layout, or
 * a view whose type does not fit its field, stops the binding at that point. inject has to run
 * after the layout is in place on source. reset nulls exactly the fields inject assigned and
 * leaves the click listeners attached.
 */
package com.dratatia.superteam.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

/**
 * The bound T extends EditTaskActivity lets the same injector serve subclasses. Fields and handler
 * methods are reached directly on target, so none of them can be private; making one private, or
 * renaming one without changing the matching line here, breaks this class.
 */
public class EditTaskActivity$$ViewInjector<T extends EditTaskActivity> implements ButterKnife.Injector<T> {
  /**
   * Binds in the order written. If a lookup or cast throws partway through, the fields assigned
   * before it keep their views and the later ones stay as they were, so the activity is left half
   * bound. target is final because the anonymous click listeners below capture it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // These three fields are plain View, so the lookup result is stored with only a static cast
    // and no castView check. The third argument is text used only to describe the binding when the
    // lookup fails.
    target.viewTaskDetails = (View) finder.findRequiredView(source, R.id.viewTaskDetails, "field 'viewTaskDetails'");
    target.viewTaskAttachments = (View) finder.findRequiredView(source, R.id.viewTaskAttachments, "field 'viewTaskAttachments'");
    target.viewTaskAddress = (View) finder.findRequiredView(source, R.id.viewTaskAddress, "field 'viewTaskAddress'");
    // castView converts the found view to the field's declared type, which Java infers from the
    // assignment. A layout element of another type, such as a container where a text view is
    // expected, fails at this point.
    target.tvTaskDetails = finder.castView((View) finder.findRequiredView(source, R.id.tvTaskDetails, "field 'tvTaskDetails'"), R.id.tvTaskDetails, "field 'tvTaskDetails'");
    target.tvTaskAttachments = finder.castView((View) finder.findRequiredView(source, R.id.tvTaskAttachments, "field 'tvTaskAttachments'"), R.id.tvTaskAttachments, "field 'tvTaskAttachments'");
    target.tvTaskAddress = finder.castView((View) finder.findRequiredView(source, R.id.tvTaskAddress, "field 'tvTaskAddress'"), R.id.tvTaskAddress, "field 'tvTaskAddress'");
    // The rl-prefixed fields are the rows whose containers the activity keeps a handle on, for
    // example to show or hide them; none of these three gets a click listener here.
    target.rlDetails = finder.castView((View) finder.findRequiredView(source, R.id.rlDetails, "field 'rlDetails'"), R.id.rlDetails, "field 'rlDetails'");
    target.rlAttachments = finder.castView((View) finder.findRequiredView(source, R.id.rlAttachments, "field 'rlAttachments'"), R.id.rlAttachments, "field 'rlAttachments'");
    target.rlAddress = finder.castView((View) finder.findRequiredView(source, R.id.rlAddress, "field 'rlAddress'"), R.id.rlAddress, "field 'rlAddress'");
    target.tvStartingFrom = finder.castView((View) finder.findRequiredView(source, R.id.tvStartingFrom, "field 'tvStartingFrom'"), R.id.tvStartingFrom, "field 'tvStartingFrom'");
    target.tvEndsBy = finder.castView((View) finder.findRequiredView(source, R.id.tvEndsBy, "field 'tvEndsBy'"), R.id.tvEndsBy, "field 'tvEndsBy'");
    target.tvInvoiceDate = finder.castView((View) finder.findRequiredView(source, R.id.tvInvoiceDate, "field 'tvInvoiceDate'"), R.id.tvInvoiceDate, "field 'tvInvoiceDate'");
    target.tvDueDate = finder.castView((View) finder.findRequiredView(source, R.id.tvDueDate, "field 'tvDueDate'"), R.id.tvDueDate, "field 'tvDueDate'");
    // Last of the first run of field-only bindings; the next lines start the bindings that also
    // attach click handlers.
    target.rlRegularTypeTask = finder.castView((View) finder.findRequiredView(source, R.id.rlRegularTypeTask, "field 'rlRegularTypeTask'"), R.id.rlRegularTypeTask, "field 'rlRegularTypeTask'");
    // One local is reused for every binding that needs a listener. This way each view is looked up
    // once, and the same instance is both stored in the field and given the listener, rather than
    // being found twice.
    View view;
    // The description names both the field and the method because this single lookup serves both;
    // the text shows only in a failure message.
    view = (View) finder.findRequiredView(source, R.id.rlDaily, "field 'rlDaily' and method 'Daily'");
    target.rlDaily = finder.castView(view, R.id.rlDaily, "field 'rlDaily'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. Its enabled flag is shared by all its instances and is switched back on by a task
    // posted to the main thread. Two taps landing in the same frame, even on different rows such
    // as rlDaily then rlWeekly, therefore run only the first handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick gets the clicked view, which is the same rlDaily instance stored just above, and
        // hands it on unchanged.
        @Override public void doClick(
          View p0
        ) {
          // Daily has to accept a View argument. Whatever it does with the row, such as marking it
          // selected, is up to the activity and is not decided here.
          target.Daily(
            p0
          );
        }
      });
    // Same pattern for the weekly row. Each row has its own listener, so a tap runs only that
    // row's handler; switching the other rows off is left to the activity.
    view = (View) finder.findRequiredView(source, R.id.rlWeekly, "field 'rlWeekly' and method 'Weekly'");
    target.rlWeekly = finder.castView(view, R.id.rlWeekly, "field 'rlWeekly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Weekly(
            p0
          );
        }
      });
    // Monthly row, bound like the two before it. After this line all three recurrence rows are
    // stored and clickable.
    view = (View) finder.findRequiredView(source, R.id.rlMonthly, "field 'rlMonthly' and method 'Monthly'");
    target.rlMonthly = finder.castView(view, R.id.rlMonthly, "field 'rlMonthly'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Monthly(
            p0
          );
        }
      });
    // The text views inside the recurrence rows are only stored and have no listeners, so a tap on
    // them reaches the row's handler only if the row receives it.
    target.tvDaily = finder.castView((View) finder.findRequiredView(source, R.id.tvDaily, "field 'tvDaily'"), R.id.tvDaily, "field 'tvDaily'");
    target.tvWeekly = finder.castView((View) finder.findRequiredView(source, R.id.tvWeekly, "field 'tvWeekly'"), R.id.tvWeekly, "field 'tvWeekly'");
    target.tvMonthly = finder.castView((View) finder.findRequiredView(source, R.id.tvMonthly, "field 'tvMonthly'"), R.id.tvMonthly, "field 'tvMonthly'");
    // The three priority rows repeat the recurrence pattern: one lookup each, stored in a field,
    // then a handler named after the row.
    view = (View) finder.findRequiredView(source, R.id.rlHighPriority, "field 'rlHighPriority' and method 'HighPriority'");
    target.rlHighPriority = finder.castView(view, R.id.rlHighPriority, "field 'rlHighPriority'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.HighPriority(
            p0
          );
        }
      });
    // Medium priority row. Its description string pairs the field with MediumPriority, and that
    // text appears only if the lookup fails.
    view = (View) finder.findRequiredView(source, R.id.rlMediumPriority, "field 'rlMediumPriority' and method 'MediumPriority'");
    target.rlMediumPriority = finder.castView(view, R.id.rlMediumPriority, "field 'rlMediumPriority'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.MediumPriority(
            p0
          );
        }
      });
    // Low priority row, the last of the three; any choice between them is made in the handlers.
    view = (View) finder.findRequiredView(source, R.id.rlLowPriority, "field 'rlLowPriority' and method 'LowPriority'");
    target.rlLowPriority = finder.castView(view, R.id.rlLowPriority, "field 'rlLowPriority'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.LowPriority(
            p0
          );
        }
      });
    // Labels of the priority rows, stored for the activity to restyle; they have no listeners.
    target.tvHighPriority = finder.castView((View) finder.findRequiredView(source, R.id.tvHighPriority, "field 'tvHighPriority'"), R.id.tvHighPriority, "field 'tvHighPriority'");
    target.tvMediumPriority = finder.castView((View) finder.findRequiredView(source, R.id.tvMediumPriority, "field 'tvMediumPriority'"), R.id.tvMediumPriority, "field 'tvMediumPriority'");
    target.tvLowPriority = finder.castView((View) finder.findRequiredView(source, R.id.tvLowPriority, "field 'tvLowPriority'"), R.id.tvLowPriority, "field 'tvLowPriority'");
    // From here, many field names differ from their IDs. For example actualHours is bound from
    // R.id.et_ActualHrs, and the failure text names the Java field, so when a lookup fails, look
    // up the ID on this line to find it in the layout.
    target.actualHours = finder.castView((View) finder.findRequiredView(source, R.id.et_ActualHrs, "field 'actualHours'"), R.id.et_ActualHrs, "field 'actualHours'");
    target.actualMins = finder.castView((View) finder.findRequiredView(source, R.id.et_ActualMins, "field 'actualMins'"), R.id.et_ActualMins, "field 'actualMins'");
    target.workTitleET = finder.castView((View) finder.findRequiredView(source, R.id.et_WorkTitle, "field 'workTitleET'"), R.id.et_WorkTitle, "field 'workTitleET'");
    target.workDescriptionET = finder.castView((View) finder.findRequiredView(source, R.id.et_workDescription, "field 'workDescriptionET'"), R.id.et_workDescription, "field 'workDescriptionET'");
    target.workBudgetET = finder.castView((View) finder.findRequiredView(source, R.id.et_workBudget, "field 'workBudgetET'"), R.id.et_workBudget, "field 'workBudgetET'");
    // Each input field is bound to exactly one ID. Two fields pointing at the same ID would both
    // get the same view without any error, so the mapping has to be kept one to one by hand.
    target.ssCustomerNameET = finder.castView((View) finder.findRequiredView(source, R.id.et_SSCustomerName, "field 'ssCustomerNameET'"), R.id.et_SSCustomerName, "field 'ssCustomerNameET'");
    target.ssCustomerContactET = finder.castView((View) finder.findRequiredView(source, R.id.et_SSCustomerContact, "field 'ssCustomerContactET'"), R.id.et_SSCustomerContact, "field 'ssCustomerContactET'");
    target.pastHistoryET = finder.castView((View) finder.findRequiredView(source, R.id.et_PastHistory, "field 'pastHistoryET'"), R.id.et_PastHistory, "field 'pastHistoryET'");
    target.collCustomernameET = finder.castView((View) finder.findRequiredView(source, R.id.et_CollCustomerName, "field 'collCustomernameET'"), R.id.et_CollCustomerName, "field 'collCustomernameET'");
    target.collCustomerContactET = finder.castView((View) finder.findRequiredView(source, R.id.et_CollCustomerContact, "field 'collCustomerContactET'"), R.id.et_CollCustomerContact, "field 'collCustomerContactET'");
    target.invoiceAmountET = finder.castView((View) finder.findRequiredView(source, R.id.et_Invoiceamount, "field 'invoiceAmountET'"), R.id.et_Invoiceamount, "field 'invoiceAmountET'");
    target.outstandingAmtET = finder.castView((View) finder.findRequiredView(source, R.id.et_OutStandingAmount, "field 'outstandingAmtET'"), R.id.et_OutStandingAmount, "field 'outstandingAmtET'");
    target.vendorNameET = finder.castView((View) finder.findRequiredView(source, R.id.et_VendorName, "field 'vendorNameET'"), R.id.et_VendorName, "field 'vendorNameET'");
    target.advancePaidET = finder.castView((View) finder.findRequiredView(source, R.id.et_AdvancePaid, "field 'advancePaidET'"), R.id.et_AdvancePaid, "field 'advancePaidET'");
    // The ll_ containers come from IDs with a longer suffix, for example ll_sales from
    // R.id.ll_sales_service; the field name is the one the activity uses.
    target.ll_sales = finder.castView((View) finder.findRequiredView(source, R.id.ll_sales_service, "field 'll_sales'"), R.id.ll_sales_service, "field 'll_sales'");
    target.ll_collection = finder.castView((View) finder.findRequiredView(source, R.id.ll_collection_service, "field 'll_collection'"), R.id.ll_collection_service, "field 'll_collection'");
    target.ll_purchase = finder.castView((View) finder.findRequiredView(source, R.id.ll_purchase, "field 'll_purchase'"), R.id.ll_purchase, "field 'll_purchase'");
    target.tvAssigneed = finder.castView((View) finder.findRequiredView(source, R.id.tv_assignTo, "field 'tvAssigneed'"), R.id.tv_assignTo, "field 'tvAssigneed'");
    target.tvCC = finder.castView((View) finder.findRequiredView(source, R.id.tv_ccWorkitem, "field 'tvCC'"), R.id.tv_ccWorkitem, "field 'tvCC'");
    target.tvDays = finder.castView((View) finder.findRequiredView(source, R.id.tv_selectedDays, "field 'tvDays'"), R.id.tv_selectedDays, "field 'tvDays'");
    // The llXxxOthersName containers hold the free-text name inputs; they are only stored here, so
    // when they show or hide is decided elsewhere.
    target.llSSOthersName = finder.castView((View) finder.findRequiredView(source, R.id.ll_SSOthersName, "field 'llSSOthersName'"), R.id.ll_SSOthersName, "field 'llSSOthersName'");
    target.llColOthersName = finder.castView((View) finder.findRequiredView(source, R.id.ll_ColOthersName, "field 'llColOthersName'"), R.id.ll_ColOthersName, "field 'llColOthersName'");
    target.llVendorOthersName = finder.castView((View) finder.findRequiredView(source, R.id.ll_otherVendorName, "field 'llVendorOthersName'"), R.id.ll_otherVendorName, "field 'llVendorOthersName'");
    target.tvVendors = finder.castView((View) finder.findRequiredView(source, R.id.tvVendors, "field 'tvVendors'"), R.id.tvVendors, "field 'tvVendors'");
    target.tvCustomers_ss = finder.castView((View) finder.findRequiredView(source, R.id.tvCustomers_ss, "field 'tvCustomers_ss'"), R.id.tvCustomers_ss, "field 'tvCustomers_ss'");
    target.tvCustomers_col = finder.castView((View) finder.findRequiredView(source, R.id.tvCustomers_col, "field 'tvCustomers_col'"), R.id.tvCustomers_col, "field 'tvCustomers_col'");
    // The two radio groups are stored as fields only. Listening for checked changes, if any, has
    // to be set up by the activity after inject returns.
    target.customerTypeGroup = finder.castView((View) finder.findRequiredView(source, R.id.rg_customerType, "field 'customerTypeGroup'"), R.id.rg_customerType, "field 'customerTypeGroup'");
    target.purchasePreferenceGroup = finder.castView((View) finder.findRequiredView(source, R.id.rg_purchasePreference, "field 'purchasePreferenceGroup'"), R.id.rg_purchasePreference, "field 'purchasePreferenceGroup'");
    target.tvVContact = finder.castView((View) finder.findRequiredView(source, R.id.tvVContact, "field 'tvVContact'"), R.id.tvVContact, "field 'tvVContact'");
    target.vendorContactET = finder.castView((View) finder.findRequiredView(source, R.id.et_VendorContact, "field 'vendorContactET'"), R.id.et_VendorContact, "field 'vendorContactET'");
    target.et_PastHistory_col = finder.castView((View) finder.findRequiredView(source, R.id.et_PastHistory_col, "field 'et_PastHistory_col'"), R.id.et_PastHistory_col, "field 'et_PastHistory_col'");
    target.rlVendorContact = finder.castView((View) finder.findRequiredView(source, R.id.rlVendorContact, "field 'rlVendorContact'"), R.id.rlVendorContact, "field 'rlVendorContact'");
    target.rlTaskAddress = finder.castView((View) finder.findRequiredView(source, R.id.rlTaskAddress, "field 'rlTaskAddress'"), R.id.rlTaskAddress, "field 'rlTaskAddress'");
    // spinnerAddress is stored without an adapter or selection listener; both have to be attached
    // after binding, because inject only assigns the field.
    target.spinnerAddress = finder.castView((View) finder.findRequiredView(source, R.id.spinner_address, "field 'spinnerAddress'"), R.id.spinner_address, "field 'spinnerAddress'");
    // The layout ID rl_add feeds the field rl_add_address and the handler addUser. Renaming any
    // one of the three means changing this lookup, the cast and the call together.
    view = (View) finder.findRequiredView(source, R.id.rl_add, "field 'rl_add_address' and method 'addUser'");
    target.rl_add_address = finder.castView(view, R.id.rl_add, "field 'rl_add_address'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // addUser receives the clicked add row itself, not the spinner or any address value.
          target.addUser(
            p0
          );
        }
      });
    // tvAddressOthers and spinnerAction are field-only, like the other views around the address
    // block.
    target.tvAddressOthers = finder.castView((View) finder.findRequiredView(source, R.id.tvAddressOthers, "field 'tvAddressOthers'"), R.id.tvAddressOthers, "field 'tvAddressOthers'");
    target.spinnerAction = finder.castView((View) finder.findRequiredView(source, R.id.spinnerAction, "field 'spinnerAction'"), R.id.spinnerAction, "field 'spinnerAction'");
    target.rlProject = finder.castView((View) finder.findRequiredView(source, R.id.rlProject, "field 'rlProject'"), R.id.rlProject, "field 'rlProject'");
    target.tvProject = finder.castView((View) finder.findRequiredView(source, R.id.tv_Project, "field 'tvProject'"), R.id.tv_Project, "field 'tvProject'");
    target.tvDependantTask = finder.castView((View) finder.findRequiredView(source, R.id.tv_dependent_task, "field 'tvDependantTask'"), R.id.tv_dependent_task, "field 'tvDependantTask'");
    // The ID is rlDependentTaskNew while the field is rlDependentTask, so the layout element has
    // to carry the New suffix for this lookup to succeed.
    view = (View) finder.findRequiredView(source, R.id.rlDependentTaskNew, "field 'rlDependentTask' and method 'DependantTask'");
    target.rlDependentTask = finder.castView(view, R.id.rlDependentTaskNew, "field 'rlDependentTask'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // DependantTask gets the row view only; the dependent task chosen is shown through
          // tvDependantTask, which was bound just above.
          target.DependantTask(
            p0
          );
        }
      });
    // CC row: stored in rlCC and routed to CC, while tvCC, bound earlier, holds its text.
    view = (View) finder.findRequiredView(source, R.id.rlCC, "field 'rlCC' and method 'CC'");
    target.rlCC = finder.castView(view, R.id.rlCC, "field 'rlCC'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.CC(
            p0
          );
        }
      });
    // The last two field-only bindings; tv1 is used as named.
    target.tvCName = finder.castView((View) finder.findRequiredView(source, R.id.tvCName, "field 'tvCName'"), R.id.tvCName, "field 'tvCName'");
    target.tv1 = finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    // From here on, views are looked up only to attach a listener and no field keeps them. reset
    // therefore has nothing to clear for them, and each listener lasts as long as its view.
    view = (View) finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Back(
            p0
          );
        }
      });
    // R.id.rlTaskDetails is a different element from rlDetails and tvTaskDetails above; only this
    // one reacts to clicks with Details.
    view = (View) finder.findRequiredView(source, R.id.rlTaskDetails, "method 'Details'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Details(
            p0
          );
        }
      });
    // StartingFrom and EndsBy are wired to their rows, while the chosen values appear in
    // tvStartingFrom and tvEndsBy, which were bound earlier as fields only.
    view = (View) finder.findRequiredView(source, R.id.rlStartingFrom, "method 'StartingFrom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.StartingFrom(
            p0
          );
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlEndsBy, "method 'EndsBy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.EndsBy(
            p0
          );
        }
      });
    // Assignee is reached through a row that has no field; its result is shown in tvAssigneed.
    view = (View) finder.findRequiredView(source, R.id.rlAssignee, "method 'Assignee'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Assignee(
            p0
          );
        }
      });
    // Vendors, CustomersSS and CustomersCol each open from their own row, and their results are
    // shown in the matching tv fields bound above.
    view = (View) finder.findRequiredView(source, R.id.rlVendors, "method 'Vendors'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Vendors(
            p0
          );
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlCustomers_ss, "method 'CustomersSS'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.CustomersSS(
            p0
          );
        }
      });
    // The ID here is rlCustomer_col, with a singular Customer, unlike the tvCustomers_col field
    // ID; the two spellings are separate IDs.
    view = (View) finder.findRequiredView(source, R.id.rlCustomer_col, "method 'CustomersCol'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.CustomersCol(
            p0
          );
        }
      });
    // Here rlInvoiceDate is a method on the activity named like the row, not a field; the date
    // itself is shown in tvInvoiceDate.
    view = (View) finder.findRequiredView(source, R.id.rlInvoiceDate, "method 'rlInvoiceDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rlInvoiceDate(
            p0
          );
        }
      });
    // rlDueDate is likewise a handler method, paired with the tvDueDate field.
    view = (View) finder.findRequiredView(source, R.id.rlDueDate, "method 'rlDueDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rlDueDate(
            p0
          );
        }
      });
    // Last binding. If rlDone is missing from the layout, every field is already set when the
    // lookup throws, but no Done handler is attached.
    view = (View) finder.findRequiredView(source, R.id.rlDone, "method 'Done'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Done(
            p0
          );
        }
      });
  }

  /**
   * Sets each field assigned in inject to null, in the same order, so the activity stops holding
   * view references. It does not remove click listeners or touch views that were bound for a
   * method only.
   */
  @Override public void reset(T target) {
    // Fields are cleared one by one, with no null checks needed, because assigning null to a field
    // never fails.
    target.viewTaskDetails = null;
    target.viewTaskAttachments = null;
    target.viewTaskAddress = null;
    target.tvTaskDetails = null;
    target.tvTaskAttachments = null;
    target.tvTaskAddress = null;
    target.rlDetails = null;
    target.rlAttachments = null;
    target.rlAddress = null;
    target.tvStartingFrom = null;
    target.tvEndsBy = null;
    target.tvInvoiceDate = null;
    target.tvDueDate = null;
    target.rlRegularTypeTask = null;
    // The row fields are cleared while their listeners stay on the views. A later tap still calls
    // the handler, which then sees null in this field.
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
    target.customerTypeGroup = null;
    target.purchasePreferenceGroup = null;
    target.tvVContact = null;
    target.vendorContactET = null;
    target.et_PastHistory_col = null;
    target.rlVendorContact = null;
    target.rlTaskAddress = null;
    target.spinnerAddress = null;
    // rl_add_address is nulled, but its view keeps the listener that calls addUser.
    target.rl_add_address = null;
    target.tvAddressOthers = null;
    target.spinnerAction = null;
    target.rlProject = null;
    target.tvProject = null;
    target.tvDependantTask = null;
    target.rlDependentTask = null;
    target.rlCC = null;
    target.tvCName = null;
    // The last field cleared. Any new field added to inject needs a matching line here, or the
    // activity keeps its view after reset.
    target.tv1 = null;
  }
}
