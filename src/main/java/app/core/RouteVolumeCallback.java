package app.core;

import android.media.MediaRouter2;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Sends volume messages for one route over the session's service messenger.
 */
public final class RouteVolumeCallback extends RouteControl
{

	public final String routeId;

	public final RoutingSession controller;

	public RouteVolumeCallback(String routeId, RoutingSession controller)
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
	public final void sendVolume(int volume)
	{
		final String routeId = this.routeId;
		if (routeId == null) {
			return;
		}

		final RoutingSession controller = this.controller;

		if (controller == null) {
			return;
		}

		final Messenger remote = controller.serviceMessenger;
		final MediaRouter2.RoutingController routingController = controller.routingController;

		if (routingController == null || routingController.isReleased() || remote == null) {
			return;
		}

		// Request ids come from the session's shared counter, so requests from all routes of one
		// session get distinct ids.
		final int requestId = controller.requestIds.getAndIncrement();
		final Message message = Message.obtain();
		message.what = 7;
		message.arg1 = requestId;

		final Bundle bundle = new Bundle();
		bundle.putInt("volume", volume);
		bundle.putString("routeId", routeId);
		message.setData(bundle);

		message.replyTo = controller.replyMessenger;
		// A RemoteException is swallowed, and the volume change is then lost without any notice.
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
	public final void sendVolumeUpdate(int volume)
	{
		final String routeId = this.routeId;
		if (routeId == null) {
			return;
		}

		final RoutingSession controller = this.controller;

		if (controller == null) {
			return;
		}

		final Messenger remote = controller.serviceMessenger;
		final MediaRouter2.RoutingController routingController = controller.routingController;

		if (routingController == null || routingController.isReleased() || remote == null) {
			return;
		}

		final int requestId = controller.requestIds.getAndIncrement();
		final Message message = Message.obtain();
		message.what = 8;
		message.arg1 = requestId;

		final Bundle bundle = new Bundle();
		bundle.putInt("volume", volume);
		bundle.putString("routeId", routeId);
		message.setData(bundle);

		message.replyTo = controller.replyMessenger;
		try {
			remote.send(message);
		} catch (RemoteException e) {
		}
	}
}
