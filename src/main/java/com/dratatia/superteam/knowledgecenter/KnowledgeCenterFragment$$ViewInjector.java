/*
 * Binds KnowledgeCenterFragment's views for ButterKnife. inject finds the pull-to-refresh list,
 * the category spinner and the web view by id in the given source view, then casts each one and
 * assigns it to the target's field. findRequiredView fails if an id is absent from the layout.
 * reset nulls all three fields.
 */
package com.dratatia.superteam.knowledgecenter;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;

public class KnowledgeCenterFragment$$ViewInjector<T extends com.dratatia.superteam.knowledgecenter.KnowledgeCenterFragment> implements ButterKnife.Injector<T>
{
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		target.mPullRefreshListView = (PullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.lv_doc, "field 'mPullRefreshListView'"), R.id.lv_doc, "field 'mPullRefreshListView'");
		target.spinCategory = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spin_doc_cat, "field 'spinCategory'"), R.id.spin_doc_cat, "field 'spinCategory'");
		target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
	}

	@Override public void reset(T target)
	{
		target.mPullRefreshListView = null;
		target.spinCategory = null;
		target.webView = null;
	}
}
