/*
 * Holds a follow-up row's two text views as its tag, in the order that FollowUpListAdapter passes
 * them.
 */
package weldanor.nynews.custom.adapter;

import android.widget.TextView;

final class FollowUpDataWrapper {
	final FollowUpListAdapter owner;
	public TextView Title;
	public TextView GenTie;
	public FollowUpDataWrapper(FollowUpListAdapter owner,TextView Title,TextView GenTie) {
		this.owner=owner;
		this.Title=Title;
		this.GenTie=GenTie;
	}
}
