/*
 * Passes a new news list, a list view and its adapter through an AsyncTask. The background step
 * only stores the references, and the UI-thread step refreshes the adapter and ends the
 * pull-to-refresh state.
 */
package weldanor.nynews.asynctask;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.custom.MyListView2;
import weldanor.nynews.custom.adapter.NewsListAdapter;

public class refreshNewsList extends AsyncTask<Object, Void, Object>{
	private NewsListAdapter mSimpleAdapter;
	private MyListView2 mliListView;
	@Override
	protected Object doInBackground(Object... params) {				
		// params[0] must be a MyListView2 and params[1] a NewsListAdapter; params[2], when given,
		// is the fresh news list.
		mliListView = (MyListView2) params[0];
		mSimpleAdapter = (NewsListAdapter) params[1];		
		
		return params.length > 2 ? params[2] : null;
	}
	@Override
	protected void onPostExecute(Object result) {
		if(result!= null){
			// The adapter is redrawn only when refreshNewsList reports a change.
			if(mSimpleAdapter.refreshNewsList((ArrayList<Map<String, Object>>) result)){
				mSimpleAdapter.notifyDataSetChanged();
			}
		}
		// Runs even when no list was passed, so the refresh indicator stops even without new data.
		mliListView.onRefreshComplete();
	}
	
}
