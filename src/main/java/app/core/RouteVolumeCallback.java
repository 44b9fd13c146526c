/*
 * Route controller that forwards volume changes for one route id to a remote media route provider
 * service. It reads the fields mServiceMessenger, mRoutingController, mNextRequestId and
 * mReceiveMessenger from a DynamicGroupRouteController through LibraryAccess.get. Both volume
 * methods put the volume and route id in a Bundle, tag the message with the next request id and
 * the reply messenger, and send it to the service messenger; only the message code differs.
 * Nothing is sent when the route id, controller, service messenger or routing controller is
 * missing, or when the routing controller is released.
 */
package app.core;

import android.media.MediaRouter2;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.mediarouter.media.MediaRouteProvider;

import java.util.concurrent.atomic.AtomicInteger;

public final class RouteVolumeCallback extends MediaRouteProvider.RouteController
{

	/**
	 * Route named in every volume message; if null, both volume methods return without sending.
	 */
	public final String routeId;

	public final MediaRouteProvider.DynamicGroupRouteController controller;

	public RouteVolumeCallback(String routeId, MediaRouteProvider.DynamicGroupRouteController controller)
	{
		this.routeId = routeId;
		this.controller = controller;
	}

	/**
	 * Sends the volume to the remote route as message 7.
	 *
	 * @param volume the volume
	 */
	@Override
	public final void onSetVolume(int volume)
	{
		final String routeId = this.routeId;
		if (routeId == null) {
			return;
		}

		final MediaRouteProvider.DynamicGroupRouteController controller = this.controller;

		if (controller == null) {
			return;
		}

		// Fields are read by name on each call, so every send uses the controller's current
		// messengers.
		final Messenger remote = (Messenger) LibraryAccess.get(controller, "mServiceMessenger");
		final MediaRouter2.RoutingController routingController = (MediaRouter2.RoutingController) LibraryAccess.get(controller, "mRoutingController");

		if (routingController == null || routingController.isReleased() || remote == null) {
			return;
		}

		// getAndIncrement gives each request a distinct id from the controller's counter; for
		// example, 5 is sent and the next request gets 6.
		final int requestId = ((AtomicInteger) LibraryAccess.get(controller, "mNextRequestId")).getAndIncrement();
		final Message message = Message.obtain();
		message.what = 7;
		message.arg1 = requestId;

		final Bundle bundle = new Bundle();
		bundle.putInt("volume", volume);
		bundle.putString("routeId", routeId);
		message.setData(bundle);

		message.replyTo = (Messenger) LibraryAccess.get(controller, "mReceiveMessenger");
		// A RemoteException, as when the service process has died, is dropped, and that volume
		// change is lost.
		try {
			remote.send(message);
		} catch (RemoteException e) {
		}
	}

	/**
	 * Sends the volume to the remote route as message 8.
	 *
	 * @param volume the volume
	 */
	@Override
	public final void onUpdateVolume(int volume)
	{
		final String routeId = this.routeId;
		if (routeId == null) {
			return;
		}

		final MediaRouteProvider.DynamicGroupRouteController controller = this.controller;

		if (controller == null) {
			return;
		}

		final Messenger remote = (Messenger) LibraryAccess.get(controller, "mServiceMessenger");
		final MediaRouter2.RoutingController routingController = (MediaRouter2.RoutingController) LibraryAccess.get(controller, "mRoutingController");

		if (routingController == null || routingController.isReleased() || remote == null) {
			return;
		}

		final int requestId = ((AtomicInteger) LibraryAccess.get(controller, "mNextRequestId")).getAndIncrement();
		final Message message = Message.obtain();
		// Only the code differs from onSetVolume; the bundle keys and reply messenger are the
		// same.
		message.what = 8;
		message.arg1 = requestId;

		final Bundle bundle = new Bundle();
		bundle.putInt("volume", volume);
		bundle.putString("routeId", routeId);
		message.setData(bundle);

		message.replyTo = (Messenger) LibraryAccess.get(controller, "mReceiveMessenger");
		try {
			remote.send(message);
		} catch (RemoteException e) {
		}
	}
}
