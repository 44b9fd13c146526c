package app.core;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder extends BaseViewHolder
{
	/**
	 * The constructor does not set label; assign it before use.
	 */
	public TextView label;

	public TextViewHolder(View itemView)
	{
		super(itemView);
	}
}
