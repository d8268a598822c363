/*
 * Binds the views of a CustomerVendorApprovalActivity's layout to its fields and routes three
 * clickable regions to its Back, Accept and Reject methods. inject looks up each view by resource
 * ID in source through the ButterKnife Finder, casts it to the field's type and stores it on the
 * target, then attaches the click listeners. reset sets the same thirty view fields back to null.
 * inject needs the layout holding all these IDs to be in place first, because every lookup is a
 * required one.
 */
package com.dratatia.superteam.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

/**
 * The type bound T lets this injector serve any subclass of CustomerVendorApprovalActivity, since
 * it only touches inherited fields and methods.
 */
public class CustomerVendorApprovalActivity$$ViewInjector<T extends com.dratatia.superteam.admin.CustomerVendorApprovalActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * Each required lookup throws if its ID is absent from source, and the quoted description names
   * the field or method in that error. Fields assigned before such a failure stay set and later
   * ones stay untouched, so a partial binding is possible if a layout lacks one ID.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView locates the view and castView checks it against ImageView, so a layout that
    // uses another widget type under this ID fails here and not at first use.
    target.imgLogo = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_profile_small, "field 'imgLogo'"), R.id.img_profile_small, "field 'imgLogo'"));
    target.imgWhite = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imgWhite, "field 'imgWhite'"), R.id.imgWhite, "field 'imgWhite'"));
    target.tvName1 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvName1, "field 'tvName1'"), R.id.tvName1, "field 'tvName1'"));
    target.tvProfileName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvProfileName, "field 'tvProfileName'"), R.id.tvProfileName, "field 'tvProfileName'"));
    // This field is bound to the ID title, not tvTitle, so renaming either the ID or the field
    // means changing this line to keep them paired.
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'tvTitle'"), R.id.title, "field 'tvTitle'"));
    target.rlName = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rlName, "field 'rlName'"), R.id.rlName, "field 'rlName'"));
    target.tvOldName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvOldName, "field 'tvOldName'"), R.id.tvOldName, "field 'tvOldName'"));
    target.tvNewName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvNewName, "field 'tvNewName'"), R.id.tvNewName, "field 'tvNewName'"));
    target.rlMobile = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rlMobile, "field 'rlMobile'"), R.id.rlMobile, "field 'rlMobile'"));
    target.tvOldMobile = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvOldMobile, "field 'tvOldMobile'"), R.id.tvOldMobile, "field 'tvOldMobile'"));
    target.tvNewMobile = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvNewMobile, "field 'tvNewMobile'"), R.id.tvNewMobile, "field 'tvNewMobile'"));
    target.rlLandline = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rlLandline, "field 'rlLandline'"), R.id.rlLandline, "field 'rlLandline'"));
    target.tvOldLandline = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvOldLandline, "field 'tvOldLandline'"), R.id.tvOldLandline, "field 'tvOldLandline'"));
    target.tvNewLandline = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvNewLandline, "field 'tvNewLandline'"), R.id.tvNewLandline, "field 'tvNewLandline'"));
    target.rlEmail = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rlEmail, "field 'rlEmail'"), R.id.rlEmail, "field 'rlEmail'"));
    target.tvOldEmail = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvOldEmail, "field 'tvOldEmail'"), R.id.tvOldEmail, "field 'tvOldEmail'"));
    target.tvNewEmail = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvNewEmail, "field 'tvNewEmail'"), R.id.tvNewEmail, "field 'tvNewEmail'"));
    // The customer-code row has three text views where the other rows have two; their lookup order
    // has no effect beyond which missing ID is reported first.
    target.rlCustCode = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rlCustCode, "field 'rlCustCode'"), R.id.rlCustCode, "field 'rlCustCode'"));
    target.tvCustCode = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvCustCode, "field 'tvCustCode'"), R.id.tvCustCode, "field 'tvCustCode'"));
    target.tvNewCustCode = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvNewCustCode, "field 'tvNewCustCode'"), R.id.tvNewCustCode, "field 'tvNewCustCode'"));
    target.tvOldCustCode = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvOldCustCode, "field 'tvOldCustCode'"), R.id.tvOldCustCode, "field 'tvOldCustCode'"));
    target.rlDesc = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rlDesc, "field 'rlDesc'"), R.id.rlDesc, "field 'rlDesc'"));
    target.tvOldDesc = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvOldDesc, "field 'tvOldDesc'"), R.id.tvOldDesc, "field 'tvOldDesc'"));
    target.tvNewDesc = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvNewDesc, "field 'tvNewDesc'"), R.id.tvNewDesc, "field 'tvNewDesc'"));
    target.rlUpdatedAddress = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rlUpdatedAddress, "field 'rlUpdatedAddress'"), R.id.rlUpdatedAddress, "field 'rlUpdatedAddress'"));
    // The three address rows bind a ListView each, so the activity fills them through adapters
    // rather than text.
    target.lvUpdatedAddress = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.lvUpdatedAddress, "field 'lvUpdatedAddress'"), R.id.lvUpdatedAddress, "field 'lvUpdatedAddress'"));
    target.rlNewAddress = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rlNewAddress, "field 'rlNewAddress'"), R.id.rlNewAddress, "field 'rlNewAddress'"));
    target.lvNewAddress = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.lvNewAddress, "field 'lvNewAddress'"), R.id.lvNewAddress, "field 'lvNewAddress'"));
    target.rlDeletedAddress = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rlDeletedAddress, "field 'rlDeletedAddress'"), R.id.rlDeletedAddress, "field 'rlDeletedAddress'"));
    target.lvDeletedAddress = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.lvDeletedAddress, "field 'lvDeletedAddress'"), R.id.lvDeletedAddress, "field 'lvDeletedAddress'"));
    ((View)finder.findRequiredView(source, R.id.rlBack, "method 'Back'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a
      // double tap on the back region gives one Back call.
      public void doClick(View view)
      {
        // The passed view is the clicked rlBack region, not any of the bound fields.
        target.Back(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.rlAccept, "method 'Accept'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        // Accept receives the rlAccept view; the region itself is not kept as a field, so reset
        // never clears it.
        target.Accept(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.rlReject, "method 'Reject'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        // Reject is wired the same way as Accept, and each listener holds the target, so a
        // listener outliving the view can still call into the activity.
        target.Reject(view);
      }
    });
  }
  
  /**
   * Only the thirty fields set in inject are cleared; the three click listeners stay attached to
   * their views.
   */
  public void reset(T target)
  {
    // Nulling the references lets the old view tree be released, and code that reads these fields
    // after reset must expect null.
    target.imgLogo = null;
    target.imgWhite = null;
    target.tvName1 = null;
    target.tvProfileName = null;
    target.tvTitle = null;
    target.rlName = null;
    target.tvOldName = null;
    target.tvNewName = null;
    target.rlMobile = null;
    target.tvOldMobile = null;
    target.tvNewMobile = null;
    target.rlLandline = null;
    target.tvOldLandline = null;
    target.tvNewLandline = null;
    target.rlEmail = null;
    target.tvOldEmail = null;
    target.tvNewEmail = null;
    target.rlCustCode = null;
    target.tvCustCode = null;
    target.tvNewCustCode = null;
    target.tvOldCustCode = null;
    target.rlDesc = null;
    target.tvOldDesc = null;
    target.tvNewDesc = null;
    target.rlUpdatedAddress = null;
    target.lvUpdatedAddress = null;
    target.rlNewAddress = null;
    target.lvNewAddress = null;
    target.rlDeletedAddress = null;
    // This is the last of the fields bound in inject, so any field added there needs a matching
    // line here.
    target.lvDeletedAddress = null;
  }
}
