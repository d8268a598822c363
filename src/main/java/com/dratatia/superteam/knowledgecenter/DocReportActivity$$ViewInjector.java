/*
 * Binds DocReportActivity's views for ButterKnife. inject finds the report list view by id in the
 * source, casts it and stores it on the target. It then attaches debounced click listeners that
 * forward taps on the back and export views to the activity's Back and ExportToExcel methods.
 * reset clears only the list field; the click listeners stay attached to their views.
 */
package com.dratatia.superteam.knowledgecenter;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class DocReportActivity$$ViewInjector<T extends com.dratatia.superteam.knowledgecenter.DocReportActivity> implements ButterKnife.Injector<T>
{
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		target.listDocReport = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_doc_report, "field 'listDocReport'"), R.id.lv_doc_report, "field 'listDocReport'");
		((View) finder.findRequiredView(source, R.id.rlBack, "method 'Back'")).setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(
				View view)
			{
				target.Back(view);
			}
		});
		((View) finder.findRequiredView(source, R.id.txtExport, "method 'ExportToExcel'")).setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(
				View view)
			{
				target.ExportToExcel(view);
			}
		});
	}

	@Override public void reset(T target)
	{
		target.listDocReport = null;
	}
}
