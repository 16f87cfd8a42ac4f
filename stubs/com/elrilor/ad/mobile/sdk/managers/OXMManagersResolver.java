/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. The SDK's
 * managers: the device's orientation, the controllers by id, and events (logged).
 */
package com.elrilor.ad.mobile.sdk.managers;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;

import com.elrilor.ad.mobile.sdk.OXMEvent;
import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.interfaces.OXMControllersManager;
import com.elrilor.ad.mobile.sdk.interfaces.OXMDeviceManager;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventsManager;

public final class OXMManagersResolver implements OXMDeviceManager, OXMControllersManager, OXMEventsManager {
	private static final OXMManagersResolver INSTANCE = new OXMManagersResolver();

	private Activity activity;
	private final SparseArray<OXMAdBaseController> controllers = new SparseArray<OXMAdBaseController>();

	private OXMManagersResolver() {
	}

	public static OXMManagersResolver getInstance() {
		return INSTANCE;
	}

	public void prepare(Activity activity) {
		this.activity = activity;
	}

	public OXMDeviceManager getDeviceManager() {
		return this;
	}

	public OXMControllersManager getControllersManager() {
		return this;
	}

	public OXMEventsManager getEventsManager() {
		return this;
	}

	@Override
	public int getDeviceOrientation() {
		return activity == null ? 0 : activity.getResources().getConfiguration().orientation;
	}

	@Override
	public synchronized OXMAdBaseController getController(int uid) {
		return controllers.get(uid);
	}

	/** Called by each new controller. */
	public synchronized void register(OXMAdBaseController controller) {
		controllers.put(controller.getUID(), controller);
	}

	@Override
	public void fireEvent(OXMEvent event) {
		Log.d("OXMManagersResolver", "event " + event.getType());
	}
}
