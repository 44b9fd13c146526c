/*
 * Record for one route provider, holding the descriptor, the provider info read from it, a
 * system-provider flag and a list of route records. findRouteById searches that list in order.
 */
package app.core;

import android.content.ComponentName;

import java.util.ArrayList;

public final class MediaRouteProviderRecord
{
	public final RouteProviderHandle descriptor;
	public final ListenerHolder providerInfo;
	public final boolean isSystemProvider;
	/**
	 * Raw list holding SeekTag entries; findRouteById casts each one.
	 */
	public final ArrayList routes = new ArrayList();
	public ProviderState owner;

	public MediaRouteProviderRecord(RouteProviderHandle descriptor, boolean isSystemProvider)
	{
		this.descriptor = descriptor;
		this.providerInfo = descriptor.providerInfo;
		this.isSystemProvider = isSystemProvider;
	}

	public final SeekTag findRouteById(String routeId)
	{
		ArrayList supportRoutes = this.routes;
		int size = supportRoutes.size();
		int i = 0;
		while (i < size)
		{
			SeekTag record = (SeekTag)supportRoutes.get(i);
			i++;
			// First match wins and no match returns null; each record's id must be non-null or
			// equals throws.
			if (record.id.equals(routeId))
			{
				return record;
			}
		}
		return null;
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Requires providerInfo.target to be a ComponentName, or the cast throws.
		sb.append("MediaRouter.RouteProviderInfo{ packageName=").append(((ComponentName)providerInfo.target).getPackageName()).append(" }");
		return sb.toString();
	}
}
