package com.beldabex.android.mas.adapters;

import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.mas.obj.Ration;

import java.lang.ref.WeakReference;

/**
 * THis class is reponsible to managed of the Ad-servers.
 *
 */
abstract public class MASAdapter {
	/**
	 * Reference to {@link MASLayout}
	 */
	protected final WeakReference<MASLayout> masLayoutReference;
	/**
	 * {@link Ration}
	 */
	protected Ration ration;

	/**
	 * Constructor
	 * 
	 * @param masLayout
	 * @param ration
	 */
	public MASAdapter(MASLayout masLayout, Ration ration) {
		// Held weakly so that a pending adapter does not keep the layout, and through it the
		// activity, alive.
		this.masLayoutReference = new WeakReference<MASLayout>(masLayout);
		this.ration = ration;
	}

	/**
	 * If the ration type matched, It will return {@link MASAdapter}. If
	 * the ration type didn't match, It will return {@link MASAdapter} as
	 * null.
	 * 
	 * @param masLayout
	 * @param ration
	 * @return {@link MASAdapter}
	 */
	private static MASAdapter getAdapter(MASLayout masLayout, Ration ration) {
		MASAdapter result = null;
		try {
			// Type codes map to adapters: 3 custom, 4 OpenX, 5 ORMMA, 6 AdMob; any other code
			// yields null.
			switch (ration.type) {
			case 3:
				result = new CustomAdapter(masLayout, ration);
				break;
			case 4:
				result = new OpenXAdapter(masLayout, ration);
				break;
			case 5:
				result = new OrmmaAdapter(masLayout, ration);break;
			case 6:
				result = new AdMobAdapter(masLayout, ration);break;
			default:
				result = unknownAdNetwork(masLayout, ration);break;
			}
		} catch (VerifyError e) {
			result = unknownAdNetwork(masLayout, ration);
		}
		return result;
	}

	/**
	 * This method will return always null.
	 * 
	 * @param masLayout
	 * @param ration
	 * @return null
	 */
	private static MASAdapter unknownAdNetwork(MASLayout masLayout, Ration ration) {
		return null;
	}

	/**
	 * This method is responsible for calling when the adapter is needed to be
	 * handled.
	 * 
	 * @param masLayout
	 * @param ration
	 * @throws Throwable
	 */
	public static void handle(MASLayout masLayout, Ration ration) throws Throwable {
		// A null adapter becomes an exception, so the caller learns that this ration could not be
		// served.
		MASAdapter adapter = getAdapter(masLayout, ration);
		if (adapter != null) {
			adapter.handle();
		} else {
			throw new Exception("Invalid adapter");
		}
	}

	public abstract void handle();
}
