/*
 * RecyclerView holder whose label field starts null; the constructor only passes the item view to
 * the base holder.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder
{
	public TextView label;

	public TextViewHolder(View itemView)
	{
		super(itemView);
	}
}
